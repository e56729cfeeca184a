/*
 * Shows a modal agreement dialog whose text links to the user agreement and privacy policy, then
 * passes the user's choice to subclass hooks. Agreeing stores "1" under the agreement key, runs
 * the post-consent initialization, closes the dialog and calls onOk. Disagreeing closes the dialog
 * and finishes the host activity. The dialog cannot be cancelled, and the back key goes to
 * onKeycodeBack.
 */
package com.zalvarel.Job365.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvarel.Job365.R;

/**
 * 用户协议和隐私政策弹窗。同意后记录到 preferences_key_user_agreement（之后不再弹出），
 * 再完成同意后才做的初始化；不同意则关闭当前页面；返回键交给 onKeycodeBack。
 */
public abstract class UserAgreementDialog {

    /**
     * Assigned in showDialog before show, so the button listeners that dismiss it always see the
     * instance.
     */
    private Dialog mDialog;

    public void showDialog(final Activity activity) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_user_agreement, null);
        String content = "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在您使用前，请仔细阅读《用户协议》和《隐私政策》，"
                + "您同意并接受全部条款后即可开始使用我们的服务。";
        // Each bracketed title is six characters including its brackets, so each link ends at
        // start + 6.
        int start1 = content.indexOf("《用户协议》");
        int start2 = content.indexOf("《隐私政策》");
        // 两段书名号文字分别打开用户协议和隐私政策（H5Activity）
        new TextViewClickableSpan().setClick(activity, (TextView) layout.findViewById(R.id.text_view_content), content,
                start1, start1 + 6, start2, start2 + 6, R.color.color_theme);
        layout.findViewById(R.id.text_view_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                activity.finish();
            }
        });
        layout.findViewById(R.id.text_view_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before initialization and onOk, so consent is already stored
                // if a later step throws.
                AppUtil.sharedPreferencesPutString(Constants.PREFERENCES_KEY_USER_AGREEMENT, "1");
                InitUtil.getInstance(activity.getApplicationContext()).initIMAfterAgree();
                mDialog.dismiss();
                onOk();
            }
        });
        mDialog = new Dialog(activity, R.style.custom_window_dialog);
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onKeycodeBack();
                }
                // Back presses are consumed on both down and up, so back never closes the dialog,
                // while onKeycodeBack runs once per press, on release.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // The dialog is four-fifths of the screen width, for example 864 px on a 1080 px screen,
        // with its height fitted to the content.
        int width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        mDialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.show();
    }

    /**
     * 点击同意（已记录）
     */
    public abstract void onOk();

    /**
     * 弹窗显示时按了返回键
     */
    public abstract void onKeycodeBack();
}
