/*
 * Lets the user write or edit the self-description of a résumé identified by rid, with a grid of
 * preset labels that insert or remove their names in that text. On start it fetches the saved text
 * from the server and fills the box; pressing save checks that the text is not empty and posts it
 * back. Success reports a result to the caller and closes the screen, while failure shows the
 * message and keeps the screen open for another try.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.AdvantageLabelAdapter;
import com.zalvarel.Job365.entity.AdvantageLabelEntity;
import com.zalvarel.Job365.network.GetAdvantageNetwork;
import com.zalvarel.Job365.network.SaveAdvantageNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.List;

/**
 * 新增/编辑优势
 */

public class AddEditAdvantageActivity extends BaseActivity implements View.OnClickListener {
    private String mTitle;// 标题
    private String mRid;// 简历ID
    private EditText mEditTextExpDesc;// 自我描述
    private TextView mTextViewLimit;// 限制500字
    private AdvantageLabelAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<AdvantageLabelEntity> mListLabel;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_advantage;
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mTitle = intent.getStringExtra("title");
        mRid = intent.getStringExtra("rid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle(mTitle + "");
        // 自我标签
        mListLabel = AppUtil.getListLabel();
        initView();
        loadData();
    }

    private void initView() {
        mIconTextViewRight.setText(R.string.save);
        mIconTextViewRight.setOnClickListener(this);
        mEditTextExpDesc = (EditText) findViewById(R.id.edit_text_exp_desc);
        mTextViewLimit = (TextView) findViewById(R.id.text_view_limit);
        mEditTextExpDesc.addTextChangedListener(mTextWatcher);

        mRecyclerView = (RecyclerView) findViewById(R.id.list_action);
        // Selecting a label appends its name to the end of the text. Deselecting removes every
        // occurrence of that name, because String.replace is not limited to one match: text
        // CalmTeam with Team deselected becomes Calm. The cursor is then moved to the end.
        mAdapter = new AdvantageLabelAdapter(R.layout.item_advantage_label, mListLabel) {
            @Override
            public void onSelect(AdvantageLabelEntity item) {
                String text = mEditTextExpDesc.getText().toString();
                if (item.isSelect()) {
                    mEditTextExpDesc.setText(text + item.getName() + "");
                } else {
                    mEditTextExpDesc.setText(text.replace(item.getName() + "", ""));
                }
                mEditTextExpDesc.setSelection(mEditTextExpDesc.getText().toString().length());
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The decoration is added only when none exists, so the spacing does not stack if this
        // setup runs again on the same view.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            // The spacing comes from a string resource read as a dp count and then converted to
            // pixels.
            int dividerSize = AppUtil.getStringDimen(this, R.string.string_dimen_10);
            int spacingInPixels = DisplayUtils.dp2px(this, dividerSize);
            mRecyclerView.addItemDecoration(new AddEditAdvantageActivity.SpacesItemDecoration(spacingInPixels));
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        showDialog();
        new GetAdvantageNetwork() {
            @Override
            public void onOK(String text) {
                dismissDialog();
                initData(text);
            }

            @Override
            public void onFail(String fail) {
                dismissDialog();
                showToast(fail);
                initData(null);
            }
        }.request(this, mRid);
    }

    private void initData(String text) {
        // A null or empty result, which the failure path always passes, leaves the box as it is.
        if (!TextUtils.isEmpty(text)) {
            mEditTextExpDesc.setText(text);
        }
    }

    public void checkInfo() {
        final String advantage = mEditTextExpDesc.getText().toString();
        if (TextUtils.isEmpty(advantage)) {
            ToastUtil.show(this, "请填写自我描述");
            return;
        }
        saveInfo(this, mRid, advantage);
    }

    public void saveInfo(Context context, String rid, String advantage) {
        showWaitDialog();
        new SaveAdvantageNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                showToast("");
                // Signals success to the calling screen before finishing.
                setOnActivityResultSuccess(null);
                finish();
            }

            @Override
            public void onFail(String fail) {
                dismissWaitDialog();
                // On failure the screen stays open with the typed text intact, so saving can be
                // retried.
                showToast(fail);
            }
        }.request(context, rid, advantage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right:
                checkInfo();
                break;
        }
    }

    /**
     * Adds space only to the right and top of each grid cell; the left and bottom offsets stay
     * zero.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
            outRect.top = space;
        }
    }

    /**
     * 输入字数改变监听事件
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 500, so 37 characters reads 37/500. The watcher is
            // a field initializer, so it already exists when initView attaches it.
            mTextViewLimit.setText(s.length() + "/500");
        }
    };
}
