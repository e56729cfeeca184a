package com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一种条目类型的绑定者。适配器为每一行创建一个实例（构造参数为适配器本身），绑定时调用 convert。
 *
 * @param <T> 适配器类型
 * @param <V> 行的 ViewHolder 类型
 * @param <K> 条目数据类型
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends BaseViewHolder, K> {

    private final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    /**
     * isScrolling：绑定时列表是否正在滚动
     */
    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}
