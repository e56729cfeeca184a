/*
 * Shows the app-update prompt as a dialog-style activity, filled from the update text, download
 * URL and update type in its intent. Type 1 is a forced update: the close icon is hidden and back
 * presses are swallowed. Any other type lets the user dismiss the prompt. Choosing update starts a
 * background download and closes the prompt. Every close goes through finishActivity, which
 * returns RESULT_OK with a finish flag.
 */
package com.zalvarel.Job365.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.wrapperclass.AppDownloadManager;
import com.zalvarel.sdk.util.IconTextView;

public class AppUpdateDialogActivity extends Activity {

    private String mUpdateText;
    private String mUpdateUrl;
    private int mUpdateType;
    /**
     * Request code checked in onActivityResult; a result with this code retries the download.
     */
    private final int GET_UNKNOWN_APP_SOURCES = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not close it, so a forced update can only end through the
        // update button.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_activity_app_update);
        Intent intent = getIntent();
        mUpdateText = intent.getStringExtra("app_update_dialog_update_text");
        mUpdateUrl = intent.getStringExtra("app_update_dialog_update_url");
        mUpdateType = intent.getIntExtra("app_update_dialog_update_type", 0);

        initView(mUpdateText, mUpdateUrl, mUpdateType);
    }

    private void initView(String updateText, final String updateUrl, int updateType) {
        //更新内容
        ((TextView) findViewById(R.id.text_view_update_text)).setText(updateText + "");
        IconTextView close = (IconTextView) findViewById(R.id.icon_text_view_close);
        if (updateType == 1) {
            //强制更新
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.text_view_update).setOnClickListener(new View.OnClickListener() {//立即更新
            @Override
            public void onClick(View v) {
                // When AppUtil reports the URL as empty, only a failure toast is shown and the
                // prompt stays open.
                if (AppUtil.isEmptyNetworkInfo(updateUrl)) {
                    ToastUtil.show(AppUpdateDialogActivity.this, "更新失败");
                } else {
                    startDownload(updateUrl);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            // From Android 8.0 the app needs permission to install packages, so the download
            // restarts only once that permission is granted; older versions download straight
            // away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0要设置允许安装应用
                if (getPackageManager().canRequestPackageInstalls()) {
                    startDownload(mUpdateUrl);
                } else {
                    ToastUtil.show(this, "请允许“北海365招聘”应用安装");
                }
            } else {
                startDownload(mUpdateUrl);
            }
        }
    }

    private void startDownload(String updateUrl) {
        new AppDownloadManager().startDownload(this, updateUrl);
        ToastUtil.show(this, "正在后台下载新版本…");
        // The prompt closes as soon as the download is handed off; progress is not shown here.
        finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so a forced update cannot be dismissed this
            // way.
            if (mUpdateType == 1) {
                //强制更新
                return true;
            } else {
                finishActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("app_update_dialog_finish", true);
        // Closing the dialog always reports RESULT_OK with the app_update_dialog_finish extra set
        // to true, however it was closed.
        setResult(RESULT_OK, intent);
        finish();
    }
}
