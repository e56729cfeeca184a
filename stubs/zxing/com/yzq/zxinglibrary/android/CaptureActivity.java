/*
 * Stand-in for the yzq ZXing library's CaptureActivity (com.yzq.zxinglibrary.android), which no
 * registry serves with this API. The camera is a device that can't be had here, so this is a plain
 * screen instead of a scanner: the user types the QR code's content and "确定" returns it the way a
 * scan does: RESULT_OK with the text under "codedContent" and "scan_success" true. Back cancels.
 * The hint follows the ZxingConfig passed as "zxingConfig" (text size and top padding).
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yzq.zxinglibrary.bean.ZxingConfig;

public class CaptureActivity extends Activity {
    private static final String EXTRA_CONFIG = "zxingConfig";
    private static final String EXTRA_CODED_CONTENT = "codedContent";
    private static final String EXTRA_SCAN_SUCCESS = "scan_success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZxingConfig config = (ZxingConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, (int) (config.getTextPaddingTop() * density), padding, padding);

        TextView hint = new TextView(this);
        hint.setText("输入二维码内容");
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTextSize());
        root.addView(hint);

        final EditText editText = new EditText(this);
        editText.setSingleLine();
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button button = new Button(this);
        button.setText("确定");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(EXTRA_CODED_CONTENT, editText.getText().toString());
                data.putExtra(EXTRA_SCAN_SUCCESS, true);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
