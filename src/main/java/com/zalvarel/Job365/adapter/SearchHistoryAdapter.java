/*
 * Shows one mixed search list in a single RecyclerView adapter. It holds a history header with a
 * clear control, history rows, and job and company sections, each led by a keyword-and-count
 * header and followed by its own rows. The constructor ties each of six item types to a layout.
 * convert checks the item's type, casts it to the matching entity and binds it. Taps never act
 * here: each is passed to one of two abstract callbacks, so a subclass decides what a keyword tap
 * or a clear request does.
 */
package com.zalvarel.Job365.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.SearchCompanyMultiItemEntity;
import com.zalvarel.Job365.entity.SearchCountHeadMultiItemEntity;
import com.zalvarel.Job365.entity.SearchHistoryMultiItemEntity;
import com.zalvarel.Job365.entity.SearchJobMultiItemEntity;
import com.zalvarel.Job365.enums.SearchHistoryMultiItemEnum;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class SearchHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 点击Item
     *
     * @param keyword  关键字
     * @param itemType itemType
     */
    public abstract void onItemClick(String keyword, int itemType);

    /**
     * 清空历史
     */
    public abstract void clearHistory();

    /**
     * Every type must be registered here before data is shown, because the layout to inflate is
     * looked up by item type. Job and company rows reuse the history row layout, which is why
     * convert reads the same text_view_history and item_search_history ids for all three kinds of
     * row.
     */
    public SearchHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(SearchHistoryMultiItemEnum.TYPE_HISTORY_HEAD.getItemType(), R.layout.item_search_history_head);
        addItemType(SearchHistoryMultiItemEnum.TYPE_HISTORY.getItemType(), R.layout.item_search_history);
        addItemType(SearchHistoryMultiItemEnum.TYPE_HEAD_JOB.getItemType(), R.layout.item_head_job_company);
        addItemType(SearchHistoryMultiItemEnum.TYPE_ITEM_JOB.getItemType(), R.layout.item_search_history);
        addItemType(SearchHistoryMultiItemEnum.TYPE_HEAD_COMPANY.getItemType(), R.layout.item_head_job_company);
        addItemType(SearchHistoryMultiItemEnum.TYPE_ITEM_COMPANY.getItemType(), R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Branches compare against getItemType() results with if/else. An item whose type matches
        // no branch is left unbound.
        int type = item.getItemType();
        if (type == SearchHistoryMultiItemEnum.TYPE_HISTORY_HEAD.getItemType()) {
            // Listeners are set again on every bind because view holders are recycled. The header
            // carries no data, so its tap only asks the subclass to clear history.
            helper.getView(R.id.text_view_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearHistory();
                }
            });
        } else if (type == SearchHistoryMultiItemEnum.TYPE_HISTORY.getItemType()) {
            // The cast depends on every TYPE_HISTORY item being a SearchHistoryMultiItemEntity;
            // any other class here throws ClassCastException during binding.
            SearchHistoryMultiItemEntity searchHistoryMultiItemEntity = (SearchHistoryMultiItemEntity) item;
            helper.setText(R.id.text_view_history, searchHistoryMultiItemEntity.getName());
            helper.getView(R.id.item_search_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the entry's own stored search type, not TYPE_HISTORY, so the callback
                    // receives the category saved with that history entry.
                    onItemClick(searchHistoryMultiItemEntity.getName(), searchHistoryMultiItemEntity.getSearchType());
                }
            });
        } else if (type == SearchHistoryMultiItemEnum.TYPE_HEAD_JOB.getItemType()) {
            SearchCountHeadMultiItemEntity searchCountHeadMultiItemEntity = (SearchCountHeadMultiItemEntity) item;
            TextView textViewResult = helper.getView(R.id.text_view_result);
            // Html.fromHtml puts the keyword in the theme colour between quotes. For keyword
            // "Java" the line reads 包含“Java”的职位 with Java coloured, and a count of 12 gives
            // 共有12个结果 on the next line.
            textViewResult.setText(Html.fromHtml("包含“<font color='#66ccc2'>" + searchCountHeadMultiItemEntity.getKeyword() + "</font>”的职位"));
            helper.setText(R.id.text_view_count, "共有" + searchCountHeadMultiItemEntity.getCount() + "个结果");
            helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header reports TYPE_HEAD_JOB with the keyword, so the callback can tell
                    // a tap on the whole job section from a tap on one job row.
                    onItemClick(searchCountHeadMultiItemEntity.getKeyword(), SearchHistoryMultiItemEnum.TYPE_HEAD_JOB.getItemType());
                }
            });
        } else if (type == SearchHistoryMultiItemEnum.TYPE_ITEM_JOB.getItemType()) {
            SearchJobMultiItemEntity searchJobMultiItemEntity = (SearchJobMultiItemEntity) item;
            helper.setText(R.id.text_view_history, searchJobMultiItemEntity.getJob());
            helper.getView(R.id.item_search_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is the effectively final local read above, so this reports
                    // TYPE_ITEM_JOB together with the job name.
                    onItemClick(searchJobMultiItemEntity.getJob(), type);
                }
            });
        } else if (type == SearchHistoryMultiItemEnum.TYPE_HEAD_COMPANY.getItemType()) {
            SearchCountHeadMultiItemEntity searchCountHeadMultiItemEntity = (SearchCountHeadMultiItemEntity) item;
            TextView textViewResult = helper.getView(R.id.text_view_result);
            // Same binding as the job header, but the line ends in 的企业 instead of 的职位.
            textViewResult.setText(Html.fromHtml("包含“<font color='#66ccc2'>" + searchCountHeadMultiItemEntity.getKeyword() + "</font>”的企业"));
            helper.setText(R.id.text_view_count, "共有" + searchCountHeadMultiItemEntity.getCount() + "个结果");
            helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(searchCountHeadMultiItemEntity.getKeyword(), SearchHistoryMultiItemEnum.TYPE_HEAD_COMPANY.getItemType());
                }
            });
        } else if (type == SearchHistoryMultiItemEnum.TYPE_ITEM_COMPANY.getItemType()) {
            SearchCompanyMultiItemEntity searchCompanyMultiItemEntity = (SearchCompanyMultiItemEntity) item;
            helper.setText(R.id.text_view_history, searchCompanyMultiItemEntity.getCompany());
            helper.getView(R.id.item_search_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the company name with TYPE_ITEM_COMPANY, mirroring the job row
                    // branch.
                    onItemClick(searchCompanyMultiItemEntity.getCompany(), type);
                }
            });
        }
    }
}
