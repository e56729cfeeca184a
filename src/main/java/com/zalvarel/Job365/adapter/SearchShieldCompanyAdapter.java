/*
 * Shows companies as selectable rows. Each row shows the name and a check icon whose glyph and
 * colour follow the entity's isSelect flag, and a tap hands the entity to the abstract
 * onItemClick. The adapter only reads the flag; nothing here changes it or refreshes rows, so the
 * subclass has to do both for a tap to show.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.ShieldCompanyEntity;
import com.zalvarel.sdk.util.IconTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class SearchShieldCompanyAdapter extends BaseQuickAdapter<ShieldCompanyEntity, BaseViewHolder> {

    /**
     * Used only to look up colour resources during binding.
     */
    private Context mContext;

    public abstract void onItemClick(ShieldCompanyEntity entity);

    public SearchShieldCompanyAdapter(int layoutResId, List<ShieldCompanyEntity> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShieldCompanyEntity item) {
        TextView textViewName = helper.getView(R.id.text_view_name);
        IconTextView view = helper.getView(R.id.icon_text_view_select);

        textViewName.setText(item.getCompanyname());
        // Both branches set the name colour, the icon colour and the glyph, so a recycled row
        // never keeps the previous item's look. Selected rows use color_theme with icon_text_f373;
        // other rows use color_adadad with icon_text_f372.
        if (item.isSelect()) {
            textViewName.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            view.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            view.setText(R.string.icon_text_f373);
        } else {
            textViewName.setTextColor(mContext.getResources().getColor(R.color.color_adadad));
            view.setTextColor(mContext.getResources().getColor(R.color.color_adadad));
            view.setText(R.string.icon_text_f372);
        }
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }
}
