/*
 * Shows a single-level list of SpinnerEntity options and remembers the last tapped one. Each row
 * is compared with lastOnClickItem using equals when it is bound, so the match gets the theme
 * color and a visible tick. A tap stores the item, colors the tab label and arrow in the theme
 * color, and then calls the abstract onItemClick that subclasses supply.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.SpinnerEntity;
import com.zalvarel.sdk.util.IconTextView;

import java.util.List;

public abstract class ContentSortView extends LinearLayout {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private TextView mTextViewSpinnerName;
    private TextView mIconTextViewArrow;
    /**
     * Public and null until the first tap, so no row is ticked at first. A tap does not notify the
     * adapter, so the tick moves only when rows are bound again, for example after the next show.
     */
    public SpinnerEntity lastOnClickItem;

    /**
     * Only this constructor sets the tab label and arrow used by setTabColor; the XML constructor
     * just inflates.
     */
    public ContentSortView(Context context, TextView textViewSpinnerName, IconTextView iconTextViewArrow){
        super(context);
        this.mContext = context;
        mTextViewSpinnerName = textViewSpinnerName;
        mIconTextViewArrow = iconTextViewArrow;
        initView();
    }

    public ContentSortView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_content_sort, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_action);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Builds a new adapter on each call while lastOnClickItem is kept, so a reshown list ticks any
     * item equal to the last pick.
     */
    public void show(final List<SpinnerEntity> list) {
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(mContext, list);
        mRecyclerView.setAdapter(adapter);
    }

    public abstract void onItemClick(SpinnerEntity bean);

    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater layoutInflater;
        private List<SpinnerEntity> list;

        private RecyclerViewAdapter(Context context, List<SpinnerEntity> list) {
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_spinner_view_popup_window, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final SpinnerEntity bean = list.get(position);
            // Example: if the second option was tapped before and an equal entity is bound now,
            // its title turns theme-colored and its tick shows; every other row gets 333333 text
            // and a hidden tick.
            if(bean.equals(lastOnClickItem)){
                itemViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                itemViewHolder.iconTextViewTick.setVisibility(VISIBLE);
            }else{
                itemViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                itemViewHolder.iconTextViewTick.setVisibility(INVISIBLE);
            }
            itemViewHolder.title.setText(bean.getName());

            itemViewHolder.item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the callback, so onItemClick can already read the new
                    // lastOnClickItem.
                    lastOnClickItem = bean;
                    setTabColor(mContext.getResources().getColor(R.color.color_theme));
                    onItemClick(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View item;
            private TextView title;
            private IconTextView iconTextViewTick;

            public ItemViewHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                title = itemView.findViewById(R.id.text_item_actionsheet);
                iconTextViewTick = itemView.findViewById(R.id.icon_text_view_tick);
            }
        }
    }

    /**
     * Only ever called with the theme color on a tap; nothing in this class turns the tab back to
     * another color.
     */
    private void setTabColor(int textColor) {
        mTextViewSpinnerName.setTextColor(textColor);
        mIconTextViewArrow.setTextColor(textColor);
    }
}
