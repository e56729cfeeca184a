/*
 * Shows each company name followed by an inline delete icon drawn as an image span, and reports
 * taps on the name to the abstract onDelete. The icon size is worked out once in the constructor
 * and reused for every row.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.ShieldCompanyEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.CenterImageSpan;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class ShieldCompanyAdapter extends BaseQuickAdapter<ShieldCompanyEntity, BaseViewHolder> {

    private Context mContext;
    /**
     * Side length in pixels of the square icon, converted by dp2px from the dp value read from
     * string_dimen_12.
     */
    private int mXWidthHeight;

    public abstract void onDelete(ShieldCompanyEntity entity);

    public ShieldCompanyAdapter(int layoutResId, List<ShieldCompanyEntity> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        mXWidthHeight = DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_12));
    }

    @Override
    protected void convert(BaseViewHolder helper, ShieldCompanyEntity item) {
        TextView textViewName = helper.getView(R.id.text_view_name);

        // Three trailing spaces are appended and the span covers only the last one, leaving two
        // plain spaces between name and icon. For "Acme" the string has 7 characters and the span
        // covers index 6 to 7.
        SpannableString spannableString = new SpannableString(item.getCompanyname() + "   ");
        int length = spannableString.length();
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.x);
        // The drawable needs bounds before an image span can measure or draw it; without them the
        // icon has no size.
        drawable.setBounds(0, 0, mXWidthHeight, mXWidthHeight);
        CenterImageSpan imageSpan = new CenterImageSpan(drawable);
        spannableString.setSpan(imageSpan, length - 1, length, 1);
        textViewName.setText(spannableString);

        // The listener sits on the whole TextView, so tapping the name or the icon both call
        // onDelete.
        textViewName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete(item);
            }
        });
    }
}
