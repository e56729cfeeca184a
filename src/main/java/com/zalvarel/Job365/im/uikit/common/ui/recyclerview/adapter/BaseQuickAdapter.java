/*
 * Generic RecyclerView adapter that creates rows by view type from registered layouts and
 * delegates binding to a RecyclerViewHolder built by reflection. Each created row gets its own
 * delegate constructed with this adapter. onBindViewHolder passes the item, its position and
 * whether the list is scrolling to that delegate's convert. The data list is shared with the
 * caller, so lookups such as getItemPosition see the caller's changes at once.
 */
package com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器：每种类型登记一个布局和一个 RecyclerViewHolder 类（addItemType），
 * 子类用 getViewType 给条目分类型、用 getItemKey 给条目一个唯一键。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected final Context mContext;
    protected final RecyclerView mRecyclerView;
    protected List<T> mData;

    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();

    /**
     * data 与调用方共用同一个列表对象，调用方改动列表后再通知适配器刷新
     */
    public BaseQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this.mRecyclerView = recyclerView;
        this.mContext = recyclerView.getContext();
        // A null list is replaced by a new empty one, which the caller then does not share.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 登记一种条目类型：type 的条目用 layoutResId 布局，由 viewHolderClass 绑定
     */
    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> viewHolderClass) {
        // Adding the same type again overwrites its earlier layout and class.
        layouts.put(type, layoutResId);
        holderClasses.put(type, viewHolderClass);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * 按 getItemKey 查找条目位置，没有时为 -1
     */
    public int getItemPosition(String key) {
        // Linear scan returning the first match; TextUtils.equals treats two null keys as equal.
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(getItemKey(mData.get(i)), key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type must have been registered with addItemType; its layout and delegate class are
        // looked up by the same key.
        View view = LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        // A new delegate per row, so state a delegate keeps in fields belongs to that one row.
        holder.setDelegate(createDelegate(holderClasses.get(viewType)));
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Dragging and settling both count as scrolling; only the idle state does not.
        boolean isScrolling = mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        holder.getDelegate().convert(holder, mData.get(position), position, isScrolling);
    }

    /**
     * 用以适配器为唯一参数的构造函数创建绑定者（参数类型可以是本适配器的任一父类）
     */
    private RecyclerViewHolder createDelegate(Class<? extends RecyclerViewHolder> viewHolderClass) {
        // Only public constructors are checked; the first with one parameter this adapter is an
        // instance of is used, e.g. MsgViewHolderText(BaseMultiItemFetchLoadAdapter) matches a
        // MsgAdapter.
        for (Constructor<?> constructor : viewHolderClass.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(this)) {
                try {
                    return (RecyclerViewHolder) constructor.newInstance(this);
                } catch (Exception e) {
                    // Reflection failures, including an exception thrown inside the constructor,
                    // surface as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
        }
        // Reached when no public one-argument constructor accepts this adapter.
        throw new IllegalArgumentException(viewHolderClass.getName() + " has no constructor taking the adapter");
    }
}
