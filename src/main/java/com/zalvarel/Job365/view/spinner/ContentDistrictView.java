/*
 * Two-level district picker used as a popup body: a first-level list and a second-level list, both
 * vertical RecyclerViews. show() loads the top level. Tapping an entry with sub-entries selects it
 * and fills the second list, while tapping an entry without sub-entries commits the pick and hands
 * it to the subclass through lastItemOnClick. Selection lives on the DistrictEntity objects, and
 * each flip made in between is recorded in mSelectionMultiItemEntityList so that hiding the view
 * without a final pick can flip them back and recolour the spinner title.
 */
package com.zalvarel.Job365.view.spinner;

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
import com.zalvarel.Job365.entity.DistrictEntity;
import com.zalvarel.sdk.util.IconTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentDistrictView extends LinearLayout
{
    private Context mContext;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewArea;
    private PopupWindowAdapter mPopupWindowAdapterFirstStage;

    private List<DistrictEntity> mList;
    private DistrictEntity mDistrictEntityPrevious;//上级选项

    private TextView mTextViewSpinnerName;
    private TextView mIconTextViewArrow;
    /**
     * Entities whose selection flipped since the last leaf pick; an entity that flips twice drops
     * out again, so the list holds only net changes to undo.
     */
    private List<DistrictEntity> mSelectionMultiItemEntityList = new ArrayList<>();

    /**
     * Copy of the list whose picks are currently live below the first level (the shown second
     * level, or the level of the last leaf pick), used to tell whether a new list replaces it and
     * old picks must be cleared.
     */
    private List<DistrictEntity> mListSecondLevelLast = new ArrayList<>();

    public ContentDistrictView(Context context, AttributeSet attrs )
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * Use this constructor when the view must recolour a spinner header: setTabColor writes to the
     * two views given here.
     */
    public ContentDistrictView(Context context,TextView textViewSpinnerName, IconTextView iconTextViewArrow )
    {
        this(context,null);
        mTextViewSpinnerName =textViewSpinnerName;
        mIconTextViewArrow =iconTextViewArrow;
    }

    private void initView( Context context  )
    {
        mContext =context;
        View view = inflate(context, R.layout.popup_window_district, this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_action);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerViewArea = (RecyclerView) view.findViewById(R.id.recycler_view_area);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewArea.setLayoutManager(linearLayoutManager);
    }

    //传入第一级数据进行展示
    public void show(List<DistrictEntity> list)
    {
        // A new first level discards pending changes, so a later hide does not flip entities from
        // an earlier list.
        mSelectionMultiItemEntityList.clear();
        mList =list;
        mPopupWindowAdapterFirstStage =new PopupWindowAdapter(mContext,mList,false);
        mRecyclerView.setAdapter(mPopupWindowAdapterFirstStage);
        // The second level stays hidden but keeps its space until a parent entry is tapped.
        mRecyclerViewArea.setVisibility(View.INVISIBLE);
    }


    /**
     * Clears selection flags on the first level and its direct sub-entries, and forgets pending
     * changes and the remembered parent; the cached second-level list is left as it is and no
     * adapter is notified.
     */
    public void reset()
    {
        mSelectionMultiItemEntityList.clear();
        mDistrictEntityPrevious =null;

        if(mList==null){return;}

        //清理缓存
        for ( DistrictEntity districtEntity :mList)
        {
            //一级
            if (districtEntity==null){continue;}

            districtEntity.setSelect(false);
            List<DistrictEntity> listSecond =  districtEntity.getSubs();

            //二级
            if(listSecond==null){continue;}
            for ( DistrictEntity entity :listSecond)
            {
                entity.setSelect(false);
            }
        }
    }

    /** 第二级数据，与最后一次缓存不同，上次数据选择状态更改
     * （未考虑子项互斥问题）
     * @param list
     */
    private void setListSecondLevelLast(List<DistrictEntity> list )
    {
        boolean isTabLabelChange =false;


        // Example: a cache of three entries starting with A and a new list of three also starting
        // with A count as unchanged; a new list of five, an empty list or null counts as changed.
        if(list!=null&&list.size()>0&&mListSecondLevelLast.size()==list.size())
        {
            //判断第一条数据是否一致，此处未去全部数据判断，存在一定侥幸，但是不影响使用
            DistrictEntity districtEntityCompare =mListSecondLevelLast.get(0);
            DistrictEntity districtEntitySecond = list.get(0);
            if(!districtEntityCompare.equals(districtEntitySecond))
            {
                isTabLabelChange =true;
            }
        }
        else
        {
            isTabLabelChange =true;
        }


        // On change, each old entry still selected is deselected and recorded, so a later revert
        // can reselect it.
        if(isTabLabelChange)
        {
            //更改选择的所有状态清理
            for ( DistrictEntity districtEntity :mListSecondLevelLast)
            {
                //选择的数据，进行状态清理
                 if(districtEntity.isSelect())
                 {
                     districtEntity.setSelect(false);
                     cacheChangeBean(districtEntity);
                 }
            }

            //数据变化，换底层
            mListSecondLevelLast.clear();
            if(list!=null)
            {
                mListSecondLevelLast.addAll(list);
            }
        }
    }


    /**
     *  数据选择状态更新
     * @param multiItemEntity
     */
    private void cacheChangeBean(DistrictEntity multiItemEntity )
    {
        boolean isCacheExistence =false;

        // Presence toggles by equals: recording an entity already listed removes it, meaning its
        // two flips cancelled out. The break right after remove is required, since continuing the
        // for-each over a modified list would throw ConcurrentModificationException.
        for ( DistrictEntity entity :mSelectionMultiItemEntityList)
        {
            if(entity.equals(multiItemEntity))
            {
                isCacheExistence =true;
                mSelectionMultiItemEntityList.remove(entity);
                break;
            }
        }

        if(!isCacheExistence)
        {
            mSelectionMultiItemEntityList.add(multiItemEntity);
        }
    }

    
    private class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private List<DistrictEntity> list;
        private LayoutInflater layoutInflater;
        /**
         * Only second-level rows get the white selector background.
         */
        private boolean isSecondLevel =false;

        private PopupWindowAdapter(Context context, List<DistrictEntity> list, boolean isSecondLevel)
        {
            this.list =list;
            this.isSecondLevel =isSecondLevel;
            layoutInflater = LayoutInflater.from(context);
        }

        /**
         * （ ViewHolder 由 onCreateViewHolder 创建）
         * 调用 inflater.inflate 方法加载指定的布局，得到一个 View；
         * 通过 new 关键字创建 ViewHolder，将该 View 传进去。
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.item_spinner_view_popup_window, viewGroup, false));
        }

        /**
         * （在 View 中填充数据）
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DistrictEntity districtEntity = list.get(position);

            if(districtEntity.isSelect())
            {
                itemViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            }
            else
            {
                itemViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            itemViewHolder.title.setText(districtEntity.getName());

            // A fresh listener per bind ties the row to the entity now shown at that position.
            itemViewHolder.item.setOnClickListener(new OnClickListenerImp(districtEntity));

            if(isSecondLevel)
            {
                itemViewHolder.item.setBackgroundResource(R.drawable.btn_white_selector);
            }
        }


        /**
         * 获得 Item 个数
         * @return
         */
        @Override
        public int getItemCount()
        {
            if(list==null)
            {
                return 0;
            }
            else
            {
                return list.size();
            }
        }


        /**
         * ViewHolder 需要继承 RecyclerView.ViewHolder 类，用来缓存条目布局中的 View（重复利用）。
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder
        {
            private TextView title;
            private View item;

            public ItemViewHolder(View view)
            {
                super(view);
                item =view.findViewById(R.id.item);
                title = (TextView) view.findViewById(R.id.text_item_actionsheet);
            }
        }


        private class OnClickListenerImp implements View.OnClickListener
        {
            private DistrictEntity bean;

            public OnClickListenerImp(DistrictEntity multiItemEntity)
            {
                this.bean = multiItemEntity;
            }
            @Override
            public void onClick(View view)
            {
                // The sibling loop below first clears the tapped entry if it was selected, so the
                // later toggle always leaves it selected: a selected entry goes false (recorded)
                // then true (record removed), net no change; an unselected one goes true and is
                // recorded.
                List<DistrictEntity> list1 =bean.getSubs();

                //有二级就显示二级
                if(list1!=null&&list1.size()!=0)
                {
                    //缓存，上级选项
                    mDistrictEntityPrevious = bean;
                    //清理同级选中
                    for ( DistrictEntity multiItemEntity :list)
                    {
                        if(multiItemEntity.isSelect())
                        {
                            multiItemEntity.setSelect(false);
                            cacheChangeBean(multiItemEntity);
                        }
                    }
                    //第二级处理
                    List<DistrictEntity> listSecond =list1;
                    // Clears second-level picks left from a previous parent when this parent's
                    // children differ.
                    setListSecondLevelLast(listSecond);

                    bean.setSelect(!bean.isSelect());
                    cacheChangeBean(bean);
                    // Redraws the first level for the new highlight; the second level gets a new
                    // adapter just below.
                    mPopupWindowAdapterFirstStage.notifyDataSetChanged();

                    //更新底层数据
                    PopupWindowAdapter popupWindowAdapterSecondStage =new PopupWindowAdapter(mContext,listSecond,true);
                    mRecyclerViewArea.setAdapter(popupWindowAdapterSecondStage);
                    mRecyclerViewArea.setVisibility(VISIBLE);
                }
                else//没二级为末级
                {
                    //清理同级选中
                    for ( DistrictEntity multiItemEntity :list)
                    {
                        if(multiItemEntity.isSelect())
                        {
                            multiItemEntity.setSelect(false);
                            cacheChangeBean(multiItemEntity);
                        }
                    }

                    //更新底层数据
                    setListSecondLevelLast(list);

                    bean.setSelect(!bean.isSelect());
                    cacheChangeBean(bean);

                    // Clearing before the callback commits every flip, so hiding the view
                    // afterwards reverts nothing.
                    mSelectionMultiItemEntityList.clear();
                    // mDistrictEntityPrevious is whatever the last parent tap or reset left, so on
                    // a first-level leaf it may be an earlier parent or null.
                    lastItemOnClick(isSecondLevel,mDistrictEntityPrevious,bean);
                }
            }
        }
    }

    /**
     * Undoes uncommitted picks by inverting each recorded entity. Example: tap parent P (selected
     * and recorded), then hide the view: P goes back to unselected. The record list itself is
     * kept.
     */
    public void cleanNoChangeData()
    {
        if(mSelectionMultiItemEntityList!=null)
        {
            //选中取反
            for ( DistrictEntity multiItemEntity :mSelectionMultiItemEntityList)
            {
                multiItemEntity.setSelect(!multiItemEntity.isSelect());
            }
        }
    }


    /**
     * 末级数据
     * @param isSecondLevel
     * @param bean
     * @param multiItemEntity
     */
    public abstract void lastItemOnClick(boolean isSecondLevel, DistrictEntity bean, DistrictEntity multiItemEntity);


    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        // Any hide, INVISIBLE or GONE, reverts pending picks and then recolours the title from the
        // first level.
        if(visibility != View.VISIBLE)
        {
            cleanNoChangeData();

            if(mList!=null)
            {
                setTabColor(mList);
            }
        }
    }

    /**
     * Theme colour when the first selected first-level entry is not named "全部"; grey when it is,
     * or when nothing is selected. Entries after the first selected one are not checked.
     */
    private void setTabColor(List<DistrictEntity> list)
    {
        int color =mContext.getResources().getColor(R.color.color_666666);
        //用于判断最后选择设置颜色
        for ( DistrictEntity districtEntity:list)
        {
            if(districtEntity.isSelect())
            {
                color =mContext.getResources().getColor(R.color.color_theme);

                if("全部".equals(districtEntity.getName()))
                {
                    color=mContext.getResources().getColor(R.color.color_666666);
                }

                break;
            }
        }
        mTextViewSpinnerName.setTextColor(color);
        mIconTextViewArrow.setTextColor(color);
    }
}
