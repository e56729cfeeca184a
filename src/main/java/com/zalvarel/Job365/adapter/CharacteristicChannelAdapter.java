/*
 * Feeds a channel page that mixes a header row with job rows. The header shows a title and image
 * and holds a search box. A tap on the search icon, or the keyboard's search action, hides the
 * soft keyboard and passes the typed text to the abstract setKeyword. A clear icon empties the box
 * and is visible only while it holds text. Job rows are bound through a JobViewHolder whose click
 * opens JobDetailActivity with the job id, and the Activity given to the constructor is used only
 * to hide the keyboard.
 */
package com.zalvarel.Job365.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.entity.CharacteristicChannelTabEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.enums.CharacteristicChannelMultiItemEnum;
import com.zalvarel.Job365.enums.HomeMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.viewholder.JobViewHolder;
import com.zalvarel.sdk.util.IconTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class CharacteristicChannelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Activity mActivity;

    /**
     * 构造方法
     *
     * @param data
     */
    public CharacteristicChannelAdapter(List<MultiItemEntity> data, Activity mActivity) {
        super(data);
        this.mActivity = mActivity;

        //不同的布局
        addItemType(CharacteristicChannelMultiItemEnum.TYPE_HEAD.getItemType(), R.layout.item_characteristic_channel_head);

        addItemType(HomeMultiItemEnum.TYPE_JOB.getItemType(), R.layout.item_search_job);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Items are cast by type, so a header item must be a CharacteristicChannelTabEntity and a
        // job item a JobMultiItemEntity. An item of any other type is left unbound.
        int itemType = item.getItemType();
        if (itemType == CharacteristicChannelMultiItemEnum.TYPE_HEAD.getItemType()) {
                final CharacteristicChannelTabEntity headEntity = (CharacteristicChannelTabEntity) item;
                helper.setText(R.id.text_view_title, headEntity.getImgtitle());
                // Header height comes from AppUtil.getViewHeight, passed 750.0 and 270.
                helper.getView(R.id.layout_content).getLayoutParams().height = AppUtil.getViewHeight(750.0, 270);
                ImageView mImageViewHead = (ImageView) helper.getView(R.id.image_view_head);
                GlideUtil.load(mContext, headEntity.getHeaderimg(), mImageViewHead);

                final EditText mEditTextSearch = (EditText) helper.getView(R.id.edit_text_search);
                // setOnEditorActionListener replaces any earlier listener, so a rebound header
                // still has only one search handler.
                setOnEditorActionListener(mEditTextSearch);
                final IconTextView mIconTextViewClose = (IconTextView) helper.getView(R.id.icon_text_view_close);

                helper.getView(R.id.icon_text_view_search).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is passed exactly as typed, empty or not, and any check is left
                        // to setKeyword.
                        String keyword = mEditTextSearch.getText().toString();
                        AppUtil.hideSoftInput(mActivity, mEditTextSearch);
                        setKeyword(keyword);
                    }
                });

                mIconTextViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditTextSearch.setText("");
                    }
                });

                // A recycled header still carries the watcher from its last bind. It is kept as a
                // tag keyed by the edit text's id so it can be removed here; without this step,
                // each rebind would stack another watcher on the same EditText.
                Object oldSearchWatcher = mEditTextSearch.getTag(R.id.edit_text_search);
                if (oldSearchWatcher instanceof TextWatcher) {
                    mEditTextSearch.removeTextChangedListener((TextWatcher) oldSearchWatcher);
                }
                TextWatcher searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The clear icon is INVISIBLE for empty text and VISIBLE otherwise, and
                        // INVISIBLE keeps its space so the box does not shift.
                        if (TextUtils.isEmpty(s.toString())) {
                            mIconTextViewClose.setVisibility(View.INVISIBLE);
                        } else {
                            mIconTextViewClose.setVisibility(View.VISIBLE);
                        }
                    }
                };
                // The tag is stored before the watcher is added, so the next bind can find and
                // remove this exact instance.
                mEditTextSearch.setTag(R.id.edit_text_search, searchWatcher);
                mEditTextSearch.addTextChangedListener(searchWatcher);

        } else if (itemType == HomeMultiItemEnum.TYPE_JOB.getItemType()) {
                final JobMultiItemEntity itemEntity = (JobMultiItemEntity) item;
                // A new JobViewHolder wraps the recycled item view on each bind, and its
                // onItemClick is overridden to open the job detail.
                JobViewHolder mJobViewHolder = new JobViewHolder(helper.itemView) {
                    @Override
                    public void onItemClick() {
                        Intent intent = new Intent(mContext, JobDetailActivity.class);
                        // The job id travels in the intent under the "job_id" key.
                        intent.putExtra("job_id", itemEntity.getJob_id());
                        mContext.startActivity(intent);
                    }
                };
                mJobViewHolder.bindData(itemEntity);
        }

    }

    private void setOnEditorActionListener(final EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled and consumed by returning true. Every
                // other action returns false, so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = editText.getText().toString();
                    AppUtil.hideSoftInput(mActivity, editText);
                    setKeyword(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    public abstract void setKeyword(String keyword);

}
