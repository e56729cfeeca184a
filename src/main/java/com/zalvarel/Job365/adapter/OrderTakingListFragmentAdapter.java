/*
 * Binds the rows of an order-taking list, all of one item type, each cast to
 * OrderTakingMultiItemEntity. Each row shows an avatar, a "show_name | title" line with the
 * current keyword highlighted, HTML-prefixed service and introduction texts, and two badge icons.
 * Both the row and its mobile view ignore a tap when FastClick reports a rapid repeat, then
 * require AppUtil.isLoginNoToLoginActivity to pass. After that, the row opens
 * OrderTakingDetailActivity with the entity's ptrid, and the mobile view hands the entity to the
 * abstract onContact that a subclass supplies.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.OrderTakingDetailActivity;
import com.zalvarel.Job365.entity.OrderTakingMultiItemEntity;
import com.zalvarel.Job365.enums.OrderTakingMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.util.GlideUtil;
import com.zalvarel.Job365.util.HighLightKeyWordUtil;
import com.zalvarel.sdk.util.DisplayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class OrderTakingListFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context mContext;
    /**
     * 高亮色
     */
    private int mHighLightColor;

    /**
     * Empty until setKeyWord is called, so no highlighting happens at first; setKeyWord does not
     * refresh the list, so rows already on screen keep their old highlight until the caller
     * notifies the adapter.
     */
    private String mKeyWord = "";   // 高亮关键字

    private int mShowNameMaxWidth;

    public OrderTakingListFragmentAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        mHighLightColor = mContext.getResources().getColor(R.color.color_ed4955);
        // Screen width minus a dp dimension read from a string resource and converted to pixels;
        // e.g. a 1080 px screen with a 450 px offset leaves a 630 px cap for the name line.
        int realNameAuthWidth = AppUtil.getWidthPixels() - DisplayUtils.dp2px(mContext, AppUtil.getStringDimen(mContext, R.string.string_dimen_150));
        mShowNameMaxWidth = realNameAuthWidth;
        // Only TYPE_ITEM is registered, and convert casts every item to
        // OrderTakingMultiItemEntity, so the data list must hold only that entity type or binding
        // throws ClassCastException.
        addItemType(OrderTakingMultiItemEnum.TYPE_ITEM.getItemType(), R.layout.item_order_taking_list_fragment);
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        final OrderTakingMultiItemEntity itemEntity = (OrderTakingMultiItemEntity) item;
        ImageView circleImageViewHead = helper.getView(R.id.circle_image_view_head);
        GlideUtil.load(mContext, itemEntity.getAvatar(), circleImageViewHead);
        // The highlight runs over the joined "show_name | title" string, so the keyword can match
        // in either part; a null field is concatenated as the text "null".
        helper.setText(R.id.text_view_show_name, HighLightKeyWordUtil.getHighLightText(itemEntity.getShow_name() + " | " + itemEntity.getTitle(), mKeyWord, mHighLightColor))
                .setText(R.id.text_view_work_experience_text, itemEntity.getWork_experience_text())
                .setText(R.id.text_view_location, itemEntity.getLocation());
        // The entity text is appended to an HTML fragment and parsed by Html.fromHtml, so any tags
        // inside provide_services or desc are rendered as markup rather than shown literally.
        TextView textViewProvideHtml = helper.getView(R.id.text_view_provide_services);
        textViewProvideHtml.setText(Html.fromHtml("<font color='#999999'>擅长服务：</font>" + itemEntity.getProvide_services()));
        TextView textViewDescHtml = helper.getView(R.id.text_view_desc);
        textViewDescHtml.setText(Html.fromHtml("<font color='#999999'>人才介绍：</font>" + itemEntity.getDesc()));
        // 是否有案例
        helper.getView(R.id.image_view_has_case).setVisibility("1".equals(itemEntity.getHas_case()) ? View.VISIBLE : View.INVISIBLE);
        // 是否有经验
        helper.getView(R.id.image_view_is_experienced).setVisibility("1".equals(itemEntity.getIs_experienced()) ? View.VISIBLE : View.INVISIBLE);
        // The badge icons above use INVISIBLE rather than GONE, so their space is kept and row
        // alignment stays the same whether or not a badge shows.
        TextView textViewShowName = helper.getView(R.id.text_view_show_name);
        // Set on every bind, because recycled row views reuse this TextView and the cap must hold
        // for each row.
        textViewShowName.setMaxWidth(mShowNameMaxWidth);
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The throttle check comes before the login check, so a rapid second tap never
                // reaches the login handling.
                if (FastClick.isFastClick()) {
                    return;
                }
                if (!AppUtil.isLoginNoToLoginActivity(mContext)) {
                    return;
                }
                OrderTakingDetailActivity.start(mContext, itemEntity.getPtrid());
            }
        });
        helper.getView(R.id.text_view_mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClick.isFastClick()) {
                    return;
                }
                if (!AppUtil.isLoginNoToLoginActivity(mContext)) {
                    return;
                }
                // The adapter does nothing itself to contact the person; the subclass decides what
                // contacting means.
                onContact(itemEntity);
            }
        });
    }

    public abstract void onContact(OrderTakingMultiItemEntity item);

}
