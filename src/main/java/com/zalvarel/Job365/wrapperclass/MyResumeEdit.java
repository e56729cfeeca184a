/*
 * Drives the work-experience form of the resume editor. It finds the form's views in the activity,
 * prefills them from an existing entry if one is given, and opens single-choice dialogs for
 * company type and work type and date pickers for the start and end dates. checkInfo validates
 * each field in form order before passing the values to onWorkInfoOk. The choice lists are filled
 * from the app's cached total parameters, and checkInfo reads the chosen ids back from those
 * lists.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.entity.SingleSelectionMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.entity.WorkInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.SingleSelectionDialog;
import com.zalvarel.Job365.view.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyResumeEdit implements View.OnClickListener {

    private BaseActivity mActivity;
    private EditText mEditTextCompany;
    private TextView mTextViewCompanyType;
    private EditText mEditTextPosition;
    private TextView mTextViewType;
    private TextView mTextViewWorkStartTime;
    private TextView mTextViewWorkEndTime;
    private EditText mEditTextExpDesc;
    private TextView mTextViewLimit;

    private LinearLayout mLayoutCompanyType;
    private LinearLayout mLayoutType;
    private LinearLayout mLayoutWorkStartTime;
    private LinearLayout mLayoutWorkEndTime;

    private TimePickerDialog mTimePickerDialogStartTime;
    private TimePickerDialog mTimePickerDialogEndTime;

    /**
     * Selects the graduate wording for the description hint and the section heading.
     */
    private boolean isGraduates;

    public MyResumeEdit(BaseActivity activity, WorkInfoEntity workInfoEntity, boolean isGraduates) {
        mActivity = activity;
        // Must be assigned before init, because init reads it to pick the hint and heading.
        this.isGraduates = isGraduates;
        // init must run before initData, which writes into the views that init looks up and builds
        // the time pickers that onClick shows.
        init(activity);
        initData(workInfoEntity);
    }


    private void init(Activity activity) {
        mEditTextCompany = (EditText) activity.findViewById(R.id.edit_text_company);
        mTextViewCompanyType = (TextView) activity.findViewById(R.id.text_view_company_type);
        mEditTextPosition = (EditText) activity.findViewById(R.id.edit_text_position);
        mTextViewType = (TextView) activity.findViewById(R.id.text_view_type);
        mTextViewWorkStartTime = (TextView) activity.findViewById(R.id.text_view_work_start_time);
        mTextViewWorkEndTime = (TextView) activity.findViewById(R.id.text_view_work_end_time);
        mEditTextExpDesc = (EditText) activity.findViewById(R.id.edit_text_exp_desc);
        mTextViewLimit = (TextView) activity.findViewById(R.id.text_view_limit);
        mLayoutCompanyType = (LinearLayout) activity.findViewById(R.id.layout_company_type);
        mLayoutType = (LinearLayout) activity.findViewById(R.id.layout_type);
        mLayoutWorkStartTime = (LinearLayout) activity.findViewById(R.id.layout_work_start_time);
        mLayoutWorkEndTime = (LinearLayout) activity.findViewById(R.id.layout_work_end_time);

        mLayoutCompanyType.setOnClickListener(this);
        mLayoutType.setOnClickListener(this);
        mLayoutWorkStartTime.setOnClickListener(this);
        mLayoutWorkEndTime.setOnClickListener(this);
        // mTextWatcher is a field initializer, so it already exists here even though it is
        // declared further down. Java runs field initializers before the constructor body.
        mEditTextExpDesc.addTextChangedListener(mTextWatcher);

        TextView textViewJobDescription = (TextView) activity.findViewById(R.id.text_view_job_description);
        if (isGraduates) {
            mEditTextExpDesc.setHint(R.string.heart_harvest_graduation);
            textViewJobDescription.setText("工作/实习经历");
        } else {
            mEditTextExpDesc.setHint(R.string.heart_harvest);
            textViewJobDescription.setText("工作描述");
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first so it does not sit over the dialog about to open.
        AppUtil.hideSoftInput(mActivity, v);
        switch (v.getId()) {

            case R.id.layout_company_type:
                showSingleSelectionDialog(mTextViewCompanyType, mListCompanyType);
                break;

            case R.id.layout_type:
                showSingleSelectionDialog(mTextViewType, mListType);
                break;

            case R.id.layout_work_start_time:
                mTimePickerDialogStartTime.show();
                break;

            case R.id.layout_work_end_time:
                mTimePickerDialogEndTime.show();
                break;
        }
    }

    /**
     * These are created with the other field initializers, before the constructor body runs, so
     * initData can fill them. checkInfo takes the id of the first entry marked selected.
     */
    private List<SingleSelectionMultiItemEntity> mListCompanyType = new ArrayList<>();
    private List<SingleSelectionMultiItemEntity> mListType = new ArrayList<>();

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 500, for example 12 characters gives "12/500". This
            // line only displays the count.
            mTextViewLimit.setText(s.length() + "/500");
        }
    };

    /**
     * Prefills the form from workInfoEntity when present and turns its "year-month" dates into
     * calendars that preset the pickers. It then builds both pickers and fills the choice lists.
     * With a null entity the pickers get null calendars and the list fillers get a null id.
     */
    private void initData(WorkInfoEntity workInfoEntity) {
        Calendar workStartCalendar = null;
        Calendar workEndCalendar = null;
        if (workInfoEntity != null) {
            mEditTextCompany.setText(workInfoEntity.getCompany());
            mEditTextPosition.setText(workInfoEntity.getPosition());
            String workStartTime = workInfoEntity.getWork_start_time();
            if (workStartTime != null && workStartTime.contains("-")) {
                String[] arr = workStartTime.split("-");
                if (arr.length > 1) {
                    // Only the first two parts are used. For example, "2019-07" gives year 2019
                    // and month 7, stored as month 6 because Calendar months start at 0, with day
                    // 1. A non-numeric part makes Integer.valueOf throw NumberFormatException.
                    int year = Integer.valueOf(arr[0]);
                    int month = Integer.valueOf(arr[1]);
                    workStartCalendar = Calendar.getInstance();
                    workStartCalendar.set(year, month - 1, 1);
                }

                // The text is shown even when the calendar stays null, for example "2019-" splits
                // into a single part.
                mTextViewWorkStartTime.setText(workStartTime);
            }

            String workEndTime = workInfoEntity.getWork_end_time();
            // An end_time of "0" skips parsing. The picker is preset to a calendar set to year 0,
            // month 0, day 0, and work_end_time is shown as given.
            if ("0".equals(workInfoEntity.getEnd_time())) {
                workEndCalendar = Calendar.getInstance();
                workEndCalendar.set(0, 0, 0);
                mTextViewWorkEndTime.setText(workEndTime);

            } else if (workEndTime != null && workEndTime.contains("-")) {
                String[] arr = workEndTime.split("-");
                if (arr.length > 1) {
                    int year = Integer.valueOf(arr[0]);
                    int month = Integer.valueOf(arr[1]);
                    workEndCalendar = Calendar.getInstance();
                    workEndCalendar.set(year, month - 1, 1);
                }

                mTextViewWorkEndTime.setText(workEndTime);
            }
            mEditTextExpDesc.setText(workInfoEntity.getExp_desc());
        }
        // Both pickers are built even without an entity, so onClick can always show them.
        initStartTimePicker(workStartCalendar, mTextViewWorkStartTime);
        initEndTimePicker(workEndCalendar, mTextViewWorkEndTime);
        TotalParamsEntity totalParamsEntity = AppUtil.getTotalParams();
        if (totalParamsEntity != null) {
            // Company type options come from a map and work type options from a list, so each uses
            // its own filler class. Each filler gets the entry's saved id, or null for a new
            // entry, along with the list to fill.
            if (totalParamsEntity.getResume_company_type() != null) {
                String id = null;
                if (workInfoEntity != null) {
                    id = workInfoEntity.getCompany_type();
                    mTextViewCompanyType.setText(workInfoEntity.getCompany_type_text());
                }
                SingleSelectionMap singleSelectionMap = new SingleSelectionMap();
                singleSelectionMap.setData(id, mListCompanyType, totalParamsEntity.getResume_company_type());
            }
            if (totalParamsEntity.getResume_work_type() != null) {
                String id = null;
                if (workInfoEntity != null) {
                    id = workInfoEntity.getType();
                    mTextViewType.setText(workInfoEntity.getType_text());
                }
                SingleSelectionList singleSelectionList = new SingleSelectionList();
                singleSelectionList.setData(id, mListType, totalParamsEntity.getResume_work_type());
            }
        }
    }

    // 到岗时间
    private void initStartTimePicker(Calendar calendar, final TextView mTextViewTime) {
        // The latest selectable date is today, keeping the time of day of this call. No earliest
        // date is given.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(year, month, day);

        mTimePickerDialogStartTime = new TimePickerDialog(mActivity, calendar, null, maxDate) {
            @Override
            public void onSelect(Date date, String str) {
                mTextViewTime.setText(str);
            }
        };
    }

    // 离职时间
    private void initEndTimePicker(Calendar calendar, final TextView mTextViewTime) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(year, month, day);

        // Uses the same bounds as the start picker; the extra true argument is the only
        // difference.
        mTimePickerDialogEndTime = new TimePickerDialog(mActivity, calendar, null, maxDate, true) {
            @Override
            public void onSelect(Date date, String str) {
                mTextViewTime.setText(str);
            }
        };
    }

    /**
     * The dialog shows the given list and writes the tapped item's title into the text view.
     * checkInfo later reads the id from whichever list entry is marked selected.
     */
    private void showSingleSelectionDialog(final TextView textView, List<SingleSelectionMultiItemEntity> entityList) {
        SingleSelectionDialog singleSelectionDialog = new SingleSelectionDialog(mActivity, entityList) {
            @Override
            public void itemOnClick(SingleSelectionMultiItemEntity item) {
                textView.setText(item.getTitle());
            }
        };
    }

    /**
     * Checks the fields in form order and stops at the first empty one with a toast naming it, so
     * each call reports at most one problem. onWorkInfoOk runs only when every checked text is
     * non-empty.
     */
    public void checkInfo(){
        String company = mEditTextCompany.getText().toString();
        if (TextUtils.isEmpty(company)) {
            ToastUtil.show(mActivity, "请填写公司名称");
            return;
        }

        if (TextUtils.isEmpty(mTextViewCompanyType.getText().toString())) {
            ToastUtil.show(mActivity, "请选择公司类型");
            return;
        }

        // Falls back to an empty string if no entry is marked selected, since the label check
        // above does not require a selection in the list.
        String companyType = "";
        for (SingleSelectionMultiItemEntity entity : mListCompanyType) {
            if (entity.isSelect()) {
                companyType = entity.getId();
                break;
            }
        }

        String position = mEditTextPosition.getText().toString();
        if (TextUtils.isEmpty(position)) {
            ToastUtil.show(mActivity, "请填写工作职位");
            return;
        }

        if (TextUtils.isEmpty(mTextViewType.getText().toString())) {
            ToastUtil.show(mActivity, "请选择工作类型");
            return;
        }

        String type = "";
        for (SingleSelectionMultiItemEntity entity : mListType) {
            if (entity.isSelect()) {
                type = entity.getId();
                break;
            }
        }

        String workStartTime = mTextViewWorkStartTime.getText().toString();
        if (TextUtils.isEmpty(workStartTime)) {
            ToastUtil.show(mActivity, "请选择您的入职时间");
            return;
        }

        String workEndTime = mTextViewWorkEndTime.getText().toString();
        if (TextUtils.isEmpty(workEndTime)) {
            ToastUtil.show(mActivity, "请选择您的离职时间");
            return;
        }

        String expDesc = mEditTextExpDesc.getText().toString();
        if (TextUtils.isEmpty(expDesc)) {
            ToastUtil.show(mActivity, "请填写工作描述");
            return;
        }

        onWorkInfoOk(company, companyType, position, type, workStartTime, workEndTime, expDesc);
    }

    /**
     * Does nothing here; a subclass overrides it to receive the validated values. companyType and
     * type may be empty strings.
     */
    protected void onWorkInfoOk(String company, String companyType, String position, String type,
                                String workStartTime, String workEndTime, String expDesc){

    }


}
