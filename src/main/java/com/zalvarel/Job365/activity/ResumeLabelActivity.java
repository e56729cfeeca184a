/*
 * Shows the user's résumé labels as rows built by hand inside a LinearLayout.
 * onSettingBaseActivity turns on the base class's loading and empty views, and onCreate sets up
 * the header. onResume calls loadData, so the labels are fetched again each time the screen comes
 * back to the front. TagDetailNetwork's callback either hides those views and rebuilds the rows
 * from the returned list and count, or shows the empty view, which retries when tapped.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.LabelEntity;
import com.zalvarel.Job365.network.TagDetailNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.baserx.RxBus;

import java.util.List;

/**
 * 简历标签
 */

public class ResumeLabelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This layout holds the inflated label rows and is rebuilt from scratch on every successful
     * load.
     */
    private LinearLayout mLinearLayoutItem;

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setLoadingViewEnable(true);
        setEmptyViewEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadData();
    }

    private void initView() {
        setTitle("简历标签");
        findViewById(R.id.empty_view).setOnClickListener(this);
        findViewById(R.id.image_view_head).getLayoutParams().height = AppUtil.getViewHeight(3750.0, 2987);
        mLinearLayoutItem = findViewById(R.id.layout_item);
    }

    private void updateView(List<LabelEntity> list, int tagNum) {
        ((TextView) findViewById(R.id.text_view_tag_num)).setText(Html.fromHtml("当前已有<font color='#426efc'>" + tagNum + "</font>个"));
        // Old rows are removed first, so reloads from onResume or from the retry tap do not stack
        // duplicate rows.
        mLinearLayoutItem.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // A null list leaves the area empty while the count text above is still shown.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final LabelEntity labelEntity = list.get(i);
                View rootView = layoutInflater.inflate(R.layout.layout_resume_label_item, null, false);
                ((TextView) rootView.findViewById(R.id.text_view_name)).setText(AppUtil.getTextNoNull(labelEntity.getName()));
                ((TextView) rootView.findViewById(R.id.text_view_desc)).setText(AppUtil.getTextNoNull(labelEntity.getDesc()));

                TextView textViewTag = rootView.findViewById(R.id.icon_text_view_tag);
                textViewTag.setText(AppUtil.getTextNoNull(labelEntity.getTag_text()));
                // The tag and the button are each hidden when their text is null or empty;
                // getTextNoNull keeps null out of the TextView.
                textViewTag.setVisibility(TextUtils.isEmpty(labelEntity.getTag_text()) ? View.GONE : View.VISIBLE);

                TextView textViewPerfect = rootView.findViewById(R.id.text_view_perfect);
                textViewPerfect.setText(AppUtil.getTextNoNull(labelEntity.getButton_text()));
                textViewPerfect.setVisibility( TextUtils.isEmpty(labelEntity.getButton_text()) ? View.GONE : View.VISIBLE );
                textViewPerfect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "1" opens MainActivity on tab 0, child 1. CLEAR_TOP brings back an
                        // existing MainActivity and closes screens above it. The
                        // HOME_HEAD_VIEW_SHOW_OR_HIDE event with false is then posted. Type "2"
                        // opens the résumé preview. Any other type, or null, does nothing.
                        if ("1".equals(labelEntity.getType())){
                            Intent intent = new Intent(ResumeLabelActivity.this, MainActivity.class);
                            intent.putExtra("select_tab",0);
                            intent.putExtra("select_tab_child",1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            RxBus.getInstance().post("HOME_HEAD_VIEW_SHOW_OR_HIDE", false);
                        }else if ("2".equals(labelEntity.getType())){
                            Intent intent = new Intent(ResumeLabelActivity.this,ResumePreviewActivity.class);
                            intent.putExtra("edit", "简历预览");
                            startActivity(intent);
                        }
                    }
                });
                // Only the last row loses its divider; with a single label, i is 0 and equals size
                // minus 1, so that row has none.
                if (i == list.size() -1 ){
                    rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
                }
                mLinearLayoutItem.addView(rootView);
            }
        }
    }

    private void loadData() {
        new TagDetailNetwork() {
            @Override
            public void onOK(List<LabelEntity> list, int tagNum) {
                // Success hides both base views before drawing, so a retry after an earlier
                // failure no longer shows the empty view over the rows.
                dismissLoading();
                dismissEmptyView();
                updateView(list, tagNum);
            }

            @Override
            public void onFail(String message) {
                dismissLoading();
                showEmptyView();
            }
        }.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_view:
                // Tapping the empty view shown after a failed load retries the same request.
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_resume_label;
    }
}
