/*
 * Manages two privacy settings: whether the résumé is hidden, and a list of blocked companies.
 * onCreate builds the list, paints the hide switch from the ifhidden flag in user info, and loads
 * the blocked companies. mList is shared with the adapter, so every network callback edits it in
 * place and then calls notifyDataSetChanged. Turning hiding on goes through a confirmation dialog
 * first, while turning it off sends the request at once. Deleting a blocked company also asks for
 * confirmation, and on success it posts a REFRESH_RESUME event through AppUtil.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.ShieldCompanyAdapter;
import com.zalvarel.Job365.entity.ShieldCompanyEntity;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.DeleteShieldCompanyNetwork;
import com.zalvarel.Job365.network.ShieldCompanyListNetwork;
import com.zalvarel.Job365.network.UpdateResumeHideStatusNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.CollectionBrowseEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私设置
 */

public class PrivacySettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImageViewResume;

    /**
     * This list is handed to the adapter, so it must be cleared and refilled, not reassigned; a
     * new list object would not reach the adapter.
     */
    private List<ShieldCompanyEntity> mList;
    private ShieldCompanyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();

        // Created before initView because the adapter constructor takes this list.
        mList = new ArrayList<>();
        setTitle("隐私设置");
        initView();

        //显示
        notifyView();

        //屏蔽列表
        loadShieldCompanyList();
    }

    private void initView() {
        mImageViewResume = findViewById(R.id.image_view_resume);
        mImageViewResume.setOnClickListener(this);
        findViewById(R.id.text_view_add).setOnClickListener(this);

        //列表
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // onDelete is overridden here so a row's delete action goes through this activity's
        // confirmation dialog instead of deleting at once.
        mAdapter = new ShieldCompanyAdapter(R.layout.item_shield_company, mList, this) {
            @Override
            public void onDelete(ShieldCompanyEntity shieldCompanyEntity) {
                showDeleteDialog(shieldCompanyEntity);
            }
        };
        // Load-more is off because the whole blocked list arrives in one request.
        mAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(mAdapter);

        //隐藏简历隐藏开关
        boolean isHideResume = getIntent().getBooleanExtra("hideResume", false);
        if (isHideResume) {
            findViewById(R.id.layout_if_hidden).setVisibility(View.GONE);
        }
    }

    private void setEmptyView(BaseQuickAdapter baseQuickAdapter) {
        CollectionBrowseEmptyView emptyView = new CollectionBrowseEmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShieldCompanyList();
            }
        });
        emptyView.mTextViewTitle.setText("暂无屏蔽的公司\n 点击屏幕刷新");
        emptyView.mLayoutTips.setVisibility(View.GONE);
        baseQuickAdapter.setEmptyView(emptyView);
    }

    private void notifyView() {
        // Only the exact value 1 counts as hidden; any other number shows the closed image and the
        // text saying all companies can view the résumé.
        if (AppUtil.getUserInfo().getIfhidden() == 1) {  //开启隐私
            mImageViewResume.setBackgroundResource(R.drawable.open);
            ((TextView) findViewById(R.id.text_view_if_hidden)).setText("当前简历仅限投递的企业查看");
        } else {
            mImageViewResume.setBackgroundResource(R.drawable.close);
            ((TextView) findViewById(R.id.text_view_if_hidden)).setText("当前简历所有企业均可查看");
        }
    }

    /**
     * The entity is captured as final so the confirm callback deletes exactly the row that was
     * tapped.
     */
    private void showDeleteDialog(final ShieldCompanyEntity entity) {
        showCustomNormalDialog("是否删除已屏蔽企业", "取消", "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                deleteShieldCompany(entity);
            }
        });
    }

    private void showCustomDialog() {
        showCustomNormalDialog("隐藏简历后，您的简历不能进行刷新操作，并且无法被企业搜索到，但已投递的企业仍可以查看。", "取消", "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                updateResumeStatus();
            }
        });
    }

    private void updateResumeStatus() {
        showWaitDialog();
        String rid = AppUtil.getUserInfo().getRid();
        int status;
        // The value sent is the inverse of ifhidden, sent as a string: 1 sends "0" and anything
        // else sends "1", for the résumé named by rid.
        if (AppUtil.getUserInfo().getIfhidden() == 1) {
            status = 0;
        } else {
            status = 1;
        }
        new UpdateResumeHideStatusNetwork() {
            @Override
            public void onOK(String message) {
                // As in onCreate, the switch is redrawn from user info, not from status, so it
                // only changes if that info has already been updated.
                notifyView();
                dismissWaitDialog();
                showToast(message);
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(this, rid, status + "");
    }

    private void deleteShieldCompany(final ShieldCompanyEntity entity) {
        showWaitDialog();
        new DeleteShieldCompanyNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                // The row is dropped locally and the list is not reloaded; success shows no toast,
                // only the REFRESH_RESUME event is posted.
                mList.remove(entity);
                mAdapter.notifyDataSetChanged();
                AppUtil.rxBusPost("REFRESH_RESUME", "");
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(this, entity.getSid());
    }

    /**
     * This uses showDialog/dismissDialog, not the wait dialog used by the update paths. On failure
     * the current list is left as it was and no message is shown.
     */
    private void loadShieldCompanyList() {
        showDialog();
        new ShieldCompanyListNetwork() {
            @Override
            public void onOK(List<ShieldCompanyEntity> list) {
                // Clearing first means an empty result empties the list, and a repeated load never
                // duplicates rows.
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                dismissDialog();
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
            }
        }.request(this);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);

        // Each successful result reported by the base class reloads the blocked list. This
        // includes a return from the search screen opened below.
        loadShieldCompanyList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_resume:
                //已隐藏 点击 取消隐藏
                if (AppUtil.getUserInfo().getIfhidden() == 1) {
                    updateResumeStatus();
                } else {  //未隐藏 提示后隐藏
                    showCustomDialog();
                }
                break;
            case R.id.text_view_add:
                Intent intent = new Intent(this, SearchShieldCompanyActivity.class);
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_privacy_setting;
    }
}
