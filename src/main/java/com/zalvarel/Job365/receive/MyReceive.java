/*
 * Handles push broadcasts by their action strings: every action is logged, a received notification
 * goes to receivingNotification and an opened one to openNotification, while registration and
 * custom-message actions are only logged. Both handlers parse the JSON string the push SDK stores
 * under the EXTRA key, and they stop with a warning when it cannot be parsed. On receipt the app
 * may pop an interview dialog and then refreshes notices and dynamic lists. On open it brings up
 * MainActivity and then hands the payload fields to HandleLinkJump.
 */
package com.zalvarel.Job365.receive;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvarel.Job365.activity.InterviewInvitationDialogActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.AppForeground;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceive extends BroadcastReceiver {

    private static final String TAG = "MyReceive";

    /**
     * Fetched lazily on the first onReceive and kept for later calls on the same receiver
     * instance.
     */
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获得消息通知服务
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        StringBuilder sb = new StringBuilder();
        sb.append("onReceive - ").append(intent.getAction());
        ALogUtil.d(TAG, sb.toString());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // 用户注册成功
            ALogUtil.d(TAG, "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // 接受到推送下来的自定义消息
            ALogUtil.d(TAG, "接受到推送下来的自定义消息");

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // 接受到推送下来的通知
            ALogUtil.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // 用户点击打开了通知
            ALogUtil.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            ALogUtil.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        boolean isRunningInForeground = new AppForeground().isAppForeground(context);
        String extras = null;
        try {
            extras = bundle.getString("cn.jpush.android.EXTRA");
            JSONObject obj = new JSONObject(extras);

            //类型
            int pushType = obj.optInt("push_type");
            String pushId = obj.optString("push_id");
            //职位类型
            int applyType = obj.optInt("apply_type");
            String click = obj.optString("click");
            //是否弹出Dialog
            String ispopup = obj.optString("ispopup");

            boolean addAdsRecord = false;
            if ("1".equals(click)) {
                //添加点击记录
                addAdsRecord = true;
            }

            //通知消息
            String message = bundle.getString("cn.jpush.android.ALERT");

            // The interview dialog opens only when all of these hold: the app is in the
            // foreground, ispopup is exactly "1", push_type is 12 and the alert text is non-empty.
            if (isRunningInForeground && "1".equals(ispopup)) {
                if (pushType == 12) {

                    if (!TextUtils.isEmpty(message)) {
                        Intent intent = new Intent(context, InterviewInvitationDialogActivity.class);
                        //通知消息
                        intent.putExtra("interview_invitation_dialog_message", message);
                        intent.putExtra("interview_invitation_dialog_pushId", pushId);
                        //职位类型
                        intent.putExtra("position", applyType);
                        //通知消息Id
                        intent.putExtra("interview_invitation_dialog_notification_id", bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                        //是否添加点击记录
                        intent.putExtra("interview_invitation_dialog_addAdsRecord", addAdsRecord);
                        // NEW_TASK is needed because the start comes from a receiver context
                        // rather than an Activity, and Android rejects an activity start from such
                        // a context without it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
            //刷新公告和动态列表
            if (applyType == 1 || applyType == 2 || applyType == 3) {
                //刷新公告
                AppUtil.loadNotice(context);

                //传递给其他页面更新动态数据
                Intent receivingIntent = new Intent();
                receivingIntent.setAction("action_news_update");
                context.sendBroadcast(receivingIntent);
            }
        } catch (Exception e) {
            // Any exception in the block ends here, not only a JSON error, so a failure before the
            // refresh step skips both the dialog and the broadcast.
            ALogUtil.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
    }

    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        ALogUtil.d(getClass().toString(), "extras=" + extras);
        JSONObject json;
        try {
            json = new JSONObject(extras);
        } catch (Exception e) {
            ALogUtil.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }

        //类型
        int pushType = json.optInt("push_type");
        //跳转指定URL地址
        String url = json.optString("url");
        //企业Id
        String pushId = json.optString("company_id");
        String article_id = json.optString("push_id");
        //职位类型
        int applyType = json.optInt("apply_type");

        boolean addAdsRecord = false;
        String click = json.optString("click");
        if ("1".equals(click)) {
            //添加点击记录
            addAdsRecord = true;
        }

        // MainActivity is started on every open, before the jump, whatever the app is currently
        // showing.
        checkMainActivityExist(context);

        //统一处理跳转事件
        new HandleLinkJump().jump(context, pushType, url, "", article_id, addAdsRecord, "3", applyType, pushId);
    }

    /**
     * Starts MainActivity unconditionally with NEW_TASK, which the receiver context requires; it
     * makes no existence check of its own.
     */
    private void checkMainActivityExist(Context context) {
        //呼起MainActivity
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
