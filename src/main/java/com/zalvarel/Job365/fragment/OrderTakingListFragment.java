/*
 * Shows a paged list of order-taking entries, filtered by an id and a keyword, with
 * pull-to-refresh and load-more. mPage is the shared page cursor: onRefresh sets it back to 1,
 * loadData sends it with mId and mKeyword, and each success moves it forward. Refresh and
 * load-more differ only in whether mList is cleared first. mId and mKeyword are read when each
 * request is sent, so a request uses whatever setId and setKeyword last stored. setKeyword reloads
 * at once with the loading overlay. setRightLoading makes the first refresh run as soon as the
 * view is created. The dialog methods delete an entry through DelCompanyCollectionNetwork and drop
 * it from the list.
 */
package com.zalvarel.Job365.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.adapter.OrderTakingListFragmentAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.CollectionRecordCompanyMultiItemEntity;
import com.zalvarel.Job365.entity.CollectionRecordJobMultiItemEntity;
import com.zalvarel.Job365.entity.OrderTakingMultiItemEntity;
import com.zalvarel.Job365.entity.OrderTakingTag;
import com.zalvarel.Job365.network.DelCompanyCollectionNetwork;
import com.zalvarel.Job365.network.OrderResumeListNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderTakingListFragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private View mViewRoot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrderTakingListFragmentAdapter mAdapter;
    /**
     * The next page to request, starting at 1; only successful loads move it forward.
     */
    private int mPage = 1;
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Set by setData; the delete dialogs compare it with fixed labels to choose the type they
     * send.
     */
    private String mParkType;
    /**
     * When true at onViewCreated, the list loads at once; otherwise nothing loads until setKeyword
     * or autoRefresh runs.
     */
    private boolean rightLoading;
    private String mId;
    private String mKeyword;

    @Override
    protected void onSettingBaseFragment() {
        super.onSettingBaseFragment();
        // Turns on the overlay that showLoading and dismissLoading control during requests.
        setLoadingViewEnable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_order_taking_list, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if (rightLoading) {
            onRefresh();
        }
    }


    public void setId(String id) {
        this.mId = id;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;

        // mAdapter is null until initView runs; the keyword is stored either way and sent with the
        // next request.
        if (mAdapter != null)
            mAdapter.setKeyWord(mKeyword);

        // Hides any overlay already showing, then shows it for this reload; onRefresh uses
        // mAdapter, so this method needs the view to exist.
        dismissLoading();
        showLoading();
        onRefresh();
    }

    public void setRightLoading() {
        this.rightLoading = true;
    }

    public boolean getRightLoading() {
        return rightLoading;
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new OrderTakingListFragmentAdapter(getContext(), mList) {
            @Override
            public void onContact(OrderTakingMultiItemEntity orderTakingMultiItemEntity) {
                // Passes the entry's mobile number and ptrid to AppUtil.call along with a fixed
                // "5" argument.
                AppUtil.call((BaseActivity) getActivity(), orderTakingMultiItemEntity.getMobile(), "5", orderTakingMultiItemEntity.getPtrid(), null);
            }
        };
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        setEmptyView(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Binds load-more to this RecyclerView; the adapter calls onLoadMoreRequested when the
        // list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void showCustomDialog(final CollectionRecordJobMultiItemEntity jobMultiItemEntity) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage("确定删除吗？删除后将无法恢复")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only this mParkType value sends the "job" type; any other value sends null.
                if ("我收藏的职位".equals(mParkType)) {
                    delCompanyCollection(jobMultiItemEntity, "job", jobMultiItemEntity.getId());
                } else {
                    delCompanyCollection(jobMultiItemEntity, null, jobMultiItemEntity.getId());
                }
            }
        }).create().show();
    }

    private void showCompanyCustomDialog(final CollectionRecordCompanyMultiItemEntity jobMultiItemEntity) {
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage("确定删除吗？删除后将无法恢复")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only this mParkType value sends the "company" type; any other value sends null.
                if ("我收藏的企业".equals(mParkType)) {
                    delCompanyCollection(jobMultiItemEntity, "company", jobMultiItemEntity.getId());
                } else {
                    delCompanyCollection(jobMultiItemEntity, null, jobMultiItemEntity.getId());
                }
            }
        }).create().show();
    }


    /**
     * On success the given entry object is removed from mList and the adapter is redrawn; on
     * failure the list is left as it was and the error is shown as a toast.
     */
    private void delCompanyCollection(final MultiItemEntity multiItemEntity, String type, String id) {
        showLoading();
        new DelCompanyCollectionNetwork() {
            @Override
            public void onOK() {
                dismissLoading();
                mList.remove(multiItemEntity);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorMessage) {
                dismissLoading();
                ToastUtil.show(mActivity, errorMessage);
            }
        }.request(getContext(), type, id);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        EmptyView emptyView = new EmptyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        emptyView.mTextViewTitle.setText("没找到符合条件的结果");
        adapter.setEmptyView(emptyView);
    }

    public void setData(String parkType) {
        this.mParkType = parkType;
    }


    private void loadData(final boolean refresh) {
        new OrderResumeListNetwork() {
            @Override
            public void onOK(int totalPage, List<OrderTakingTag> list, List<OrderTakingMultiItemEntity> items) {
                dismissLoading();
                mSwipeRefreshLayout.setEnabled(true);
                if (refresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // onRefresh turned load-more off, so a finished refresh turns it back on
                    // before the end state is set below.
                    mAdapter.setEnableLoadMore(true);
                }
                mList.addAll(items);
                // mPage still holds the page just loaded; with totalPage 3, pages 1 and 2 call
                // loadMoreComplete and page 3 calls loadMoreEnd.
                if (mPage < totalPage) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Only a success moves the cursor forward, so after a failure the next load-more
                // asks for the same page again.
                mPage++;
            }

            @Override
            public void onFail(String errorMessage) {
                dismissLoading();
                new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
            }
        }.request(mPage, mId, mKeyword);
    }

    public void autoRefresh() {
        // Posting delays the spinner and the refresh until the layout has been attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Turns load-more off so the adapter cannot ask for another page while page 1 is loading
        // and mPage is being reset.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Turns swipe off while a page loads; the success path turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }
}
