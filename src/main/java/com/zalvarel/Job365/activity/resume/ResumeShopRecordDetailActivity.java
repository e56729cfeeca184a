/*
 * Shows one purchased resume-package order. The intent's entity gives the order id, and loadData
 * fetches the detail, replaces the entity with it and has updateView fill the views. A pull on the
 * refresh layout repeats the same request.
 */
package com.zalvarel.Job365.activity.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.entity.ResumeShopRecordEntity;
import com.zalvarel.Job365.network.ShopRecordDetailNetwork;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 *
 * 购买简历套餐详情
 *
 */
public class ResumeShopRecordDetailActivity extends BaseActivity {
    /**
     * Replaced by each successful response; a failed request leaves the previous entity and views
     * as they were.
     */
    private ResumeShopRecordEntity mResumeShopRecordEntity;
    private CircleImageView mImageHead;
    private TextView mTextViewName;
    private TextView mTextViewTime;
    private TextView mTextViewPrice;
    private TextView mTextViewStartTime;
    private TextView mTextViewEndTime;
    private SwipeRefreshLayout mSwipeItemLayout;

    public static void start(Context context,ResumeShopRecordEntity entity){
        Intent starter = new Intent(context, ResumeShopRecordDetailActivity.class);
        starter.putExtra("entity",entity);
        context.startActivity(starter);
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(true);
        setLoadingViewEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单详情");
        mResumeShopRecordEntity = (ResumeShopRecordEntity) getIntent().getSerializableExtra("entity");

        mImageHead = findViewById(R.id.image_head);
        mTextViewName = findViewById(R.id.text_view_name);
        mTextViewTime = findViewById(R.id.text_view_time);
        mTextViewPrice = findViewById(R.id.text_view_price);
        mTextViewStartTime = findViewById(R.id.text_view_start_time);
        mTextViewEndTime = findViewById(R.id.text_view_end_time);
        mSwipeItemLayout = findViewById(R.id.swipeItemLayout);
        mSwipeItemLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the spinner on and starts the reload in one posted runnable; both loadData
                // callbacks turn it off again.
                mSwipeItemLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeItemLayout.setRefreshing(true);
                        loadData();
                    }
                });

            }
        });
        // The first load shows no swipe spinner, but its callbacks still dismiss the loading view
        // enabled in onSettingBaseActivity.
        loadData();



    }

    private void updateView(){
        mTextViewName.setText(mResumeShopRecordEntity.getPackage_name());
        // Shows the original price string as given, with no currency prefix.
        mTextViewPrice.setText(mResumeShopRecordEntity.getOriginal_price());
        mTextViewTime.setText("下单时间："+mResumeShopRecordEntity.getCreate_time());
        mTextViewStartTime.setText(mResumeShopRecordEntity.getOrder_start_time());
        mTextViewEndTime.setText(mResumeShopRecordEntity.getOrder_end_time());
        GlideUtil.load(this,mImageHead,mResumeShopRecordEntity.getImg(),true);
        // Billing method 2 hides layout_time and any other value shows it, so a refresh that
        // returns a different method can bring the row back.
        if (mResumeShopRecordEntity.getBilling_method() == 2){
            findViewById(R.id.layout_time).setVisibility(View.GONE);
        }else {
            findViewById(R.id.layout_time).setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        new ShopRecordDetailNetwork() {
            @Override
            public void onOK(ResumeShopRecordEntity data) {
                // Both callbacks clear the loading view and the swipe spinner, so neither a first
                // load nor a pull-refresh leaves an indicator showing.
                dismissLoading();
                mSwipeItemLayout.setRefreshing(false);
                mResumeShopRecordEntity = data;
                updateView();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                mSwipeItemLayout.setRefreshing(false);
                showToast(msg);
            }
        }.request(this,mResumeShopRecordEntity.getId());
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_shop_record_detail;
    }
}
