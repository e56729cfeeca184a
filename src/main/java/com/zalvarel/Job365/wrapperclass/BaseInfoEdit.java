/*
 * Runs the basic-information part of a résumé editing screen: it binds the activity's name, sex,
 * birth date, native place, marriage, education, work-age, mobile and email widgets, fills them
 * from a network fetch and collects them for submission. The constructor finds the views and wires
 * listeners, then loadBasicInfo requests the saved data; whichever callback fires, initData fills
 * the fields, starts the province/city fetch that builds the area picker, builds the birth-date
 * picker and fills the option lists. Clicks open single-choice dialogs or pickers whose callbacks
 * write the chosen label back into a text view, while typing in the email field drives an inline
 * suffix suggestion view. checkBaseInfo later checks the required fields in a fixed order and
 * passes the values, codes and ids to the onBaseInfoOk hook, which, like onLoadingFinish, is empty
 * here so a subclass can override it.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.AuthenticationPhoneActivity;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.entity.BasicInfoEntity;
import com.zalvarel.Job365.entity.CityEntity;
import com.zalvarel.Job365.entity.ProvinceEntity;
import com.zalvarel.Job365.entity.SingleSelectionMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.enums.SingleSelectionMultiItemEnum;
import com.zalvarel.Job365.listener.EmailPostfixViewListener;
import com.zalvarel.Job365.network.BasicInfoNetwork;
import com.zalvarel.Job365.network.ProvincesCityNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.AreaPickerDialog;
import com.zalvarel.Job365.view.CustomNestedScrollView;
import com.zalvarel.Job365.view.EmailPostfixView;
import com.zalvarel.Job365.view.SingleSelectionDialog;
import com.zalvarel.Job365.view.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BaseInfoEdit implements View.OnClickListener {
    private BaseActivity mActivity;
    private EditText mEditTextName, mEditTextEmail, mEditTextMobile;
    private TextView mTextViewSex, mTextViewPhoneVerify, mTextViewMerriage, mTextViewHighestEduLevel, mTextViewNative, mTextViewWorkAge, mTextViewHeight, mTextViewBirthTime;
    /**
     * Option lists for the single-choice dialogs, filled once by addItemData in initData;
     * checkBaseInfo reads back the id of the entry whose select flag is set.
     */
    private List<SingleSelectionMultiItemEntity> mListSex = new ArrayList<>();
    private List<SingleSelectionMultiItemEntity> mListMerriage = new ArrayList<>();
    private List<SingleSelectionMultiItemEntity> mListWorkAge = new ArrayList<>();
    private List<SingleSelectionMultiItemEntity> mListHighestEduLevel = new ArrayList<>();
    private TimePickerDialog mTimePickerDialog;
    private AreaPickerDialog mAreaPickerDialog;
    /**
     * Province and city last picked in the area dialog; checkBaseInfo takes the province and city
     * codes from these, not from the native-place text.
     */
    private ProvinceEntity mProvinceEntity;
    private CityEntity mCityEntity;
    private TotalParamsEntity mTotalParamsEntity;
    private View mLayoutPhoneVerify;
    private EmailPostfixView mEmailPostfixView;
    private String mEmail, mMobile;
    /**
     * Suggested email endings for the text typed so far; setEmailPostfixList clears and refills
     * this same list object, which was also handed to the suggestion view at setup.
     */
    private List<String> mEmailPostfixList = new ArrayList<>();
    /**
     * isFirst makes the email watcher ignore the first text change after it is attached.
     */
    private boolean isFirst = true, isShowing = false;
    /**
     * Email suffixes from the global parameters, read once when the object is built.
     */
    private List<String> mListEmail = AppUtil.getTotalParams().getEmail_suffixs();
    private CustomNestedScrollView mScrollView;

    /**
     * Builds the whole section and starts the load; an anonymous subclass can override the
     * onLoadingFinish and onBaseInfoOk hooks.
     */
    public BaseInfoEdit(BaseActivity mActivity, String mMobile, String mEmail, CustomNestedScrollView mScrollView) {
        // The fields must be assigned before init runs, because init reads mEmail and mMobile to
        // prefill the inputs.
        this.mActivity = mActivity;
        this.mMobile = mMobile;
        this.mEmail = mEmail;
        this.mScrollView = mScrollView;
        init(mActivity);
        // Runs after init, because every load callback writes into the views that init looks up.
        loadBasicInfo();
        //监听scrollView滚动事件，隐藏Email后缀弹窗
        setScrollViewChangedListener();
    }

    /**
     * Looks up every widget, registers this object as click listener for each selectable row and
     * the mobile input, and wires the email suggestion behaviour.
     */
    private void init(Activity activity) {
        mEditTextName = (EditText) activity.findViewById(R.id.edit_text_name);
        mEditTextEmail = (EditText) activity.findViewById(R.id.edit_text_email);
        mEditTextMobile = (EditText) activity.findViewById(R.id.edit_text_mobile);
        mTextViewSex = (TextView) activity.findViewById(R.id.text_view_sex);
        mTextViewHeight = (TextView) activity.findViewById(R.id.edit_text_height);
        mEmailPostfixView = (EmailPostfixView) activity.findViewById(R.id.email_postfix_view);
        //性别
        activity.findViewById(R.id.layout_sex).setOnClickListener(this);
        //婚恋状况
        mTextViewMerriage = (TextView) activity.findViewById(R.id.text_view_merriage);
        mTextViewPhoneVerify = (TextView) activity.findViewById(R.id.text_view_phone_verify);
        activity.findViewById(R.id.layout_marriage).setOnClickListener(this);
        //最高学历
        mTextViewHighestEduLevel = (TextView) activity.findViewById(R.id.text_view_political_outlook);
        activity.findViewById(R.id.layout_highest_edu_level).setOnClickListener(this);
        //出生日期
        mTextViewBirthTime = (TextView) activity.findViewById(R.id.text_view_birth_time);
        activity.findViewById(R.id.layout_birth_time).setOnClickListener(this);
        //籍贯
        mTextViewNative = (TextView) activity.findViewById(R.id.text_view_native);
        activity.findViewById(R.id.layout_native).setOnClickListener(this);
        //工作年限
        mTextViewWorkAge = (TextView) activity.findViewById(R.id.text_view_work_age);
        activity.findViewById(R.id.layout_work_age).setOnClickListener(this);
        mLayoutPhoneVerify = activity.findViewById(R.id.layout_phone_verify);
        mLayoutPhoneVerify.setOnClickListener(this);

        mEditTextMobile.setOnClickListener(this);

        // Prefill is done before the text watcher is added below, so these calls do not count as
        // the watcher's first change.
        if (!TextUtils.isEmpty(mEmail)) {
            mEditTextEmail.setText(mEmail);
        }

        if (!TextUtils.isEmpty(mMobile)) {
            mEditTextMobile.setText(mMobile);
        }

        mEditTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int index, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int index, int i1, int i2) {

            }

            // For text containing "@", shows the endings that continue what follows the "@"; for
            // text without "@", hides the suggestions. Example: "abc@" splits into just ["abc"],
            // so every suffix is offered; "abc@gm" splits into ["abc","gm"], so only suffixes
            // starting with "gm" are offered, trimmed to what is left after it.
            @Override
            public void afterTextChanged(Editable editable) {
                // Skips the first change after attachment; after a successful load that is the
                // email setText in initData, so filling the form does not pop the suggestions
                // open.
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                String mHint, mEmail = editable.toString();
                if (mEmail.contains("@")){
                    // With no suffix list from the global parameters there is nothing to suggest,
                    // so the view is left as it is.
                    if (mListEmail==null || mListEmail.size()==0){
                        return;
                    }
                    String[] mSplit = mEmail.split("@");
                    if (mSplit.length==1){
                        setEmailPostfixList(mListEmail,"");
                        updateEmailPostfixPopupWindow(mEmail);
                    }else{
                        mHint = mSplit[1];
                        setEmailPostfixList(mListEmail,mHint);
                        updateEmailPostfixPopupWindow(mEmail);
                    }
                }else {
                    mEmailPostfixView.setVisibility(View.INVISIBLE);
                }
            }


        });

        // Starts the suggestion view empty; it is refilled through the shared mEmailPostfixList as
        // the user types.
        initEmailPostfixView("", mEmailPostfixList);

        //输入框失去焦点时隐藏Email后缀弹窗
        mEditTextEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus){
                    mEmailPostfixView.setVisibility(View.INVISIBLE);
                }
            }
        });


        // Hiding the soft keyboard also hides the suggestions, so they never stay over the form
        // once typing stops.
        KeyboardStateObserver keyboardStateObserver = KeyboardStateObserver.getKeyboardStateObserver(mActivity);
        keyboardStateObserver.setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
            }

            @Override
            public void onKeyboardHide() {
                mEmailPostfixView.setVisibility(View.INVISIBLE);
            }


        });

    }

    /**
     * 初始化Email后缀显示弹窗
     * @param email
     * @param emailPostfixList
     */
    private void initEmailPostfixView(String email, List<String> emailPostfixList) {
        // Passes the scroll view and the shared suggestion list to the view, and sets how a chosen
        // suggestion is applied.
        mEmailPostfixView.setScrollView(mScrollView);
        mEmailPostfixView.initView(mActivity,email,emailPostfixList);
        mEmailPostfixView.setEmailPostfixViewListener(new EmailPostfixViewListener() {
            @Override
            public void onClick(String postfix) {
                // Replaces the whole email text with the string the view passes in, then puts the
                // caret at the end so typing can go on.
                mEditTextEmail.setText(postfix);
                Editable text = mEditTextEmail.getText();
                Selection.setSelection(text, text.length());
                // Hiding comes after setText because setText runs the text watcher at once, and
                // that may have just made the view visible again.
                mEmailPostfixView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHide() {
                AppUtil.hideSoftInput(mActivity);
            }
        });

    }

    /**
     * 监听scrollView滚动事件，隐藏Email后缀弹窗
     */
    private void setScrollViewChangedListener(){
        // Any scroll hides a visible suggestion view.
        mScrollView.addOnScrollChangedListener(new CustomNestedScrollView.onScrollChangedListener() {
            @Override
            public void onScrollChanged(int y) {
                if (mEmailPostfixView.getVisibility()== View.VISIBLE){
                    mEmailPostfixView.setVisibility(View.INVISIBLE);

                }
            }
        });
    }

    /**
     * 更新Email后缀弹窗内容及是否显示
     * @param mEmail
     */
    private void updateEmailPostfixPopupWindow(String mEmail) {

        // The view's height is set to the value AppUtil.getY reports for the email field before it
        // is refreshed with the current text.
        int y = AppUtil.getY(mEditTextEmail);
        mEmailPostfixView.getLayoutParams().height = y;
        mEmailPostfixView.notifyDataSetChanged(mEmail);

        // An empty list hides the view; this happens when the typed ending already matches a full
        // suffix, since setEmailPostfixList drops empty remainders.
        if (mEmailPostfixList.size()==0){
            mEmailPostfixView.setVisibility(View.INVISIBLE);
        }else {
            mEmailPostfixView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds mEmailPostfixList from mListEmail and returns it. An empty regex keeps every suffix
     * as is; otherwise only suffixes that start with regex are kept, with that prefix cut off.
     * Example: regex "gm" and suffix "gmail.com" give "ail.com", while a suffix equal to "gm"
     * gives "" and is left out. Callers ignore the return value and rely on the in-place refill.
     */
    private List<String> setEmailPostfixList(List<String> mListEmail,String regex){
        mEmailPostfixList.clear();
        for (String postfix : mListEmail) {
            if ("".equals(regex)){
                mEmailPostfixList.add(postfix);
                continue;
            }
            if (postfix.startsWith(regex)){
                //取已输入部分之后的剩余后缀
                String rest = postfix.substring(regex.length());
                if (rest.length() > 0){
                    mEmailPostfixList.add(rest);
                }
            }
        }
        return mEmailPostfixList;
    }

    /**
     * 判断是否创建简历再设置手机输入框和layoutPhoneVerify是否可点击
     * @param isCreateResume
     */
    public void setCreateResume(boolean isCreateResume) {
        // When creating a résumé, both the mobile input and the verification row are disabled, so
        // neither can open the phone verification screen.
        mEditTextMobile.setEnabled(!isCreateResume);
        mLayoutPhoneVerify.setEnabled(!isCreateResume);
        if (isCreateResume)//未创简历隐藏手机验证图标
            mLayoutPhoneVerify.setBackgroundResource(R.color.color_white);
    }

    /**
     * 加载简历中的基本信息
     */
    public void loadBasicInfo() {
        // Shows the activity's progress dialog; each of the three callbacks below dismisses it, so
        // it cannot be left open.
        mActivity.showDialog();
        new BasicInfoNetwork() {
            @Override
            public void onOK(BasicInfoEntity basicInfoEntity) {
                mActivity.dismissDialog();
                //通知页面加载完成
                onLoadingFinish();
                //初始化基本信息
                initData(basicInfoEntity);
            }

            @Override
            public void noResume() {
                // With no résumé or a failed request the form is still set up, with null data, so
                // the pickers and option lists exist and nothing is preselected.
                mActivity.dismissDialog();
                //通知页面加载完成
                onLoadingFinish();
                //初始化基本信息
                initData(null);
            }

            @Override
            public void onFail(String message) {
                mActivity.dismissDialog();
                //通知页面加载完成
                onLoadingFinish();
                //初始化基本信息
                initData(null);
            }
        }.request(mActivity);
    }

    /**
     * 初始化基本信息
     *
     * @param basicInfoEntity 基本信息实体类
     */
    private void initData(BasicInfoEntity basicInfoEntity) {
        // Calendar stays null unless a usable birth date is loaded; initTimePicker then falls back
        // to its default.
        Calendar calendar = null;

        String provinceCode = null;
        String cityCode = null;
        //基本信息实体类不为空
        if (basicInfoEntity != null) {
            mEditTextName.setText(basicInfoEntity.getName() + "");
            String birthTime = basicInfoEntity.getBirth_time();
            // Birth time is read as "year-month". Example: "1990-05" splits into ["1990","05"],
            // which gives year 1990 and month 5, and the calendar is set to index 4 because
            // Calendar months start at 0, on day 1. A value with only a year part leaves the
            // calendar null but is still shown as text.
            if (birthTime != null && birthTime.contains("-")) {
                String[] split = birthTime.split("-");
                if (split.length > 1) {
                    int year = Integer.valueOf(split[0]);
                    int month = Integer.valueOf(split[1]);
                    //设为出生年月的第一天
                    calendar = Calendar.getInstance();
                    calendar.set(year, month - 1, 1);

                }
                //显示出生日期
                mTextViewBirthTime.setText(birthTime);
            }


            provinceCode = basicInfoEntity.getProvince_code();
            cityCode = basicInfoEntity.getCity_code();

            mTextViewHeight.setText(basicInfoEntity.getHeight() + "");
            mEditTextMobile.setText(basicInfoEntity.getMobile() + "");

            //手机是否已验证 1=是
            String phone_verify = basicInfoEntity.getPhone_verify();
            // Only the string "1" counts as verified; INVISIBLE rather than GONE keeps the row's
            // layout unchanged.
            if ("1".equals(phone_verify)) {
                mTextViewPhoneVerify.setVisibility(View.VISIBLE);
            } else {
                mTextViewPhoneVerify.setVisibility(View.INVISIBLE);
            }


            mEditTextEmail.setText(basicInfoEntity.getEmail() + "");
        }

        //加载省市信息
        loadProvincesCityInfo(provinceCode, cityCode);

        //初始化出生日期选择器
        initTimePicker(calendar);
        //获取全局参数
        mTotalParamsEntity = AppUtil.getTotalParams();

        // Each option list is built only when the global parameters hold that category; the loaded
        // id, turned into a string, marks which entry starts selected, and the loaded label is
        // shown directly.
        if (mTotalParamsEntity != null) {
            //初始化性别列表
            if (mTotalParamsEntity.getSex() != null) {
                String id = null;
                if (basicInfoEntity != null) {
                    id = basicInfoEntity.getSex() + "";
                    mTextViewSex.setText(basicInfoEntity.getSex_text() + "");
                }
                addItemData(id, mListSex, mTotalParamsEntity.getSex());
            }
            //初始化婚恋状况
            if (mTotalParamsEntity.getResume_merriage() != null) {
                String id = null;
                if (basicInfoEntity != null) {
                    id = basicInfoEntity.getMarriage() + "";
                    mTextViewMerriage.setText(basicInfoEntity.getMarriage_text() + "");
                }
                addItemData(id, mListMerriage, mTotalParamsEntity.getResume_merriage());
            }
            //初始化最高学历
            if (mTotalParamsEntity.getPolitical_outlook() != null) {
                String id = null;
                if (basicInfoEntity != null) {
                    id = basicInfoEntity.getPolitical_outlook() + "";
                    mTextViewHighestEduLevel.setText(basicInfoEntity.getPolitical_outlook_text() + "");
                }

                addItemData(id, mListHighestEduLevel, mTotalParamsEntity.getPolitical_outlook());
            }
            //初始化工作年限
            if (mTotalParamsEntity.getResume_work_age() != null) {
                String id = null;
                if (basicInfoEntity != null) {
                    id = basicInfoEntity.getWork_age() + "";
                    mTextViewWorkAge.setText(basicInfoEntity.getWork_age_text() + "");
                }
                addItemData(id, mListWorkAge, mTotalParamsEntity.getResume_work_age());
            }
        }
    }

    //初始化SingleSelectionMultiItemEntity数据
    private void addItemData(String id, List<SingleSelectionMultiItemEntity> list, List<String> tempList) {
        for (int i = 0; i < tempList.size(); i++) {
            SingleSelectionMultiItemEntity singlaEntity;
            if (i == 0) {
                singlaEntity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_HEAD.getItemType(), i + "", tempList.get(i));
                list.add(singlaEntity);
            } else if (i == tempList.size() - 1) {
                singlaEntity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_FOOT.getItemType(), i + "", tempList.get(i));
                list.add(singlaEntity);
            } else {
                singlaEntity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_ITEM.getItemType(), i + "", tempList.get(i));
                list.add(singlaEntity);
            }

            if (singlaEntity.getId().equals(id)) {
                singlaEntity.setSelect(true);
            }
        }
    }

    //初始化SingleSelectionMultiItemEntity数据
    private void addItemData(String id, List<SingleSelectionMultiItemEntity> list, Map<String, String> tempMap) {
        SingleSelectionMultiItemEntity mSingleSelectionMultiItemEntity = null;
        int index = 0;
        for (Map.Entry<String, String> next : AppUtil.sortMap(tempMap).entrySet()) {
            if (index == 0) {
                mSingleSelectionMultiItemEntity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_HEAD.getItemType(), next.getKey(), next.getValue());
            } else {
                mSingleSelectionMultiItemEntity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_ITEM.getItemType(), next.getKey(), next.getValue());
            }
            if (mSingleSelectionMultiItemEntity.getId().equals(id)) {
                mSingleSelectionMultiItemEntity.setSelect(true);
            }
            list.add(mSingleSelectionMultiItemEntity);
            index++;
        }
        //设置最后item类型为尾部
        if (mSingleSelectionMultiItemEntity != null) {
            mSingleSelectionMultiItemEntity.setItemType(SingleSelectionMultiItemEnum.TYPE_FOOT.getItemType());
        }

    }


    /**
     * Hides the keyboard first so no dialog or picker opens under it, then acts on the tapped row.
     */
    @Override
    public void onClick(View v) {
        //隐藏键盘
        AppUtil.hideSoftInput(mActivity);
        switch (v.getId()) {
            case R.id.layout_sex://性别
                SingleSelectionDialog singleSelectionDialog = new SingleSelectionDialog(mActivity, mListSex) {

                    @Override
                    public void itemOnClick(SingleSelectionMultiItemEntity singleSelectionMultiItemEntity) {
                        // Each dialog callback only writes the chosen title into its text view;
                        // checkBaseInfo later takes the id from the list entry flagged selected.
                        mTextViewSex.setText(singleSelectionMultiItemEntity.getTitle());
                    }
                };
                break;
            case R.id.layout_marriage://婚恋状况
                SingleSelectionDialog singleMarriageDialog = new SingleSelectionDialog(mActivity, mListMerriage) {


                    @Override
                    public void itemOnClick(SingleSelectionMultiItemEntity singleSelectionMultiItemEntity) {
                        mTextViewMerriage.setText(singleSelectionMultiItemEntity.getTitle());
                    }
                };
                break;
            case R.id.layout_highest_edu_level://最高学历
                SingleSelectionDialog singleHighestEduLevelDialog = new SingleSelectionDialog(mActivity, mListHighestEduLevel) {

                    @Override
                    public void itemOnClick(SingleSelectionMultiItemEntity singleSelectionMultiItemEntity) {
                        mTextViewHighestEduLevel.setText(singleSelectionMultiItemEntity.getTitle());
                    }
                };
                break;

            case R.id.layout_birth_time://出生日期
                mTimePickerDialog.show();
                break;
            case R.id.layout_native://籍贯地区
                // The area picker exists only after the province list has loaded; if not, the list
                // is requested again, and on success the dialog is built but not shown, so a later
                // tap opens it.
                if (mAreaPickerDialog != null) {
                    mAreaPickerDialog.show();
                } else {
                    loadProvincesCityInfo(null, null);
                }
                break;
            case R.id.layout_work_age://工作年限
                SingleSelectionDialog workAgeDialog = new SingleSelectionDialog(mActivity, mListWorkAge) {


                    @Override
                    public void itemOnClick(SingleSelectionMultiItemEntity singleSelectionMultiItemEntity) {
                        mTextViewWorkAge.setText(singleSelectionMultiItemEntity.getTitle());
                    }
                };
                break;

            // Tapping the mobile input or the verification row starts the verification screen; its
            // result comes back to mActivity's onActivityResult under request code 10.
            case R.id.edit_text_mobile:
            case R.id.layout_phone_verify://手机验证
                //跳转到手机验证
                Intent intent = new Intent(mActivity, AuthenticationPhoneActivity.class);
                mActivity.startActivityForResult(intent, 10);
                break;
        }
    }

    /**
     * 加载完成
     */
    protected void onLoadingFinish() {

    }

    /**
     * 初始化出生日期选择器
     *
     * @param calendar 默认选中的时间
     */
    private void initTimePicker(Calendar calendar) {
        Calendar curCalendar = Calendar.getInstance();
        int year = curCalendar.get(Calendar.YEAR);
        int month = curCalendar.get(Calendar.MONTH);
        int day = curCalendar.get(Calendar.DAY_OF_MONTH);
        //最大日期，年龄正好16岁
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(year - 16, month, day);
        //未指定时间时
        if (calendar == null) {
            calendar = Calendar.getInstance();//当前时间
            //默认显示年龄22岁
            calendar.set(year - 22, month, day);

        }

        mTimePickerDialog = new TimePickerDialog(mActivity, calendar, null, maxCalendar) {
            @Override
            public void onSelect(Date date, String time) {
                mTextViewBirthTime.setText(time);
            }
        };
    }

    /**
     * 初始化省市选择器
     *
     * @param provinceCode 省份id
     * @param cityCode     城市id
     * @param provinces    省市信息
     */
    private void initAreaPickerDialog(String provinceCode, String cityCode, List<ProvinceEntity> provinces) {
        // The chosen province and city are kept in fields for checkBaseInfo. The label is the
        // province name alone when no city was picked or the city has the same name as the
        // province, otherwise the province name followed by the city name.
        mAreaPickerDialog = new AreaPickerDialog(mActivity, provinceCode, cityCode,
                provinces) {
            @Override
            public void onSelect(ProvinceEntity provinceEntity, CityEntity cityEntity) {
                mProvinceEntity = provinceEntity;
                mCityEntity = cityEntity;
                if (cityEntity == null) {
                    mTextViewNative.setText(provinceEntity.getName());
                } else {
                    if (provinceEntity.getName().equals(cityEntity.getName())) {
                        mTextViewNative.setText(provinceEntity.getName());
                    } else {
                        mTextViewNative.setText(provinceEntity.getName() + cityEntity.getName());
                    }
                }

            }
        };
    }

    /**
     * 加载省市信息
     *
     * @param provinceCode 省code
     * @param cityCode     城市code
     */
    private void loadProvincesCityInfo(String provinceCode, String cityCode) {
        // The codes are captured by the callback, so the picker built on success preselects them;
        // on failure only a toast is shown and any earlier picker stays.
        new ProvincesCityNetwork() {
            @Override
            public void onOK(List<ProvinceEntity> provinceEntity) {
                initAreaPickerDialog(provinceCode, cityCode, provinceEntity);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.show(mActivity, msg);
            }
        }.request(mActivity);
    }

    /**
     * 对基本信息进行校验，确保必填项不为空
     */
    public void checkBaseInfo() {
        //姓名
        String mName = mEditTextName.getText().toString();

        if (TextUtils.isEmpty(mName)) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.please_fill_name_in));
            //姓名不能为空
            return;
        }

        // A non-empty name must also pass AppUtil.isAllChinese, or the check stops here.
        if (!AppUtil.isAllChinese(mName)){
            //姓名仅限输入汉字且不超过4个
            ToastUtil.show(mActivity, "姓名仅限输入汉字且不超过4个");
            return;
        }

        //性别
        String mTextSexText = mTextViewSex.getText().toString();

        if (TextUtils.isEmpty(mTextSexText)) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.choose_sex));
            //请选择性别
            return;
        }
        // The submitted sex is the id of the first entry flagged selected, or "" if none is
        // flagged, even when the label text is set.
        String mSex = "";
        for (int i = 0; i < mListSex.size(); i++) {
            SingleSelectionMultiItemEntity singleSelectionMultiItemEntity = mListSex.get(i);
            if (singleSelectionMultiItemEntity.isSelect()) {
                mSex = singleSelectionMultiItemEntity.getId();
                break;
            }
        }
        //出生日期
        String mTextBirthTimeText = mTextViewBirthTime.getText().toString();
        if (TextUtils.isEmpty(mTextBirthTimeText)) {
            //请选择您的出生日期
            ToastUtil.show(mActivity, "请选择您的出生日期");
            return;
        }
        //籍贯
        String mTextNativeText = mTextViewNative.getText().toString();

        if (TextUtils.isEmpty(mTextNativeText)) {
            //请选择您的籍贯
            ToastUtil.show(mActivity, "请选择您的籍贯");
            return;
        }
        // The province code comes from the last picker choice; the city code is "" when the picker
        // returned no city.
        String mProvinceCode = mProvinceEntity.getCode();
        String mCityCode = mCityEntity == null ? "" : mCityEntity.getCode();
        //婚姻状态
        String mTextMerriageText = mTextViewMerriage.getText().toString();
        if (TextUtils.isEmpty(mTextMerriageText)) {
            //请选择您的婚姻状态
            ToastUtil.show(mActivity, "请选择您的婚姻状态");
            return;
        }

        String mMerriage = "";
        for (int i = 0; i < mListMerriage.size(); i++) {
            SingleSelectionMultiItemEntity singleSelectionMultiItemEntity = mListMerriage.get(i);
            if (singleSelectionMultiItemEntity.isSelect()) {
                mMerriage = singleSelectionMultiItemEntity.getId();
                break;
            }
        }

        //工作年限
        String mTextWorkAgeText = mTextViewWorkAge.getText().toString();
        if (TextUtils.isEmpty(mTextWorkAgeText)) {
            //请选择您的工作年限
            ToastUtil.show(mActivity, "请选择您的工作年限");
            return;
        }
        String mResumeWorkAge = "";
        for (int i = 0; i < mListWorkAge.size(); i++) {
            SingleSelectionMultiItemEntity singleSelectionMultiItemEntity = mListWorkAge.get(i);
            if (singleSelectionMultiItemEntity.isSelect()) {
                mResumeWorkAge = singleSelectionMultiItemEntity.getId();
                break;
            }
        }
        String mMobile = mEditTextMobile.getText().toString();
        String mHeight = mTextViewHeight.getText().toString();
        String mHighEdu = "";
        for (int i = 0; i < mListHighestEduLevel.size(); i++) {
            SingleSelectionMultiItemEntity singleSelectionMultiItemEntity = mListHighestEduLevel.get(i);
            if (singleSelectionMultiItemEntity.isSelect()) {
                mHighEdu = singleSelectionMultiItemEntity.getId();
                break;
            }
        }
        // Passes the label text as the birth time, and both the province and city codes and the
        // native-place label, to the hook.
        onBaseInfoOk(mName, mSex, mTextBirthTimeText, mProvinceCode, mCityCode, mTextNativeText,
                mMerriage, mHeight, mHighEdu, mResumeWorkAge, mMobile, mEditTextEmail.getText().toString());

    }

    /**
     * @param name          姓名
     * @param sex           性别
     * @param birth_time    出生年月
     * @param province_code 省code
     * @param city_code     城市code
     * @param mHukouText    籍贯文本
     * @param marriage      婚恋状况
     * @param height        身高
     * @param highEdu       最高学历
     * @param resumeWorkAge 工作年限
     * @param mMobile       手机号码
     * @param email         邮箱
     */
    protected void onBaseInfoOk(String name, String sex, String birth_time, String province_code, String city_code, String mHukouText, String marriage, String height, String highEdu, String resumeWorkAge, String mMobile, String email) {
    }
}
