/*
 * Shows the app's About screen: the installed version name, a row that checks for updates, and two
 * rows that open the user agreement and the privacy policy in H5Activity. Every clickable view
 * uses this activity as its single click listener, and onClick picks the action by view ID.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.AppUpdate;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int setContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        // The title is set to an empty string, so the bar shows no text.
        setTitle("");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.text_view_version)).setText("version：" + AppUtil.getVersionName());
        findViewById(R.id.text_view_check_update).setOnClickListener(this);
        findViewById(R.id.layout_user_agreement).setOnClickListener(this);
        findViewById(R.id.layout_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_check_update:// 版本更新
                new AppUpdate().checkUpdateInfo(this, true);
                break;
            case R.id.layout_user_agreement:// 用户协议
                // Both document rows pass the page address as url and the same h5_type value; only
                // the url differs between them.
                Intent i = new Intent(this, H5Activity.class);
                i.putExtra("url", AppUtil.getUserContract());
                i.putExtra("h5_type", "h5_type_register_agreement");
                startActivity(i);
                break;
            case R.id.layout_privacy_policy:// 隐私政策
                Intent i2 = new Intent(this, H5Activity.class);
                i2.putExtra("url", AppUtil.getPrivacyPolicy());
                i2.putExtra("h5_type", "h5_type_register_agreement");
                startActivity(i2);
                break;
        }
    }
}
