/*
 * Feeds a banner carousel in which each page is a list of trump-enterprise entries. onCreateHolder
 * inflates a page that fills the banner. onBindView fills that page's RecyclerView with a
 * three-column grid backed by a new TrumpEnterpriseAdapter.
 */
package com.zalvarel.Job365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.HomeTrumpEnterpriseEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeTrumpEnterpriseAdapter extends BannerAdapter<List<HomeTrumpEnterpriseEntity>, HomeTrumpEnterpriseAdapter.BannerViewHolder> {

    private Context mContext;

    public HomeTrumpEnterpriseAdapter(List<List<HomeTrumpEnterpriseEntity>> mDatas, Context context) {
        super(mDatas);
        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_trump_banner_item, parent, false);
        // Replaces the inflated layout params so each page fills the banner's whole area.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, List<HomeTrumpEnterpriseEntity> data, int position, int size) {
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The page list comes from mDatas, indexed by position modulo its size, not from the data
        // argument. With three pages, position 4 selects page 1. A new layout manager and a new
        // inner adapter are created on every bind.
        TrumpEnterpriseAdapter adapter = new TrumpEnterpriseAdapter(R.layout.item_trump_enterprise, mDatas.get(position % mDatas.size()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the page view; its itemView field hides RecyclerView.ViewHolder.itemView and holds
     * the same view.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public BannerViewHolder(View view) {
            super(view);
            itemView = view;
        }
    }

}
