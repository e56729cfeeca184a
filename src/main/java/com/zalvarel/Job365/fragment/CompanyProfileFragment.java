/*
 * Shows one company's profile as a single item in a vertical RecyclerView. The list is configured
 * in onViewCreated and filled later when the host passes loaded details to notifyView. Because the
 * layout is inflated each time the view is created, the host must call notifyView again after the
 * view is recreated.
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
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.adapter.CompanyProfileAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.CompanyDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class CompanyProfileFragment extends BaseLazyFragment {
    private RecyclerView mRecyclerView;
    private View mViewRoot;

    public CompanyProfileFragment() {}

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
     * Creates a new adapter on every call, holding the entity or an empty list when it is null. A
     * call made before the view is created is ignored.
     */
    public void notifyView(CompanyDetailEntity companyDetailEntity) {
        if(mRecyclerView != null) {
            List<CompanyDetailEntity> mList = new ArrayList<>();
            if(companyDetailEntity != null) {
                mList.add(companyDetailEntity);
            }
            // Casts the host activity to BaseActivity, so this fragment must be hosted by a
            // BaseActivity or the cast throws a ClassCastException.
            CompanyProfileAdapter mAdapter = new CompanyProfileAdapter((BaseActivity)getActivity(), R.layout.fragment_company_profile, mList);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
