/*
 * Stand-in for JPush's CmdMessage (cn.jpush.android.api), which no registry serves and whose push
 * service can't be had here: the result of an SDK command.
 */
package cn.jpush.android.api;

public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
