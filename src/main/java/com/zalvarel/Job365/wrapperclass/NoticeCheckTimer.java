/*
 * Calls updateData at a fixed interval while the user is logged in. A background thread sleeps for
 * the given number of milliseconds and posts message 1 to a Handler, which runs updateData on the
 * looper of the thread that created this object. The thread starts in the constructor and ends
 * once isLogin is false.
 */
package com.zalvarel.Job365.wrapperclass;

import android.os.Handler;
import android.os.Message;

public abstract class NoticeCheckTimer {

    private boolean isLogin = false;

    private Thread mThread;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                // Checked again here because a message already queued may be handled after logout.
                if (isLogin){
                    updateData();
                }
            }
        }
    };

    public NoticeCheckTimer(boolean isLogin, long time) {
        this.isLogin = isLogin;
        startThread(time);
    }

    public void setLogin(boolean isLogin){
        this.isLogin = isLogin;
        if (!isLogin && mThread != null){
            // Interrupting ends the sleep, so the loop sees isLogin false and exits without
            // waiting out the rest of the interval.
            mThread.interrupt();
        }
    }

    private void startThread(final long time) {
        mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (isLogin) {
                    try {
                        sleep(time);
                        mHandler.sendMessage(mHandler.obtainMessage(1));
                    } catch (InterruptedException e) {
                        // interrupted on logout; the loop condition ends the thread
                    }
                }
            }
        };
        mThread.start();
    }

    public abstract void updateData();



}
