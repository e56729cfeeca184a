/*
 * Stand-in for JPush's NotificationMessage (cn.jpush.android.api), which no registry serves and
 * whose push service can't be had here: one notification as handed to JPushMessageReceiver.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** JSON text of the extra fields sent with the notification. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "'"
                + ", notificationContent='" + notificationContent + "'"
                + ", notificationExtras='" + notificationExtras + "'}";
    }
}
