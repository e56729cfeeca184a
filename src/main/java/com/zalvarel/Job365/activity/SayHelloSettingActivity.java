/*
 * Shows and toggles the automatic greeting setting. notifyView draws the switch image, tip text
 * and example visibility from the is_greetings flag in the stored user info, where "1" means on. A
 * tap on the switch sends the opposite value through SayHelloSettingNetwork and, on success,
 * redraws from that same stored flag.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.SayHelloSettingNetwork;
import com.zalvarel.Job365.util.AppUtil;

public class SayHelloSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImageViewOpen;


    @Override
    protected int setContentViewId() {
        return R.layout.activity_say_hello_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarThemeColor();
        setTitle("打招呼设置");

        initView();
        notifyView();
    }

    private void initView() {
        mImageViewOpen = (ImageView) findViewById(R.id.image_view_open);
        mImageViewOpen.setOnClickListener(this);
    }

    /**
     * Reads the flag on every call instead of caching it, so the screen reflects whatever the user
     * info holds at that moment.
     */
    private void notifyView() {
        if ("1".equals(AppUtil.getUserInfo().getIs_greetings())) {
            mImageViewOpen.setBackgroundResource(R.drawable.open);
            TextView textView = (TextView) findViewById(R.id.text_view_say_hello_tip);
            textView.setText("已开启，发起聊天时，自动发送以下招呼语");
            findViewById(R.id.text_view_examples).setVisibility(View.VISIBLE);
        } else {
            mImageViewOpen.setBackgroundResource(R.drawable.close);
            TextView textView = (TextView) findViewById(R.id.text_view_say_hello_tip);
            textView.setText("已关闭，发起聊天时，不发送招呼语");
            findViewById(R.id.text_view_examples).setVisibility(View.GONE);
        }
    }

    private void updateResumeStatus() {
        showWaitDialog();
        // The requested value is the inverse of the current flag: "1" sends "0", and anything
        // else, including a null flag, sends "1".
        String status = "1";
        if ("1".equals(AppUtil.getUserInfo().getIs_greetings())) {
            status = "0";
        } else {
            status = "1";
        }
        // The wait dialog shown above is dismissed in both callbacks. On success the view is
        // redrawn by re-reading the stored flag, so the switch only changes if that flag has been
        // updated by the time onOK runs.
        new SayHelloSettingNetwork() {
            public void onOK(String msg) {
                SayHelloSettingActivity.this.notifyView();
                SayHelloSettingActivity.this.dismissWaitDialog();
                SayHelloSettingActivity.this.showToast(msg);
            }

            public void onFail(String errMsg) {
                SayHelloSettingActivity.this.dismissWaitDialog();
                SayHelloSettingActivity.this.showToast(errMsg);
            }
        }.request(this, status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_open:
                updateResumeStatus();
                break;
        }
    }
}
