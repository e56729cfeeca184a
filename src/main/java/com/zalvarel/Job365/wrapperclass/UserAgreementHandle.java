/*
 * Runs the user-agreement dialog when it is required, then fetches the top announcement and shows
 * it at most once per user for each notice id. check is the entry point; declining is handled as a
 * double back press to exit. loadNoticeInfo skips work while a notice dialog is showing.
 * showNotice builds the dialog and records the notice id in preferences only when it actually
 * shows.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.content.Context;

import com.zalvarel.Job365.network.NoticeNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.util.UserAgreementDialog;
import com.zalvarel.Job365.view.NoticeDialog;

/**
 * @Name： UserAgreementHandle
 */

public class UserAgreementHandle {
    private NoticeDialog mNoticeDialog;

    /**
     * Time of the last back press on the agreement dialog. A back at t=0 shows the toast; another
     * at t=1500 finishes the activity; one at t=2500 would show the toast again.
     */
    private long mClickTime = 0;

    public void check(final Activity activity) {//没有用户协议弹窗时直接加载公告
        if (!AppUtil.isShowUserAgreementDialog()) {
            loadNoticeInfo(activity);
            return;
        }
        //判断用户协议
        new UserAgreementDialog() {
            @Override
            public void onOk() {
                loadNoticeInfo(activity);
            }

            @Override
            public void onKeycodeBack() {
                if ((System.currentTimeMillis() - mClickTime) > 2000) {
                    ToastUtil.show(activity, "再按一次退出");
                    mClickTime = System.currentTimeMillis();
                } else {
                    activity.finish();
                }
            }
        }.showDialog(activity);
    }

    private void loadNoticeInfo(final Context context) {
        // With announcements switched off, nothing is requested.
        if (!AppUtil.isOpenAnnounce()) {
            return;
        }
        //加载公告等信息，要记录一下某条数据是否是已查看
        if (mNoticeDialog == null || (mNoticeDialog != null && !mNoticeDialog.isShowing())) {//当公告弹窗没显示时，才去查看是否显示某条公告
            new NoticeNetwork() {//获取置顶公告及显示
                @Override
                public void onOK(final String noticeId, final String mTitle, final String mContent) {
                    // Checked again when the response arrives: it returns when a dialog exists and
                    // is showing, since one may have opened during the request.
                    if (mNoticeDialog != null && (mNoticeDialog == null || mNoticeDialog.isShowing())) {//当公告弹窗已经显示时，直接跳出
                        return;
                    }
                    // The key ends with the user id, so each user has their own record; only the
                    // most recent shown id is kept.
                    String result = AppUtil.sharedPreferencesGetString("preferences_key_notice_idu" + AppUtil.getUid(), null);
                    // Concatenation turns a null noticeId into "null" before comparing it with the
                    // stored id.
                    if ((noticeId + "").equals(result)) {// 已经显示过了，不再显示
                        return;
                    }//未显示过就显示，并记录
                    showNotice(context, noticeId, mTitle, mContent);
                }
            }.request();//加载公告
        }
    }

    private void showNotice(final Context context, final String noticeId, String mTitle, String mContent) {
        mNoticeDialog = new NoticeDialog(context) {
            @Override
            public void onLoadComplete() {//查询完成
                // Shows the dialog and records the id only if it is not already showing, so the id
                // is saved only for a notice that was displayed.
                if (mNoticeDialog != null && !mNoticeDialog.isShowing()) {
                    mNoticeDialog.show();
                    AppUtil.sharedPreferencesPutString("preferences_key_notice_idu" + AppUtil.getUid(), noticeId);//记录本次弹窗
                }
            }
        };
        // Only passes the title and content; the dialog is shown from onLoadComplete, not here.
        mNoticeDialog.setData(mTitle, mContent);
    }
}
