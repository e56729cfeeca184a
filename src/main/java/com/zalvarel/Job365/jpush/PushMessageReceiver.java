/*
 * Receives JPush callbacks; most of them only log, while notification arrival and notification
 * opening are routed into the app. On arrival, the JSON extras decide whether an interview dialog
 * activity is launched: this needs the app in the foreground, ispopup "1", push_type 12 and
 * non-empty content. The extras also decide whether notices are reloaded and an
 * "action_news_update" broadcast is sent, which happens for apply_type 1 to 3. On opening,
 * MainActivity is started and the parsed fields go to HandleLinkJump. No state is kept between
 * callbacks.
 */
package com.zalvarel.Job365.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zalvarel.Job365.activity.InterviewInvitationDialogActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.AppForeground;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;

import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";
    
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        openNotification(context, message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        receivingNotification(context, message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The tag, alias and mobile number results are passed straight to the superclass with no
        // app handling.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:"+isOn+",source:"+source);
    }

    /**
     * 收到通知时处理相应的业务逻辑，如更新UI
     *
     * @param context 上下文
     * @param message 消息
     */
    private void receivingNotification(Context context, NotificationMessage message) {
        ALogUtil.d(TAG, message.toString());
        // Read once before parsing, so the popup decision uses the foreground state at the moment
        // the notification arrived.
        boolean isAppForeground = new AppForeground().isAppForeground(context);
        try {
            String extra = message.notificationExtras;
            // Extras that are not valid JSON throw here; the catch below logs the error and skips
            // both the dialog and the notice refresh.
            JSONObject json = new JSONObject(extra);
            // optInt yields 0 for a missing or non-numeric key, so a notification without
            // push_type or apply_type falls through both branches below.
            int push_type = json.optInt("push_type");
            String push_id = json.optString("push_id");
            int apply_type = json.optInt("apply_type");
            String click = json.optString("click");
            String ispopup = json.optString("ispopup");
            // Only the exact string "1" turns the ad record on; values such as "true" or "01"
            // leave it false.
            boolean addAdsRecord = "1".equals(click);
            String content = message.notificationContent;

            // Both conditions must hold: a backgrounded app, or any ispopup other than "1", never
            // shows the dialog, though the notice refresh below can still run.
            if (isAppForeground && "1".equals(ispopup)) {// 处于前台,展示对话框
                switch (push_type) {
                    case 12:// 面试邀请
                        if (!TextUtils.isEmpty(content)) {
                            Intent intent = new Intent(context, InterviewInvitationDialogActivity.class);
                            intent.putExtra("interview_invitation_dialog_message", content);
                            intent.putExtra("interview_invitation_dialog_pushId", push_id);
                            intent.putExtra("position", apply_type);
                            intent.putExtra("interview_invitation_dialog_notification_id", message.notificationId);
                            intent.putExtra("interview_invitation_dialog_addAdsRecord", addAdsRecord);
                            // Needed because the receiver's context is not an activity, and
                            // Android requires a new task to start an activity from outside one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }
            // Independent of the popup branch. For example, apply_type 2 with the app in the
            // background still reloads notices and broadcasts the update, while apply_type 0 or 4
            // does neither.
            if (apply_type == 1 || apply_type == 2 || apply_type == 3) {
                AppUtil.loadNotice(context);
                // 发送广播
                Intent intent = new Intent();
                intent.setAction("action_news_update");
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            ALogUtil.w(TAG, "Unexpected: extras is not a valid json", e);
        }
    }

    /**
     * 打开通知时进入相应的界面
     *
     * @param context 上下文
     * @param message 消息
     */
    private void openNotification(Context context, NotificationMessage message) {
        String extra = message.notificationExtras;
        ALogUtil.d(getClass().toString(), "extras=" + extra);
        JSONObject json;
        try {
            // On bad JSON the method returns before MainActivity is started, so tapping such a
            // notification opens nothing.
            json = new JSONObject(extra);
        } catch (Exception e) {
            ALogUtil.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        // 消息类型
        int push_type = json.optInt("push_type");
        // 链接
        String url = json.optString("url");
        // 公司ID
        String company_id = json.optString("company_id");
        // 推送id
        String push_id = json.optString("push_id");
        int apply_type = json.optInt("apply_type");
        boolean addAdsRecord = "1".equals(json.optString("click"));

        // Started before the jump, so MainActivity is launched ahead of whatever screen
        // HandleLinkJump opens.
        checkMainActivityExist(context);
        HandleLinkJump h = new HandleLinkJump();
        // "3" and the empty fourth argument are the same for every opened push. The other values
        // come from the extras, and missing keys arrive as 0 or empty strings.
        h.jump(context, push_type, url, "", push_id, addAdsRecord, "3", apply_type, company_id);
    }

    /**
     * Despite its name it performs no check: it always starts MainActivity with
     * FLAG_ACTIVITY_NEW_TASK. Whether an existing instance is reused is left to the activity's
     * launch settings.
     */
    private void checkMainActivityExist(Context context) {
        Intent checkMainActivityExistIntent = new Intent(context, MainActivity.class);
        checkMainActivityExistIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(checkMainActivityExistIntent);
    }
}
