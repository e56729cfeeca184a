/*
 * Downloads a resume file into the app's resume directory, names it after the signed-in user, and
 * reports the outcome through abstract onSuccess and onFail. checkDownload and checkDownloadPdf
 * differ only in the .docx or .pdf extension. Both stop with onFail when no directory is
 * available. Otherwise startDownload passes the job to the DownloadUtil singleton and turns its
 * callbacks into user-facing messages.
 */
package com.zalvarel.Job365.wrapperclass;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.DownloadUtil;

//下载文件名处理
/**
 * @Name： ResumeDownloadManager
 */

public abstract class ResumeDownloadManager {
    public void checkDownload(Context context,final String url) {
        String filePathResume = AppUtil.getFilePathResume();//获取下载目录
        // A null directory is treated as no storage card; the method fails before any download
        // starts.
        if (filePathResume == null) {
            onFail("未检测到存储卡");
            return;
        }
        String fileName;
        UserInfoEntity userInfo = AppUtil.getUserInfo();
        // Name rule: a user named abc gives "abc的简历.docx"; no user info or an empty name falls
        // back to "简历.docx".
        if (userInfo != null) {
            String user_name = userInfo.getUser_name();
            if (TextUtils.isEmpty(user_name)) {
                fileName = "简历.docx";
            } else {
                fileName = user_name + "的简历.docx";
            }
        } else {
            fileName = "简历.docx";
        }
        startDownload(context,url, filePathResume, fileName);
    }

    public void checkDownloadPdf(Context context,final String url) {
        String filePathResume = AppUtil.getFilePathResume();//获取下载目录
        // Same storage check and naming rule as checkDownload, with a .pdf extension.
        if (filePathResume == null) {
            onFail("未检测到存储卡");
            return;
        }
        String fileName;
        UserInfoEntity userInfo = AppUtil.getUserInfo();
        if (userInfo != null) {
            String user_name = userInfo.getUser_name();
            if (TextUtils.isEmpty(user_name)) {
                fileName = "简历.pdf";
            } else {
                fileName = user_name + "的简历.pdf";
            }
        } else {
            fileName = "简历.pdf";
        }
        startDownload(context,url, filePathResume, fileName);
    }

    /**
     * Success wraps the file name in 《》 inside the prompt passed to onSuccess along with the saved
     * path; progress updates are ignored; any failure becomes the fixed "保存失败" message.
     */
    private void startDownload(Context context,final String url, final String filePathResume, final String fileName) {
        DownloadUtil.getInstance().download(url, filePathResume, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                onSuccess(path, "《" + fileName + "》已保存到存储卡resume目录中，是否立即分享到微信");
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                onFail("保存失败");
            }
        });
    }

    /**
     * 回调:下载成功回调
     *
     * @param path
     * @param mMesage
     */
    public abstract void onSuccess(String path, String mMesage);

    /**
     * 回调:下载失败回调
     *
     * @param mMesage
     */
    public abstract void onFail(String mMesage);

}
