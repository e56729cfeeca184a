/*
 * Final screen of resume creation: it fetches the completion figures of the resume named by the
 * rid extra and shows a slogan, tips, a percentage and a circular progress ring. Both buttons get
 * their listeners only after the data arrives. Either button, and also a failed load, ends the
 * screen with a success result so the calling step closes too. The preview button also opens
 * ResumePreviewActivity with the job_id extra.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.ResumePercentInfoEntity;
import com.zalvarel.Job365.network.ResumePercentInfoNetwork;
import com.zalvarel.Job365.util.HighLightKeyWordUtil;
import com.zalvarel.Job365.view.CircularProgressView;

public class CreateResumeEndActivity extends BaseActivity implements View.OnClickListener {
    private String mRid;// 简历id
    private String mJobId;// 职位id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadResumePercentInfo();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
        mJobId = intent.getStringExtra("job_id");
    }

    private void notifyView(ResumePercentInfoEntity entity) {
        String percentSlogan = entity.getPercent_slogan();
        // The highlighted keyword is the text after the first 过了 up to the next 的; for example
        // 超过了80%的求职者 splits into 超 and 80%的求职者, and then 80% is colored.
        if (!TextUtils.isEmpty(percentSlogan)) {
            String str = null;
            String[] parts = percentSlogan.split("过了");
            if (parts.length > 1) {
                String[] keywords = parts[1].split("的");
                if (keywords.length > 0) {
                    str = keywords[0];
                }
            }
            // No 过了 in the slogan, nothing after it, or a 的 right after it leaves str empty, so
            // the slogan is shown without a highlight.
            if (TextUtils.isEmpty(str)) {
                ((TextView) findViewById(R.id.text_view_percent_slogan)).setText(percentSlogan + "");

            } else {
                SpannableString spannableString = HighLightKeyWordUtil.getHighLightText(percentSlogan, str, getResources().getColor(R.color.color_ed4955));
                ((TextView) findViewById(R.id.text_view_percent_slogan)).setText(spannableString);
            }
        }
        ((TextView) findViewById(R.id.text_view_percent_tips)).setText(entity.getPercent_tips() + "");

        int percentInt = entity.getPercent();
        ((TextView) findViewById(R.id.text_view_percent)).setText(percentInt + "%");
        ((CircularProgressView) findViewById(R.id.circular_progress_view)).setProgress(percentInt / 100f);
        // Wired only here, so the buttons do nothing until the percent info has loaded.
        findViewById(R.id.text_view_perfect).setOnClickListener(this);
        findViewById(R.id.text_view_i_know).setOnClickListener(this);
    }

    private void loadResumePercentInfo() {
        showDialog();
        new ResumePercentInfoNetwork() {
            @Override
            public void onOK(ResumePercentInfoEntity entity) {
                dismissDialog();
                notifyView(entity);
            }

            @Override
            public void onFail(String error) {
                dismissDialog();
                // A failed load still closes with success, so the create-resume step behind this
                // screen finishes as well rather than staying open.
                setOnActivityResultSuccess(null);
                finish();
            }
        }.request(CreateResumeEndActivity.this, mRid);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        // 关闭本Activity
        setOnActivityResultSuccess(null);
        finish();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_create_resume_end;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_i_know:
                // 关闭本Activity
                setOnActivityResultSuccess(null);
                finish();
                break;
            case R.id.text_view_perfect:
                // Started with startActivity rather than for a result, and this screen then
                // finishes with success so the previous step also closes.
                Intent intent = new Intent(this, ResumePreviewActivity.class);// 预览简历
                intent.putExtra("job_id", mJobId);
                startActivity(intent);
                setOnActivityResultSuccess(null);
                CreateResumeEndActivity.this.finish();
                break;
        }
    }
}
