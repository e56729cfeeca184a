/*
 * Single-field input screen whose title, suggestion url and result type come from a
 * SelectListEntitySerializable passed in the intent. Typing in the box asks CompletionNetwork for
 * suggestions from that url and lists them. Tapping a suggestion copies its name into the box
 * without starting a new lookup. The confirm button returns the typed text under "name", together
 * with "result_type", as a RESULT_OK result. Suggestion replies are applied only while the box
 * still holds the key they were requested for.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.CompletionAdapter;
import com.zalvarel.Job365.entity.SelectListEntitySerializable;
import com.zalvarel.Job365.entity.SelectListMultiItemEntity;
import com.zalvarel.Job365.network.CompletionNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextViewTitleName;
    private EditText mEditTextSearch;
    private View mIconTextViewClose;
    private RecyclerView mRecyclerView;
    private CompletionAdapter mAdapter;
    private String mTitle;
    /**
     * Shared with the adapter; loadSuggest refills it in place and the watcher clears it.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private String mUrl;
    private String mResultType;
    /**
     * Holds the watcher currently attached to the box. onItemClick replaces it, so the exact
     * instance that was added must be kept here to be removed.
     */
    private TextWatcherImp mTextWatcherImp;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_completion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Fills mTitle, mUrl and mResultType only when an object is present; initView, the watcher and
     * the confirm button read them later.
     */
    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        Serializable serializable = intent.getSerializableExtra("SERIALIZABLE_OBJECT");
        if (serializable != null) {
            SelectListEntitySerializable selectListEntitySerializable = (SelectListEntitySerializable) serializable;
            mTitle = selectListEntitySerializable.getTitle();
            mUrl = selectListEntitySerializable.getUrl();
            mResultType = selectListEntitySerializable.getResultType();
        }
    }

    private void initView() {
        mIconTextViewRight.setText("确定");
        mIconTextViewRight.setTextColor(getResources().getColor(R.color.color_7f7f7f));
        mIconTextViewRight.setOnClickListener(this);
        mTextViewTitleName = (TextView) findViewById(R.id.text_view_title_name);
        mTextViewTitleName.setText(mTitle);
        mEditTextSearch = (EditText) findViewById(R.id.edit_text_search);

        // The hint and the empty-input toast both put the same fixed prompt text before mTitle.
        mEditTextSearch.setHint("请输入" + mTitle);
        mIconTextViewClose = findViewById(R.id.icon_text_view_close);
        mIconTextViewClose.setOnClickListener(this);
        // Starts with a watcher that fetches suggestions on each non-empty edit.
        mTextWatcherImp = new TextWatcherImp(true);
        mEditTextSearch.addTextChangedListener(mTextWatcherImp);

        AppUtil.showSoftInputFromWindow(this);


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CompletionAdapter(mList) {
            @Override
            public void onItemClick(SelectListMultiItemEntity selectListMultiItemEntity) {
                // Swaps in a watcher that does not fetch, so setting the chosen name below updates
                // the close icon but sends no request. The old instance must be removed first, or
                // both watchers would react to the change.
                mEditTextSearch.removeTextChangedListener(mTextWatcherImp);
                mTextWatcherImp = new TextWatcherImp(false);
                mEditTextSearch.addTextChangedListener(mTextWatcherImp);
                mEditTextSearch.setText(selectListMultiItemEntity.getName());
                Editable etextEditable = mEditTextSearch.getText();
                // Moves the cursor to the end of the inserted name.
                Selection.setSelection(etextEditable, etextEditable.length());
                // Restores a fetching watcher so the user's next edit loads suggestions again.
                mEditTextSearch.removeTextChangedListener(mTextWatcherImp);
                mTextWatcherImp = new TextWatcherImp(true);
                mEditTextSearch.addTextChangedListener(mTextWatcherImp);
            }
        };
        setEmptyView(mAdapter);
        mAdapter.setEnableLoadMore(false);
        // Unlike the company search screen, this screen attaches the adapter at once and shows the
        // list straight away.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_close:
                mEditTextSearch.setText("");
                break;
            case R.id.icon_text_view_right:
                // Confirm needs only non-empty text; typed text is returned whether or not it came
                // from a suggestion.
                String name = mEditTextSearch.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入" + mTitle);
                    return;
                }
                AppUtil.hideSoftInput(this);
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("result_type", mResultType);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void backOnClick() {
        AppUtil.hideSoftInput(this);
        super.backOnClick();
    }

    /**
     * 关键字搜索下拉搜索框
     *
     * @param key 关键字
     * @param url 对应的url
     */
    private void loadSuggest(final String key, String url) {
        // Each reply handler compares key with the current text and ignores replies for older
        // input; a failure for the current key empties the list.
        new CompletionNetwork() {
            @Override
            public void onOK(List<SelectListMultiItemEntity> result) {
                String searchText = mEditTextSearch.getText().toString();
                if (key.equals(searchText)) {
                    mList.clear();
                    mList.addAll(result);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                String searchText = mEditTextSearch.getText().toString();
                if (key.equals(searchText)) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.request(key, url);
    }

    /**
     * Text watcher whose flag decides whether a non-empty edit calls loadSuggest. Updating the
     * close icon and clearing the list on an empty box happen either way.
     */
    private class TextWatcherImp implements TextWatcher {

        private boolean loadSuggest;

        TextWatcherImp(boolean loadSuggest) {
            this.loadSuggest = loadSuggest;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String key = s.toString();
            if (TextUtils.isEmpty(key)) {
                mIconTextViewClose.setVisibility(View.INVISIBLE);
                mList.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mIconTextViewClose.setVisibility(View.VISIBLE);
                if (loadSuggest) {
                    loadSuggest(key, mUrl);
                }
            }
        }
    }
}
