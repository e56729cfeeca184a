/*
 * Stand-in for JPush's CustomMessage (cn.jpush.android.api), which no registry serves and whose
 * push service can't be had here: one custom (in-app, not shown) message.
 */
package cn.jpush.android.api;

public class CustomMessage {

    public String title;
    public String message;
    /** JSON text of the extra fields sent with the message. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{title='" + title + "', message='" + message + "', extra='" + extra + "'}";
    }
}
