/*
 * Full-screen dialog activity for adding one education entry to the resume given by "rid".
 * EduInfoEdit holds the input fields and is seeded with the "guess_guess_edu_level" extra. The OK
 * button asks it to check the input, and the onInfoOk override forwards the values to saveInfo.
 * saveInfo calls SaveEduInfoNetwork and closes the dialog on success, while a failure shows the
 * message and keeps the input. Activity results are forwarded to EduInfoEdit.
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
import com.zalvarel.Job365.network.SaveEduInfoNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.EduInfoEdit;
import com.gyf.barlibrary.ImmersionBar;

public class MyEduInfoDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    private String mRid;
    private EduInfoEdit mEduInfoEdit;
    private String mGuessGuessEduLevel;

    @Override
    protected int setContentViewId() {
        return R.layout.dialog_my_edu_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the decor padding and stretches the window to match the parent, so the dialog
        // layout fills the screen instead of using a dialog's default size.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        super.onCreate(savedInstanceState);

        // Touching outside does not dismiss the dialog. It closes only through the close icon or a
        // successful save.
        setFinishOnTouchOutside(false);
        initView();
        initImmersionBar();
        initMyResumeEdit();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
        mGuessGuessEduLevel = intent.getStringExtra("guess_guess_edu_level");
    }

    private void initView() {
        findViewById(R.id.text_view_ok).setOnClickListener(this);
        findViewById(R.id.icon_text_view_close).setOnClickListener(this);
    }

    private void checkInfo() {
        mEduInfoEdit.checkInfo();
    }

    private void initMyResumeEdit() {
        // Built with null as its second argument and the guessed education level as its third.
        mEduInfoEdit = new EduInfoEdit(this, null, mGuessGuessEduLevel) {

            @Override
            protected void onInfoOk(String edu_leve, String school,
                                    String qualification, String profession, String city,
                                    String start_date, String end_date) {
                // The superclass handler runs first, then the values are sent to the server with
                // this dialog's rid.
                super.onInfoOk(edu_leve, school,
                        qualification, profession, city,
                        start_date, end_date);
                MyEduInfoDialogActivity.this.saveInfo(MyEduInfoDialogActivity.this, MyEduInfoDialogActivity.this.mRid, edu_leve, school,
                        qualification, profession, city,
                        start_date, end_date);
            }
        };
    }

    /**
     * The only caller passes this activity as context and mRid as rid.
     */
    public void saveInfo(Context context, String rid, String edu_leve, String school,
                         String qualification, String profession, String city,
                         String start_date, String end_date) {
        showWaitDialog();
        new SaveEduInfoNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                // Finishes only after the server accepts the entry. onFail keeps the dialog open
                // so the entered values are not lost.
                finish();
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(context, rid, edu_leve, school,
                qualification, profession, city,
                start_date, end_date);
    }

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)           // 解决软键盘与底部输入框冲突问题
                .navigationBarColor(R.color.color_black_44_100)
                .navigationBarWithKitkatEnable(false)
                .init();
        AppUtil.setStatusBarTextColor(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to mEduInfoEdit whatever its request code, so any screen it
        // opened can return its value.
        mEduInfoEdit.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_close:
                finish();
                break;
            case R.id.text_view_ok:
                checkInfo();
                break;
        }
    }
}
