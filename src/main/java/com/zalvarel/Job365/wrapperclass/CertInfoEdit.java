/*
 * Binds a certificate edit form to views already in the activity, fills it from an optional entity
 * and checks it on request. The form has a name field and an acquisition-time row that opens a
 * date picker. The constructor runs init before initData, because initData writes into the views
 * that init looks up and also builds the picker that the time row's click shows. checkInfo stops
 * at the first empty field with a toast; otherwise it passes both values to onInfoOk, which is
 * empty here so a subclass can override it to receive them.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.entity.CertInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class CertInfoEdit implements View.OnClickListener {

    public CertInfoEdit(BaseActivity pActivity, CertInfoEntity pEntity) {

        mActivity = pActivity;

        init(pActivity);

        initData(pEntity);

    }

    private BaseActivity mActivity;

    private EditText mEditTextCertName;
    private LinearLayout mLayoutGetTime;
    private TextView mTextViewGetTime;

    private TimePickerDialog mTimePickerDialogGetTime;

    private void init(Activity pActivity) {

        // 证书名称
        mEditTextCertName = (EditText) pActivity.findViewById(R.id.edit_text_cert_name);

        // 获取时间
        mLayoutGetTime = (LinearLayout) pActivity.findViewById(R.id.layout_get_time);
        mLayoutGetTime.setOnClickListener(this);
        mTextViewGetTime = (TextView) pActivity.findViewById(R.id.text_view_get_time);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            // 获取时间
            case R.id.layout_get_time:
                // Hides the keyboard before the picker appears; the dialog is non-null here
                // because the constructor builds it before returning.
                AppUtil.hideSoftInput(mActivity, v);
                mTimePickerDialogGetTime.show();
                break;
        }
    }

    private void initData(CertInfoEntity pEntity) {

        Calendar c = null;

        if (pEntity != null) {
            // 证书名称
            mEditTextCertName.setText(pEntity.getCert_name());
            // 获取时间
            String tTime = pEntity.getCert_time();
            // Example: "2019-07" splits into ["2019","07"], giving year 2019, Calendar month 6
            // (months count from zero, hence tMonth - 1) and day 1. "2019-" splits into ["2019"],
            // so no Calendar is built and the picker starts with null, but the text is still
            // shown.
            if (tTime != null && tTime.contains("-")) {
                String[] tTimes = tTime.split("-");
                if (tTimes.length > 1) {
                    // 年
                    int tYear = Integer.valueOf(tTimes[0]);
                    // 月
                    int tMonth = Integer.valueOf(tTimes[1]);
                    // 默认日为1
                    c = Calendar.getInstance();
                    c.set(tYear, tMonth - 1, 1);
                }
                mTextViewGetTime.setText(tTime);
            }
        }

        initStartTimePicker(c, mTextViewGetTime);
    }

    // 获取时间选择器，最晚可选今天
    private void initStartTimePicker(Calendar pCalendar, final TextView mTextViewTime) {

        // 当前时间
        Calendar t = Calendar.getInstance();
        int tYear = t.get(Calendar.YEAR);
        int tMonth = t.get(Calendar.MONTH);
        int tDay = t.get(Calendar.DATE);
        Calendar endDate = Calendar.getInstance();
        endDate.set(tYear, tMonth, tDay);

        mTimePickerDialogGetTime = new TimePickerDialog(mActivity, pCalendar, null, endDate) {
            @Override
            public void onSelect(Date pDate, String pS) {
                // The formatted string from the picker, not the Date, is stored in the TextView,
                // and that string is what checkInfo reads back.
                mTextViewTime.setText(pS);
            }
        };

    }

    public void checkInfo() {

        // 证书名称
        String certName = mEditTextCertName.getText().toString();
        // Checks run in order and return at the first empty value, so only one toast appears and
        // onInfoOk is not called.
        if (TextUtils.isEmpty(certName)) {
            ToastUtil.show(mActivity, "请填写证书名称");
            return;
        }
        // 获取时间
        String t = mTextViewGetTime.getText().toString();
        if (TextUtils.isEmpty(t)) {
            ToastUtil.show(mActivity, "请选择获取时间");
            return;
        }

        onInfoOk(certName, t);

    }

    protected void onInfoOk(String pCertName, String pTime) {
    }

}
