/*
 * Shows a full-screen, dialog-styled screen where the user edits job-intention details and saves
 * them to the server. The "rid" extra and an optional serialized ExpectInfoEntity seed an
 * ExpectInfoEdit helper. Tapping OK asks that helper to check its fields; when it reports the
 * values through onExpectInfoOk, they are sent by SaveExpectInfoNetwork. A successful save shows a
 * toast and closes the screen, while a failure keeps it open with the server message.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.ExpectInfoEntity;
import com.zalvarel.Job365.network.SaveExpectInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.ExpectInfoEdit;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;

public class MyJobIntentionDialogActivity extends BaseDialogActivity implements View.OnClickListener {
    private String mRid;
    private ExpectInfoEdit mExpectInfoEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Padding and the MATCH_PARENT layout are applied to the window before super.onCreate, so
        // the dialog window covers the whole screen with no decor padding.
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        super.onCreate(savedInstanceState);

        // An accidental tap outside cannot discard the edits; the close icon or a successful save
        // ends the screen.
        setFinishOnTouchOutside(false);


        initView();
        initImmersionBar();
        initExpectInfoEdit();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.dialog_my_job_intention;
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
    }

    private void initView() {
        findViewById(R.id.text_view_ok).setOnClickListener(this);
        findViewById(R.id.icon_text_view_close).setOnClickListener(this);
    }

    private void checkBaseInfo() {
        mExpectInfoEdit.checkInfo();
    }

    private void initExpectInfoEdit() {
        // The extra is optional. When it is absent, expectInfo stays null and ExpectInfoEdit
        // receives null. Any value under this key is cast to ExpectInfoEntity.
        Serializable serializable = getIntent().getSerializableExtra("SERIALIZABLE_OBJECT");
        ExpectInfoEntity expectInfo = null;
        if (serializable != null) {
            expectInfo = (ExpectInfoEntity) serializable;
        }
        // mRid is captured when the helper is built, so onIntentExtra must already have stored it
        // before this runs.
        mExpectInfoEdit = new ExpectInfoEdit(this, mRid, null, expectInfo) {
            @Override
            protected void onExpectInfoOk(String name, String sex, String jobHoppingIntentionCode, String professionalTitleId
                    , String faceUrl, String jobId, String degreeCode, String academyId) {
                super.onExpectInfoOk(name, sex, jobHoppingIntentionCode, professionalTitleId, faceUrl
                        , jobId, degreeCode, academyId);
                // Arguments map by position: jobHoppingIntentionCode goes out as jobExpectTitle,
                // professionalTitleId as sourceId, faceUrl as pic_url and degreeCode as degree.
                submitExpectInfo(MyJobIntentionDialogActivity.this, name, sex, jobHoppingIntentionCode, professionalTitleId
                        , faceUrl, jobId, degreeCode);
            }
        };
    }

    public void submitExpectInfo(final Context context, String name, String sex, String jobExpectTitle, String sourceId, String pic_url
            , String jobId, String degree) {
        // The wait dialog stays up until one of the two callbacks below dismisses it.
        showWaitDialog();
        new SaveExpectInfoNetwork() {

            @Override
            public void onOK(String id) {
                dismissWaitDialog();
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                // On failure the screen stays open with the entered data, so the user can press OK
                // again.
                showToast(msg);
            }
        }.request(context, name, sex, jobExpectTitle, sourceId, pic_url, jobId, degree);
    }

    /**
     * 沉浸式
     */
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .navigationBarColor(R.color.color_black_44_100)
                .navigationBarWithKitkatEnable(false)
                .init();
        AppUtil.setStatusBarTextColor(this, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_ok:
                // OK does not submit directly. checkInfo validates the fields, and submission
                // happens only from onExpectInfoOk.
                checkBaseInfo();
                break;
            case R.id.icon_text_view_close:
                finish();
                break;
            default:
                break;
        }
    }
}
