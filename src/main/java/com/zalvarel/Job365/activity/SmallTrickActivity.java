package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.SmallTrickAdapter;
import com.zalvarel.Job365.network.SmallTrickNewNetwork;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list with a floating "N new messages" bar. Tapping the bar jumps to the first unread
 * item.
 */
public class SmallTrickActivity extends BaseActivity implements View.OnClickListener {
    private EmptyView mEmptyView;

    private View mViewUnRead;
    private TextView mTextViewUnRead;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private SmallTrickAdapter mAdapter;

    private List<MultiItemEntity> mList=new ArrayList<>();

    /**
     * -1 means no unread head position is known, and the bar click does nothing while it stays -1.
     */
    private int mNewsHeadPosition=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("365小招");
        initView();
        loadData();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_small_trick;
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
    }

    private void initView(){
        mViewUnRead=findViewById(R.id.layout_unread);
        mTextViewUnRead=findViewById(R.id.text_view_unread);
        mViewUnRead.setOnClickListener(this);

        mRecyclerView=findViewById(R.id.recycler_view);
        mLinearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter=new SmallTrickAdapter(this,mList);
        // The adapter is only attached when the first request returns with either result, so the
        // empty view cannot appear before a response.
        setEmptyView(mAdapter);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        int imageResource=R.drawable.no_data;
        mEmptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mEmptyView.mImageViewPhoto.setImageResource(imageResource);
        mEmptyView.mTextViewTitle.setText("暂无推送消息，您的专属职位小招正在紧张搜罗中…");
        mEmptyView.setEmptyViewBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
        adapter.setEmptyView(mEmptyView);
    }
    private void addRecyclerViewScrollListener(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        //监听recyclerView滑动，判断是否隐藏下方未读消息条数View
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // This hides the bar once the first visible row is within two rows after the head.
                // For example, with head 10 it hides at first visible position 12 or lower. The
                // listener then removes itself, so it fires only once.
                if ((linearLayoutManager.findFirstVisibleItemPosition()) <= (mNewsHeadPosition + 2)) {
                    if (mViewUnRead.getVisibility() == View.VISIBLE) {
                        mViewUnRead.setVisibility(View.INVISIBLE);
                        rv.removeOnScrollListener(this);
                    }
                }
            }
        });
    }

    private void loadData() {
        showDialog();
        new SmallTrickNewNetwork(){
            @Override
            public void onOK(List<MultiItemEntity> multiItemEntityList, int unReadNum, int newsHeadPosition) {
                dismissDialog();
                mList.clear();
                mList.addAll(multiItemEntityList);
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mNewsHeadPosition = newsHeadPosition;
                // Scrolls to the newest message at the bottom of the list.
                mRecyclerView.scrollToPosition(mList.size() - 1);
                if (unReadNum > 0) {
                    // A listener is added on each load that has unread messages. Each one removes
                    // itself after it hides the bar.
                    addRecyclerViewScrollListener(mRecyclerView, mLinearLayoutManager);
                    mTextViewUnRead.setText(unReadNum + "条新消息");
                    mViewUnRead.setVisibility(View.VISIBLE);
                } else {
                    mViewUnRead.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                showToast(msg);
                // On failure the previous list is kept, and it is shown, or the empty view if
                // there is none.
                if(mRecyclerView.getAdapter()==null){
                    mRecyclerView.setAdapter(mAdapter);
                }else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.request(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_unread:
                if (mNewsHeadPosition > -1) {
                    mViewUnRead.setVisibility(View.INVISIBLE);
                    mRecyclerView.scrollToPosition(mNewsHeadPosition);
                }
                break;
        }
    }

}
