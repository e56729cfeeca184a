/*
 * Shows a status description for a resume download order and lets the user download the resume
 * PDF. The description comes from the first entry of a shop-list request made with argument 2. The
 * download button uses the resumeId extra that start put in the launching intent.
 */
package com.zalvarel.Job365.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.entity.ResumeShopEntity;
import com.zalvarel.Job365.network.ResumeShopListNetwork;
import com.zalvarel.Job365.util.DownloadResumeUtils;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.ToastUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 交付中
 */
public class ResumeDownloadSendActivity extends BaseActivity {

    private TextView mTextViewDes;

    public static void start(BaseActivity baseActivity, String resumeId) {
        Intent intent = new Intent(baseActivity, ResumeDownloadSendActivity.class);
        intent.putExtra("resumeId", resumeId);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(true);
        // Enables the base loading view, which both network callbacks dismiss.
        setLoadingViewEnable(true);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_resume_download_send;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("简历下载");
        mTextViewDes = (TextView) findViewById(R.id.text_view_des);
        loadData();
        findViewById(R.id.download_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps within the fast-click window are ignored, so only one download
                // starts.
                if (FastClick.isFastClick()) {
                    return;
                }
                DownloadResumeUtils mDownloadResumeUtils = new DownloadResumeUtils();
                // The resume id is read from the launching intent on each tap; it is null if the
                // activity was opened without start.
                mDownloadResumeUtils.downResumePDF(ResumeDownloadSendActivity.this,
                        getIntent().getStringExtra("resumeId"));
            }
        });
    }

    /**
     * 简历下载一条数据
     */
    private void loadData() {
        new ResumeShopListNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> list) {
                dismissLoading();
                // Only the first returned entry is shown, cast to ResumeShopEntity; an empty list
                // gives a toast saying the order could not be fetched.
                if (list.size() > 0) {
                    ResumeShopEntity entity = (ResumeShopEntity) list.get(0);
                    mTextViewDes.setText(entity.getDes());
                } else {
                    ToastUtil.show(ResumeDownloadSendActivity.this, "获取订单失败");
                }
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtil.show(ResumeDownloadSendActivity.this, msg);
            }
        }.request(ResumeDownloadSendActivity.this, 2);
    }

}
