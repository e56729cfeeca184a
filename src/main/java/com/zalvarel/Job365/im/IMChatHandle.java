/*
 * Opens a one-to-one chat about a job, showing a loading dialog while network requests run. A
 * direct call fetches the chat's job info at once; otherwise a switch-job request first yields the
 * company account, or reports an incomplete resume, before the same job-info step runs. A
 * successful job-info fetch starts the peer session with the optional anchor message, and each
 * success or failure path closes the loading dialog.
 */
package com.zalvarel.Job365.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.zalvarel.Job365.activity.ResumePreviewActivity;
import com.zalvarel.Job365.entity.IMChatInfoEntity;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.IMJobInfoNetwork;
import com.zalvarel.Job365.network.SwitchJobNetwork;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.LoadingDialog;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class IMChatHandle {
    /**
     * Shared by every request path; each callback must dismiss it so the screen is not left
     * blocked.
     */
    private LoadingDialog mLoadingDialog;
    private Context mContext;

    public IMChatHandle(Context context) {
        this.mContext = context;
        mLoadingDialog = new LoadingDialog(context);
    }

    public void openChat(String id, String accId, boolean direct,
                         String jobId, String resumeId, IMMessage anchor) {
        // Guarding the show avoids calling show again when a previous request is still in
        // progress.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        if (direct) {
            // On the direct path, accId serves as both the company account of the job info and the
            // peer account.
            loadIMJobInfo(id, accId, accId, anchor);
        } else {
            checkSwitchJob(id, accId, jobId, resumeId, anchor);
        }
    }

    private void checkSwitchJob(String userId, String accId,
                                String jobId, String resumeId, IMMessage anchor) {
        // Exactly one of the three callbacks is expected to end the flow; only success continues
        // to the job-info request.
        new SwitchJobNetwork() {
            @Override
            public void onSucceed(String accid) {
                // The company account returned by the switch request is also used as the peer
                // account for the session.
                loadIMJobInfo(userId, accid, accid, anchor);
            }

            @Override
            public void onFail(String message) {
                ToastUtil.show(mContext, message);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onResumeNo(String message) {
                // The loading dialog is closed before the resume prompt so the two dialogs do not
                // overlap.
                mLoadingDialog.dismiss();
                showResumeNotPerfectDialog("简历未完善，还不能沟通哦", "放弃沟通");
            }
        }.request(jobId, resumeId);
    }

    private void showResumeNotPerfectDialog(String content, String negativeText) {
        showCustomNormalDialog(content,
                negativeText, "立即完善", new PositiveButtonListener() {
                    @Override
                    public void onClick() {
                        // The positive button sends the user to the resume preview screen to
                        // complete the resume.
                        Intent i = new Intent(mContext, ResumePreviewActivity.class);
                        mContext.startActivity(i);
                    }
                });
    }

    /**
     * Builds a two-button dialog that cannot be closed by touching outside it; both buttons
     * dismiss it, and only the positive one runs the listener, skipped when the listener is null.
     */
    protected void showCustomNormalDialog(String content, String negativeBtnText
            , String positiveBtnText, final PositiveButtonListener listener) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(mContext);
        builder.setCanceledOnTouchOutside(false);
        CustomNormalDialog createDialog = builder.setMessage(content)
                .setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                }).create();
        // The back key dismisses the dialog only on its first press, ignoring auto-repeat events.
        createDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                // Returning false leaves the key event unconsumed, so default back handling may
                // still run.
                return false;
            }
        });
        createDialog.show();
    }

    /**
     * Fetches chat info for the user and company account, then opens a peer-to-peer session with
     * othersAccId carrying that info.
     */
    private void loadIMJobInfo(String userId, String companyAccid, String othersAccId, IMMessage anchor) {
        new IMJobInfoNetwork() {
            @Override
            public void onSucceed(IMChatInfoEntity info) {
                // The anchor message, which may be null, is passed to the session, and the dialog
                // is closed only after the session start is requested.
                NimUIKit.startP2PSession(mContext, othersAccId, info, anchor);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFail(String message) {
                ToastUtil.show(mContext, message);
                mLoadingDialog.dismiss();
            }

        }.request(userId, companyAccid);
    }
}
