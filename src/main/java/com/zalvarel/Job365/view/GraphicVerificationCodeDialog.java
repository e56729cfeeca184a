/*
 * Shows a centred dialog with a captcha image fetched from GraphicVerificationCodeNetwork and a
 * field for the user's answer. The image is requested as soon as the dialog is built and again on
 * each tap of the refresh text, and every successful load stores the accompanying dt token in mDt.
 * Confirming with a non-empty answer closes the dialog and passes that token and the typed code to
 * onOkClick.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.GraphicVerificationCodeNetwork;
import com.zalvarel.Job365.util.ToastUtil;

public abstract class GraphicVerificationCodeDialog {

    /**
     * Holds the dt from the latest successful load, so the token sent with the code matches the
     * most recently loaded image.
     */
    private String mDt = "";
    private Dialog myDialog;

    public void showDialog(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_graphic_verification_code, null);
        myDialog = new Dialog(context, R.style.action_sheet);
        // The dialog width is the full screen width in pixels, taken from the display metrics.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        final ImageView imageView = (ImageView) layout.findViewById(R.id.image_view);
        final EditText editTextCode = (EditText) layout.findViewById(R.id.edit_text_code);
        layout.findViewById(R.id.text_view_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadGraphicVerificationCode(context, imageView);
            }
        });
        loadGraphicVerificationCode(context, imageView);
        layout.findViewById(R.id.text_view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        layout.findViewById(R.id.text_view_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = editTextCode.getText().toString();
                // An empty answer only shows a prompt and leaves the dialog open; otherwise the
                // dialog is dismissed first, and then onOkClick receives the stored dt and the
                // code.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(context, "请输入图形验证码");
                } else {
                    myDialog.dismiss();
                    onOkClick(mDt, code);
                }
            }
        });
        myDialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            myDialog.getWindow().setGravity(Gravity.CENTER);
            myDialog.show();
        } catch (Exception e) {
        }
    }

    private void loadGraphicVerificationCode(final Context context, final ImageView imageView) {
        GraphicVerificationCodeNetwork graphicVerificationCodeNetwork = new GraphicVerificationCodeNetwork() {
            @Override
            public void onOK(Bitmap bitmap, String dt) {
                if (imageView != null) {
                    mDt = dt;
                    imageView.setImageBitmap(bitmap);
                } else {
                    ToastUtil.show(context, "网络异常");
                }
            }

            // A failed load leaves the previous image and mDt unchanged and only shows the message
            // it received.
            @Override
            public void onFail(String msg) {
                ToastUtil.show(context, msg);
            }
        };
        graphicVerificationCodeNetwork.request(context);
    }

    public abstract void onOkClick(String dt, String code);
}
