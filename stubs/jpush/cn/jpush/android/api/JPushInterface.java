/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves and whose
 * push service can't be had here. The alias and tags live in this process's memory; every call
 * succeeds (code 0) the way the service answers a good request.
 *
 * Answers go out as the service sends them: the old-style calls (setAlias, setTags) call their
 * TagAliasCallback on the main thread; the sequence-numbered calls (deleteAlias, deleteTags) and
 * init send the broadcast ACTION_RECEIVE_MESSAGE, limited to the app's package with the package
 * name as category. The app's JPushMessageReceiver subclass is found by the system through its
 * manifest entry (intent-filter action cn.jpush.android.intent.RECEIVE_MESSAGE, category the
 * application id), and JPushMessageReceiver.onReceive turns the broadcast into the callback.
 * The extras of that broadcast are the EXTRA_* keys below; EXTRA_KIND names the callback.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    /** Which receiver callback the broadcast is for: one of the KIND_* values. */
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    /** An ArrayList of String. */
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_CONNECTED = "cn.jpush.android.CONNECTED";

    public static final String KIND_REGISTER = "register";
    public static final String KIND_CONNECTED = "connected";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_TAGS = "tags";
    /** Carries EXTRA_NOTIFICATION_ID, EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT and EXTRA_EXTRA. */
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";

    private static boolean sDebugMode;
    private static String sRegistrationId;
    private static String sAlias;
    private static final Set<String> sTags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /**
     * Registers this device once per process (the id is made here, as there is no service to
     * hand one out) and tells the receiver it is registered and connected.
     */
    public static void init(Context context) {
        if (sRegistrationId == null) {
            sRegistrationId = UUID.randomUUID().toString().replace("-", "");
        }
        log("init, registrationId=" + sRegistrationId);
        Intent register = newReceiverIntent(context, KIND_REGISTER);
        register.putExtra(EXTRA_REGISTRATION_ID, sRegistrationId);
        context.sendBroadcast(register);
        Intent connected = newReceiverIntent(context, KIND_CONNECTED);
        connected.putExtra(EXTRA_CONNECTED, true);
        context.sendBroadcast(connected);
    }

    /** Replaces the alias; the callback gets the new alias and no tags. */
    public static void setAlias(Context context, String alias, final TagAliasCallback callback) {
        sAlias = alias;
        log("setAlias " + alias);
        final String result = alias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, result, null);
            }
        });
    }

    /** Removes the alias; the receiver's onAliasOperatorResult gets the sequence back. */
    public static void deleteAlias(Context context, int sequence) {
        log("deleteAlias " + sAlias);
        sAlias = null;
        Intent intent = newReceiverIntent(context, KIND_ALIAS);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }

    /** Replaces all tags with the given ones; the callback gets them and no alias. */
    public static void setTags(Context context, Set<String> tags, final TagAliasCallback callback) {
        sTags.clear();
        sTags.addAll(tags);
        log("setTags " + sTags);
        final Set<String> result = new LinkedHashSet<>(sTags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, null, result);
            }
        });
    }

    /** Removes the given tags; the receiver's onTagOperatorResult gets the sequence and them. */
    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        sTags.removeAll(tags);
        log("deleteTags " + tags + ", left " + sTags);
        Intent intent = newReceiverIntent(context, KIND_TAGS);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<>(tags));
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }

    /** Removes the notification with this id from the status bar. */
    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    private static Intent newReceiverIntent(Context context, String kind) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        return intent;
    }

    private static void log(String message) {
        if (sDebugMode) {
            Log.d(TAG, message);
        }
    }
}
