/*
 * Builds a company share poster from the CompanyDetailEntity and hot-job list that onIntentExtra
 * unpacks from the "SERIALIZABLE_OBJECT" extra. onCreate calls initView to look up and size the
 * views and hand the content layout to the SharePosterView, then setView to fill in the name,
 * logo, address, benefit labels and at most three job rows. setView also starts a network request
 * whose callback loads the QR image later. setView reads the entity without a null check, so the
 * extra must have been delivered before onCreate reaches it. The close icon and the back key both
 * go through closeActivity, which destroys the poster view before finishing.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CompanyDetailEntity;
import com.zalvarel.Job365.entity.CompanyDetailHotTrickEntity;
import com.zalvarel.Job365.entity.CompanyShareSerializableEntity;
import com.zalvarel.Job365.entity.MiniCodeEntity;
import com.zalvarel.Job365.network.MiniCodeCompanyNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.zalvarel.Job365.view.SharePosterView;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 公司海报
 */
public class CompanyShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives mLayoutContent and this activity in initView; destroyed in closeActivity.
     */
    private SharePosterView mSharePosterView;
    /**
     * Set only by onIntentExtra; setView dereferences it unchecked.
     */
    private CompanyDetailEntity mCompanyDetailEntity;
    /**
     * May stay null; setView hides the job section in that case.
     */
    private List<CompanyDetailHotTrickEntity> mCompanyDetailHotTrickEntityList;
    private View mLayoutContent;
    private ImageView mImageViewQRCode;
    private TextView mTextViewQrCode;
    private TextView mTextViewBriefName;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_company_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before setView, because setView writes to the text and image fields
        // that initView looks up.
        setTitleBarThemeColor(R.color.color_02d7c2);
        initView();
        setView();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        // A missing extra leaves both fields null; an extra of another type makes the cast below
        // throw ClassCastException.
        Serializable serializable = intent.getSerializableExtra("SERIALIZABLE_OBJECT");
        if (serializable != null) {
            CompanyShareSerializableEntity entity = (CompanyShareSerializableEntity) serializable;
            mCompanyDetailEntity = entity.getCompanyDetailEntity();
            mCompanyDetailHotTrickEntityList = entity.getCompanyDetailHotTrickEntityList();

        }
    }

    private void initView() {
        mLayoutContent = findViewById(R.id.layout_content);
        mImageViewQRCode = findViewById(R.id.image_view_qr_code);
        mSharePosterView = findViewById(R.id.share_poster_view);
        mTextViewQrCode = findViewById(R.id.text_view_qr_code);
        // Sets the content height from AppUtil.getViewHeight with 375 and 667 before the layout is
        // handed to the poster view.
        mLayoutContent.getLayoutParams().height = AppUtil.getViewHeight(375, 667);
        mSharePosterView.setShareView(mLayoutContent);
        mSharePosterView.setBaseActivity(this);
        findViewById(R.id.icon_text_view_close).setOnClickListener(this);
        mTextViewBriefName = findViewById(R.id.text_view_brief_name);
    }

    private void setView() {
        // 二维码
        loadMiniCode(mCompanyDetailEntity.getCompany_id());
        // getShareInfoEntity() is chained without a null check, so the company entity must carry
        // share info.
        mTextViewQrCode.setText(AppUtil.getTextNoNull(mCompanyDetailEntity.getShareInfoEntity().getExposition()));
        String briefName = mCompanyDetailEntity.getBrief_name();
        // An empty brief name falls back to the full company name.
        if (TextUtils.isEmpty(briefName)) {
            briefName = AppUtil.getTextNoNull(mCompanyDetailEntity.getCompanyname());
        }
        mTextViewBriefName.setText(briefName);
        String logo_url = mCompanyDetailEntity.getLogo_url();
        // With no logo URL, no load is started and the image view keeps its layout default.
        if (!TextUtils.isEmpty(logo_url)) {
            GlideUtil.load(this, logo_url, findViewById(R.id.image_view_logo));
        }
        // With no address, the whole address row is removed from layout rather than left blank.
        if (!TextUtils.isEmpty(mCompanyDetailEntity.getAddress())) {
            TextView address = findViewById(R.id.text_view_address);
            address.setText(mCompanyDetailEntity.getAddress());
        } else {
            findViewById(R.id.layout_address).setVisibility(View.GONE);
        }

        // 福利
        bindWelfareData();
        // 在招岗位
        LinearLayout layoutJob = findViewById(R.id.layout_job);
        if (mCompanyDetailHotTrickEntityList == null || mCompanyDetailHotTrickEntityList.size() == 0) {
            layoutJob.setVisibility(View.GONE);
        } else {
            layoutJob.setVisibility(View.VISIBLE);
            LinearLayout layoutJobAdd = findViewById(R.id.layout_job_add);
            for (int i = 0; i < mCompanyDetailHotTrickEntityList.size(); i++) {
                // Breaks once the index passes 2, so at most indexes 0, 1 and 2 are shown; with 5
                // jobs, three rows appear while the count text still says 5.
                if (i > 2) {
                    break;
                }
                CompanyDetailHotTrickEntity entity = mCompanyDetailHotTrickEntityList.get(i);
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                // Inflated with no parent, so addView below gives the row the LinearLayout's
                // default layout params.
                View view = layoutInflater.inflate(R.layout.layout_company_share_job, null, false);
                TextView appointment = view.findViewById(R.id.text_view_appointment);
                appointment.setText(entity.getAppointment());
                TextView salary = view.findViewById(R.id.text_view_salary);
                salary.setText(entity.getSalary());
                layoutJobAdd.addView(view);
            }
            // Builds HTML whose font tag colours only the number; for a list of 4 it reads
            // 共有4个在招职位 with the 4 highlighted.
            String jobNumberString = "共有<font color='#fea714'>" + mCompanyDetailHotTrickEntityList.size() + "</font>个在招职位";
            TextView textView = findViewById(R.id.text_view_job_number);
            textView.setText(Html.fromHtml(jobNumberString));
        }
    }

    private void loadMiniCode(String companyId) {
        new MiniCodeCompanyNetwork() {
            @Override
            public void onOK(MiniCodeEntity entity) {
                // The QR image appears only after this callback; onFail does nothing, so on
                // failure the QR view stays empty.
                GlideUtil.load(CompanyShareActivity.this, entity.getUrl(), mImageViewQRCode);
            }

            @Override
            public void onFail(String msg) {

            }
        }.request(this, companyId);
    }

    private void bindWelfareData() {
        // One params object is shared by every label and by the foot view.
        final ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LabelSingleLineLayout labelLayout = findViewById(R.id.label_single_line_layout);
        labelLayout.setMaxLine(2);
        // Clears old labels so a repeat call does not duplicate them.
        labelLayout.removeAllViews();
        boolean visible = false;
        List<String> companybenefit = mCompanyDetailEntity.getCompanybenefit();
        if (companybenefit != null) {
            for (String s : companybenefit) {
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                TextView textView = (TextView) layoutInflater.inflate(R.layout.text_view_welfare, null, false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtil.getStringDimen(this, R.string.string_dimen_12));
                textView.setText(s);
                labelLayout.addView(textView, marginLayoutParams);
                visible = true;
            }
        }
        // visible becomes true once any benefit is added; the end marker is appended only then,
        // and a null or empty benefit list hides the whole label layout.
        if (visible) {
            labelLayout.addFootView(LayoutInflater.from(this).inflate(R.layout.view_label_end, null, false), marginLayoutParams);
        } else {
            labelLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes on back, then still passes the key to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_text_view_close) {
            closeActivity();
        }
    }


    private void closeActivity() {
        // Releases the poster view before the activity finishes.
        if (mSharePosterView != null) {
            mSharePosterView.destroy();
        }
        finish();
    }
}
