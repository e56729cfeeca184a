/*
 * Lists job applications. convert shows the short company name or the full one, colours the status
 * text by the status code string, decides whether the recall control is visible, and marks changed
 * entries with a dot. Taps on the row and on the recall control go to the abstract onClick and
 * onDelete. Colours are read through the Context given to the constructor, which is kept in this
 * class's own field.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.ApplyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class ApplyAdapter extends BaseQuickAdapter<ApplyEntity, BaseViewHolder> {


    private Context mContext;

    public ApplyAdapter(int layoutResId, @Nullable List<ApplyEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplyEntity entity) {

        // The brief name is used when present, and a null or empty brief name falls back to the
        // full company name.
        String setCompanyName = TextUtils.isEmpty(entity.getBrief_name()) ? entity.getCompanyname() : entity.getBrief_name();
        // Concatenating with "" makes a null appointment show as the text "null" instead of
        // throwing.
        helper.setText(R.id.text_view_appointment, entity.getAppointment() + "").setText(R.id.text_view_company_name, setCompanyName);
        TextView mTextViewStatusText = (TextView) helper.getView(R.id.text_view_status_text);
        mTextViewStatusText.setText(entity.getStatus_text());

        String setStatus = entity.getStatus();
        View mViewRecall = helper.getView(R.id.layout_recall);
        // Each status is compared with the constant first, so a null status falls through to the
        // final branch without throwing.
        if ("2".equals(setStatus)
                || "5".equals(setStatus)) {
            mTextViewStatusText.setBackgroundColor(mContext.getResources().getColor(R.color.color_fbf2e3));
            mTextViewStatusText.setTextColor(mContext.getResources().getColor(R.color.color_fea714));
            // INVISIBLE keeps the recall area's space in the row, so rows line up whether or not
            // recall is offered.
            mViewRecall.setVisibility(View.INVISIBLE);
        } else if ("1".equals(setStatus)) {
            mTextViewStatusText.setBackgroundColor(mContext.getResources().getColor(R.color.color_fef4f4));
            mTextViewStatusText.setTextColor(mContext.getResources().getColor(R.color.color_f57373));
            mViewRecall.setVisibility(View.INVISIBLE);
        } else if ("3".equals(setStatus)) {
            mTextViewStatusText.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
            mTextViewStatusText.setTextColor(mContext.getResources().getColor(R.color.color_aaaaaa));
            mViewRecall.setVisibility(View.INVISIBLE);
        } else if ("0".equals(setStatus)) {
            mTextViewStatusText.setBackgroundColor(mContext.getResources().getColor(R.color.color_eaf7f6));
            mTextViewStatusText.setTextColor(mContext.getResources().getColor(R.color.color_33bbae));
            if ("1".equals(entity.getRetract_expired())) {
                mViewRecall.setVisibility(View.INVISIBLE);
            } else {
                mViewRecall.setVisibility(View.VISIBLE);
            }
        } else {
            mTextViewStatusText.setBackgroundColor(mContext.getResources().getColor(R.color.color_fef4f4));
            mTextViewStatusText.setTextColor(mContext.getResources().getColor(R.color.color_f57373));
            mViewRecall.setVisibility(View.INVISIBLE);
        }

        // The dot shows only when is_apply_changed is exactly "1"; any other value, including
        // null, hides it.
        if ("1".equals(entity.getIs_apply_changed())) {
            helper.getView(R.id.image_view_apply_dot).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.image_view_apply_dot).setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind, so a recycled row always reports the entity it
        // currently shows.
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is qualified because, inside the listener, the name onClick resolves to
                // the listener's own onClick(View). An unqualified call would not reach the
                // adapter's onClick(ApplyEntity).
                ApplyAdapter.this.onClick(entity);
            }
        });

        helper.getView(R.id.layout_recall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete(entity);
            }
        });

    }

    public abstract void onDelete(ApplyEntity entity);

    public abstract void onClick(ApplyEntity entity);

}
