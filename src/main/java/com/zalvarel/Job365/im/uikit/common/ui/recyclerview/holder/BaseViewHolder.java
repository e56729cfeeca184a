/*
 * Wraps one RecyclerView row. It memoizes findViewById results per view id in a SparseArray and
 * carries the RecyclerViewHolder binder assigned to the row. setText reads its TextView through
 * that cache and returns this, so calls can be chained.
 */
package com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表行的 ViewHolder：缓存查找过的子 View，并带着负责绑定这一行的 RecyclerViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private RecyclerViewHolder delegate;

    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. Because of erasure, a wrong T only shows up as a
        // ClassCastException where the caller assigns the result.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public RecyclerViewHolder getDelegate() {
        return delegate;
    }

    public void setDelegate(RecyclerViewHolder delegate) {
        this.delegate = delegate;
    }
}
