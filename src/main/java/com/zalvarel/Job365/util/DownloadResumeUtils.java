/*
 * Runs two resume flows from an activity. loadUserInfo asks the member-info service whether the
 * user has a personal package; if so it opens the download/send screen, and if not it fetches the
 * shop list and opens payment for the first item. downResumePDF chains a storage-permission check,
 * then a request for the PDF download URL, then ResumeDownloadManager, and ends with a dialog that
 * can open the saved file. Each network step shows a progress dialog on the activity and dismisses
 * it in both its success and failure callbacks.
 */
package com.zalvarel.Job365.util;

import android.Manifest;
import android.app.Activity;

import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.activity.resume.ResumeDownloadSendActivity;
import com.zalvarel.Job365.activity.resume.ResumePayActivity;
import com.zalvarel.Job365.entity.ResumeShopEntity;
import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.network.MainInfoNetwork;
import com.zalvarel.Job365.network.ResumeShopListNetwork;
import com.zalvarel.Job365.permissions.PermissionsListener;
import com.zalvarel.Job365.view.AppDialog;
import com.zalvarel.Job365.wrapperclass.ResumeDownloadManager;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadResumeUtils {

    /**
     * 判断会员信息下载简历（但没有可以使用的购买）
     *
     * @param activity
     * @param resumeId
     */
    public void loadUserInfo(BaseActivity activity, String resumeId) {
        // Both callbacks below dismiss this dialog, so every outcome leaves the activity without a
        // spinner.
        activity.showDialog();
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity entity) {
                activity.dismissDialog();
                // A member who already has a personal package goes straight to sending or
                // downloading the resume; anyone else is routed to buying a package.
                if (entity.isHas_personal_package()) {
                    ResumeDownloadSendActivity.start(activity, resumeId);
                } else {
                    // loadShopInfo shows no dialog of its own; the one opened above has already
                    // been dismissed at this point.
                    loadShopInfo(activity);
                }
            }

            @Override
            public void onFail(String message) {
                activity.dismissDialog();
                ToastUtil.show(activity, message);
            }
        }.requestResume(activity);
    }

    /**
     * 没有下载简历服务，需要跳转对应的购买下载服务
     *
     * @param activity
     */
    private void loadShopInfo(BaseActivity activity) {
        new ResumeShopListNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> list) {
                activity.dismissDialog();
                // Only the first list item is used, and it is cast to ResumeShopEntity; an empty
                // list shows a failure toast instead of the payment screen.
                if (list.size() > 0) {
                    ResumeShopEntity entity = (ResumeShopEntity) list.get(0);
                    ResumePayActivity.start(activity, entity);

                } else {
                    ToastUtil.show(activity, "获取订单失败");
                }
            }

            @Override
            public void onFail(String message) {
                activity.dismissDialog();
                ToastUtil.show(activity, message);
            }
        }.request(activity, 2);
    }


    /**
     * 检查并下载简历
     *
     * @param activity
     * @param downloadUrl
     */
    private void checkDownload(BaseActivity activity, String downloadUrl) {
        // This is the wait dialog, which is separate from the showDialog/dismissDialog pair used
        // by the request steps.
        activity.showWaitDialog();
        new ResumeDownloadManager() {
            @Override
            public void onSuccess(String pdfPath, String message) {
                activity.dismissWaitDialog();
                showResumeDownloadSuccessDialog(activity, pdfPath, message);
            }

            @Override
            public void onFail(String message) {
                activity.dismissWaitDialog();
                ToastUtil.show(activity, message);
            }
        }.checkDownloadPdf(activity, downloadUrl);
    }

    /**
     * 简历下载对话框
     */
    private void showResumeDownloadSuccessDialog(
            Activity activity,
            final String pdfPath,
            String message) {
        new AppDialog() {
            @Override
            public void onOk() {
                // onOk opens the downloaded PDF from its local path through ShareFile; onCancel
                // only closes the dialog.
                ShareFile.openFile(activity, new File(pdfPath));
            }

            @Override
            public void onCancel() {
            }
        }.show(activity, message,
                "知道了",
                "分享");
    }

    /**
     * 下载简历PDF
     *
     * @param activity
     * @param resumeId
     */
    public void downResumePDF(BaseActivity activity, String resumeId) {
        // Public entry for the PDF chain: permission, then URL, then download, then result dialog.
        checkPermissionsPDF(activity, resumeId);
    }

    private void checkPermissionsPDF(BaseActivity activity, final String resumeID) {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The chain continues only through these callbacks: a granted permission goes on to fetch
        // the URL, and a refusal ends with a toast.
        new PermissionsListener(activity, permission) {
            @Override
            public void onHasPermissions() {
                getPdfUrl(activity, resumeID);
            }

            @Override
            public void onPermissionsRefused() {
                ToastUtil.show(activity, "没有存储权限");
            }
        };
    }

    /**
     * 获取简历PDF地址
     */
    private void getPdfUrl(final BaseActivity activity, String resumeId) {
        activity.showDialog();
        HttpParams httpParams = new HttpParams();
        // The resume is identified by temp_id, and the server is asked for the PDF format.
        httpParams.put("temp_id", resumeId);
        httpParams.put("file_type", "pdf");
        HttpUtil.getInstance().get(this,
                UrlConstants.DOWNLOAD_RESUME_PDF,
                httpParams, new OKHttpStringCallback(activity) {
                    @Override
                    public void onSucceed(String text, Call call, Response response) {
                        JsonData jsonData = JsonData.create(text);
                        // The dialog is dismissed before the code is inspected, so it is closed on
                        // both branches.
                        activity.dismissDialog();
                        String code = jsonData.optString("code");
                        // Only code "0" counts as success; any other code is turned into a message
                        // by AppUtil.getNetworkErrorMessage.
                        if ("0".equals(code)) {
                            JsonData data = jsonData.optJson("data");
                            // The download_url taken from the data object is passed on to
                            // checkDownload, which shows its own wait dialog.
                            checkDownload(activity, data.optString("download_url"));
                        } else {
                            ToastUtil.show(activity, AppUtil.getNetworkErrorMessage(code));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first; then the dialog is closed
                        // and the exception text is shown.
                        super.onError(call, response, e);
                        activity.dismissDialog();
                        ToastUtil.show(activity, e.toString());
                    }
                });
    }

}
