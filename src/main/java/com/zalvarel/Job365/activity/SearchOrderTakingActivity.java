/*
 * Runs a keyword search over a single order-taking list fragment. initView wires the field, close
 * icon and keyboard search action, and puts the fragment into frame_layout; a search hides the
 * keyboard, shows that frame and passes the keyword to the fragment. The text watcher only toggles
 * the close icon, so typing alone never triggers a search.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.fragment.OrderTakingListFragment;
import com.zalvarel.Job365.util.AppUtil;

public class SearchOrderTakingActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditTextSearch;
    private View mIconTextViewClose;
    private View mLayoutSearch;
    private OrderTakingListFragment mOrderTakingListFragment;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_search_order_taking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        mLayoutSearch = findViewById(R.id.layout_search);
        mEditTextSearch = (EditText) findViewById(R.id.edit_text_search);
        mIconTextViewClose = findViewById(R.id.icon_text_view_close);
        findViewById(R.id.icon_text_view_search).setOnClickListener(this);
        mIconTextViewClose.setOnClickListener(this);
        mEditTextSearch.addTextChangedListener(mTextWatcher);
        setOnEditorActionListener(mEditTextSearch);

        setTitle("自由接单");

        // Opens the keyboard right away so the user can type without tapping the field.
        AppUtil.showSoftInputFromWindow(this);

        mOrderTakingListFragment = new OrderTakingListFragment();
        // commitAllowingStateLoss lets the transaction commit even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, mOrderTakingListFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_search:
                searchOnClick();
                break;
            case R.id.icon_text_view_close:
                mEditTextSearch.setText("");
                // Clearing the text hides the close icon through the watcher; focus and keyboard
                // are restored for new input.
                mEditTextSearch.setFocusable(true);
                mEditTextSearch.setFocusableInTouchMode(true);
                mEditTextSearch.requestFocus();
                AppUtil.showSoftInputFromWindow(mEditTextSearch);
                break;
        }
    }

    /**
     * Empty input is ignored; otherwise focus moves to mLayoutSearch so the field stops holding
     * focus once the keyboard hides.
     */
    private void searchOnClick() {
        String keyword = mEditTextSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        AppUtil.hideSoftInput(this, mEditTextSearch);
        mLayoutSearch.setFocusable(true);
        mLayoutSearch.setFocusableInTouchMode(true);
        mEditTextSearch.clearFocus();
        // Makes the result frame visible, then hands the keyword to the fragment to load.
        findViewById(R.id.frame_layout).setVisibility(View.VISIBLE);
        mOrderTakingListFragment.setKeyword(keyword);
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
            // Shows the close icon only while the field has text; the result list is left as it
            // is.
            String keyword = s.toString();
            if (TextUtils.isEmpty(keyword)) {
                mIconTextViewClose.setVisibility(View.INVISIBLE);
            } else {
                mIconTextViewClose.setVisibility(View.VISIBLE);
            }
        }
    };

    private void setOnEditorActionListener(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same path as the search icon; other
                // actions fall through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchOnClick();
                    return true;
                }
                return false;
            }
        });
    }
}
