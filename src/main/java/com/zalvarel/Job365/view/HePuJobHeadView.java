/*
 * Two-tab header whose selected state lives in the shared HePuJobTypeEntity, not in the view.
 * updateTab colors the tabs from the entity's recommend value. onClick writes the tapped tab's
 * value into the entity, recolors, then calls the subclass's changeRecommend. Because the page
 * holds the same entity, it sees the new value when the callback runs.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.HePuJobTypeEntity;

/**
 * 合浦频道“热招职位”的头部：推荐 / 最新两个 tab。点 tab 把它的 recommend 值写进 HePuJobTypeEntity，
 * 再回调 changeRecommend() 让页面按新的值重新加载职位
 */
public abstract class HePuJobHeadView extends LinearLayout implements View.OnClickListener {

    /**
     * 推荐
     */
    private static final String RECOMMEND = "1";
    /**
     * 最新
     */
    private static final String NEWEST = "2";
    private static final int COLOR_SELECTED = 0xFF33BBAE;
    private static final int COLOR_NORMAL = 0xFF666666;

    private HePuJobTypeEntity mHePuJobTypeEntity;
    private TextView mTextViewRecommend;
    private TextView mTextViewNewest;

    public HePuJobHeadView(Activity activity, HePuJobTypeEntity hePuJobTypeEntity) {
        super(activity);
        mHePuJobTypeEntity = hePuJobTypeEntity;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.view_he_pu_job_head, this);
        mTextViewRecommend = (TextView) findViewById(R.id.text_view_recommend);
        mTextViewNewest = (TextView) findViewById(R.id.text_view_newest);
        mTextViewRecommend.setOnClickListener(this);
        mTextViewNewest.setOnClickListener(this);
        updateTab();
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the newest tab counts as the recommend tab.
        String recommend = v.getId() == R.id.text_view_newest ? NEWEST : RECOMMEND;
        // 点当前 tab 不重新加载
        if (recommend.equals(mHePuJobTypeEntity.getRecommend())) {
            return;
        }
        // The entity is updated before changeRecommend so the reload reads the new value.
        mHePuJobTypeEntity.setRecommend(recommend);
        updateTab();
        changeRecommend();
    }

    private void updateTab() {
        // Any value other than NEWEST, including null, shows recommend as selected.
        boolean isNewest = NEWEST.equals(mHePuJobTypeEntity.getRecommend());
        mTextViewRecommend.setTextColor(isNewest ? COLOR_NORMAL : COLOR_SELECTED);
        mTextViewNewest.setTextColor(isNewest ? COLOR_SELECTED : COLOR_NORMAL);
    }

    /**
     * 切换了 tab，HePuJobTypeEntity 里已是新的 recommend 值
     */
    public abstract void changeRecommend();
}
