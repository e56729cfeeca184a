/*
 * Shows the phone-protection switch and flips it on tap. notifyView paints the image from the
 * is_phone_protected flag in AppUtil's user info. A click sends the opposite value through
 * PhoneProtectedSettingNetwork behind a wait dialog, then repaints the switch on success.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.PhoneProtectedSettingNetwork;
import com.zalvarel.Job365.util.AppUtil;

public class PhoneProtectedSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The switch is shown by this view's background image, not by a checked state.
     */
    private ImageView mImageViewOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("手机号码保护");

        initView();

        //显示
        notifyView();
    }

    private void initView() {
        mImageViewOpen = findViewById(R.id.image_view_open);
        mImageViewOpen.setOnClickListener(this);
    }

    private void notifyView() {
        // Only the exact string "1" shows the open image; null or any other value shows closed,
        // because the constant is on the left of equals.
        if ("1".equals(AppUtil.getUserInfo().getIs_phone_protected())) {  //开启隐私
            mImageViewOpen.setBackgroundResource(R.drawable.open);
        } else {
            mImageViewOpen.setBackgroundResource(R.drawable.close);
        }
    }

    private void updateResumeStatus() {
        showWaitDialog();
        String status;
        // The status sent is the inverse of the stored flag: "1" sends "0", and anything else
        // sends "1".
        if ("1".equals(AppUtil.getUserInfo().getIs_phone_protected())) {
            status = "0";
        } else {
            status = "1";
        }
        new PhoneProtectedSettingNetwork() {
            @Override
            public void onOK(String message) {
                // notifyView re-reads user info rather than using status, so the image changes
                // only if that info was updated before onOK runs.
                notifyView();
                dismissWaitDialog();
                showToast(message);
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(this, status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_open:
                updateResumeStatus();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_phone_protected_setting;
    }
}
