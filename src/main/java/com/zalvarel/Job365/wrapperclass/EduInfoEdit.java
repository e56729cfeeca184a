/*
 * Binds an activity's education-entry form (school, major, education level, start and end month,
 * optional description) to pickers and a validation step. The constructor looks up the views, then
 * fills them from an existing entity and builds the two time pickers and the level list from
 * global params. Clicks go through onClick to a time dialog, a single-selection dialog, or
 * SelectActivity for school or major suggestions. The host activity must forward onActivityResult
 * so the chosen name reaches its field. checkInfo validates in a fixed order and hands the values
 * to onInfoOk. The major row is shown and required only for level ids of 4 or more.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.SelectActivity;
import com.zalvarel.Job365.entity.EduInfoEntity;
import com.zalvarel.Job365.entity.SelectListEntitySerializable;
import com.zalvarel.Job365.entity.SingleSelectionMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.Job365.view.SingleSelectionDialog;
import com.zalvarel.Job365.view.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The layout must contain every looked-up id except the description field and the major divider
 * line, which are null-checked wherever they are used.
 */
public class EduInfoEdit implements View.OnClickListener{
    private Activity mActivity;
    private EditText mEditTextSchool;
    private EditText mEditTextMajor;
    private TextView mTextViewEduLevel;
    private TextView mTextViewStartTime;
    private TextView mTextViewEndTime;
    private View mLayoutStartTime;
    private View mLayoutEndTime;
    private TimePickerDialog mTimePickerDialogStartTime;
    private TimePickerDialog mTimePickerDialogEndTime;
    /**
     * Filled by SingleSelectionMap.setData in initData; checkInfo reads the first item flagged as
     * selected to get the level id.
     */
    private List<SingleSelectionMultiItemEntity> mListEduLevel = new ArrayList<>();
    private View mLayoutEduLevel;
    private View mLayoutMajor;
    private View mViewLineMajor;
    private EditText mEditTextExpDesc;
    private TextView mTextViewLimit;

    /**
     * Stays empty for a new entry and takes the entity's id when editing; it is passed through
     * unchanged to onInfoOk.
     */
    private String mEid = "";

    /**
     * init must run before initData, because initData writes into the views and the text watcher
     * that init attaches.
     */
    public EduInfoEdit(Activity activity, EduInfoEntity eduInfoEntity, String edu_level) {
        mActivity = activity;
        init(activity);
        initData(eduInfoEntity, edu_level);
    }

    private void init(Activity activity) {
        // The school field is found under the edit_text_cert_name id, which is also the id onClick
        // matches for the school case.
        mEditTextSchool = activity.findViewById(R.id.edit_text_cert_name);
        mEditTextMajor = activity.findViewById(R.id.edit_text_major);
        mTextViewEduLevel = activity.findViewById(R.id.text_view_edu_level);
        mTextViewStartTime = activity.findViewById(R.id.text_view_get_time);
        mTextViewEndTime = activity.findViewById(R.id.text_view_end_time);
        mLayoutStartTime = activity.findViewById(R.id.layout_get_time);
        mLayoutEndTime = activity.findViewById(R.id.layout_end_time);
        mLayoutMajor = activity.findViewById(R.id.layout_major);
        mViewLineMajor = activity.findViewById(R.id.line_major);
        mLayoutStartTime.setOnClickListener(this);
        mLayoutEndTime.setOnClickListener(this);

        mEditTextExpDesc = activity.findViewById(R.id.edit_text_exp_desc);
        mTextViewLimit = activity.findViewById(R.id.text_view_limit);

        mLayoutEduLevel = activity.findViewById(R.id.layout_edu_level);
        mLayoutEduLevel.setOnClickListener(this);

        // Clicking the school or major field opens SelectActivity; the result comes back through
        // onActivityResult.
        mEditTextSchool.setOnClickListener(this);
        mEditTextMajor.setOnClickListener(this);
        if (mEditTextExpDesc != null) {
            // The watcher is attached before initData sets the loaded description, so the counter
            // already reflects the saved text.
            mEditTextExpDesc.addTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public void onClick(View view) {
        // Both picker dialogs are built in initData, so these cases rely on the constructor having
        // finished.
        switch (view.getId()) {
            case R.id.layout_get_time: {
                // The soft keyboard is hidden first so it does not stay open over the picker.
                AppUtil.hideSoftInput(mActivity, view);
                mTimePickerDialogStartTime.show();
                break;
            }
            case R.id.layout_end_time: {
                AppUtil.hideSoftInput(mActivity, view);
                mTimePickerDialogEndTime.show();
                break;
            }
            case R.id.layout_edu_level: {
                showSingleSelectionDialog(mTextViewEduLevel, mListEduLevel);
                break;
            }
            case R.id.edit_text_cert_name: {
                startSelectSchoolActivity();
                break;
            }
            case R.id.edit_text_major: {
                startSelectMajorActivity();
                break;
            }
        }
    }

    /**
     * With a null entity the fields stay blank, but both pickers are still built, with no preset
     * month.
     */
    private void initData(EduInfoEntity eduInfoEntity, String edu_level) {
        Calendar calendarStartTime = null;
        Calendar calendarEndTime = null;
        if (eduInfoEntity != null) {
            mEid = eduInfoEntity.getEid();
            mEditTextSchool.setText(eduInfoEntity.getSchool());
            mEditTextMajor.setText(eduInfoEntity.getMajor());

            String strStartTime = eduInfoEntity.getStart_time();
            // A "year-month" string such as "2015-09" gives year 2015 and Calendar month 8,
            // because Calendar months start at zero, with the day fixed to 1. Text without "-" is
            // neither shown nor parsed, and a non-numeric part makes Integer.valueOf throw
            // NumberFormatException.
            if (strStartTime != null && strStartTime.contains("-")) {
                String[] split = strStartTime.split("-");
                if (split.length > 1) {
                    int year = Integer.valueOf(split[0]);
                    int month = Integer.valueOf(split[1]);
                    calendarStartTime = Calendar.getInstance();
                    calendarStartTime.set(year, month - 1, 1);
                }
                // The text is shown even when the split gives one part and no preset calendar is
                // made.
                mTextViewStartTime.setText(strStartTime);
            }
            // Parsed the same way as the start time, e.g. "2019-06" presets June 2019.
            String strEndTime = eduInfoEntity.getEnd_time();
            if (strEndTime != null && strEndTime.contains("-")) {
                String[] split = strEndTime.split("-");
                if (split.length > 1) {
                    int year = Integer.valueOf(split[0]);
                    int month = Integer.valueOf(split[1]);
                    calendarEndTime = Calendar.getInstance();
                    calendarEndTime.set(year, month - 1, 1);
                }
                mTextViewEndTime.setText(strEndTime);
            }
            if (mEditTextExpDesc != null) {
                mEditTextExpDesc.setText(eduInfoEntity.getExp_desc());
            }
        }
        initStartTimePicker(calendarStartTime, mTextViewStartTime);
        initEndTimePicker(calendarEndTime, mTextViewEndTime);
        TotalParamsEntity totalParams = AppUtil.getTotalParams();
        // When the global params have no level map, the level text, the level list and the major
        // visibility are all left as they are.
        if (totalParams != null && totalParams.getResume_edu_level() != null) {
            // When editing, the entity's level id replaces the edu_level argument and its stored
            // label is shown directly.
            if (eduInfoEntity != null) {
                edu_level = eduInfoEntity.getEdu_level();
                mTextViewEduLevel.setText(eduInfoEntity.getEdu_level_text());
            } else if (!AppUtil.isEmptyNetworkInfo(edu_level)) {
                // Otherwise the label is looked up by matching the argument against the map keys;
                // with no matching key the label stays empty.
                for(Map.Entry<String, String> entry : totalParams.getResume_edu_level().entrySet()) {
                    if (edu_level.equals(entry.getKey())) {
                        mTextViewEduLevel.setText(entry.getValue());
                        break;
                    }
                }
            } else {
                // When AppUtil.isEmptyNetworkInfo reports the argument as empty, null is passed so
                // no level is preselected and the major row keeps its layout default.
                edu_level = null;
            }
            SingleSelectionMap singleSelectionMap = new SingleSelectionMap();
            singleSelectionMap.setData(edu_level, mListEduLevel, totalParams.getResume_edu_level());
            if (edu_level != null) {
                // Level ids must be numeric strings. For example, "3" hides the major row and
                // divider, while "4" shows them.
                int idcard = Integer.valueOf(edu_level);
                // Education levels below 4 have no major
                if (idcard < 4) {
                    if (mViewLineMajor != null) {
                        mViewLineMajor.setVisibility(View.GONE);
                    }
                    mLayoutMajor.setVisibility(View.GONE);
                } else {
                    if (mViewLineMajor != null) {
                        mViewLineMajor.setVisibility(View.VISIBLE);
                    }
                    mLayoutMajor.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The start picker has no lower bound and ends at today's date. The calendar argument is only
     * the preset month and may be null.
     */
    private void initStartTimePicker(Calendar calendar, final TextView textView) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, day);
        Calendar startDate = null;
        mTimePickerDialogStartTime = new TimePickerDialog(mActivity, calendar, startDate, endDate) {
            @Override
            public void onSelect(Date date, String time) {
                // The picker's formatted time string is what checkInfo later reads back from this
                // TextView.
                textView.setText(time);
            }
        };
    }

    /**
     * The end picker has no lower bound and reaches today's date plus five years, so an expected
     * graduation month can be chosen.
     */
    private void initEndTimePicker(Calendar calendar, final TextView textView) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Calendar startDate = null;
        Calendar endDate = Calendar.getInstance();
        endDate.set(year + 5, month, day);

        mTimePickerDialogEndTime = new TimePickerDialog(mActivity, calendar, startDate, endDate) {
            @Override
            public void onSelect(Date date, String time) {
                textView.setText(time);
            }
        };
    }

    /**
     * Shows the chosen item's title in tvResult and toggles the major row from the item's numeric
     * id.
     */
    private void showSingleSelectionDialog(final TextView tvResult, final List<SingleSelectionMultiItemEntity> list) {
        new SingleSelectionDialog(mActivity, list) {
            @Override
            public void itemOnClick(SingleSelectionMultiItemEntity item) {
                tvResult.setText(item.getTitle());
                int id = Integer.valueOf(item.getId());
                // The major row is shown for an id of 4 or more, or when the shown title is empty;
                // for example, id 2 with a non-empty title hides it.
                if (id >= 4 || "".equals(tvResult.getText().toString())) {
                    if (mViewLineMajor != null) {
                        mViewLineMajor.setVisibility(View.VISIBLE);
                    }
                    mLayoutMajor.setVisibility(View.VISIBLE);
                } else {
                    if (mViewLineMajor != null) {
                        mViewLineMajor.setVisibility(View.GONE);
                    }
                    mLayoutMajor.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Checks run in order: school, level label, major (when required), start time, end time, and
     * then the description if that field exists. The first empty value shows a toast and returns
     * without calling onInfoOk.
     */
    public void checkInfo() {
        String school = mEditTextSchool.getText().toString();
        if (TextUtils.isEmpty(school)) {
            ToastUtil.show(mActivity, "请填写毕业学校");
            return;
        }
        String edu_level_text = mTextViewEduLevel.getText().toString();
        if (TextUtils.isEmpty(edu_level_text)) {
            ToastUtil.show(mActivity, "请选择学历");
            return;
        }
        // This defaults to "1" when no list item is flagged as selected, so the major is then
        // cleared and not required.
        String edu_level_id = "1";
        for (int i = 0; i < mListEduLevel.size(); i++) {
            SingleSelectionMultiItemEntity item = mListEduLevel.get(i);
            if (item.isSelect()) {
                edu_level_id = item.getId();
                break;
            }
        }
        String major = mEditTextMajor.getText().toString();
        // This uses the same 4-or-more threshold as the dialog and initData, so the validation
        // matches whether the major row is visible.
        if (Integer.valueOf(edu_level_id) >= 4 || "".equals(mTextViewEduLevel.getText().toString())) {
            if (TextUtils.isEmpty(major)) {
                ToastUtil.show(mActivity, "请填写专业名称");
                return;
            }
        } else {
            // Below level 4 the major is sent as an empty string, even if the hidden field still
            // holds text.
            major = "";
        }
        String start_time = mTextViewStartTime.getText().toString();
        if (TextUtils.isEmpty(start_time)) {
            ToastUtil.show(mActivity, "请选择您的入学时间");
            return;
        }
        String end_time = mTextViewEndTime.getText().toString();
        if (TextUtils.isEmpty(end_time)) {
            ToastUtil.show(mActivity, "请选择您的毕业时间");
            return;
        }
        // This stays null when the layout has no description field, so onInfoOk then receives null
        // for it.
        String strCertExpDesc = null;
        if (mEditTextExpDesc != null) {
            strCertExpDesc = mEditTextExpDesc.getText().toString();
            if (TextUtils.isEmpty(strCertExpDesc)) {
                ToastUtil.show(mActivity, "请填写工作描述");
                return;
            }
        }
        onInfoOk(mEid, school, edu_level_id, major, start_time, end_time, strCertExpDesc);
    }

    /**
     * Does nothing here; a subclass overrides it to receive the validated values, with eid empty
     * for a new entry.
     */
    protected void onInfoOk(String eid, String school, String edu_level_id, String major, String start_time, String end_time, String strCertExpDesc) {
    }

    /**
     * The host activity must forward its result here. requestCode and resultCode are ignored, and
     * the target field is chosen only by the result_type extra.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String result_type = data.getStringExtra("result_type");
        if ("result_type_school".equals(result_type)) {
            String result_name = data.getStringExtra("name");
            mEditTextSchool.setText(result_name);
        } else if ("result_type_major".equals(result_type)) {
            String result_name = data.getStringExtra("name");
            mEditTextMajor.setText(result_name);
        }
    }

    /**
     * The type tag passed here is the same "result_type_school" value that onActivityResult
     * matches; both launches use request code 10.
     */
    private void startSelectSchoolActivity() {
        Intent intent = new Intent(mActivity, SelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SERIALIZABLE_OBJECT", new SelectListEntitySerializable("result_type_school", "你的学校名称", UrlConstants.SCHOOL_SUGGEST, null));
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, 10);
    }

    /**
     * Same as the school launch, but with the major tag and the major suggestion URL.
     */
    private void startSelectMajorActivity() {
        Intent intent = new Intent(mActivity, SelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SERIALIZABLE_OBJECT", new SelectListEntitySerializable("result_type_major", "你的专业名称", UrlConstants.MAJOR_SUGGEST, null));
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, 10);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The counter shows the current length over 500, e.g. 37 characters gives "37/500";
            // setting text in initData updates it as well.
            mTextViewLimit.setText(editable.length() + "/500");
        }
    };
}
