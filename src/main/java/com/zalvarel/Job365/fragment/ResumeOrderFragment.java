/*
 * Shows the user's order-taking resume summary: avatar, name, update tip, public status, view
 * count, audit state and a create-or-edit entry. loadUserInfo fetches it through
 * OrderResumeNetwork on every resume, pull-to-refresh, empty-view tap and login event; success
 * stores the entity and repaints through updateResumeData, and failure shows the empty view only
 * when isFirst is true. Clicks read the stored entity to open the preview, toggle public or hidden
 * through an action sheet and OrderResumeSwitchNetwork, or open the web editor. A successful
 * toggle reloads with isFirst false, so a failed reload leaves the current content on screen.
 */
package com.zalvarel.Job365.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.OrderTakingActivity;
import com.zalvarel.Job365.activity.OrderTakingDetailActivity;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.OrderUserInfoEntity;
import com.zalvarel.Job365.network.OrderResumeNetwork;
import com.zalvarel.Job365.network.OrderResumeSwitchNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.view.ActionSheetDialog;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.sdk.baserx.RxManager;
import com.zalvarel.sdk.util.IconTextView;
import com.zalvarel.sdk.view.EmptyView;

import io.reactivex.functions.Consumer;

public class ResumeOrderFragment extends BaseLazyFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyView mEmptyView;

    private View mViewRoot;
    /**
     * Entity from the last successful load, null until one succeeds; preview and status clicks
     * check for that.
     */
    protected OrderUserInfoEntity mOrderUserInfoEntity;

    /**
     * Owns the event-bus subscriptions; recreated on each view creation and cleared in onDestroy.
     */
    private RxManager mRxManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_resume_order, container, false);

        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // Clears any previous manager before making a new one so a recreated view does not leave
        // an old login listener that would reload a second time.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();

        // A login success event reloads the resume as a first load.
        mRxManager.on("LOGIN_ACCOUNT_SUCCESS", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                loadUserInfo(true);
            }
        });
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mEmptyView = view.findViewById(R.id.empty_view);

        mEmptyView.setTip("简历加载失败，点击屏幕重新加载");
        // Tapping the failure view starts the spinner itself, since no swipe gesture started it,
        // and retries as a first load.
        mEmptyView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefreshLayout.setRefreshing(true);//开始刷新

                loadUserInfo(true);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // All five rows go through the switch in onClick; layout_add is wired later, in
        // updateResumeData.
        view.findViewById(R.id.layout_talent_square).setOnClickListener(this);
        view.findViewById(R.id.text_view_resume_pre).setOnClickListener(this);
        view.findViewById(R.id.layout_resume_status).setOnClickListener(this);
        view.findViewById(R.id.layout_interested).setOnClickListener(this);
        view.findViewById(R.id.layout_audit_status).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the fragment resumes, so returning from the editor or the detail
        // screen shows fresh data.
        loadUserInfo(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRxManager.clear();
    }

    private void updateResumeData(OrderUserInfoEntity entity) {
        ImageView imageViewHead = mViewRoot.findViewById(R.id.image_resume_head);
        TextView textViewUserName = mViewRoot.findViewById(R.id.text_view_user_name);
        TextView textViewResumeTip = mViewRoot.findViewById(R.id.text_view_resume_tip);
        TextView textViewResumeStatus = mViewRoot.findViewById(R.id.text_view_resume_status);
        TextView textViewBrowsedNum = mViewRoot.findViewById(R.id.text_view_browsed_num);
        TextView textViewAuditStatus = mViewRoot.findViewById(R.id.text_view_audit_status);

        // The default avatar drawable is passed twice to GlideUtil.load, after the avatar URL goes
        // through AppUtil.getTextNoNull.
        GlideUtil.load(getContext(), imageViewHead, AppUtil.getTextNoNull(entity.getAvatar()), false, R.drawable.avatar, R.drawable.avatar);

        textViewUserName.setText(entity.getName());
        textViewResumeTip.setText(entity.getMod_time_text());
        textViewResumeStatus.setText(entity.getStatus_text());
        textViewBrowsedNum.setText(entity.getBrowsed_num());

        // onOK assigns mOrderUserInfoEntity just before calling this, so it is the same entity;
        // the audit row shows only when the audit status is "3", and INVISIBLE keeps its space in
        // the layout.
        mViewRoot.findViewById(R.id.layout_audit_status).setVisibility("3".equals(mOrderUserInfoEntity.getAudit_status()) ? View.VISIBLE : View.INVISIBLE);
        textViewAuditStatus.setText(entity.getAudit_status_text());

        // An empty ptrid means no order resume exists yet, so the label and icon show the create
        // state; otherwise they show edit.
        if (TextUtils.isEmpty(entity.getPtrid())) {
            ((TextView) mViewRoot.findViewById(R.id.text_view_add)).setText("未创建");
            ((IconTextView) mViewRoot.findViewById(R.id.icon_text_view_add)).setText(R.string.icon_text_e684);
        } else {
            ((TextView) mViewRoot.findViewById(R.id.text_view_add)).setText("编辑");
            ((IconTextView) mViewRoot.findViewById(R.id.icon_text_view_add)).setText(R.string.icon_text_e616);
        }

        // The create/edit row gets its listener only here, so it does nothing until one load has
        // succeeded.
        mViewRoot.findViewById(R.id.layout_add).setOnClickListener(this);
    }

    public void loadUserInfo(final boolean isFirst) {
        // When not logged in, stops any spinner and returns without a request, leaving whatever is
        // shown.
        if (!AppUtil.isLogin()) {
            mSwipeRefreshLayout.setRefreshing(false);//结束刷新
            return;
        }

        // A null empty view means initView has not run yet, so there is nothing to update.
        if (mEmptyView == null) {
            return;
        }

        OrderResumeNetwork network = new OrderResumeNetwork() {

            @Override
            public void onOK(OrderUserInfoEntity data) {
                // Closes the wait dialog opened by a status toggle, since that flow ends in this
                // reload.
                dismissWaitDialog();

                mOrderUserInfoEntity = data;
                mEmptyView.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);//结束刷新

                updateResumeData(data);
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                dismissWaitDialog();

                // isFirst decides whether failure replaces the content with the empty view; the
                // reload after a toggle passes false, so it only toasts.
                if (isFirst) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                mSwipeRefreshLayout.setRefreshing(false);//结束刷新
            }
        };
        network.request();
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps before any branch runs.
        if (FastClick.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.layout_talent_square:
                startActivity(new Intent(getContext(), OrderTakingActivity.class));
                break;
            case R.id.text_view_resume_pre: //简历预览
                // Preview needs a loaded entity with a ptrid, i.e. a resume that has been created.
                if (mOrderUserInfoEntity == null || TextUtils.isEmpty(mOrderUserInfoEntity.getPtrid())) {
                    showToast("接单简历为空，请创建后再操作");
                    return;
                }
                OrderTakingDetailActivity.start(getContext(), mOrderUserInfoEntity.getPtrid());
                break;
            case R.id.layout_resume_status://简历公开|隐藏
                if (mOrderUserInfoEntity == null || TextUtils.isEmpty(mOrderUserInfoEntity.getPtrid())) {
                    showToast("接单简历为空，请创建后再操作");
                    return;
                }
                // Status "2" together with audit status "3" blocks the toggle and shows a dialog
                // that includes the customer-service phone number instead.
                if("2".equals(mOrderUserInfoEntity.getStatus()) && "3".equals(mOrderUserInfoEntity.getAudit_status())) {
                    showCustomNormalDialog("非常抱歉，您的简历出现异常！如有疑问请联系客户咨询" + AppUtil.getCustomerServicePhone() + "。", "确定", null);
                    return;
                }
                showResumeStatus();
                break;
            case R.id.layout_interested://感兴趣
                showToast("感兴趣代表有n人访问过你的接单简历");
                break;
            case R.id.layout_add://创建简历/简历编辑
                Intent it = new Intent(getContext(), H5Activity.class);
                // Create and edit open the same URL from the entity; the two boolean extras are
                // flags read by H5Activity.
                it.putExtra("url", mOrderUserInfoEntity.getCreate_resume_url());
                it.putExtra("h5_add_token", true);
                it.putExtra("h5_share", false);
                startActivity(it);
                break;
            case R.id.layout_audit_status:
                // Shows the audit remark; this row is visible only when the audit status is "3".
                showToast(mOrderUserInfoEntity.getAudit_remark());
                break;
        }

    }

    private void showResumeStatus() {
        // Item 0 sends status "1" and any other item sends "2"; e.g. tapping the second item gives
        // which 1, so "2" is sent.
        final String[] stringItems = {"简历公开", "简历隐藏"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).builder().setTitle("公开状态").setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(stringItems, null,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The wait dialog opened here is closed by this switch's onFail or by the
                        // following reload's onOK or onFail.
                        showWaitDialog();
                        String status = "1";
                        if (which != 0) {
                            status = "2";
                        }
                        resumeSwitch(status, mOrderUserInfoEntity.getPtrid());
                    }
                });
        dialog.show();
    }

    private void resumeSwitch(String status, String ptrid) {
        OrderResumeSwitchNetwork network = new OrderResumeSwitchNetwork() {

            @Override
            public void onOK() {
                // Success does not close the wait dialog itself; the reload does, and isFirst
                // false keeps a failed reload from blanking the screen.
                loadUserInfo(false);
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
                dismissWaitDialog();
            }
        };
        network.request(status, ptrid);
    }

    public void autoRefresh() {
        // Starts the spinner in code before loading, unlike onRefresh, where the swipe gesture has
        // already shown it.
        mSwipeRefreshLayout.setRefreshing(true);//开始刷新

        loadUserInfo(true);
    }

    @Override
    public void onRefresh() {
        loadUserInfo(true);
    }
}
