/*
 * Lets an activity pick images from the camera or gallery through a dialog, keeps the picked
 * items, and can upload each new one using an upload credential fetched over the network. The
 * constructor configures the picker, builds the dialog and prefetches the credential. The caller
 * must call show() to open the dialog and must forward its own onActivityResult here. Picked items
 * are reported through onSelectComplete, and then, when uploadAuto is set, each new path goes
 * through checkUpload, which either uploads directly or fetches the credential first. Results come
 * back through onUploadSucceed and onUploadFail.
 */
package com.zalvarel.Job365.util;

import android.app.Activity;
import android.content.Intent;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.UploadInfoEntity;
import com.zalvarel.Job365.network.BearUploadInfoNetwork;
import com.zalvarel.Job365.network.UploadFilesNetwork;
import com.zalvarel.Job365.view.LoadingDialog;
import com.zalvarel.Job365.view.PictureSelectionDialog;
import com.zalvarel.Job365.wrapperclass.ImagePickerSetting;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class PictureSelectionUpload {
    /**
     * Holds the accumulated selection: gallery and 101/1005 results replace it, while camera
     * results are appended. It is also handed to the gallery as the preselected images.
     */
    private ArrayList<ImageItem> mListImageItem = new ArrayList<>();
    private Activity mActivity;
    private PictureSelectionDialog mPictureSelectionDialog;
    /**
     * Stays null until a credential request succeeds; checkUpload uses that null to decide whether
     * to fetch the credential before uploading.
     */
    private UploadInfoEntity mUploadInfoEntity;    //上传凭证
    private int selectLimit;    // 选择数量限制，1为单张
    private LoadingDialog mCustomLoadingDialog; //加载对话框
    /**
     * Defaults to true; only the five-argument constructor can turn automatic upload off.
     */
    private boolean uploadAuto = true;    //是否自动上传

    /**
     * 构造方法
     *
     * @param selectLimit 限制图片数
     * @param cancelable 对话框是否可以取消
     * @param isHead 是否为头像
     */
    public PictureSelectionUpload(Activity activity, int selectLimit, boolean cancelable, boolean isHead) {
        this.mActivity = activity;
        this.selectLimit = selectLimit;
        mCustomLoadingDialog = new LoadingDialog(activity);
        // Picker settings are applied before the dialog exists, so any launch from it already uses
        // this limit and head flag.
        ImagePickerSetting.initTypeHead(selectLimit, isHead);
        showPictureSelectionDialog(cancelable);
        // Prefetches with a null path, so success only stores the credential, and failure is
        // ignored rather than reported.
        loadBearUploadInfo(null);
    }

    /**
     * 构造方法
     *
     * @param selectLimit 限制图片数
     * @param uploadAuto 选择图片时是否自动上传
     * @param cancelable 对话框是否可以取消
     * @param isHead 是否为头像
     */
    public PictureSelectionUpload(Activity activity, int selectLimit, boolean uploadAuto, boolean cancelable, boolean isHead) {
        this(activity, selectLimit, cancelable, isHead);
        // Assigned after this(...) has already started the credential request; that is fine
        // because uploadAuto is read only later, in onActivityResult.
        this.uploadAuto = uploadAuto;
    }

    public abstract void onUploadSucceed(String fileName, String fineUrl, String path);

    public abstract void onUploadFail(String errStr);

    /**
     * 选择图片完成回调
     */
    public abstract void onSelectComplete(List<ImageItem> mListImageItem);

    /**
     * Expects the hosting activity's result codes. Request 100 (gallery) and 200 (camera) arrive
     * with ImagePicker.RESULT_CODE_ITEMS; request 101 arrives with result 1005 and its list under
     * "extra_image_items".
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && (requestCode == 100 || requestCode == 200)) {
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (list != null) {
                    // The gallery opened with the current list preselected, so its result is the
                    // full selection and replaces the list. A camera result (200) is added
                    // instead: for example, 2 selected plus 1 photo gives 3.
                    if (requestCode == 100)
                        mListImageItem.clear();
                    mListImageItem.addAll(list);
                    onSelectComplete(mListImageItem);
                    if (uploadAuto) {
                        // Only the newly returned items are uploaded, not the whole accumulated
                        // list.
                        for (ImageItem imageItem : list) {
                            checkUpload(imageItem.path);
                        }
                    }
                }
            }
        } else if (resultCode == 1005) {
            // This path always replaces the selection with the returned items, then uploads them
            // if uploadAuto is set.
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    mListImageItem.clear();
                    mListImageItem.addAll(images);
                    onSelectComplete(mListImageItem);
                    if (uploadAuto) {
                        for (ImageItem imageItem : images) {
                            checkUpload(imageItem.path);
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示选择图片类型
     */
    private void showPictureSelectionDialog(boolean cancelable) {
        // Labels come from string resources; choosing cancel does nothing beyond what the dialog
        // itself does.
        mPictureSelectionDialog = new PictureSelectionDialog(mActivity, mActivity.getResources().getString(R.string.camera),
                mActivity.getResources().getString(R.string.photo), mActivity.getResources().getString(R.string.cancel),cancelable) {
            @Override
            public void onCancel() {
            }

            @Override
            public void onCamera() {
                Intent intentCamera = new Intent(mActivity, ImageGridActivity.class);
                // Opens the picker grid with the "TAKE" extra; its result returns under request
                // code 200, which onActivityResult appends to the selection.
                intentCamera.putExtra("TAKE", true);
                mActivity.startActivityForResult(intentCamera, 200);
            }

            @Override
            public void onPhoto() {
                // The limit is reapplied to the process-wide picker singleton each time the
                // gallery opens, because other code may have changed it.
                ImagePicker.getInstance().setSelectLimit(selectLimit);
                Intent intent = new Intent(mActivity, ImageGridActivity.class);
                intent.putExtra("IMAGES", mListImageItem);
                mActivity.startActivityForResult(intent, 100);
            }
        };
    }

    /**
     * A null uploadImgPath means prefetch only. A non-null path means an upload is waiting:
     * success continues into uploadPictures, and failure closes the loading dialog and reports
     * through onUploadFail.
     */
    private void loadBearUploadInfo(String uploadImgPath) {
        new BearUploadInfoNetwork() {
            @Override
            public void onOK(UploadInfoEntity uploadInfoEntity) {
                mUploadInfoEntity = uploadInfoEntity;
                if (uploadImgPath != null)
                    uploadPictures(uploadImgPath);
            }

            @Override
            public void onFail(String errStr) {
                if (uploadImgPath != null) {
                    dismissDialog();
                    onUploadFail(errStr);
                }
            }
        }.request(mActivity);
    }
    //上传图片检测
    private void checkUpload(String path) {
        // The loading dialog is shown only when selectLimit is 0 or 1; multi-image uploads run
        // without it.
        if (selectLimit < 2)
            showDialog();
        // If the prefetch has not finished yet, each path starts its own credential request.
        if (mUploadInfoEntity == null) {
            loadBearUploadInfo(path);
        } else {
            uploadPictures(path);
        }
    }

    private void uploadPictures(final String path) {
        new UploadFilesNetwork() {
            @Override
            public void onOK(String fileName) {
                //上传成功
                dismissDialog();
                // The reported URL is the credential's attachment URL with the returned file name
                // appended directly, with no separator added.
                onUploadSucceed(fileName, mUploadInfoEntity.getAttachmentURL() + fileName, path);
            }

            @Override
            public void onFail(String errStr) {
                dismissDialog();
                //上传失败
                onUploadFail(errStr);
            }
        }.request(mActivity, mUploadInfoEntity.getUploadToken(), path, mUploadInfoEntity.getUploadURL());
    }

    /**
     * Both guards keep show and dismiss from running twice when several uploads finish close
     * together.
     */
    private void showDialog() {
        if (mCustomLoadingDialog != null && !mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.show();
        }
    }

    private void dismissDialog() {
        if (mCustomLoadingDialog != null && mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.dismiss();
        }
    }

    /**
     * Construction only builds the dialog; it appears once this is called.
     */
    public void show() {
        if (mPictureSelectionDialog != null) {
            mPictureSelectionDialog.show();
        }
    }
}
