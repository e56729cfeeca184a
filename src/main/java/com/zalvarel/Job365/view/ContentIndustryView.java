/*
 * Shows a vertical single-choice list of SpinnerEntity rows. A tap stores the row in
 * lastOnClickItem and passes it to the abstract onItemClick. At bind time the row equal to
 * lastOnClickItem gets the theme background, and hiding the view recolors the tab label and arrow
 * from that same field. The click handler does not rebind rows, so the highlight only changes when
 * the list is bound again, for example after show.
 */
package com.zalvarel.Job365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.SpinnerEntity;
import com.zalvarel.sdk.util.IconTextView;

import java.util.List;

public abstract class ContentIndustryView extends LinearLayout {
    /**
     * Read during binding and hiding and cleared by reset. Null means no choice, which gives a
     * gray tab and no highlighted row.
     */
    public SpinnerEntity lastOnClickItem;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private TextView mTextViewSpinnerName;
    /**
     * Set only by the three-argument constructor, as is the label view above.
     */
    private TextView mIconTextViewArrow;

    public ContentIndustryView(Context context, TextView mTextViewSpinnerName, IconTextView mIconTextViewArrow) {
        super(context);
        this.mContext = context;
        this.mTextViewSpinnerName = mTextViewSpinnerName;
        this.mIconTextViewArrow = mIconTextViewArrow;
        initView();
    }

    public ContentIndustryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_content_industry, this);
        mRecyclerView = findViewById(R.id.list_action);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set once here, so show only has to swap adapters.
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Each call builds a new adapter, so every row is bound against the current lastOnClickItem.
     */
    public void show(List<SpinnerEntity> list) {
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(mContext, list);
        mRecyclerView.setAdapter(recyclerViewAdapter);

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any hide, INVISIBLE or GONE, recolors the tab from the last tapped entity.
        if (visibility != VISIBLE) {
            setTabColor(lastOnClickItem);
        }
    }

    /**
     * Three cases: no entity gives gray, an entity named 全部 gives gray, and any other entity gives
     * the theme color.
     */
    private void setTabColor(SpinnerEntity entity) {
        int color;
        if (entity == null) {
            color = mContext.getResources().getColor(R.color.color_666666);
        } else if (!"全部".equals(entity.getName())) {
            color = mContext.getResources().getColor(R.color.color_theme);
        } else {
            color = mContext.getResources().getColor(R.color.color_666666);
        }
        mTextViewSpinnerName.setTextColor(color);
        mIconTextViewArrow.setTextColor(color);

    }

    /**
     * Only forgets the choice. The tab color and the visible rows keep their look until the next
     * hide or bind.
     */
    public void reset() {
        lastOnClickItem = null;
    }

    public abstract void onItemClick(SpinnerEntity entity);

    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<SpinnerEntity> list;
        private LayoutInflater layoutInflater;

        private RecyclerViewAdapter(Context context, List<SpinnerEntity> list) {
            this.list = list;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_content_industry, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final SpinnerEntity bean = list.get(position);
            // Matching uses equals, so an entity in a new list that equals the remembered one is
            // still highlighted.
            if (bean.equals(lastOnClickItem)) {
                itemHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_white));
                itemHolder.title.setBackgroundColor(mContext.getResources().getColor(R.color.color_theme));
            } else {
                itemHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                itemHolder.title.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            }
            itemHolder.title.setText(bean.getName());
            // The listener sits on the whole row view, not only on the title text.
            itemHolder.item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastOnClickItem = bean;
                    onItemClick(bean);
                }
            });
        }


        @Override
        public int getItemCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private View item;

            public ItemViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.text_view_title);
                item = itemView.findViewById(R.id.item);
            }
        }
    }
}
