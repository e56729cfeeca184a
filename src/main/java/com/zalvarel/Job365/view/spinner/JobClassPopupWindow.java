/*
 * Shows a full-screen popup for picking up to three job categories from a three-level tree of
 * JobClassEntity objects, and reports the picks through the abstract onOk. The first level fills
 * the main list; tapping an entry loads its children into a second list and the highlighted
 * child's children into a third, both inside a panel that starts hidden. Each entity carries two
 * flags: select marks a real choice, while selectView only sets the highlight color on screen.
 * Every flip of a select flag during one showing goes into a toggle log; OK empties the log before
 * closing, while any other close flips each logged entity back. The caller's selection list holds
 * the picked leaves, is edited in place and is drawn as removable tabs.
 */
package com.zalvarel.Job365.view.spinner;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply onOk; the whole view tree is built once in the constructor, and show can be
 * called again after each close because it resets the log and the panel.
 */
public abstract class JobClassPopupWindow {

    private Activity      mActivity;
    private SuperPopupWindow mPopupWindow;
    public RecyclerView mRecyclerView;
    private PopupWindowAdapter  mPopupWindowAdapter;
    private PopupWindowAdapter2 mPopupWindowAdapter2;
    private PopupWindowAdapter2 mPopupWindowAdapter3;

    private SelectTabAdapter  mSelectTabAdapter;
    /**
     * Toggle log of entities whose select flag changed since show; an entity logged twice drops
     * out, so it holds only net changes.
     */
    private List<JobClassEntity> mJobClassEntityList = new ArrayList<>();
    /**
     * Replaced by the constructor argument, so the flags set here change the caller's own entity
     * objects.
     */
    public  List<JobClassEntity> mList1 = new ArrayList<>();
    /**
     * mList2 and mList3 are refilled in place, never reassigned, because the second and third
     * adapters hold these exact list instances.
     */
    public  List<JobClassEntity> mList2 = new ArrayList<>();
    public  List<JobClassEntity> mList3 = new ArrayList<>();
    /**
     * Caller-supplied list of chosen entries; the same instance backs the tab adapter and is
     * passed to onOk.
     */
    public List<JobClassEntity> mMultiSelectionList;
    /**
     * Text colors for normal rows and highlighted (selectView) rows.
     */
    private int     colorNormal;
    private int     colorPress;
    /**
     * Panel holding the second and third lists; INVISIBLE means only the first level is visible.
     */
    private LinearLayout mLayoutPopupWindow2;

    public JobClassPopupWindow(Activity activity, List<JobClassEntity> list1,
                               int colorNormal, int colorPress, List<JobClassEntity> multiSelectionList) {
        init(activity, list1, colorNormal, colorPress, multiSelectionList);
    }

    /**
     * Runs inside the constructor, and initMultiSelectionList(true) may call onOk here, so a
     * subclass's onOk can run before the subclass constructor body has.
     */
    private void init(Activity activity, List<JobClassEntity> list1, int colorNormal, int colorPress, List<JobClassEntity> multiSelectionList) {
        this.mMultiSelectionList = multiSelectionList;
        this.mActivity = activity;
        this.mList1 = list1;
        this.colorNormal = colorNormal;
        this.colorPress = colorPress;
        // Inflated without a parent because the popup window hosts it; made focusable so the key
        // listener below receives the back key.
        View v = mActivity.getLayoutInflater().inflate(R.layout.layout_multi_selection_popup_window, null);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);

        mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        mLayoutPopupWindow2 = (LinearLayout) v.findViewById(R.id.layout_popup_window2);
        mLayoutPopupWindow2.setVisibility(View.INVISIBLE);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        //返回按钮
        v.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener, which calls dismissPopupWindow and so
                // flips back every toggle made in this showing.
                mPopupWindow.dismiss();
            }
        });

        //确定按钮
        v.findViewById(R.id.dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the log first keeps the user's changes: dismissPopupWindow then has
                // nothing to flip back and only prunes unselected entries, and the listener run by
                // the close also finds the log empty.
                mJobClassEntityList.clear();
                dismissPopupWindow();

                onOk(mMultiSelectionList);
            }
        });

        // Tapping the first-level area closes the lower panel without touching any selection.
        v.findViewById(R.id.layout_recycler_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutPopupWindow2.setVisibility(View.INVISIBLE);
            }
        });

        mPopupWindowAdapter = new PopupWindowAdapter(mActivity, mList1);
        mRecyclerView.setAdapter(mPopupWindowAdapter);

        // Full-screen and focusable, so the content view can take key events.
        mPopupWindow = new SuperPopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);


        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Every close path ends here; with a non-empty log this restores the select flags
                // to their state at show.
                dismissPopupWindow();
            }
        });

        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first key-up of the back key counts (action 1 is ACTION_UP): one press
                // closes an open panel, the next dismisses the popup. Returning true consumes the
                // event so default back handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0 && event.getAction() == 1) {
                    if (mLayoutPopupWindow2.getVisibility() == View.VISIBLE) {
                        mLayoutPopupWindow2.setVisibility(View.INVISIBLE);
                    } else {
                        mPopupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        RecyclerView recyclerViewSelectTab = (RecyclerView) v.findViewById(R.id.recycler_view_select_tab);
        layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewSelectTab.setLayoutManager(layoutManager);

        // With isInit true this only reports an existing selection through onOk; it never expands
        // the panel.
        initMultiSelectionList(true);//初始化选中的数据

        // Shares mMultiSelectionList, so tab changes appear after notifyDataSetChanged without
        // copying.
        mSelectTabAdapter = new SelectTabAdapter(mActivity, mMultiSelectionList);
        recyclerViewSelectTab.setAdapter(mSelectTabAdapter);

        initTwoView(v);
    }

    /**
     * 初始化选中的职位类别数据
     */
    private void initMultiSelectionList(boolean isInit) {
        // Scans the first two levels to see whether the selection hangs under exactly one
        // second-level entry. Example: if only B under A is selected and none of B's selected
        // children has a different id from B, selectCount ends at 1 with the flag true, and show
        // opens the panel at A's children with B's children in the third list.
        boolean isSingleChainHeader = false;
        int selectCount = 0;
        JobClassEntity selectParentBean = null, selectSubBean = null;
        List<JobClassEntity> singleList2 = new ArrayList<>();

        if (mList1.size() > 0) {
            for (JobClassEntity c1 : mList1) {
                List<JobClassEntity> list2 = c1.getSonlist();
                if (list2 != null && list2.size() > 0) {
                    for (JobClassEntity c2 : list2) {
                        if (c2.isSelect()) {
                            // Each selected second-level entry raises the flag and records its
                            // parent, sibling list and itself; the last one scanned wins.
                            isSingleChainHeader = true;
                            selectCount++;
                            selectParentBean = c1;
                            singleList2 = list2;
                            selectSubBean = c2;
                        }

                        //判断是否是单链
                        List<JobClassEntity> list3 = c2.getSonlist();
                        if (list3 != null && list3.size() > 0) {
                            for (JobClassEntity c3 : list3) {
                                // A selected third-level entry whose id differs from its parent's
                                // lowers the flag again, which keeps the panel closed unless a
                                // later selected second-level entry raises it.
                                if (c3.isSelect() && !c2.getJobclass_id().equals(c3.getJobclass_id())) {
                                    //选中了与c2不同的子项，不是单链
                                    isSingleChainHeader = false;
                                }
                            }
                        }
                    }
                }

            }
        }

        //只有唯一选中项时，展开其所在的二、三级列表
        if (!isInit && isSingleChainHeader && selectCount == 1 && selectSubBean != null) {
            // Highlights the parent and the chosen child, then refills the panel lists in place.
            selectParentBean.setSelectView(true);
            selectSubBean.setSelectView(true);
            mList2.clear();
            mList2.addAll(singleList2);

            mList3.clear();
            // A second-level leaf has no child list, so the third list stays empty.
            if (selectSubBean.getSonlist() != null) {
                mList3.addAll(selectSubBean.getSonlist());
            }

            mLayoutPopupWindow2.setVisibility(View.VISIBLE);
        }

        // Only at construction: a non-empty initial selection is reported to onOk at once; an
        // empty one calls nothing.
        if (isInit && mMultiSelectionList.size() > 0) {
            onOk(mMultiSelectionList);
        }
    }

    /**
     * Attaches the second- and third-level RecyclerViews found in v, each wrapping one of the
     * in-place panel lists.
     */
    public void initTwoView(View v) {
        RecyclerView listView = (RecyclerView) v.findViewById(R.id.list_action);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        mPopupWindowAdapter2 = new PopupWindowAdapter2(mActivity, mList2);
        listView.setAdapter(mPopupWindowAdapter2);

        //三级职能
        RecyclerView listViewThree = (RecyclerView) v.findViewById(R.id.recycler_view_three);
        RecyclerView.LayoutManager layoutManager3 = new LinearLayoutManager(mActivity);
        ((LinearLayoutManager) layoutManager3).setOrientation(LinearLayoutManager.VERTICAL);
        listViewThree.setLayoutManager(layoutManager3);
        mPopupWindowAdapter3 = new PopupWindowAdapter2(mActivity, mList3);
        listViewThree.setAdapter(mPopupWindowAdapter3);
    }


    /**
     * Receives the shared selection list, once from construction if it starts non-empty and again
     * on each OK tap.
     */
    public abstract void onOk(List<JobClassEntity> multiSelectionList);

    /**
     * The log and panel are reset before showing so each showing starts with no recorded toggles;
     * initMultiSelectionList(false) may then reopen the panel, and all four adapters refresh
     * because the last close cleared every highlight.
     */
    public void show() {
        mJobClassEntityList.clear();
        mLayoutPopupWindow2.setVisibility(View.INVISIBLE);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        initMultiSelectionList(false);
        mSelectTabAdapter.notifyDataSetChanged();
        mPopupWindowAdapter.notifyDataSetChanged();
        mPopupWindowAdapter2.notifyDataSetChanged();
        mPopupWindowAdapter3.notifyDataSetChanged();
    }

    /**
     * Flips each logged entity's select flag back, re-adding a re-selected leaf to the selection
     * list if absent, then removes every unselected entry from that list, clears highlights and
     * closes the popup if it is showing. Example: a leaf L picked then abandoned with back is
     * logged once; here it flips to unselected and the iterator drops it from the list.
     */
    public void dismissPopupWindow() {
        if (mJobClassEntityList != null) {
            for (JobClassEntity entity : mJobClassEntityList) {
                entity.setSelect(!entity.isSelect());
                if (entity.isSelect() && (entity.getSonlist() == null || entity.getSonlist().size() == 0)
                        && !mMultiSelectionList.contains(entity)) {
                    mMultiSelectionList.add(entity);
                }
            }

            // Removal goes through the iterator to avoid ConcurrentModificationException while
            // pruning.
            Iterator<JobClassEntity> it = mMultiSelectionList.iterator();
            while (it.hasNext()) {
                JobClassEntity entity = it.next();
                if (!entity.isSelect()) {
                    it.remove();
                }
            }
        }

        clearSelectView(mList1);
        clearSelectView(mList2);
        clearSelectView(mList3);

        // Guarded so a call while the popup is not showing only updates state.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mLayoutPopupWindow2.setVisibility(View.INVISIBLE);
            mPopupWindow.dismiss();
        }
    }

    /**
     * Loads a tapped first-level entry's children into the second list and highlights the first
     * selected child, else the first child; the first highlighted child that has a child list then
     * fills the third list, with its selected children highlighted. Example: children [A,
     * B(selected), C] highlight B and show B's children. The entry's child list must be non-null,
     * since addAll rejects null.
     */
    private void changeData(JobClassEntity bean) {
        List<JobClassEntity> sonlist = bean.getSonlist();

        //清除sub
        clearSelectView(mList2);

        //首先刷新第二级
        mList2.clear();
        mList2.addAll(sonlist);

        mList3.clear();
        JobClassEntity select = null;
        /**第一次级目标的选中逻辑*/
        //找到当前选择的第一个属性
        for (int i = 0; i < sonlist.size(); i++) {
            JobClassEntity row = sonlist.get(i);
            if (row.isSelect()) {
                row.setSelectView(true);
                select = row;
                break;
            }
        }

        //选中可见
        for (int i = 0; i < sonlist.size(); i++) {
            JobClassEntity c2 = sonlist.get(i);
            if (i == 0 && select == null) {
                //表示没有被选中选第一个是可见
                c2.setSelectView(true);
            }

            if (c2.isSelectView()) {
                List<JobClassEntity> list2 = c2.getSonlist();
                if (list2 != null) {

                    //3级选中
                    mList3.clear();
                    mList3.addAll(list2);
                    for (JobClassEntity c3 : list2) {
                        if (c3.isSelect()) {
                            c3.setSelectView(true);
                        }
                    }
                    break;
                }
            }
        }

        mPopupWindowAdapter2.notifyDataSetChanged();
        mPopupWindowAdapter3.notifyDataSetChanged();
    }

    /**
     * 清除选中内容
     *
     * @param list
     */
    private void clearSelectView(List<JobClassEntity> list) {
        if (list != null) {
            for (JobClassEntity c : list) {
                c.setSelectView(false);
            }
        }
    }

    /**
     * Makes select the only selected entry in list, logging each flip, and moves the highlight to
     * it. Example: with [X(selected), Y], tapping Y flips X off and Y on and logs both; tapping X
     * itself flips it off then on, the second log call drops it, and the net change is nothing.
     */
    private void singleElection(RecyclerView.Adapter adapter, List<JobClassEntity> list, JobClassEntity select) {
        for (JobClassEntity obj : list) {
            if (obj.isSelect()) {
                obj.setSelect(!obj.isSelect());
                cacheChangeBean(obj);
            }
            //更新可见
            obj.setSelectView(false);
        }
        select.setSelect(!select.isSelect());
        select.setSelectView(true);
        cacheChangeBean(select);
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles bean's presence in the log by equals: present is removed, absent is added, so an
     * even number of flips leaves no entry.
     */
    private void cacheChangeBean(JobClassEntity bean) {
        boolean isContains = false;

        for (JobClassEntity c : mJobClassEntityList) {
            if (c.equals(bean)) {
                isContains = true;
                // Breaking right after remove keeps the for-each from advancing over the modified
                // list.
                mJobClassEntityList.remove(c);
                break;
            }
        }

        if (!isContains) {
            mJobClassEntityList.add(bean);
        }
    }

    /**
     * First-level rows; each tap single-selects the entry, loads its subtree and opens the panel.
     */
    private class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<JobClassEntity> list;
        private LayoutInflater layoutInflater;

        private PopupWindowAdapter(Context context, List<JobClassEntity> list) {
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_job_class_popup_window, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ItemViewHolder h = (ItemViewHolder) viewHolder;
            JobClassEntity bean = list.get(i);
            if (bean.isSelectView()) {
                h.title.setTextColor(colorPress);
            } else {
                h.title.setTextColor(colorNormal);
            }
            h.title.setText(bean.getClassname());

            h.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // singleElection works only on this level's flags; changeData then reads the
                    // children's flags to choose the lower highlights.
                    singleElection(PopupWindowAdapter.this, list, bean);
                    changeData(bean);

                    mLayoutPopupWindow2.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View     item;
            private TextView title;

            public ItemViewHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                title = (TextView) itemView.findViewById(R.id.text_item_actionsheet);
            }
        }
    }

    // 下方二个列表的适配器
    private class PopupWindowAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<JobClassEntity> list;
        private LayoutInflater       layoutInflater;

        private PopupWindowAdapter2(Context context, List<JobClassEntity> list) {
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_multistage_spinner_view_popup_window, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ItemViewHolder h = (ItemViewHolder) viewHolder;
            JobClassEntity bean = list.get(i);

            // Entries flagged by isGuessGuess are collapsed to zero size and hidden so they take
            // no room in the list.
            if (bean.isGuessGuess()) {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                viewHolder.itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
                viewHolder.itemView.setLayoutParams(param);
            }

            if (bean.isSelectView()) {
                h.title.setTextColor(colorPress);
            } else {
                h.title.setTextColor(colorNormal);
            }
            h.title.setText(bean.getClassname());

            // Leaves toggle membership in the shared selection list, capped at three.
            if (bean.getSonlist() == null || bean.getSonlist().size() == 0) {
                //第三级可以多选的
                h.item.setBackgroundResource(R.drawable.btn_item_third_level_spinner);
                h.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // A selected guess entry at the head of this list is dropped from the
                        // selection first. Example: with three picks, one being that head entry,
                        // tapping another leaf removes it, the size falls to 2 and the add below
                        // passes the cap.
                        if (list.size() > 0) {
                            JobClassEntity guessGuess = list.get(0);

                            if (guessGuess.isGuessGuess() && guessGuess.isSelect()) {

                                mMultiSelectionList.remove(guessGuess);

                                guessGuess.setSelect(!guessGuess.isSelect());
                                cacheChangeBean(guessGuess);
                            }
                        }

                        if (bean.isSelect()) {
                            mMultiSelectionList.remove(bean);
                        } else {
                            // At three picks a new one is refused with a toast, leaving the tapped
                            // entry's flags and log untouched.
                            if (mMultiSelectionList.size() == 3) {
                                ToastUtil.show(mActivity, "最多只能选择3个职位类别哦");
                                return;
                            } else {
                                mMultiSelectionList.add(bean);
                            }
                        }

                        // Both flags flip together so a picked leaf is also highlighted; the log
                        // entry lets a non-OK close undo it.
                        bean.setSelect(!bean.isSelect());
                        bean.setSelectView(!bean.isSelectView());
                        cacheChangeBean(bean);

                        mSelectTabAdapter.notifyDataSetChanged();
                        //更新选中范围
                        mPopupWindowAdapter2.notifyDataSetChanged();
                        mPopupWindowAdapter3.notifyDataSetChanged();
                    }
                });
            } else {
                //第二级单选父级加载子项
                h.item.setBackgroundResource(R.drawable.btn_item_multistage_spinner);
                h.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        singleElection(PopupWindowAdapter2.this, list, bean);

                        for (JobClassEntity c2 : list) {
                            c2.setSelectView(false);
                        }
                        bean.setSelectView(true);

                        mList3.clear();
                        // Non-null here, since this branch only runs for entries with children.
                        mList3.addAll(bean.getSonlist());
                        mPopupWindowAdapter2.notifyDataSetChanged();
                        mPopupWindowAdapter3.notifyDataSetChanged();
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View     item;
            private TextView title;

            public ItemViewHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                title = (TextView) itemView.findViewById(R.id.text_item_actionsheet);
            }
        }
    }

    /**
     * One tab per entry in the shared selection list; tapping a tab removes that pick.
     */
    private class SelectTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<JobClassEntity> list;
        private LayoutInflater       layoutInflater;

        private SelectTabAdapter(Context context, List<JobClassEntity> list) {
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_select_tab, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ItemViewHolder h = (ItemViewHolder) viewHolder;
            JobClassEntity bean = list.get(i);
            h.title.setText(bean.getClassname());

            h.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes, unselects, unhighlights and logs the entry, so closing without OK
                    // flips it back and re-adds it if it is a leaf.
                    mMultiSelectionList.remove(bean);
                    bean.setSelect(!bean.isSelect());
                    bean.setSelectView(false);
                    cacheChangeBean(bean);
                    // All three lists refresh because the entry may be visible in either lower
                    // list.
                    SelectTabAdapter.this.notifyDataSetChanged();
                    mPopupWindowAdapter2.notifyDataSetChanged();
                    mPopupWindowAdapter3.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View     item;
            private TextView title;

            public ItemViewHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                title = (TextView) itemView.findViewById(R.id.text_view_title);
            }
        }
    }

}
