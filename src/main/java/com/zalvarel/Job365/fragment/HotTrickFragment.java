/*
 * Shows a company's hot jobs as a vertical list of team titles and jobs. The view only sets up the
 * RecyclerView and its layout manager. The data arrives later from outside through notifyView,
 * which builds a HotTrickAdapter over the given mixed list and attaches it.
 */
package com.zalvarel.Job365.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.HotTrickAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 公司详情的热招职位：团队标题和职位交替的列表
 */
public class HotTrickFragment extends BaseLazyFragment {
    private RecyclerView mRecyclerView;
    private View mViewRoot;

    /**
     * An empty public constructor, which Android needs to recreate the fragment.
     */
    public HotTrickFragment() {}

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mViewRoot = layoutInflater.inflate(R.layout.fragment_hot_trick, viewGroup, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.id_scroll_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Ignored until initView has run, so a call made before the view exists must be repeated. Each
     * call replaces the adapter with a new one over the given list.
     */
    public void notifyView(List<MultiItemEntity> list) {
        if(mRecyclerView != null) {
            // The list goes to the adapter as given, so its items must be MultiItemEntity rows
            // with types that HotTrickAdapter can lay out.
            HotTrickAdapter mAdapter = new HotTrickAdapter(list);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
