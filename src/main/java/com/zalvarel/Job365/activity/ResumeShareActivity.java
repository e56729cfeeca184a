/*
 * Fills a shareable resume poster from a MyResumeEntity passed in the launching Intent.
 * onIntentExtra stores the entity, onCreate sets up the poster view and header size in initView,
 * and setView then fills the page only when an entity is present. setView works one section at a
 * time: each reads its part of the entity, writes text or a RecyclerView adapter, and hides the
 * whole section when it has nothing to show, so the shared image has no empty blocks. The close
 * button and the back key both go through closeActivity, which destroys the poster view before
 * finishing.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.CircleTextAdapter;
import com.zalvarel.Job365.adapter.TimeAxisAdapter;
import com.zalvarel.Job365.entity.BasicInfoEntity;
import com.zalvarel.Job365.entity.CertInfoEntity;
import com.zalvarel.Job365.entity.EduInfoEntity;
import com.zalvarel.Job365.entity.ExpectInfoEntity;
import com.zalvarel.Job365.entity.LangInfoEntity;
import com.zalvarel.Job365.entity.MyResumeEntity;
import com.zalvarel.Job365.entity.TimeAxisEntity;
import com.zalvarel.Job365.entity.WorkInfoEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.view.SharePosterView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResumeShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Share controller bound in initView; it is given layout_content as the area to share and is
     * destroyed in closeActivity.
     */
    private SharePosterView mSharePosterView;
    /**
     * Resume shown on the page; stays null when the Intent has no SERIALIZABLE_OBJECT extra, and
     * then setView is never run.
     */
    private MyResumeEntity mMyResumeEntity;
    /**
     * Kept as a field because setView relabels this section title depending on whether the
     * expectation info marks an internship search.
     */
    private TextView mTextViewJobDescription;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarThemeColor();

        // initView must run before setView, because setView writes into mTextViewJobDescription,
        // which initView assigns.
        initView();

        // Without a resume the layout keeps its default contents and only the close and share
        // controls are wired.
        if (mMyResumeEntity != null) {
            setView();
        }
    }

    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);

        // Any non-null extra is cast straight to MyResumeEntity, so callers must put exactly that
        // type under this key or the cast throws ClassCastException.
        Serializable serializable = intent.getSerializableExtra("SERIALIZABLE_OBJECT");
        if (serializable != null) {
            mMyResumeEntity = (MyResumeEntity) serializable;
        }
    }

    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
    }

    private void initView() {
        mSharePosterView = (SharePosterView) findViewById(R.id.share_poster_view);
        mSharePosterView.setTitle("分享简历");
        mSharePosterView.hideCircleOfFriends();
        // Everything setView later fills inside layout_content becomes part of what the poster
        // view shares.
        mSharePosterView.setShareView(findViewById(R.id.layout_content));
        mSharePosterView.setBaseActivity(this);

        /*
        设计图宽度与高度比例为 2250：1488
         */
        LinearLayout layoutHead = (LinearLayout) findViewById(R.id.layout_head);
        ViewGroup.LayoutParams lp = layoutHead.getLayoutParams();
        // Height follows screen width to keep the design ratio; for a 1080 px wide screen, 1080 *
        // 1488 / 2250.0 = 714.24, cast down to 714 px.
        lp.height = (int) (AppUtil.getWidthPixels() * 1488 / 2250.0);
        findViewById(R.id.icon_text_view_close).setOnClickListener(this);

        //标记工作经历
        mTextViewJobDescription = (TextView) findViewById(R.id.text_view_title_workinfo);
    }

    private void setView() {
        // The avatar is loaded only when its text is non-empty; otherwise the image view keeps
        // whatever the layout gives it.
        String avatarDesc = mMyResumeEntity.getAvatar_desc();
        if (!TextUtils.isEmpty(avatarDesc)) {
            CircleImageView circleImageViewHead = (CircleImageView) findViewById(R.id.circle_image_view_head);
            GlideUtil.load(this, mMyResumeEntity.getAvatar_desc(), circleImageViewHead);
        }

        BasicInfoEntity basicInfoEntity = mMyResumeEntity.getBaseinfo();
        TextView textViewName = (TextView) findViewById(R.id.edit_text_name);
        // basicInfoEntity may be null; each read falls back to null so the empty checks treat it
        // like a missing value. An empty name uses INVISIBLE rather than GONE, so its space in the
        // header is kept.
        String realName = basicInfoEntity != null ? basicInfoEntity.getName() : null;
        if (!TextUtils.isEmpty(realName)) {
            textViewName.setVisibility(View.VISIBLE);
            textViewName.setText(realName);
        } else {
            textViewName.setVisibility(View.INVISIBLE);
        }

        TextView textViewInfo = (TextView) findViewById(R.id.text_view_info);
        String sex = basicInfoEntity != null ? basicInfoEntity.getSex_text() : null;
        String highestEdu = basicInfoEntity != null ? basicInfoEntity.getHighest_edu_level_text() : null;
        String age = basicInfoEntity != null ? basicInfoEntity.getAge() : null;
        // Joins sex, highest education and age with "/", adding the separator only when something
        // already precedes. With sex "M", education "Bachelor" and age "25" the result is
        // "M/Bachelor/25岁"; with sex empty it is "Bachelor/25岁"; with all three empty the line is
        // set to "".
        String tmp = "";
        if (!TextUtils.isEmpty(sex)) {
            tmp += ("" + sex);
        }
        if (!TextUtils.isEmpty(highestEdu)) {
            if (!TextUtils.isEmpty(tmp)) {
                tmp += ("/" + highestEdu);
            } else {
                tmp += highestEdu;
            }
        }
        if (!TextUtils.isEmpty(age)) {
            // An age of "0" is treated as unknown and left out entirely.
            if (!"0".equals(age)) {
                if (!TextUtils.isEmpty(tmp)) {
                    tmp += ("/" + age + "岁");
                } else {
                    tmp += (age + "岁");
                }
            }
        }
        textViewInfo.setText(tmp);

        View layoutBaseInfo = findViewById(R.id.layout_base_info);
        if (basicInfoEntity != null) {

            // Becomes true when at least one of the five detail rows has text; if none do, the
            // whole basic info block is hidden rather than shown empty.
            boolean basicInfoFlag = false;

            TextView textViewNative = (TextView) findViewById(R.id.text_view_native);
            TextView textViewHeight = (TextView) findViewById(R.id.edit_text_height);
            TextView textViewWorkAge = (TextView) findViewById(R.id.text_view_work_age);
            TextView textViewMerriage = (TextView) findViewById(R.id.text_view_merriage);
            TextView textViewPoliticalOutLook = (TextView) findViewById(R.id.text_view_political_outlook);

            String nativeDD = basicInfoEntity.getNative_place();
            if (TextUtils.isEmpty(nativeDD)) {
                textViewNative.setVisibility(View.GONE);
            } else {
                basicInfoFlag = true;
                textViewNative.setVisibility(View.VISIBLE);
                textViewNative.setText("籍贯：" + basicInfoEntity.getNative_place());
            }

            String height = basicInfoEntity.getHeight();
            if (TextUtils.isEmpty(height)) {
                textViewHeight.setVisibility(View.GONE);
            } else {
                basicInfoFlag = true;
                textViewHeight.setVisibility(View.VISIBLE);
                textViewHeight.setText("身高：" + basicInfoEntity.getHeight() + "cm");
            }

            String workAge = basicInfoEntity.getWork_age_text();
            if (TextUtils.isEmpty(workAge)) {
                textViewWorkAge.setVisibility(View.GONE);
            } else {
                basicInfoFlag = true;
                textViewWorkAge.setVisibility(View.VISIBLE);
                textViewWorkAge.setText("工作经验：" + basicInfoEntity.getWork_age_text());
            }

            String sMerriage = basicInfoEntity.getMarriage_text();
            if (TextUtils.isEmpty(sMerriage)) {
                textViewMerriage.setVisibility(View.GONE);
            } else {
                basicInfoFlag = true;
                textViewMerriage.setVisibility(View.VISIBLE);
                textViewMerriage.setText("婚姻状况：" + basicInfoEntity.getMarriage_text());
            }

            String politicalOutlook = basicInfoEntity.getPolitical_outlook_text();
            if (TextUtils.isEmpty(politicalOutlook)) {
                textViewPoliticalOutLook.setVisibility(View.GONE);
            } else {
                basicInfoFlag = true;
                textViewPoliticalOutLook.setVisibility(View.VISIBLE);
                textViewPoliticalOutLook.setText("政治面貌：" + basicInfoEntity.getPolitical_outlook_text());
            }

            if (basicInfoFlag) {
                layoutBaseInfo.setVisibility(View.VISIBLE);
            } else {
                layoutBaseInfo.setVisibility(View.GONE);
            }

        } else {
            layoutBaseInfo.setVisibility(View.GONE);
        }

        View layoutExpect = findViewById(R.id.layout_expect_info);
        boolean isIntern = false;
        ExpectInfoEntity expectInfoEntity = mMyResumeEntity.getExpectinfo();
        // Each of the four expectation rows is hidden on its own when its text is empty.
        if (expectInfoEntity != null) {
            View layoutIndustry = findViewById(R.id.layout_expect_industry);
            TextView textViewIndustry = (TextView) findViewById(R.id.text_view_expect_industry);

            View layoutPosition = findViewById(R.id.layout_expect_position_new);
            TextView textViewPosition = (TextView) findViewById(R.id.text_view_expect_position_new);
            TextView textViewSalary = (TextView) findViewById(R.id.text_view_expect_salary);
            TextView textViewEmploymentSituation = (TextView) findViewById(R.id.text_view_employment_situation);

            String industry = expectInfoEntity.getExpect_f_class_ext();
            String position = expectInfoEntity.getExpect_position_new();
            String salary = expectInfoEntity.getExpect_salary_text();
            String employmentSituation = expectInfoEntity.getEmployment_situation_text();

            //标记正在找实习
            isIntern = "5".equals(expectInfoEntity.getEmployment_situation());

            if (TextUtils.isEmpty(industry)) {
                layoutIndustry.setVisibility(View.GONE);
            } else {
                layoutIndustry.setVisibility(View.VISIBLE);
                textViewIndustry.setText(industry);
            }

            if (TextUtils.isEmpty(position)) {
                layoutPosition.setVisibility(View.GONE);
            } else {
                layoutPosition.setVisibility(View.VISIBLE);
                textViewPosition.setText(position);
            }

            if (TextUtils.isEmpty(salary)) {
                textViewSalary.setVisibility(View.GONE);
            } else {
                textViewSalary.setVisibility(View.VISIBLE);
                textViewSalary.setText("期待薪资：" + salary);
            }

            if (TextUtils.isEmpty(employmentSituation)) {
                textViewEmploymentSituation.setVisibility(View.GONE);
            } else {
                textViewEmploymentSituation.setVisibility(View.VISIBLE);
                textViewEmploymentSituation.setText("求职状态：" + employmentSituation);
            }
            // The expectation block is shown whenever the entity exists, even if all four rows
            // inside it ended up hidden.
            layoutExpect.setVisibility(View.VISIBLE);
        } else {
            layoutExpect.setVisibility(View.GONE);
        }

        // isIntern stays false when there is no expectation info, so the plain work title is the
        // default.
        if (isIntern) {
            mTextViewJobDescription.setText("工作/实习经历");
        } else {
            mTextViewJobDescription.setText("工作经验");
        }
        View layoutWorkInfo = findViewById(R.id.layout_work_info);
        // Each work entry becomes one time-axis row: "start-end" as the time, "position/company"
        // as the title, and the description as body. The section is hidden when the list is null
        // or empty, though an empty list still gets its adapter attached.
        List<WorkInfoEntity> mWorkInfoList = mMyResumeEntity.getWorkinfo();
        if (mWorkInfoList != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_workinfo);
            List<TimeAxisEntity> list = new ArrayList<>();
            for (WorkInfoEntity workInfoEntity : mWorkInfoList) {
                TimeAxisEntity timeAxisEntity = new TimeAxisEntity(workInfoEntity.getWork_start_time() + "-" + workInfoEntity.getWork_end_time(),
                        workInfoEntity.getPosition() + "/" + workInfoEntity.getCompany(),
                        workInfoEntity.getExp_desc());
                list.add(timeAxisEntity);
            }
            TimeAxisAdapter adapter = new TimeAxisAdapter(this, list, R.layout.item_time_axis_resume_share);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            if (list.size() > 0) {
                layoutWorkInfo.setVisibility(View.VISIBLE);
            } else {
                layoutWorkInfo.setVisibility(View.GONE);
            }
        } else {
            layoutWorkInfo.setVisibility(View.GONE);
        }

        View layoutEduInfo = findViewById(R.id.layout_edu_info);
        List<EduInfoEntity> mEduInfoList = mMyResumeEntity.getEduinfo();
        if (mEduInfoList != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_edu_info);
            List<TimeAxisEntity> list = new ArrayList<>();
            for (EduInfoEntity eduInfoEntity : mEduInfoList) {
                String major = "";
                // Education levels below 4 show only school and level text; from 4 up the major is
                // appended. For example, level "3" gives "School/LevelText" and level "5" gives
                // "School/LevelText/Major". getEdu_level must parse as an integer for this
                // comparison.
                if (Integer.valueOf(eduInfoEntity.getEdu_level()) < 4) {
                    major = "";
                } else {
                    major = "/" + eduInfoEntity.getMajor();
                }
                TimeAxisEntity timeAxisEntity = new TimeAxisEntity(eduInfoEntity.getStart_time() + "-" + eduInfoEntity.getEnd_time(),
                        eduInfoEntity.getSchool() + "/" + eduInfoEntity.getEdu_level_text() + major,
                        eduInfoEntity.getExp_desc());
                list.add(timeAxisEntity);
            }
            TimeAxisAdapter adapter = new TimeAxisAdapter(this, list, R.layout.item_time_axis_resume_share);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            if (list.size() > 0) {
                layoutEduInfo.setVisibility(View.VISIBLE);
            } else {
                layoutEduInfo.setVisibility(View.GONE);
            }
        } else {
            layoutEduInfo.setVisibility(View.GONE);
        }

        //证书
        View layoutCertInfo = findViewById(R.id.layout_cert_info);
        List<CertInfoEntity> mCertInfoList = mMyResumeEntity.getCertinfo();
        if (mCertInfoList != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_cert_info);
            List<TimeAxisEntity> list = new ArrayList<>();
            for (CertInfoEntity certInfoEntity : mCertInfoList) {
                // Certificates reuse the time-axis layout with the certificate time and name and
                // an empty description.
                TimeAxisEntity timeAxisEntity = new TimeAxisEntity(certInfoEntity.getCert_time(),
                        certInfoEntity.getCert_name(),
                        "");
                list.add(timeAxisEntity);
            }
            TimeAxisAdapter adapter = new TimeAxisAdapter(this, list, R.layout.item_time_axis_resume_share);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            if (list.size() > 0) {
                layoutCertInfo.setVisibility(View.VISIBLE);
            } else {
                layoutCertInfo.setVisibility(View.GONE);
            }
        } else {
            layoutCertInfo.setVisibility(View.GONE);
        }

        //语言
        View layoutLangInfo = findViewById(R.id.layout_lang_info);
        List<LangInfoEntity> langInfoList = mMyResumeEntity.getLanginfo();
        if (langInfoList != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_lang_info);
            List<String> list = new ArrayList<>();
            for (LangInfoEntity langInfoEntity : langInfoList) {
                // Languages are rendered as plain "type-familiarity" strings in a
                // CircleTextAdapter instead of on the time axis.
                list.add(langInfoEntity.getLang_type_text() + "-" + langInfoEntity.getLang_familiarity_text());
            }
            CircleTextAdapter adapter = new CircleTextAdapter(this, list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            if (list.size() > 0) {
                layoutLangInfo.setVisibility(View.VISIBLE);
            } else {
                layoutLangInfo.setVisibility(View.GONE);
            }
        } else {
            layoutLangInfo.setVisibility(View.GONE);
        }

        //个人优势
        View layoutAdvantage = findViewById(R.id.layout_advantage);
        String sAdvantage = mMyResumeEntity.getAdvantage();
        // The advantage block is shown only when that text is non-empty.
        if (TextUtils.isEmpty(sAdvantage)) {
            layoutAdvantage.setVisibility(View.GONE);
        } else {
            layoutAdvantage.setVisibility(View.VISIBLE);
            TextView textViewAdvantage = (TextView) findViewById(R.id.text_view_advantage);
            textViewAdvantage.setText("" + sAdvantage);
        }
    }

    /**
     * The back key closes through closeActivity so the poster view is destroyed, and the event is
     * still passed on to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_resume_share;
    }

    @Override
    public void onClick(View v) {
        // The close icon is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.icon_text_view_close:
                closeActivity();
                break;
        }
    }

    /**
     * Shared exit path for the close button and back key; destroy is skipped if the poster view
     * was never bound.
     */
    private void closeActivity() {
        if (mSharePosterView != null) {
            mSharePosterView.destroy();
        }
        finish();
    }
}
