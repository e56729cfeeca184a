/*
 * A once-per-second countdown: a java.util.Timer posts message 1 to a Handler every second. The
 * handler, on its own thread, decrements time. Once time is at zero or below, it cancels the timer
 * and calls onFinish. The Handler uses the no-argument constructor, so the object must be built on
 * a thread with a Looper, normally the main thread.
 */
package com.zalvarel.Job365.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时
 */
public abstract class CountDown
{
    private int time;
    private Timer timer;
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // For startCountDown(3), ticks at 0, 1 and 2 s bring time to 0, and the tick at 3 s
            // cancels the timer and calls onFinish; startCountDown(0) finishes on the first tick.
            if (msg.what == 1)
            {
                if (time > 0)
                {
                    time--;
                } else
                {
                    timer.cancel();
                    // -11 is the value cancel() sets, so a cancelled countdown stops at its next
                    // tick without calling onFinish.
                    if (time == -11)
                    {
                        return;
                    }
                    onFinish();
                }
            }
        }
    };

    /**
     * 开始倒计时
     * 
     * @param time 倒计时时长(s)
     */
    public void startCountDown(int time)
    {
        if (timer != null)
        {
            timer.cancel();
        }
        // Drops ticks still queued from the previous timer so they do not count against the new
        // time.
        handler.removeMessages(1);
        this.time = time;
        timer = new Timer();
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * 终止倒计时
     */
    public void cancel()
    {
        time = -11;
    }

    public abstract void onFinish();
}
