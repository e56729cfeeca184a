/*
 * Lets the user pick several jobs from lists handed over by the caller and apply to all of them in
 * one request. The intent supplies a job id, two JSON job lists and a privacy note. loadData shows
 * the similar-jobs list when it is present and otherwise the other-jobs list. The delivery button
 * gathers the selected ids and confirms in a dialog showing the count and the privacy note. On
 * confirmation, DeliveryBatchJobsNetwork sends the comma-joined ids; success shows the count in a
 * toast and closes the screen.
 */
package com.zalvarel.Job365.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.OneTouchDeliveryAdapter;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.listener.OneTouchDeliveryListener;
import com.zalvarel.Job365.network.DeliveryBatchJobsNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.OneTouchDeliveryDialog;
import com.zalvarel.sdk.util.GsonListUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OneTouchDeliveryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These "" defaults are overwritten in onIntentExtra by getStringExtra, which returns null for
     * a missing extra. loadData tests them with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String mJobId = "";
    private String mSimilarJobList = "";
    private String mOtherJobList = "";
    private String mPrivacyTips;

    private TextView mTextViewJobTip;
    private View mViewLoading;
    private RecyclerView mRecyclerView;
    private OneTouchDeliveryAdapter mAdapter;

    private List<JobMultiItemEntity> mList = new ArrayList<>();

    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The job lists are parsed from strings that onIntentExtra must already have stored;
        // nothing is fetched from the network here.
        loadData(mJobId);
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);

        mJobId = intent.getStringExtra("one_touch_delivery_job_id");
        mSimilarJobList = intent.getStringExtra("one_touch_delivery_similar_jobs_list");
        mOtherJobList = intent.getStringExtra("one_touch_delivery_other_jobs_list");
        mPrivacyTips = intent.getStringExtra("privacy_tips");
    }

    private void initView() {
        mViewLoading = findViewById(R.id.view_loading);
        // The loading view stays visible until loadData hides it.
        mViewLoading.setVisibility(View.VISIBLE);

        findViewById(R.id.text_view_one_touch_delivery).setOnClickListener(this);
        findViewById(R.id.icon_text_view_close).setOnClickListener(this);

        mTextViewJobTip = findViewById(R.id.text_view_job_tip);

        mRecyclerView = findViewById(R.id.recycler_view);
        // 样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // mList is the list given to the adapter. loadData therefore refills this same list in
        // place and notifies the adapter instead of replacing the list.
        mAdapter = new OneTouchDeliveryAdapter(this, R.layout.item_one_touch_delivery, mList, new OneTouchDeliveryListener() {
            @Override
            public void onFinish() {

            }
        });
        // 关闭上拉加载
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);

        setEmptyView();
    }

    private void setEmptyView() {
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view runs loadData again on the same stored intent strings.
                loadData(mJobId);
            }
        });
    }

    private void loadData(String jobId) {
        List<JobMultiItemEntity> data;
        // There are three cases. A non-empty similar list is parsed and the tip text is left
        // unchanged. If the similar list is empty but the other list is not, the tip changes to
        // suggest similar jobs and the other list is parsed. If both are empty, a data-error toast
        // is shown and the screen finishes without touching mList.
        if (TextUtils.isEmpty(mSimilarJobList)) {
            mTextViewJobTip.setText("您还可以看看以下相似职位");
            if (TextUtils.isEmpty(mOtherJobList)) {
                showToast("数据异常");
                finish();
                return;
            }
            data = new GsonListUtil<JobMultiItemEntity>().getList(new Gson(), mOtherJobList, JobMultiItemEntity.class);
        } else {
            data = new GsonListUtil<JobMultiItemEntity>().getList(new Gson(), mSimilarJobList, JobMultiItemEntity.class);
        }
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
        mViewLoading.setVisibility(View.GONE);
        // A JSON array that parses to no items shows the empty view while the screen stays open.
        if (mList == null || mList.size() == 0) {
            // 空的

            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void checkData() {
        String selectJobIds = "";
        int selectJobCount = 0;
        // For example, selected jobs with ids 12 and 34 build "12,34," with a count of 2. The
        // string is then passed to AppUtil.removeLast with "," before it is used.
        for (JobMultiItemEntity entity : mList) {
            if (entity.isSelect()) {
                selectJobIds += (entity.getJob_id() + ",");
                selectJobCount++;
            }
        }

        // An empty id string means nothing was selected. A prompt dialog is shown and nothing is
        // sent.
        if (TextUtils.isEmpty(selectJobIds)) {
            showNotSelectJobDialog("请选择需要投递的职位");
            return;
        }

        selectJobIds = AppUtil.removeLast(selectJobIds, ",");

        // The dialog title reports the count, and mPrivacyTips becomes the dialog message.
        showSelectJobDialog("您已选中" + selectJobCount + "个职位进行投递",
                mPrivacyTips, selectJobIds, selectJobCount);
    }

    /**
     * The wait dialog covers the request. On failure the selections are kept, so the user can
     * confirm again.
     */
    private void delivery(String rJobIds, final int deliveryNumber) {
        showWaitDialog();
        new DeliveryBatchJobsNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                ToastUtil.show(OneTouchDeliveryActivity.this, "您已成功投递" + deliveryNumber + "个职位 ");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                ToastUtil.show(OneTouchDeliveryActivity.this, msg);
            }
        }.request(OneTouchDeliveryActivity.this, rJobIds);
    }

    private void showNotSelectJobDialog(String message) {
        showCustomNormalDialog(message, "好的", new PositiveButtonListener() {
            @Override
            public void onClick() {

            }
        });
    }

    private void showSelectJobDialog(String title, String message, final String selectJobId, final int selectedJobsCount) {
        showCustomNormalDialog(title, message, "取消", "确定", new PositiveButtonListener() {

            @Override
            public void onClick() {
                // Delivery starts only from the positive button; Cancel and Back just dismiss the
                // dialog.
                delivery(selectJobId, selectedJobsCount);
            }
        });
    }

    /**
     * 公共Dialog
     */
    protected void showCustomNormalDialog(String title, String message, String negativeButtonText, String positiveButtonText, final PositiveButtonListener positiveButtonListener) {
        OneTouchDeliveryDialog.Builder builder = new OneTouchDeliveryDialog.Builder(this);
        // The message is set only when it is non-empty, so a missing privacy note leaves the
        // builder's message unset.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setCanceledOnTouchOutside(false);
        OneTouchDeliveryDialog dialog = builder.setTitle(title).setNegativeButton(negativeButtonText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (positiveButtonListener != null) {
                            positiveButtonListener.onClick();
                        }
                    }
                })
                .create();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // In this dialog, Back only dismisses and never runs positiveButtonListener, so
                // pressing Back cannot start a delivery.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_one_touch_delivery:
                checkData();
                break;
            case R.id.icon_text_view_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_one_touch_delivery;
    }

}
