/*
 * Hands one file download to the system DownloadManager, titled with the app name, with a
 * notification shown while it runs, and saved to the path that AppUtil.getApkPath returns.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.AppUtil;

import java.io.File;

public class AppDownloadManager {
    public void startDownload(Activity activity, String url) {

        //获取Download的实例
        DownloadManager manager = (DownloadManager) activity.getSystemService(activity.DOWNLOAD_SERVICE);
        //构造Uri
        Uri downloadUri = Uri.parse(url);
        //构造Request
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        //设置Title
        request.setTitle(activity.getResources().getString(R.string.app_name));
        //下载时显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置Path
        Uri uri = Uri.fromFile(new File(AppUtil.getApkPath()));
        // Uri.fromFile gives a file Uri, so the download goes to that APK path instead of a
        // default downloads folder.
        request.setDestinationUri(uri);

        //调用download
        manager.enqueue(request);
    }
}
