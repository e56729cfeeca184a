/*
 * Lets the user pick one image, uploads it, and then saves it as the logged-in user's resume
 * avatar. Results are reported through the two abstract callbacks. show lazily builds one
 * PictureSelectionUpload and reuses it. The hosting activity must forward onActivityResult so the
 * picker gets its result.
 */
package com.zalvarel.Job365.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvarel.Job365.network.SaveResumeAvatarNetwork;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public abstract class UpdateUserAvatar {

    private Activity mActivity;
    private PictureSelectionUpload mPictureSelectionUpload;

    public UpdateUserAvatar(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        if (mPictureSelectionUpload == null) {
            mPictureSelectionUpload = new PictureSelectionUpload(mActivity, 1, true,true) {
                @Override
                public void onSelectComplete(List<ImageItem> imageList) {

                }

                @Override
                public void onUploadSucceed(String rid, String path, String url) {
                    // Login is checked only after the upload succeeds. If the user is logged out,
                    // the uploaded image is not saved and a login-required failure is reported
                    // instead.
                    if (AppUtil.isLogin()) {
                        UpdateUserAvatar.this.saveResumeAvatar(UpdateUserAvatar.this.mActivity, AppUtil.getUserInfo().getRid(), rid, path, url);
                    } else {
                        UpdateUserAvatar.this.onUploadFail("请先登录");
                    }
                }

                @Override
                public void onUploadFail(String msg) {
                    UpdateUserAvatar.this.onUploadFail(msg);
                }
            };
        }
        mPictureSelectionUpload.show();
    }


    /**
     * The server call gets the user rid, the uploaded image rid and the path. The upload URL is
     * not sent; it is kept and passed straight to onUploadSucceed together with the rid and path
     * the server returns.
     */
    private void saveResumeAvatar(Context context, String userRid, String avatarRid, final String avatarPath, String avatarUrl) {
        new SaveResumeAvatarNetwork() {

            @Override
            public void onOK(String msg, String rid, String path) {
                UpdateUserAvatar.this.onUploadSucceed(rid, path, avatarUrl);
            }

            @Override
            public void onFail(String msg) {
                UpdateUserAvatar.this.onUploadFail(msg);
            }
        }.request(context,userRid,avatarRid,avatarPath);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing if show has never been called, because the picker does not exist yet.
        if (mPictureSelectionUpload != null) {
            mPictureSelectionUpload.onActivityResult(requestCode, resultCode, data);
        }
    }

    public abstract void onUploadSucceed(String rid, String path, String url);

    public abstract void onUploadFail(String msg);
}
