/*
 * Downloads a URL to a file with OkHttp, sending the shared request headers, and reports progress,
 * success or failure to an OnDownloadListener. The request is enqueued asynchronously, and OkHttp
 * calls the Callback on a background thread, which streams the body to disk. Every listener call
 * is posted through a main-looper Handler, so the listener runs on the UI thread. One lazily
 * created instance holds the client.
 */
package com.zalvarel.Job365.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载（okhttp），回调在主线程
 */
public class DownloadUtil {

    /**
     * Created lazily by getInstance and then reused, so all downloads share one OkHttpClient.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public static DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param fileName 保存的文件名
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        // 与其它请求一样带上公共请求头（含登录 token），服务端据此知道下载的是谁的简历
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : HttpUtil.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status or a missing body ends in onDownloadFailed; the response is
                // closed first to release the connection.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    failed(listener);
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                final File file = new File(dir, fileName);
                byte[] buf = new byte[2048];
                int len;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; total is then not
                    // positive, no progress is posted, and only the final success is.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Progress is the percentage written so far, truncated: 512 of 2048
                            // bytes gives 25.
                            final int progress = (int) (sum * 1.0f / total * 100);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress);
                                }
                            });
                        }
                    }
                    fos.flush();
                    // Success is posted after the whole body is written and flushed, so it comes
                    // after every queued progress update.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (Exception e) {
                    // Any exception while reading or writing posts onDownloadFailed instead of
                    // success.
                    failed(listener);
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The response is closed on every path out of the streaming block.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts onDownloadFailed to the main thread; the listener must be non-null, since each path
     * ends by calling it.
     */
    private void failed(final OnDownloadListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         *
         * @param path 文件的绝对路径
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 下载进度(0-100)
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
