/*
 * Screen for closing an account. It sets a themed title bar and a title, and wires the confirm
 * view to onClick. A tap on that view passes a fixed phone number to CallPhone's check. Backing
 * out hides the soft keyboard first.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;
import android.view.View;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.permissions.CallPhone;
import com.zalvarel.Job365.util.AppUtil;

public class DeleteAccountActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("注销账号");
        initView();
    }

    private void initView() {
        findViewById(R.id.text_view_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_ok:
                new CallPhone().check(this, "07700000000", null, null, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void backOnClick() {
        // Done before the base back handling so the keyboard is not left open while leaving this
        // screen.
        AppUtil.hideSoftInput(this);
        super.backOnClick();
    }

    /**
     * 界面整层要显示的xml布局id
     *
     * @return 整个界面显示的xml布局id
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_delete_account;
    }
}
