/*
 * Shares or opens a local file. openFile first tries to send the file to a WeChat chat as a file
 * message, and only if that attempt returns false hands the file to any app through an ACTION_VIEW
 * intent. doShare requires an Activity context, an existing file, an installed WeChat and a size
 * of at most 10 MB. When both the WeChat version check and the Android 7.0 check pass, doShare
 * passes a FileProvider content URI and grants WeChat read access; otherwise it passes the
 * absolute path. drawableToBitamp renders the share thumbnail.
 */
package com.zalvarel.Job365.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalvarel.Job365.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 调用第三方分享文件等功能
 */

public class ShareFile {
    /**
     * 打开文件的入口
     */
    public static void openFile(Context context, File f) {
        // A missing file shows the "file not found" toast in doShare and still falls through to
        // openFileByApp.
        if (!doShare(context, f)) {
            openFileByApp(context, f);
        }
    }

    /**
     * 调用系统打开文件的方式
     */
    private static boolean opFileByContent(Context context, File f) {

        // Builds a GET_CONTENT intent whose URI points at the file's parent directory, typed with
        // the file's MIME type; any exception returns false.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 获取文件file的MIME类型
            String filePathSelect = Uri.fromFile(f).toString();
            // The MIME type is derived from the URI's extension; for example, ".../cv.pdf" gives
            // "pdf" and then "application/pdf". An unknown extension leaves the type null.
            String type = MimeTypeMap.getFileExtensionFromUrl(filePathSelect);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(type);

            File parentFlie = f.getParentFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", parentFlie);
                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(parentFlie), type);
            }

            intent.addCategory(Intent.CATEGORY_OPENABLE);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * 使用第三方应用打开文件
     */
    private static boolean openFileByApp(Context context, File f) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 获取文件file的MIME类型
            String filePathSelect = Uri.fromFile(f).toString();
            String type = MimeTypeMap.getFileExtensionFromUrl(filePathSelect);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(type);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", f);
                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(f), type);
            }

            // When no app handles the type, startActivity throws; this is caught and shown as a
            // toast.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "打开文件出错，无支持的应用", Toast.LENGTH_LONG).show();
            return false;
        }

    }

    private static boolean doShare(Context context, File f) {
        // A non-Activity context skips WeChat entirely and goes straight to the app viewer.
        if (!(context instanceof Activity)) {
            return false;
        }
        if (!f.exists()) {
            log("文件不存在");
            Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // Without WeChat installed, the file is opened through another app instead.
        if (!api.isWXAppInstalled()) {
            return false;
        }

        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes; larger files show a toast and fall
        // back to opening.
        if (f.length() > 1024 * 1024 * 10) {
            Toast.makeText(context, "文件超过10M", Toast.LENGTH_LONG).show();
            return false;
        }
        log("doShare() called with:  f = [" + f.getAbsolutePath() + "]");
        String path = "";
        // A content URI is used only when both the WeChat version check and the Android check
        // pass; this branch uses a fixed authority string.
        if (checkVersionValid(context) && checkAndroidNotBelowN()) {
            // 通过 FileProvider 授权微信读取文件
            Uri uri = FileProvider.getUriForFile(context, "com.zalvarel.Job365.file_provider", f);
            // WeChat receives the URI as a string inside the message rather than through intent
            // flags, so its package is granted read access explicitly.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            path = uri.toString();

        } else {
            path = f.getAbsolutePath();
        }
        try {
            WXFileObject file = new WXFileObject();
            file.setFilePath(path);
            WXMediaMessage msg = new WXMediaMessage(file);
            msg.setThumbImage(drawableToBitamp(context.getResources().getDrawable(R.drawable.share_logo)));
            msg.title = f.getName();
            msg.description = "简历文件";
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            // WXSceneSession sends the file to a chat rather than to another scene.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // true means the request was handed to the API, not that the user finished sending.
        return true;
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap, using ARGB_8888 when the
     * drawable is not opaque and RGB_565, which has no alpha, when it is.
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {//drawable转换成bitmap
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;// 取 drawable 的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    private static void log(String content) {
        Log.d("ShareFile", content);
    }

    /**
     * 检查微信版本
     */
    private static boolean checkVersionValid(Context context) {  //检查微信版本
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        int wxAppSupportAPI = api.getWXAppSupportAPI();
        // Compares the API level WeChat reports against a fixed minimum; below it, doShare passes
        // the raw file path.
        return wxAppSupportAPI >= 0x27000D00;
    }

    /**
     * 检查Android是否为7.0以上
     */
    private static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
