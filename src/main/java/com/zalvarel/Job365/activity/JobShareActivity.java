/*
 * Builds a shareable poster for one job from the JobDetailJobMultiItemEntity passed as an intent
 * extra. The poster holds the job text, share copy, company name, address and welfare labels, plus
 * a QR image fetched for the job id. The content layout is handed to SharePosterView. The activity
 * destroys that view before finishing, both from the close button and from the back key. setView
 * reads the entity without a null check, so the extra has to be present.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CompanyDetailEntity;
import com.zalvarel.Job365.entity.JobDetailJobMultiItemEntity;
import com.zalvarel.Job365.entity.MiniCodeEntity;
import com.zalvarel.Job365.network.MiniCodeJobNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.view.LabelSingleLineLayout;
import com.zalvarel.Job365.view.SharePosterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobShareActivity extends BaseActivity implements View.OnClickListener {
    private JobDetailJobMultiItemEntity mJobDetailJobMultiItemEntity;
    private View mLayoutContent;
    private ImageView mImageViewQRCode;
    private SharePosterView mSharePosterView;
    private TextView mTextViewBriefName;
    private TextView mTextViewCopyWriting;
    private TextView mTextViewQrCode;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_job_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor(R.color.color_02d7c2);
        initView();
        setView();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        Serializable serializable = intent.getSerializableExtra("SERIALIZABLE_OBJECT");
        if (serializable != null) {
            // The field stays null when the extra is missing, and setView then dereferences it
            // without a check.
            mJobDetailJobMultiItemEntity = (JobDetailJobMultiItemEntity) serializable;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mLayoutContent = findViewById(R.id.layout_content);
        mImageViewQRCode = findViewById(R.id.image_view_qr_code);
        mSharePosterView = findViewById(R.id.share_poster_view);
        // The content height is fixed before the layout is passed to SharePosterView as the view
        // to share.
        mLayoutContent.getLayoutParams().height = AppUtil.getViewHeight(375.0, 667);
        mSharePosterView.setShareView(mLayoutContent);
        mSharePosterView.setBaseActivity(this);
        findViewById(R.id.icon_text_view_close).setOnClickListener(this);
        mTextViewBriefName = findViewById(R.id.text_view_brief_name);
        mTextViewCopyWriting = findViewById(R.id.text_view_copy_writing);
        mTextViewQrCode = findViewById(R.id.text_view_qr_code);
    }

    /**
     * 设置view
     */
    private void setView() {
        ((TextView) findViewById(R.id.text_view_appointment)).setText(mJobDetailJobMultiItemEntity.getAppointment());
        ((TextView) findViewById(R.id.text_view_salary)).setText(mJobDetailJobMultiItemEntity.getSalary());
        // The QR image arrives asynchronously, and the text fields below are filled in meanwhile.
        loadMiniCode(mJobDetailJobMultiItemEntity.getJob_id());
        mTextViewQrCode.setText(AppUtil.getTextNoNull(mJobDetailJobMultiItemEntity.getShareInfoEntity().getExposition()));
        mTextViewCopyWriting.setText(AppUtil.getTextNoNull(mJobDetailJobMultiItemEntity.getShareInfoEntity().getRandom_summary()));
        CompanyDetailEntity companyDetailEntity = mJobDetailJobMultiItemEntity.getCompanyDetailEntity();
        // Without company data, the welfare labels, name and address keep their layout defaults.
        if (companyDetailEntity != null) {
            bindWelfareData(mJobDetailJobMultiItemEntity);
            String name = companyDetailEntity.getBrief_name();
            // The name falls back from the brief name to the full company name, and then to an
            // empty string.
            if (TextUtils.isEmpty(name)) {
                name = companyDetailEntity.getCompanyname();
            }
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            mTextViewBriefName.setText(name);
            // An empty address hides the whole address row instead of showing a blank.
            if (!TextUtils.isEmpty(companyDetailEntity.getAddress())) {
                ((TextView) findViewById(R.id.text_view_address)).setText(companyDetailEntity.getAddress());
            } else {
                findViewById(R.id.layout_address).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载二维码
     */
    private void loadMiniCode(String job_id) {
        new MiniCodeJobNetwork() {

            @Override
            public void onOK(MiniCodeEntity result) {
                GlideUtil.load(JobShareActivity.this, result.getUrl(), mImageViewQRCode);
            }

            // On failure the QR image view is left unchanged.
            @Override
            public void onFail(String errMsg) {

            }
        }.request(this, job_id);
    }

    /**
     * 绑定公司福利数据
     */
    private void bindWelfareData(JobDetailJobMultiItemEntity jobDetailJobMultiItemEntity) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LabelSingleLineLayout labelSingleLineLayout = findViewById(R.id.label_single_line_layout);
        // Old labels are cleared first so that a repeated bind does not stack them.
        labelSingleLineLayout.removeAllViews();
        List<String> job_welfare = jobDetailJobMultiItemEntity.getJob_welfare();
        List<String> company_welfare = jobDetailJobMultiItemEntity.getCompany_welfare();
        // Job welfare items come before company welfare items, and either list may be null.
        // Example: job list [A, B] with no company list gives two labels plus the end view.
        List<String> welfare = new ArrayList<>();
        if (job_welfare != null) {
            welfare.addAll(job_welfare);
        }
        if (company_welfare != null) {
            welfare.addAll(company_welfare);
        }
        // Becomes true only if at least one label is added. In that case the end view is appended;
        // otherwise the whole label row is hidden.
        boolean needLastMore = false;
        if (welfare.size() > 0) {
            for (String item : welfare) {
                needLastMore = true;
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_view_welfare, null, false);
                // The text size, in dip, is read from a string resource through
                // AppUtil.getStringDimen.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtil.getStringDimen(this, R.string.string_dimen_12));
                textView.setText(item);
                labelSingleLineLayout.addView(textView, layoutParams);
            }
        }
        if (needLastMore) {
            labelSingleLineLayout.addFootView(LayoutInflater.from(this).inflate(R.layout.view_label_end, null, false), layoutParams);
        } else {
            labelSingleLineLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also runs closeActivity and then still passes the event on to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_close:
                closeActivity();
                break;
        }
    }

    /**
     * 关闭activity
     */
    private void closeActivity() {
        // The poster view is destroyed before finish. It is null only if initView has not run.
        if (mSharePosterView != null) {
            mSharePosterView.destroy();
        }
        finish();
    }
}
