/*
 * Shows two push switches, delivery state and recommend, whose values are "0" for on and "1" for
 * off. loadData fetches both values and only then reveals the content. A tap sends the opposite
 * value for one switch with null for the other. On success only that switch's field and icon
 * change.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.network.AppPushSwitchNetwork;
import com.zalvarel.Job365.network.OpenClosePushNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.JPushUtil;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {

    private View mLayoutContent;

    private ImageView mImageViewDeliveryState;
    private ImageView mImageViewRecommend;

    private String mDeliveryState;  // 0：开启，1：关闭
    private String mRecommend;      // 0：开启，1：关闭

    @Override
    protected int setContentViewId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("消息设置");
        initView();
        loadData();
    }

    private void loadData() {
        showDialog();
        new AppPushSwitchNetwork() {
            @Override
            public void onOK(String delivery_state, String recommend) {
                dismissDialog();
                mDeliveryState = delivery_state;
                mRecommend = recommend;
                mLayoutContent.setVisibility(View.VISIBLE);
                notifyView(delivery_state, recommend);
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
            }
        }.request(this);
    }

    private void initView() {
        mLayoutContent = findViewById(R.id.layout_content);
        // INVISIBLE rather than GONE keeps the layout's space. It stays hidden if loading fails,
        // so the switches never show unloaded values.
        mLayoutContent.setVisibility(View.INVISIBLE);

        mImageViewDeliveryState = (ImageView) findViewById(R.id.image_view_delivery_state);
        mImageViewDeliveryState.setOnClickListener(this);
        mImageViewRecommend = (ImageView) findViewById(R.id.image_view_recommend);
        mImageViewRecommend.setOnClickListener(this);
    }

    /**
     * A null argument leaves that icon untouched. Any non-null value other than "0" shows the
     * close image.
     */
    private void notifyView(String delivery_state, String recommend) {
        if (delivery_state != null) {
            if ("0".equals(delivery_state)) {
                mImageViewDeliveryState.setBackgroundResource(R.drawable.open);
            } else {
                mImageViewDeliveryState.setBackgroundResource(R.drawable.close);
            }
        }
        if (recommend != null) {
            if ("0".equals(recommend)) {
                mImageViewRecommend.setBackgroundResource(R.drawable.open);
            } else {
                mImageViewRecommend.setBackgroundResource(R.drawable.close);
            }
        }
    }

    /**
     * Callers pass exactly one non-null value, and the null one marks the switch that is not
     * changing; the request sends both as given.
     */
    private void openClosePush(String delivery_state, String recommend) {
        showWaitDialog();
        new OpenClosePushNetwork() {
            @Override
            public void onOK() {
                if (delivery_state == null) {
                    boolean close = "0".equals(recommend);
                    // A recommend change is also saved under preferences_key_app_recommend. It is
                    // passed to JPushUtil.bindTag as a flag that is true when the new value is
                    // "0".
                    AppUtil.sharedPreferencesPutString("preferences_key_app_recommend", recommend);
                    JPushUtil.getInstance(getApplicationContext()).bindTag(close);     // 绑定推荐通知
                    mRecommend = recommend;
                    notifyView(delivery_state, mRecommend);
                } else if (recommend == null) {
                    // A delivery change only updates the field and its icon; nothing is stored
                    // locally.
                    mDeliveryState = delivery_state;
                    notifyView(mDeliveryState, recommend);
                }
                dismissWaitDialog();
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(this, delivery_state, recommend);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_delivery_state:
                // Example: with mDeliveryState "0", a tap sends "1". With "1", or null before any
                // load, a tap sends "0".
                if ("0".equals(mDeliveryState)) {
                    openClosePush("1", null);
                } else {
                    openClosePush("0", null);
                }
                break;
            case R.id.image_view_recommend:
                if ("0".equals(mRecommend)) {
                    openClosePush(null, "1");
                } else {
                    openClosePush(null, "0");
                }
                break;
        }
    }
}
