/*
 * Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service), which no registry serves
 * and whose push service can't be had here. The app declares its subclass in the manifest for the
 * action cn.jpush.android.intent.RECEIVE_MESSAGE; onReceive reads the broadcast that
 * JPushInterface sends (see the EXTRA_* and KIND_* keys there) and calls the matching method.
 * Each method does nothing here; the subclass overrides what it needs.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(JPushInterface.EXTRA_KIND);
        if (kind == null) {
            return;
        }
        switch (kind) {
            case JPushInterface.KIND_REGISTER:
                onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case JPushInterface.KIND_CONNECTED:
                onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTED, false));
                break;
            case JPushInterface.KIND_ALIAS:
                onAliasOperatorResult(context, toJPushMessage(intent));
                break;
            case JPushInterface.KIND_TAGS:
                onTagOperatorResult(context, toJPushMessage(intent));
                break;
            case JPushInterface.KIND_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, toNotificationMessage(intent));
                break;
            case JPushInterface.KIND_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, toNotificationMessage(intent));
                break;
            default:
                break;
        }
    }

    private static JPushMessage toJPushMessage(Intent intent) {
        ArrayList<String> tags = intent.getStringArrayListExtra(JPushInterface.EXTRA_TAGS);
        return new JPushMessage(intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                tags == null ? null : new LinkedHashSet<>(tags),
                intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0));
    }

    private static NotificationMessage toNotificationMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    /**
     * This stub's onReceive never calls onMessage, onMultiActionClicked, onNotifyMessageDismiss,
     * onCommandResult, onCheckTagOperatorResult, onMobileNumberOperatorResult or
     * onNotificationSettingsCheck, so overriding them has no effect here. JPush itself calls
     * onMessage for custom messages.
     */
    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
