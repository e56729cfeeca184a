/*
 * Shows the home ad tabs as a horizontal list. Each bind installs a new horizontal
 * LinearLayoutManager and a new AdTabAdapter over the entity's tab list, with item layout
 * item_ad_tab.
 */
package com.zalvarel.Job365.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.AdTabAdapter;
import com.zalvarel.Job365.entity.HomeAdTabEntity;
import com.zalvarel.Job365.entity.HomeAdTabMultiItemEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeAdTabViewHolder extends BaseViewHolder {

    private Context mContext;

    public HomeAdTabViewHolder(View view) {
        super(view);
        this.mContext = view.getContext();
    }

    public void bindData(HomeAdTabMultiItemEntity homeAdTabMultiItemEntity) {
        List<HomeAdTabEntity> homeAdTabEntityList = homeAdTabMultiItemEntity.getHomeAdTabEntityList();

        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        // A new layout manager and a new adapter are set on every bind. This replaces the previous
        // ones, so a recycled holder shows only the current entity's tabs.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(new AdTabAdapter(mContext, R.layout.item_ad_tab, homeAdTabEntityList));
    }
}
