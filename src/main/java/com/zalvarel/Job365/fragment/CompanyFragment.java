/*
 * Shows a company list screen whose list, refresh and filter behaviour is handed to a
 * CommonCompanyView created once the fragment's view exists. The host must call the setters for
 * search mode, the HePu flag and the main tab view before the view is created, because
 * onViewCreated reads those fields only once to configure the wrapper. In normal mode the fragment
 * shows a title bar with a search button and refreshes at once. In search mode it hides the title
 * bar and leaves the first refresh to the host.
 */
package com.zalvarel.Job365.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.SearchActivity;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.wrapperclass.CommonCompanyView;
import com.zalvarel.sdk.util.IconTextView;
import com.gyf.barlibrary.ImmersionBar;

public class CompanyFragment extends BaseLazyFragment implements View.OnClickListener {
    private boolean isSearch = false;
    private boolean isSelectHePu = false;
    private View mViewMainActivityTab;
    private CommonCompanyView mCommonCompanyView;

    public CompanyFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // In search mode the host screen supplies its own header, so the fragment's title bar is
        // removed from the layout rather than set up.
        if(isSearch) {
            rootView.findViewById(R.id.fragment_title_bar).setVisibility(View.GONE);
        } else {
            initTitleBar(rootView);
        }
        mCommonCompanyView = new CommonCompanyView(getActivity(), rootView);
        mCommonCompanyView.setSelectHePu(isSelectHePu);
        mCommonCompanyView.setMainActivityTabView(mViewMainActivityTab);
        // Only normal mode triggers an initial refresh, with no city and the HePu flag false; a
        // search host must call autoRefresh itself.
        if(!isSearch) {
            mCommonCompanyView.autoRefresh(null, false);
        }
        mCommonCompanyView.setSearch(isSearch);
    }

    /**
     * Before onViewCreated the wrapper is still null, so a call made then is dropped, not queued
     * for later.
     */
    public void autoRefresh(String city, boolean isSelectHePu) {
        if(mCommonCompanyView != null) {
            mCommonCompanyView.autoRefresh(city, isSelectHePu);
        }
    }

    private void initTitleBar(View rootView) {
        // 设置标题栏的高度
        ImmersionBar.setTitleBar(getActivity(), rootView.findViewById(R.id.fragment_title_bar));

        TextView mTextViewTitle = rootView.findViewById(R.id.title);
        mTextViewTitle.setText(R.string.company);

        IconTextView iconTextView = rootView.findViewById(R.id.bar_right);
        iconTextView.setText(R.string.icon_text_search);
        iconTextView.setOnClickListener(this);
    }

    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public void setSelectHePu(boolean isSelectHePu) {
        this.isSelectHePu = isSelectHePu;
    }

    public void setMainActivityTabView(View viewMainActivityTab) {
        this.mViewMainActivityTab = viewMainActivityTab;
    }

    /**
     * Returns false while the view has not been created; otherwise returns whatever the wrapper
     * reports.
     */
    public boolean dismissFilterView() {
        if(mCommonCompanyView == null) {
            return false;
        }
        return mCommonCompanyView.dismissFilterView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_right:
                // Opens the search screen with the company search type passed under the
                // search_type extra.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("search_type", "企业");
                startActivity(intent);
                break;
        }
    }
}
