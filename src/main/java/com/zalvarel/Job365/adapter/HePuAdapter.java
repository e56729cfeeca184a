/*
 * Feeds a banner whose pages each hold a list of featured enterprises. Each page is shown as a
 * three-column grid. `onCreateHolder` inflates a full-size page, and `onBindView` gives that
 * page's list to a fresh `HePuViewPagerAdapter`, whose divider padding relies on exactly three
 * columns.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.HePuEnterpriseMultiItemEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HePuAdapter extends BannerAdapter<List<HePuEnterpriseMultiItemEntity.EnterpriseEntity>, HePuAdapter.BannerViewHolder> {

    /**
     * Context kept for the grid layout manager and the inner adapter built in `onBindView`.
     */
    private Context mContext;

    public HePuAdapter(Context context, List<List<HePuEnterpriseMultiItemEntity.EnterpriseEntity>> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public HePuAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_he_pu_enterprise_pager, parent, false);
        // Replaces the inflated params so each page fills the banner in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(HePuAdapter.BannerViewHolder holder, List<HePuEnterpriseMultiItemEntity.EnterpriseEntity> data, int position, int size) {

        final RecyclerView recyclerView = holder.itemView.findViewById(R.id.recycler_view);
        // A new layout manager and adapter are set on every bind, so a recycled page never keeps
        // the previous page's enterprises.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new HePuViewPagerAdapter(mContext, R.layout.item_he_pu_view_pager, data));
    }

    /**
     * Its `itemView` field hides the inherited one but is set to the same view.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public BannerViewHolder(View view) {
            super(view);
            itemView = view;
        }
    }
}
