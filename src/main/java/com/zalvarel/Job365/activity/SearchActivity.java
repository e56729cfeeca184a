/*
 * Runs a job-and-company search screen: while the user types, a shared list shows stored search
 * history (empty field) or server suggestions (non-empty field), and a confirmed search hides that
 * list and shows a two-page pager of job and company results. The text watcher, suggestion
 * callback, history reload and search all write the same mList and visibility state, so their
 * order matters; search() deliberately re-sets the text before switching the visible layer. The
 * last suggestion response's job and company counts steer which page a plain search opens on.
 * History is kept in shared preferences under one key, newest entry placed right after index 0 and
 * capped at seven entries.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.SearchHistoryAdapter;
import com.zalvarel.Job365.entity.SearchHistoryMultiItemEntity;
import com.zalvarel.Job365.enums.SearchHistoryMultiItemEnum;
import com.zalvarel.Job365.fragment.CompanyFragment;
import com.zalvarel.Job365.fragment.JobFragment;
import com.zalvarel.Job365.network.SuggestNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.SearchHistoryData;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditTextSearch;
    private View mIconTextViewClose;
    private RecyclerView mRecyclerView;
    private SearchHistoryAdapter mAdapter;
    /**
     * Backing list owned by mAdapter; notifySearchHistoryList and loadSuggest clear and refill it
     * in place, so the adapter keeps the same reference.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private View mLayoutSearch;
    private View mLayoutFragment;
    private View mViewLineJob;
    private View mViewLineCompany;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<Fragment> mFragments;
    private JobFragment mJobFragment;
    private CompanyFragment mCompanyFragment;
    /**
     * Hit counts from the latest suggestion response whose keyword still matches the field; reset
     * to 0 when that request fails.
     */
    private int mJobCount = 0;
    private int mCompanyCount = 0;
    private String mSearchType;
    private boolean isSelectHePu = false;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarThemeColor();
        initView();
        initRxEvents();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);

        mSearchType = intent.getStringExtra("search_type");
        isSelectHePu = intent.getBooleanExtra("select_he_pu", false);
    }

    private void initView() {
        LinearLayout layoutRight = (LinearLayout) findViewById(R.id.layout_right);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Left margin is a seventh of the screen width, e.g. 1080 px gives 154 px after the int
        // cast.
        layoutParams.leftMargin = (int) (AppUtil.getWidthPixels() / 7d);
        layoutParams.rightMargin = DisplayUtils.dp2px(this, AppUtil.getStringDimen(this, R.string.string_dimen_10));
        layoutRight.setLayoutParams(layoutParams);
        View rightTitle = LayoutInflater.from(this).inflate(R.layout.layout_search_title_right, null, false);
        layoutRight.addView(rightTitle);

        mLayoutSearch = findViewById(R.id.layout_search);
        mEditTextSearch = (EditText) findViewById(R.id.edit_text_search);
        mIconTextViewClose = findViewById(R.id.icon_text_view_close);
        findViewById(R.id.icon_text_view_search).setOnClickListener(this);
        mIconTextViewClose.setOnClickListener(this);
        mEditTextSearch.addTextChangedListener(mTextWatcher);
        setOnEditorActionListener(mEditTextSearch);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SearchHistoryAdapter(mList) {
            @Override
            public void onItemClick(String name, int position) {
                // setText fires mTextWatcher, which loads suggestions for the name; the caret is
                // then moved to the end before searching.
                mEditTextSearch.setText(name);
                Editable ea = mEditTextSearch.getText();
                Selection.setSelection(ea, ea.length());
                // The value handed on is compared with item types inside search(), which decides
                // the pager page from it.
                search(position);
            }

            @Override
            public void clearHistory() {
                // With the key removed, the reload reads an empty stored history, so the list
                // empties.
                AppUtil.sharedPreferencesRemoveValue("preferences_key_search_history");
                notifySearchHistoryList();
                mAdapter.notifyDataSetChanged();
            }
        };

        setEmptyView(mAdapter);
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);

        mLayoutFragment = findViewById(R.id.layout_fragment);
        findViewById(R.id.layout_job).setOnClickListener(this);
        findViewById(R.id.layout_company).setOnClickListener(this);
        mViewLineJob = findViewById(R.id.view_line_job);
        mViewLineCompany = findViewById(R.id.view_line_company);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mFragments = new ArrayList<>();
        mJobFragment = new JobFragment();
        mJobFragment.setSearch(true);
        mJobFragment.setSelectHePu(isSelectHePu);
        mCompanyFragment = new CompanyFragment();
        mCompanyFragment.setSearch(true);
        mCompanyFragment.setSelectHePu(isSelectHePu);
        mFragments.add(mJobFragment);
        mFragments.add(mCompanyFragment);

        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        // Keeps both fragments alive off screen so search() can refresh both at once.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the company page when the search type extra matches this string; otherwise the
        // pager stays on page 0.
        if ("企业".equals(mSearchType)) {
            mViewPager.setCurrentItem(1);
        }

        // Fills the list with stored history at start, since the field starts empty and the
        // watcher has not run yet.
        notifySearchHistoryList();
        mAdapter.notifyDataSetChanged();
        mRecyclerView.setVisibility(View.VISIBLE);

        // Both overlay views dismiss the keyboard on touch while still letting the touch pass
        // through.
        findViewById(R.id.view_touch).setOnTouchListener(mTouchListener);
        findViewById(R.id.view_touch_view_pager).setOnTouchListener(mTouchListener);
    }

    private void resetTab() {
        mViewLineJob.setVisibility(View.INVISIBLE);
        mViewLineCompany.setVisibility(View.INVISIBLE);
    }

    /**
     * Shared by tab taps and pager swipes: clears both underlines, shows the one for the page,
     * then moves the pager.
     */
    private void selectTab(int position) {
        resetTab();
        switch (position) {
            case 0:
                mViewLineJob.setVisibility(View.VISIBLE);
                break;
            case 1:
                mViewLineCompany.setVisibility(View.VISIBLE);
                break;
        }
        mViewPager.setCurrentItem(position);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        // Click listener does nothing; the empty view only shows a grey no-results message without
        // the photo.
        EmptyView emptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        emptyView.mImageViewPhoto.setVisibility(View.GONE);
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        emptyView.mTextViewTitle.setText("没找到符合条件的结果");
        adapter.setEmptyView(emptyView);
    }

    /**
     * Replaces list contents with the stored history but does not notify the adapter; callers must
     * call notifyDataSetChanged afterwards.
     */
    private void notifySearchHistoryList() {
        mList.clear();
        List<SearchHistoryMultiItemEntity> historyList = new SearchHistoryData().getList("preferences_key_search_history");
        mList.addAll(historyList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_search:
                searchOnClick();
                break;
            case R.id.icon_text_view_close:
                mEditTextSearch.setText("");
                // Clearing the text makes the watcher reload history; focus and keyboard are
                // restored so typing can resume at once.
                mEditTextSearch.setFocusable(true);
                mEditTextSearch.setFocusableInTouchMode(true);
                mEditTextSearch.requestFocus();
                AppUtil.showSoftInputFromWindow(mEditTextSearch);
                break;
            case R.id.layout_job:
                selectTab(0);
                break;
            case R.id.layout_company:
                selectTab(1);
                break;
        }
    }

    private void searchOnClick() {
        if (TextUtils.isEmpty(mEditTextSearch.getText().toString())) {
            return;
        }

        // Picks which result type to record and open: the current page's type, unless that type
        // had zero hits and the other had some. E.g. on page 0 with 0 jobs and 3 companies, the
        // company type is chosen and search() switches to page 1.
        int itemType;
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            if (mJobCount == 0 && mCompanyCount > 0) {
                itemType = SearchHistoryMultiItemEnum.TYPE_ITEM_COMPANY.getItemType();
            } else {
                itemType = SearchHistoryMultiItemEnum.TYPE_ITEM_JOB.getItemType();
            }
        } else {
            if (mCompanyCount == 0 && mJobCount > 0) {
                itemType = SearchHistoryMultiItemEnum.TYPE_ITEM_JOB.getItemType();
            } else {
                itemType = SearchHistoryMultiItemEnum.TYPE_ITEM_COMPANY.getItemType();
            }
        }
        search(itemType);
    }

    @Override
    protected void backOnClick() {
        AppUtil.hideSoftInput(this, mEditTextSearch);
        super.backOnClick();
    }

    /**
     * Order: hide keyboard and move focus to mLayoutSearch, pick the page, then swap the list for
     * the result pages, save history and refresh both fragments with the same keyword.
     */
    private void search(int position) {
        AppUtil.hideSoftInput(this, mEditTextSearch);
        mLayoutSearch.setFocusable(true);
        mLayoutSearch.setFocusableInTouchMode(true);
        mEditTextSearch.clearFocus();
        // Job item and job header types go to page 0; any other value goes to the company page.
        if (position == SearchHistoryMultiItemEnum.TYPE_ITEM_JOB.getItemType() || position == SearchHistoryMultiItemEnum.TYPE_HEAD_JOB.getItemType()) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }

        String key = mEditTextSearch.getText().toString();
        // setText re-fires mTextWatcher, which hides mLayoutFragment and shows the list. The
        // visibility changes below must come after this call so the results are shown.
        mEditTextSearch.setText(key);
        mRecyclerView.setVisibility(View.INVISIBLE);

        if (mLayoutFragment.getVisibility() != View.VISIBLE) {
            mLayoutFragment.setVisibility(View.VISIBLE);
        }

        // Saving to preferences does not refresh mList, so the visible list stays unchanged until
        // the next reload.
        saveSearchHistory(key, "preferences_key_search_history", position);

        mAdapter.notifyDataSetChanged();

        mJobFragment.autoRefresh(key, true);
        mCompanyFragment.autoRefresh(key, true);
    }

    /**
     * Loads the stored list, drops the first entry with the same name, inserts the new one at
     * index 1 (index 0 stays put, so at least one stored entry is needed), and trims the tail
     * beyond seven. E.g. seven stored, key new: eight after insert, last removed, seven saved; key
     * already stored: six after removal, seven after insert, no trim.
     */
    private void saveSearchHistory(String key, String prefKey, int position) {
        List<SearchHistoryMultiItemEntity> historyList = new SearchHistoryData().getList(prefKey);
        Iterator<SearchHistoryMultiItemEntity> it = historyList.iterator();
        while (it.hasNext()) {
            SearchHistoryMultiItemEntity item = it.next();
            if (key.equals(item.getName())) {
                it.remove();
                break;
            }
        }
        historyList.add(1, new SearchHistoryMultiItemEntity(key, position));
        if (historyList.size() > 7) {
            int index = historyList.size() - 1;
            historyList.remove(index);
        }
        new SearchHistoryData().saveList(prefKey, historyList);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every text change, including programmatic setText, returns to the list view and
            // hides the result pages.
            String keyword = s.toString();
            if (TextUtils.isEmpty(keyword)) {
                mIconTextViewClose.setVisibility(View.INVISIBLE);
                // An empty field shows history; a non-empty one keeps the current list until
                // suggestions arrive.
                notifySearchHistoryList();
            } else {
                mIconTextViewClose.setVisibility(View.VISIBLE);
                loadSuggest(keyword);
            }

            mLayoutFragment.setVisibility(View.INVISIBLE);
            mAdapter.notifyDataSetChanged();

            mRecyclerView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Responses can arrive out of order, so each callback is applied only if the field still holds
     * the keyword it was requested for; stale results are dropped.
     */
    private void loadSuggest(final String keyword) {
        new SuggestNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> list, int jobCount, int companyCount) {
                String key = mEditTextSearch.getText().toString();
                if (keyword.equals(key)) {
                    mJobCount = jobCount;
                    mCompanyCount = companyCount;
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                String key = mEditTextSearch.getText().toString();
                if (keyword.equals(key)) {
                    // Zero counts make searchOnClick fall back to the current page's type.
                    mJobCount = 0;
                    mCompanyCount = 0;
                }
            }
        }.request(this, keyword);
    }

    private void setOnEditorActionListener(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false for
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchOnClick();
                    return true;
                }
                return false;
            }
        });
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only ACTION_DOWN is handled; returning false leaves the event to the views
                    // underneath.
                    if (AppUtil.isSoftShowing(SearchActivity.this)) {
                        AppUtil.hideSoftInput(SearchActivity.this, mEditTextSearch);
                    }
                    break;
            }
            return false;
        }
    };

    private void initRxEvents() {
        // Forwards the integer from the "resume_hide_status_change" event to the job fragment; the
        // company fragment is not notified.
        mRxManager.on("resume_hide_status_change", new Consumer<Integer>() {
            @Override
            public void accept(Integer isHide) throws Exception {
                if (mJobFragment != null)
                    mJobFragment.resumeHideStatusChange(isHide);
            }
        });
    }
}
