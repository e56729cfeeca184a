/*
 * Uploads a list of picked images one after another and reports either all returned file names
 * together or the first error. It can first compress each image into a cache JPEG. upload()
 * fetches the upload credential on first use and keeps it in mUploadInfoEntity. Compression runs
 * on a background thread, which posts the path list or a failure to mHandler; the handler then
 * starts the sequential upload chain. multipleFilesUpload uploads one file per step and moves to
 * the next only from the success callback, deleting compressed cache copies as it goes.
 */
package com.zalvarel.Job365.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.UploadInfoEntity;
import com.zalvarel.Job365.network.BearUploadInfoNetwork;
import com.zalvarel.Job365.network.UploadFilesNetwork;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class PictureUploader {
    /**
     * A file counts as a cache copy only if its path contains mCachePath and this suffix. Only
     * such files are deleted after upload, so the user's original images are never removed.
     */
    private String mCachePath, mCacheFilesSuffix = "_li_cache_.jpg";//缓存文件后缀
    private UploadInfoEntity mUploadInfoEntity;    //上传凭证

    public PictureUploader() {
        // The cache directory is read once, at construction, from the application context.
        mCachePath = AppUtil.getCachePath(AppUtil.getApplicationContext());
    }

    public abstract void onOk(List<String> fileNames);

    public abstract void onFail(String errStr);

    /**
     * outWidth and outHeight are the compression targets and are ignored when isNeedCompress is
     * false; without a credential, the request waits for loadBearUploadInfo to finish.
     */
    public void upload(final List<ImageItem> imageItemList, final int outWidth, final int outHeight, final boolean isNeedCompress) {
        if (mUploadInfoEntity == null) {
            loadBearUploadInfo(isNeedCompress, imageItemList, outWidth, outHeight);
        } else {
            upload(isNeedCompress, imageItemList, outWidth, outHeight);
        }
    }

    private void upload(boolean isNeedCompress, final List<ImageItem> imageItemList, final int outWidth, final int outHeight) {
        // Without compression, the original paths go straight into the upload chain on the current
        // thread.
        if (!isNeedCompress) {
            List<String> picturesPathList = new ArrayList<>();
            List<String> sevenOxenEntityList = new ArrayList<>();
            for (ImageItem imageItem : imageItemList) {
                picturesPathList.add(imageItem.path);    //添加路径
            }
            multipleFilesUpload(picturesPathList, 0, sevenOxenEntityList);
            return;
        }
        // Decoding, scaling and writing each image happens off the calling thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<String> picturesPathList = new ArrayList<>();
                for (ImageItem imageItem : imageItemList) {    //首先压缩图片，完成后多图上传
                    String cacheImgPath = getCompressPicturesPath(imageItem.path, outWidth, outHeight);
                    // The first image that fails to compress aborts the whole batch with message
                    // what -1.
                    if (TextUtils.isEmpty(cacheImgPath)) {    //缓存图片创建失败
                        mHandler.sendMessage(mHandler.obtainMessage(-1));
                        return;
                    }
                    picturesPathList.add(cacheImgPath);    //添加路径
                }
                mHandler.sendMessage(mHandler.obtainMessage(1, picturesPathList));    //传送给主线程
            }
        }.start();
    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructed this uploader.
     * what -1 reports a compression failure, and what 1 carries the ready path list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    onFail("图片处理失败");
                    break;
                case 1:
                    List<String> picturesPathList = (List<String>) msg.obj;
                    List<String> sevenOxenEntityList = new ArrayList<>();
                    multipleFilesUpload(picturesPathList, 0, sevenOxenEntityList);
                    break;
            }
        }
    };

    /**
     * 多文件上传，递归方式
     *
     * @param sevenOxenEntityList 已经上传完成的文件集合，全部上传完成后通过 <code>onOk</code> 回传
     * @param position            文件位置
     */
    private void multipleFilesUpload(final List<String> picturesPathList, final int position, final List<String> sevenOxenEntityList) {
        final String imgPath, uploadPath;
        uploadPath = imgPath = picturesPathList.get(position);
        new UploadFilesNetwork() {
            @Override
            public void onOK(String fileName) {
                // The path is deleted only if it is a cache copy, and this happens on both success
                // and failure.
                deleteCacheFile(imgPath);
                sevenOxenEntityList.add(fileName);
                // Each upload starts only after the previous one succeeds. With 3 paths, positions
                // 0, 1 and 2 run in order, and onOk receives the 3 names after position 2; any
                // failure stops the chain, and onOk is not called.
                if (position == picturesPathList.size() - 1) {
                    onOk(sevenOxenEntityList);
                } else {
                    multipleFilesUpload(picturesPathList, position + 1, sevenOxenEntityList);
                }
            }

            @Override
            public void onFail(String errStr) {
                deleteCacheFile(imgPath);
                PictureUploader.this.onFail(errStr);
            }
        }.request(AppUtil.getApplicationContext(), mUploadInfoEntity.getUploadToken(), uploadPath, mUploadInfoEntity.getUploadURL());
    }

    //删除缓存的文件
    private void deleteCacheFile(String filePath) {
        // Both substring checks must pass, which restricts deletion to files this class wrote.
        if (filePath != null && filePath.contains(mCachePath) && filePath.contains(mCacheFilesSuffix)) {
            AppUtil.deleteFile(filePath);
        }
    }

    //获取压缩图片
    private String getCompressPicturesPath(String imgPath, int outWidth, int outHeight) {
        Bitmap bitmap = ImageCompress.compress(new File(imgPath), outWidth, outHeight);
        if (bitmap != null) {
            // Names the copy with the current time in milliseconds plus the suffix, inside the
            // cache directory.
            String cacheImgPath = mCachePath + "/" + System.currentTimeMillis() + mCacheFilesSuffix;
            if (BitmapSaveSD.save(cacheImgPath, bitmap)) {
                ALogUtil.d(this.getClass().toString(), "图片压缩成功=" + cacheImgPath);
                return cacheImgPath;
            }
        }
        return null;
    }

    /**
     * On success it stores the credential for later calls and continues the same upload; on
     * failure it reports directly through onFail.
     */
    private void loadBearUploadInfo(final boolean isNeedCompress, final List<ImageItem> imageItemList, final int outWidth, final int outHeight) {
        new BearUploadInfoNetwork() {
            @Override
            public void onOK(UploadInfoEntity uploadInfoEntity) {
                mUploadInfoEntity = uploadInfoEntity;
                upload(isNeedCompress, imageItemList, outWidth, outHeight);
            }

            @Override
            public void onFail(String errStr) {
                PictureUploader.this.onFail(errStr);
            }
        }.request(AppUtil.getApplicationContext());
    }
}
