/*
 * Drives a countdown on a button-like TextView. startCountDown disables the view and starts a
 * Timer that posts message 1 every second. The Handler, bound to the thread that created this
 * object, shows the remaining seconds and decrements them. At zero it stops the timer and restores
 * the saved text and clickability. cancel stops the timer and drops queued ticks, leaving the
 * view's text and enabled state as they are.
 */
package com.zalvarel.Job365.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码按钮倒计时：倒计时中按钮不可点并显示剩余秒数，结束后恢复文字并可点
 */
public class VerificationCodeCountDown {
    private int time;
    private Timer timer;
    private TextView mTextView;
    private String mText;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // With time 3 the ticks show 3s, 2s and 1s. The fourth tick, about three seconds
                // after the start, finds 0 and restores the button.
                if (time > 0) {
                    mTextView.setText(time + "s");
                    time--;
                } else {
                    timer.cancel();
                    mTextView.setText(mText);
                    mTextView.setEnabled(true);
                }
            }
        }
    };

    /**
     * 开始倒计时
     *
     * @param textView 获取验证码按钮
     * @param text     倒计时结束后显示的文字
     * @param time     倒计时时长(s)
     */
    public void startCountDown(TextView textView, String text, int time) {
        this.mTextView = textView;
        this.mText = text;
        this.time = time;
        mTextView.setEnabled(false);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // Delay 0 makes the first number appear at once.
        timer.schedule(task, 0, 1000);
    }

    /**
     * 终止倒计时
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(1);
    }
}
