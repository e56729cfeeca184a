package com.zalvarel.Job365.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.MyCollectionBrowseRecordAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.CollectionRecordCompanyMultiItemEntity;
import com.zalvarel.Job365.entity.CollectionRecordJobMultiItemEntity;
import com.zalvarel.Job365.network.DelCompanyCollectionNetwork;
import com.zalvarel.Job365.network.MyCollectionBrowseRecordNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.CollectionBrowseEmptyView;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.CustomNormalDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏记录、浏览记录 fragment
 */
public class MyCollectionBrowseRecordFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private View mViewRoot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyCollectionBrowseRecordAdapter mAdapter;

    private List<MultiItemEntity> mList;
    private int mPage = 1;

    private String mRecordType;

    public MyCollectionBrowseRecordFragment() {
        this.mList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.common_swipe_refresh_layout, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        showDialog();
        onRefresh();
    }

    private void initView(View view) {

        mSwipeRefreshLayout = view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new MyCollectionBrowseRecordAdapter(getActivity(), mList, null) {

            @Override
            public void onDelete(CollectionRecordJobMultiItemEntity multiItemEntity) {
                showCustomDialog(multiItemEntity);
            }

            @Override
            public void onDelete(CollectionRecordCompanyMultiItemEntity jobMultiItemEntity) {
                showCompanyCustomDialog(jobMultiItemEntity);
            }
        };

        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        setEmptyView(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

    }


    private void showCustomDialog(CollectionRecordJobMultiItemEntity jobMultiItemEntity) {
        final CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage("确定删除吗？删除后将无法恢复")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if ("我收藏的职位".equals(mRecordType)) {
                    delCompanyCollection(jobMultiItemEntity, "job", jobMultiItemEntity.getId());
                } else {
                    delCompanyCollection(jobMultiItemEntity, null, jobMultiItemEntity.getId());
                }
            }
        }).create().show();
    }

    private void showCompanyCustomDialog(CollectionRecordCompanyMultiItemEntity jobMultiItemEntity) {
        final CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage("确定删除吗？删除后将无法恢复")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if ("我收藏的企业".equals(mRecordType)) {
                    delCompanyCollection(jobMultiItemEntity, "company", jobMultiItemEntity.getId());
                } else {
                    delCompanyCollection(jobMultiItemEntity, null, jobMultiItemEntity.getId());
                }
            }
        }).create().show();
    }

    // 删除收藏记录
    private void delCompanyCollection(final MultiItemEntity multiItemEntity, String type, String id) {
        showDialog();
        new DelCompanyCollectionNetwork() {
            @Override
            public void onOK() {
                dismissDialog();
                mList.remove(multiItemEntity);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                ToastUtil.show(mActivity, msg);
            }
        }.request(getContext(), type, id);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        CollectionBrowseEmptyView emptyView = new CollectionBrowseEmptyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        if ("我收藏的职位".equals(mRecordType)) {
            emptyView.mTextViewTitle.setText("暂无收藏任何职位");
            emptyView.mTextViewTips.setText("您关注的职位可以点击右上角");
        } else if ("我收藏的企业".equals(mRecordType)) {
            emptyView.mTextViewTitle.setText("暂无收藏任何公司");
            emptyView.mTextViewTips.setText("您关注的公司可以点击右上角");
        } else if ("我浏览过的职位".equals(mRecordType)) {
            emptyView.mTextViewTitle.setText("您还没有浏览过任何职位");
            emptyView.mLayoutTips.setVisibility(View.INVISIBLE);
        } else if ("我浏览过的企业".equals(mRecordType)) {
            emptyView.mTextViewTitle.setText("您还没浏览过任何企业");
            emptyView.mLayoutTips.setVisibility(View.INVISIBLE);
        }
        adapter.setEmptyView(emptyView);
    }

    public void setData(String datas) {
        mRecordType = datas;
    }

    private void loadData(boolean isRefresh) {

        if (!AppUtil.isLogin()) {
            dismissDialog();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        MyCollectionBrowseRecordNetwork callBack = new MyCollectionBrowseRecordNetwork() {
            @Override
            public void onOK(int pageCount, List<MultiItemEntity> list) {
                dismissDialog();
                mSwipeRefreshLayout.setEnabled(true);
                if (isRefresh) {
                    mList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }

                mList.addAll(list);

                if (mPage < pageCount) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }

                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mPage++;
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                LoadDataFail loadDataFail = new LoadDataFail();
                loadDataFail.notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, isRefresh);
            }
        };

        callBack.request(getContext(), mRecordType, mPage);
    }

    public void autoRefresh() {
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
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);
        loadData(false);
    }

}
