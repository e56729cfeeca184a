/*
 * Fills the resume basic-information section of an Activity from a BasicInfoEntity. Views are
 * looked up once in the constructor; notifyView then writes each field. In edit mode, empty values
 * show an orange "未完善" placeholder through setImperfectView, which reads the isEdit field that
 * notifyView sets first. Edit mode may also show a degree-upgrade ad image. In preview mode,
 * values are written as given in dark text. Sex, marriage, political outlook and work age are
 * written only when AppUtil.getTotalParams() and the matching option list are present.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.entity.BasicInfoEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.util.AppUtil;

/**
 * @Name： ResumePreviewBaseInfo
 * @Description: 基本信息
 */

public class ResumePreviewBaseInfo {
    private TextView mEditTextName;
    private TextView mTextViewSex;
    private TextView mTextViewBirthTime;
    private TextView mTextViewNative;
    private TextView mEditTextMobile;
    private TextView mEditTextEmail;

    private TextView mTextViewHeight;
    private TextView mTextViewMerriage;
    private TextView mTextViewPoliticalOutLook;
    private TextView mTextViewHighestEduLevel;
    private TextView mTextViewWorkAge;
    private ImageView mImageViewToCollege;

    private Activity mActivity;
    /**
     * Set at the start of each notifyView call; setImperfectView reads it to choose between the
     * placeholder and the real value.
     */
    private boolean isEdit;
    private TotalParamsEntity mTotalParamsEntity;

    public ResumePreviewBaseInfo(Activity activity) {
        mActivity = activity;
        init(activity);
    }

    private void init(Activity activity) {
        mEditTextName = activity.findViewById(R.id.edit_text_name);
        mEditTextEmail = activity.findViewById(R.id.edit_text_email);
        mEditTextMobile = activity.findViewById(R.id.edit_text_mobile);
        mTextViewSex = activity.findViewById(R.id.text_view_sex);
        mTextViewHeight = activity.findViewById(R.id.edit_text_height);
        mTextViewMerriage = activity.findViewById(R.id.text_view_merriage);
        mTextViewPoliticalOutLook = activity.findViewById(R.id.text_view_political_outlook);
        mTextViewHighestEduLevel = activity.findViewById(R.id.text_view_highest_edu_level);

        mTextViewBirthTime = activity.findViewById(R.id.text_view_birth_time);
        mTextViewWorkAge = activity.findViewById(R.id.text_view_work_age);
        mTextViewNative = activity.findViewById(R.id.text_view_native);
        mImageViewToCollege = activity.findViewById(R.id.image_view_to_college);
    }

    public void notifyView(BasicInfoEntity entity, boolean isEdit) {
        this.isEdit = isEdit;

        // In edit mode these views are first reset to the placeholder, so any field left unwritten
        // below (null entity, bad birth date, missing option list) still shows "未完善". Mobile and
        // highest education are not in this reset.
        if (isEdit) {
            TextView[] mTextViewArray = new TextView[]{mEditTextName, mTextViewSex, mTextViewBirthTime, mTextViewNative
                    , mTextViewMerriage, mTextViewHeight
                    , mTextViewPoliticalOutLook, mTextViewWorkAge, mEditTextEmail};
            for (TextView textView : mTextViewArray) {
                setImperfectView(textView, null);
            }
        }

        // With a null entity, edit mode keeps the placeholders just set, and preview mode leaves
        // the views unchanged.
        if (entity == null)
            return;
        String name = entity.getName();
        // The name uses its own placeholder text instead of "未完善".
        if (AppUtil.isEmptyNetworkInfo(name) && isEdit) {
            mEditTextName.setText("未填写真实姓名");
            mEditTextName.setTextColor(mActivity.getResources().getColor(R.color.color_fea714));
        } else {
            mEditTextName.setText(name);
            mEditTextName.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }
        String mbirth_time = entity.getBirth_time();//1993-01//1992-08-05
        // Written only when the value has a dash, such as "1993-01" or "1992-08-05"; otherwise the
        // view keeps its reset placeholder in edit mode or its previous text in preview mode.
        if (mbirth_time != null && mbirth_time.contains("-")) {
            setImperfectView(mTextViewBirthTime, mbirth_time);
        }
        String height = entity.getHeight();
        // setImperfectView sets the colour or placeholder first; a non-empty value is then
        // overwritten with a unit, so "175" shows as "175cm".
        setImperfectView(mTextViewHeight, height);
        if (!AppUtil.isEmptyNetworkInfo(height))
            mTextViewHeight.setText(entity.getHeight() + "cm");
        // A null mobile is shown as empty text.
        mEditTextMobile.setText(AppUtil.getTextNoNull(entity.getMobile()));
        setImperfectView(mEditTextEmail, entity.getEmail());
        setImperfectView(mTextViewNative, entity.getNative_place());

        // Re-read on every call, so the option-list checks below follow the latest stored
        // parameters.
        mTotalParamsEntity = AppUtil.getTotalParams();
        if (mTotalParamsEntity != null) {
            if (mTotalParamsEntity.getSex() != null)  //性别
                setImperfectView(mTextViewSex, entity.getSex_text());
            if (mTotalParamsEntity.getResume_merriage() != null) {//婚姻状况
                setImperfectView(mTextViewMerriage, entity.getMarriage_text());
            }
            if (mTotalParamsEntity.getPolitical_outlook() != null) {//政治面貌
                setImperfectView(mTextViewPoliticalOutLook, entity.getPolitical_outlook_text());
            }
            // Shows empty text when the text is null.
            mTextViewHighestEduLevel.setText(AppUtil.getTextNoNull(entity.getHighest_edu_level_text()));

            //专升本
            if (AppUtil.isOpenDegreeAd() && isEdit) {//开启了专本广告
                // Image choice: middle school or lower and high or secondary school each get their
                // own image. Otherwise the specialty image is shown only when getPercent() is
                // above 0 and the level is specialty or its text is null, "" or "--". In every
                // other case it is hidden.
                if (AppUtil.isEduHighestMiddleSchool()) {//初中或以下学历
                    mImageViewToCollege.setImageResource(R.drawable.specialty_to_college);
                    mImageViewToCollege.setVisibility(View.VISIBLE);
                } else if (AppUtil.isEduHighestSpecialSchool()) {//高中或中专
                    mImageViewToCollege.setImageResource(R.drawable.high_to_college);
                    mImageViewToCollege.setVisibility(View.VISIBLE);
                } else {//学历为专科或未填写时
                    if (AppUtil.getPercent() > 0
                            && (AppUtil.isEduSpecialty()
                            || (entity.getHighest_edu_level_text() == null || "".equals(entity.getHighest_edu_level_text()) || "--".equals(entity.getHighest_edu_level_text())))) {
                        mImageViewToCollege.setImageResource(R.drawable.specialty_to_college);
                        mImageViewToCollege.setVisibility(View.VISIBLE);
                    } else {
                        mImageViewToCollege.setVisibility(View.INVISIBLE);
                    }
                }

                // The click reads the parameters again, adds client=6 to the ad link and opens it
                // in H5Activity with request code 10.
                mImageViewToCollege.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TotalParamsEntity totalParams = AppUtil.getTotalParams();
                        if (totalParams == null) {
                            return;
                        }
                        String url = totalParams.getDegree_ad().getLink_url();
                        url = AppUtil.getH5UrlAdd(url, "client", "6");
                        Intent intent = new Intent(mActivity, H5Activity.class);
                        intent.putExtra("url", url);
                        mActivity.startActivityForResult(intent, 10);
                    }
                });
            } else {
                // Hidden whenever the ad is off or the section is not being edited; INVISIBLE
                // keeps its layout space.
                mImageViewToCollege.setVisibility(View.INVISIBLE);
            }
            if (mTotalParamsEntity.getResume_work_age() != null) {//工作年限
                setImperfectView(mTextViewWorkAge, entity.getWork_age_text());
            }
        }
    }

    /**
     * Shows the placeholder in orange only when msg is empty and editing; otherwise writes msg,
     * which may be empty, in the normal dark colour.
     */
    private void setImperfectView(TextView textView, String msg) {
        if (AppUtil.isEmptyNetworkInfo(msg) && isEdit) {
            textView.setText("未完善");
            textView.setTextColor(mActivity.getResources().getColor(R.color.color_fea714));
        } else {
            textView.setText(msg);
            textView.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
        }
    }
}
