/*
 * Shows a three-level tree of JobClassEntity items as a cascading filter. There is a first-level
 * list, plus a panel of second- and third-level lists that opens when an item with children is
 * tapped. Each entity carries an in-progress select flag, which drives row colors, and a
 * submitSelect flag that holds the committed choice. show copies submitSelect into select; tapping
 * a leaf at any level copies select back into submitSelect across the whole tree and calls the
 * abstract onItemClick. Hiding the view clears select again and recolors the tab label and arrow
 * from the committed state, while reset wipes every flag.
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
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.sdk.util.IconTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentJobFilterView extends LinearLayout {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private TextView mTextViewSpinnerName;
    private TextView mIconTextViewArrow;
    /**
     * First-level list passed to show, and the root for the whole-tree commit, clear and tab
     * coloring.
     */
    private List<JobClassEntity> mlist;
    /**
     * Children of the selected first-level item. It is cleared and refilled, never reassigned,
     * because mAdapterTwo holds this same list object and must see the new rows.
     */
    private List<JobClassEntity> mListTwo = new ArrayList<>();
    /**
     * Children of the selected second-level item, refilled in place for the same reason as
     * mListTwo, since mAdapterThree holds this list.
     */
    private List<JobClassEntity> mListThree = new ArrayList<>();
    /**
     * Panel holding the second- and third-level lists; tapping its background hides it.
     */
    private View mLayoutRecyclerViewTwoThree;
    private AdapterTwoThree mAdapterTwo;
    private AdapterTwoThree mAdapterThree;

    /**
     * Only this constructor sets the tab label and arrow that setTabColor recolors; IconTextView
     * is stored as a plain TextView.
     */
    public ContentJobFilterView(Context context, TextView textViewSpinnerName, IconTextView iconTextViewArrow) {
        super(context);
        this.mContext = context;
        mTextViewSpinnerName = textViewSpinnerName;
        mIconTextViewArrow = iconTextViewArrow;
        initView();
    }

    public ContentJobFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Wires only the first-level list; the second- and third-level lists get their layout managers
     * and adapters in show.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_content_job_filter, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_one);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void show(final List<JobClassEntity> list) {
        this.mlist = list;
        // Restores the committed picks into select before the adapter is set, so first-level rows
        // bind with the right colors.
        setSelect(mlist);
        PopupWindowAdapter adapter = new PopupWindowAdapter(mContext, list);
        mRecyclerView.setAdapter(adapter);
        mLayoutRecyclerViewTwoThree = findViewById(R.id.layout_recycler_view_two);
        mLayoutRecyclerViewTwoThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutRecyclerViewTwoThree.setVisibility(INVISIBLE);
            }
        });
        // The panel starts hidden on every show, even when a committed path preloads its lists
        // below.
        mLayoutRecyclerViewTwoThree.setVisibility(INVISIBLE);
        RecyclerView recyclerViewTwo = (RecyclerView) findViewById(R.id.recycler_view_two);
        LinearLayoutManager linearLayoutManagerTwo = new LinearLayoutManager(mContext);
        linearLayoutManagerTwo.setOrientation(RecyclerView.VERTICAL);
        recyclerViewTwo.setLayoutManager(linearLayoutManagerTwo);
        // Preloads lists along the committed path. Example: with A → B → C committed, A is the
        // first selected top-level item, so mListTwo gets A's children; B is found selected there,
        // so mListThree gets B's children, and break main leaves both loops. If A has no selected
        // child, the plain break stops after A and mListThree is left as it was.
        main:
        for (JobClassEntity bean : list) {
            if (bean.isSelect()) {
                List<JobClassEntity> l = bean.getSonlist();
                // A null child list is treated as empty.
                if (l == null) {
                    l = new ArrayList<>();
                }
                mListTwo.clear();
                mListTwo.addAll(l);
                for (JobClassEntity beanTwo : mListTwo) {
                    if (beanTwo.isSelect()) {
                        l = beanTwo.getSonlist();
                        if (l == null) {
                            l = new ArrayList<>();
                        }
                        mListThree.clear();
                        mListThree.addAll(l);
                        break main;
                    }
                }
                break;
            }
        }
        mAdapterTwo = new AdapterTwoThree(mContext, mListTwo, false);
        recyclerViewTwo.setAdapter(mAdapterTwo);

        RecyclerView recyclerViewThree = (RecyclerView) findViewById(R.id.recycler_view_three);
        LinearLayoutManager linearLayoutManagerThree = new LinearLayoutManager(mContext);
        linearLayoutManagerThree.setOrientation(RecyclerView.VERTICAL);
        recyclerViewThree.setLayoutManager(linearLayoutManagerThree);
        mAdapterThree = new AdapterTwoThree(mContext, mListThree, true);
        recyclerViewThree.setAdapter(mAdapterThree);
    }

    /**
     * Clears select, selectView and submitSelect on up to three levels, skipping null entries. It
     * does not refresh any adapter or the tab color, so the result shows on the next bind or show.
     */
    public void reset() {
        if (null != mlist) {
            for (JobClassEntity parent : mlist) {
                if (parent != null) {
                    parent.setSelect(false);
                    parent.setSelectView(false);
                    parent.setSubmitSelect(false);
                }

                List<JobClassEntity> twoLevelList = parent != null ? parent.getSonlist() : null;
                if (twoLevelList != null) {
                    for (JobClassEntity son : twoLevelList) {
                        if (son != null) {
                            son.setSelect(false);
                            son.setSelectView(false);
                            son.setSubmitSelect(false);

                            List<JobClassEntity> threeLevelList = son.getSonlist();
                            if (threeLevelList != null) {
                                for (JobClassEntity daughter : threeLevelList) {
                                    if (daughter != null) {
                                        daughter.setSelect(false);
                                        daughter.setSelectView(false);
                                        daughter.setSubmitSelect(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds first-level rows, marking the selected row in theme color and the rest in 666666.
     */
    private class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater layoutInflater;
        private List<JobClassEntity> list;

        private PopupWindowAdapter(Context context, List<JobClassEntity> list) {
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(list, layoutInflater.inflate(R.layout.item_level_three_popup_window, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            JobClassEntity bean = list.get(position);
            if (bean.isSelect()) {
                itemViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            } else {
                itemViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            itemViewHolder.title.setText(bean.getClassname());

            itemViewHolder.item.setOnClickListener(new OnClickListenerImp(bean));
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        private class OnClickListenerImp implements OnClickListener {
            private JobClassEntity bean;

            public OnClickListenerImp(JobClassEntity bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // Clears select on this level only; deeper flags stay, so reopening a branch keeps
                // its earlier picks.
                cancelSelect(list);
                if (isLastClass(bean)) {
                    // Deep-clears the first-level tree so the tapped leaf is the only selected
                    // item before the commit. Example: tapping top-level leaf X leaves
                    // submitSelect true on X alone.
                    clearSelect(list);
                    bean.setSelect(true);
                    setSubmitSelect(mlist);
                    onItemClick(bean);
                } else {
                    List<JobClassEntity> l = bean.getSonlist();
                    if (l == null) {
                        l = new ArrayList<>();
                    }

                    // If the same child list is opened again (same size, non-empty, equal first
                    // item), its second-level selection is kept; otherwise the old second-level
                    // items lose select before they are swapped out.
                    if (!(mListTwo.size() == l.size() && l.size() > 0 && l.get(0).equals(mListTwo.get(0)))) {
                        cancelSelect(mListTwo);
                    }

                    bean.setSelect(true);
                    // Redraws the first level so the newly selected row takes the theme color.
                    notifyDataSetChanged();

                    mListTwo.clear();
                    mListTwo.addAll(l);
                    mAdapterTwo.notifyDataSetChanged();
                    // The third level follows the first selected second-level item. With none
                    // selected, list stays empty, the check below fails, and the third column is
                    // cleared and emptied.
                    if (mListTwo.size() > 0) {
                        List<JobClassEntity> list = new ArrayList<>();
                        for (JobClassEntity bean : mListTwo) {
                            if (bean.isSelect()) {
                                list = bean.getSonlist();
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                break;
                            }
                        }

                        if (!(mListThree.size() == list.size() && list.size() > 0 && list.get(0).equals(mListThree.get(0)))) {
                            cancelSelect(mListThree);
                        }

                        mListThree.clear();
                        mListThree.addAll(list);
                        mAdapterThree.notifyDataSetChanged();
                    }

                    // The panel opens only for items with children; a leaf tap commits without
                    // opening it.
                    mLayoutRecyclerViewTwoThree.setVisibility(VISIBLE);
                }
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View item;
            private TextView title;
            private List<JobClassEntity> list;

            public ItemViewHolder(List<JobClassEntity> list, View itemView) {
                super(itemView);
                this.list = list;
                item = itemView.findViewById(R.id.item);
                title = itemView.findViewById(R.id.text_item_actionsheet);
            }
        }
    }

    /**
     * Adapter shared by the second and third levels; isThirdLevel only picks the row background
     * drawable.
     */
    private class AdapterTwoThree extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater layoutInflater;
        private List<JobClassEntity> list;
        private boolean isThirdLevel = false;//是否是三级

        private AdapterTwoThree(Context context, List<JobClassEntity> list, boolean isThirdLevel) {
            this.list = list;
            this.isThirdLevel = isThirdLevel;
            layoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_level_three_popup_window, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            JobClassEntity bean = list.get(position);
            if (bean.isSelect()) {
                itemViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            } else {
                itemViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            itemViewHolder.title.setText(bean.getClassname());
            if (isThirdLevel) {
                itemViewHolder.item.setBackgroundResource(R.drawable.btn_item_third_level_spinner);
            } else {
                itemViewHolder.item.setBackgroundResource(R.drawable.btn_item_multistage_spinner);
            }

            itemViewHolder.item.setOnClickListener(new OnClickListenerImp(bean));
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        private class OnClickListenerImp implements OnClickListener {
            private JobClassEntity bean;

            public OnClickListenerImp(JobClassEntity bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // Deselects siblings on this adapter's own level only.
                cancelSelect(list);
                // A leaf commits the current select path. Example: with A and B selected, tapping
                // leaf B2 under A clears B, selects B2, and the commit leaves A and B2 submitted.
                if (isLastClass(bean)) {
                    bean.setSelect(true);
                    setSubmitSelect(mlist);
                    onItemClick(bean);
                } else {
                    // The old third-level items are deselected before being replaced, so picking
                    // another second-level item starts the third level fresh.
                    cancelSelect(mListThree);
                    bean.setSelect(true);
                    notifyDataSetChanged();
                    List<JobClassEntity> l = bean.getSonlist();
                    if (l == null) {
                        l = new ArrayList<>();
                    }
                    mListThree.clear();
                    mListThree.addAll(l);
                    mAdapterThree.notifyDataSetChanged();
                }
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View item;
            private TextView title;

            public ItemViewHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                title = itemView.findViewById(R.id.text_item_actionsheet);
            }
        }
    }

    /**
     * Flat, one level only, unlike the recursive clearSelect.
     */
    private void cancelSelect(List<JobClassEntity> list) {
        for (JobClassEntity bean : list) {
            bean.setSelect(false);
        }
    }

    /**
     * An item is a leaf when its child list is null or empty.
     */
    private boolean isLastClass(JobClassEntity bean) {
        return bean.getSonlist() == null || bean.getSonlist().size() == 0;
    }

    public abstract void onItemClick(JobClassEntity bean);

    /**
     * Any value other than VISIBLE (INVISIBLE or GONE) discards uncommitted picks and recolors the
     * tab; show's setSelect later restores picks from submitSelect.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            clearSelect(mlist);
            if (null != mlist) {
                setTabColor(mlist);
            }
        }
    }

    /**
     * Depth-first copy of select into submitSelect for every item of the tree, which commits the
     * current picks.
     */
    private void setSubmitSelect(List<JobClassEntity> list) {
        for (JobClassEntity bean : list) {
            bean.setSubmitSelect(bean.isSelect());
            List<JobClassEntity> sonList = bean.getSonlist();
            if (sonList != null && sonList.size() > 0) {
                setSubmitSelect(sonList);
            }
        }
    }

    /**
     * Inverse of setSubmitSelect: resets select from the committed flag on every level.
     */
    private void setSelect(List<JobClassEntity> list) {
        for (JobClassEntity bean : list) {
            bean.setSelect(bean.isSubmitSelect());
            List<JobClassEntity> sonList = bean.getSonlist();
            if (sonList != null && sonList.size() > 0) {
                setSelect(sonList);
            }
        }
    }

    /**
     * Recursively clears select on every level; a null list does nothing.
     */
    private void clearSelect(List<JobClassEntity> list) {
        if (list != null) {
            for (JobClassEntity bean : list) {
                bean.setSelect(false);
                List<JobClassEntity> sonList = bean.getSonlist();
                if (sonList != null && sonList.size() > 0) {
                    clearSelect(sonList);
                }
            }
        }
    }

    /**
     * Only the first committed top-level item is checked, and the color turns to theme only if one
     * of its children is committed. Example: committed A with committed child B gives theme; a
     * committed leaf A, or "全部" with no committed child, stays 666666.
     */
    private void setTabColor(List<JobClassEntity> list) {
        int textColor = mContext.getResources().getColor(R.color.color_666666);
        for (JobClassEntity bean : list) {
            if (bean.isSubmitSelect()) {
                if ("全部".equals(bean.getClassname())) {
                    textColor = mContext.getResources().getColor(R.color.color_666666);
                }

                List<JobClassEntity> sonList = bean.getSonlist();
                if (sonList != null) {
                    for (JobClassEntity son : sonList) {
                        if (son.isSubmitSelect()) {
                            textColor = mContext.getResources().getColor(R.color.color_theme);
                            break;
                        }
                    }
                }
                break;
            }
        }
        mTextViewSpinnerName.setTextColor(textColor);
        mIconTextViewArrow.setTextColor(textColor);
    }
}
