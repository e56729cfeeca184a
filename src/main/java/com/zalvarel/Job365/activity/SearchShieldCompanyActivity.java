/*
 * Lets the user search companies by keyword, tick some of the results and submit their ids in one
 * shielding request. Each edit of the search box, and each press of the search icon, sends a
 * SearchShieldCompanyNetwork request. updateView applies a reply only if the box still holds the
 * keyword that request was sent for, then refills the shared mList that the adapter displays. Item
 * taps, the select-all row and the shield button all work on the selection flags stored in those
 * mList entries, and the select icon text tracks whether every entry is selected. A successful
 * shield sets the activity result, posts a REFRESH_RESUME bus event and closes the screen.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.SearchShieldCompanyAdapter;
import com.zalvarel.Job365.entity.ShieldCompanyEntity;
import com.zalvarel.Job365.network.SearchShieldCompanyNetwork;
import com.zalvarel.Job365.network.ShieldCompanyNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.IconTextView;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchShieldCompanyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bar holding the select-all and shield controls; it is kept INVISIBLE while mList is empty,
     * see handleLayoutBottomVisible.
     */
    private View mLayoutBottom;
    private View mIconTextViewClose;
    private EditText mEditTextSearch;
    private RecyclerView mRecyclerView;
    private SearchShieldCompanyAdapter mAdapter;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced; the adapter only shows changes after a notify call.
     */
    private List<ShieldCompanyEntity> mList = new ArrayList<>();
    /**
     * Shows icon_text_f373 when every entry in mList is selected and icon_text_f372 otherwise.
     */
    private IconTextView mIconTextViewSelect;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_search_shield_company;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mIconTextViewBack.setVisibility(View.GONE);
        mIconTextViewRight.setOnClickListener(this);

        mIconTextViewSelect = (IconTextView) findViewById(R.id.icon_text_view_select);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        // Stays hidden until a search returns at least one company.
        mLayoutBottom.setVisibility(View.INVISIBLE);

        View textViewShield = findViewById(R.id.text_view_shield);
        textViewShield.setOnClickListener(this);

        View layoutSelect = findViewById(R.id.layout_select);
        layoutSelect.setOnClickListener(this);

        LinearLayout layoutRight = (LinearLayout) findViewById(R.id.layout_right);
        // Adds the search title layout to layoutRight before the cancel, search and close views
        // are looked up and wired below.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_search_title_shield, null, false);
        layoutRight.addView(view);
        findViewById(R.id.icon_text_view_cancel).setOnClickListener(this);
        mEditTextSearch = (EditText) findViewById(R.id.edit_text_search);
        View iconTextViewSearch = findViewById(R.id.icon_text_view_search);
        iconTextViewSearch.setOnClickListener(this);

        mIconTextViewClose = findViewById(R.id.icon_text_view_close);
        mIconTextViewClose.setOnClickListener(this);
        mEditTextSearch.addTextChangedListener(mTextWatcher);
        AppUtil.showSoftInputFromWindow(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here but attached to the RecyclerView only in updateView, after
        // the first reply, so its empty view cannot appear before any search has run.
        mAdapter = new SearchShieldCompanyAdapter(R.layout.item_search_shield_company, mList, this) {
            @Override
            public void onItemClick(ShieldCompanyEntity item) {
                // Toggles the tapped entry, then scans mList and stops at the first unselected
                // entry; with three entries of which two are selected, the icon falls back to
                // f372.
                item.setSelect(!item.isSelect());
                boolean isSelectAll = true;
                for (ShieldCompanyEntity entity : mList) {
                    if (!entity.isSelect()) {
                        isSelectAll = false;
                        break;
                    }
                }
                if (isSelectAll) {
                    mIconTextViewSelect.setText(R.string.icon_text_f373);
                } else {
                    mIconTextViewSelect.setText(R.string.icon_text_f372);
                }
                // A full refresh so the tapped row redraws with its new flag.
                mAdapter.notifyDataSetChanged();
            }
        };
        setEmptyView(mAdapter);
        mAdapter.setEnableLoadMore(false);
        View viewTouch = findViewById(R.id.view_touch);
        // A touch-down on this view hides the keyboard if it is open; returning false leaves the
        // event unconsumed, so it still reaches other handlers.
        viewTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (AppUtil.isSoftShowing(SearchShieldCompanyActivity.this)) {
                        AppUtil.hideSoftInput(SearchShieldCompanyActivity.this, mEditTextSearch);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Empty view the adapter shows when mList is empty: the image is hidden and a fixed message is
     * drawn in grey.
     */
    private void setEmptyView(BaseQuickAdapter adapter) {
        EmptyView emptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        emptyView.mImageViewPhoto.setVisibility(View.INVISIBLE);
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        emptyView.mTextViewTitle.setText("没找到符合条件的结果");
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel hides the keyboard before finishing; the close icon only clears the box and
            // leaves it to the text watcher to empty the list.
            case R.id.icon_text_view_cancel:
                AppUtil.hideSoftInput(this, mEditTextSearch);
                finish();
                break;
            case R.id.icon_text_view_close:
                mEditTextSearch.setText("");
                break;
            case R.id.icon_text_view_search:
                search();
                break;
            case R.id.layout_select:
                checkSelect();
                break;
            case R.id.text_view_shield:
                shieldCompany();
                break;
        }
    }

    /**
     * Selects every entry if at least one is unselected, otherwise clears every selection; an
     * empty list takes the clearing branch. With two entries and one selected, both end up
     * selected.
     */
    private void checkSelect() {
        boolean contains = false;
        for (ShieldCompanyEntity entity : mList) {
            if (!entity.isSelect()) {
                contains = true;
                break;
            }
        }
        if (contains) {
            selectOrCancelAll(true);
            mAdapter.notifyDataSetChanged();
        } else {
            selectOrCancelAll(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the icon text and each entry's flag but leaves the adapter refresh to the caller.
     */
    private void selectOrCancelAll(boolean isSelect) {
        if (isSelect) {
            mIconTextViewSelect.setText(R.string.icon_text_f373);
        } else {
            mIconTextViewSelect.setText(R.string.icon_text_f372);
        }
        for (ShieldCompanyEntity item : mList) {
            item.setSelect(isSelect);
        }
    }

    @Override
    protected void backOnClick() {
        AppUtil.hideSoftInput(this, mEditTextSearch);
        super.backOnClick();
    }

    /**
     * Searches the current text directly, so unlike the watcher path it also sends a request when
     * the box is empty.
     */
    private void search() {
        AppUtil.hideSoftInput(this, mEditTextSearch);
        loadSuggest(mEditTextSearch.getText().toString());
    }

    /**
     * 搜索公司
     */
    private void loadSuggest(final String keyWord) {
        // Both outcomes go through updateView with the keyword this request was made for; a
        // failure is handled as an empty result.
        new SearchShieldCompanyNetwork() {
            @Override
            public void onOK(List<ShieldCompanyEntity> result) {
                updateView(keyWord, result);
            }

            @Override
            public void onFail(String message) {
                updateView(keyWord, null);
            }
        }.request(this, keyWord);
    }

    private void updateView(String keyWord, List<ShieldCompanyEntity> result) {
        // Drops stale replies: if the user types "ab" then "abc", a reply for "ab" that arrives
        // while the box holds "abc" is ignored.
        String searchText = mEditTextSearch.getText().toString();
        if (!searchText.equals(keyWord)) {
            return;
        }
        // Replaces the previous results; a null result leaves the list empty, so the empty view
        // shows and the bar is hidden.
        mList.clear();
        if (result != null) {
            mList.addAll(result);
        }
        // Attaches the adapter on the first applied reply and only refreshes it after that.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Every fresh result set starts with the select icon reset to f372.
        mIconTextViewSelect.setText(R.string.icon_text_f372);
        handleLayoutBottomVisible();
    }

    private void handleLayoutBottomVisible() {
        if (mList.size() == 0) {
            mLayoutBottom.setVisibility(View.INVISIBLE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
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
            String key = s.toString();
            // An empty box clears the results locally without a request and hides both the bar and
            // the close icon.
            if (TextUtils.isEmpty(key)) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mLayoutBottom.setVisibility(View.INVISIBLE);
                mIconTextViewClose.setVisibility(View.INVISIBLE);
            } else {
                // Each non-empty edit sends its own request; updateView discards replies for text
                // that is no longer current.
                loadSuggest(key);
                mIconTextViewClose.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Joins the ids of selected entries, each followed by a comma: ids 12 and 34 give "12,34,".
     * The string and "," are then passed to AppUtil.removeLast before the request. With nothing
     * selected, it shows a prompt and sends nothing.
     */
    private void shieldCompany() {
        String ids = "";
        for (ShieldCompanyEntity item : mList) {
            if (item.isSelect()) {
                ids += item.getCompany_id() + ",";
            }
        }
        if (TextUtils.isEmpty(ids)) {
            showToast("请选择屏蔽的公司");
            return;
        }
        ids = AppUtil.removeLast(ids, ",");
        showWaitDialog();
        new ShieldCompanyNetwork() {
            @Override
            public void onOK() {
                // On success, the caller's result is set and a REFRESH_RESUME event is posted
                // before the screen closes.
                dismissWaitDialog();
                showToast("屏蔽公司成功");
                setOnActivityResultSuccess(null);
                AppUtil.rxBusPost("REFRESH_RESUME", "");
                finish();
            }

            @Override
            public void onFail(String message) {
                // On failure, the screen stays open with the current selection so the user can
                // retry.
                dismissWaitDialog();
                showToast(message);
            }
        }.request(this, ids);
    }
}
