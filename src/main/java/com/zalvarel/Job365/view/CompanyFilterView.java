/*
 * Builds a row of filter tabs for a company list from a CompanyFiltersEntity, giving each tab a
 * drop-down panel. The bean's filtersname entries decide which tabs appear and in what order. For
 * each tab keyed "recommend", "district", "industry" or "filter", initSpinner adds a tab view to
 * the spinner row and a hidden panel to the content layout, and wires the panel's callbacks to a
 * CompanyFilterViewListener. At most one panel is open at a time, because showDismissContentView
 * always closes every panel through dismiss before opening one. initSpinner must run before reset
 * or any tab toggle, since it stores the activity and creates the panels.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CompanyFiltersEntity;
import com.zalvarel.Job365.entity.DistrictEntity;
import com.zalvarel.Job365.entity.FiltersNameTabEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.entity.SpinnerEntity;
import com.zalvarel.Job365.listener.CompanyFilterViewListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.spinner.ContentDistrictView;
import com.zalvarel.sdk.util.IconTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyFilterView extends LinearLayout {
    /**
     * Set to true when initSpinner starts; nothing in this class sets it back to false.
     */
    public boolean isLoading = false;

    private ContentSortView mContentSortViewRecommend;
    private ContentDistrictView mContentDistrictView;
    private ContentIndustryView mContentIndustryView;
    private ContentGroupView mContentGroupViewPreparation;

    /**
     * Panels, tab labels and tab arrows are added together for each tab, so index i in all three
     * lists refers to the same tab; dismiss relies on this to reset the arrow of each panel it
     * hides.
     */
    private List<View> mListContentView = new ArrayList<>();
    private List<TextView> mListTextViewSpinnerName = new ArrayList<>();
    private List<IconTextView> mListIconTextViewArrow = new ArrayList<>();

    private TextView mTextViewSpinnerNamePreparation;//筛选
    private TextView mTextViewSpinnerNameDistrict;//地区
    private TextView mTextViewSpinnerNameIndustry;//行业

    private IconTextView mIconTextViewArrowPreparation;
    private IconTextView mIconTextViewArrowDistrict;
    private IconTextView mIconTextViewArrowIndustry;

    private LinearLayout mLayoutBottomContent;
    private RelativeLayout mLayoutContent;
    private LinearLayout mLayoutSpinner;

    private TextView mTextViewSpinnerNameRecommend;
    private IconTextView mIconTextViewArrowRecommend;
    /**
     * Sort options, rebuilt from the recommend map on each initSpinner; reset searches this list
     * for the entry whose id is "1".
     */
    private List<SpinnerEntity> mListRecommendEntity = new ArrayList<>();

    private LayoutInflater mLayoutInflater;
    private Activity mActivity;

    /**
     * Optional external view set through setMainActivityTabView; it is shown and hidden together
     * with the bottom content layout, and clicking it closes the open panel.
     */
    private View mViewMainActivityTab;
    /**
     * When true, checkSelectHePu preselects the district whose value is "4", both after the
     * district tab is built and after reset; set it with setSelectHePu before initSpinner for it
     * to apply on the first build.
     */
    private boolean isSelectHePu = false;//默认选中何蒲
    /**
     * Working copy of the district options shown in the district panel; checkSelectHePu marks
     * entries in this copy, not in the bean's entities.
     */
    private List<DistrictEntity> districtEntityList = new ArrayList<>();

    //地区
    private String mNameTaDistrict = "全部";
    //行业
    private String mNameTaIndustry = "行业";

    public CompanyFilterView(Context context) {
        super(context);
        initView(context);
    }

    public CompanyFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Inflates the layout into this view and keeps its three containers: layout_spinner receives
     * the tabs, layout_content receives the panels, and dismiss uses the visibility of
     * layout_bottom_content as the open-panel flag. No tabs exist until initSpinner is called.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_talent_pool_filter_search, this);

        mLayoutBottomContent = findViewById(R.id.layout_bottom_content);
        mLayoutSpinner = findViewById(R.id.layout_spinner);
        mLayoutContent = findViewById(R.id.layout_content);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 初始化顶部切换Spinner
     */
    public void initSpinner(Activity activity, final CompanyFiltersEntity bean, final List<JobFilterMultiItemEntity> jobFilterMultiItemEntityArrayList, final CompanyFilterViewListener listener){
        // Stored first because getLine, the colour lookups and every panel constructor below
        // depend on the activity.
        mActivity = activity;
        isLoading = true;
        // Removing the old tabs and panels and clearing the three parallel lists lets initSpinner
        // run again with new data without duplicating tabs.
        mLayoutSpinner.removeAllViews();
        for (View contentView : mListContentView) {
            mLayoutContent.removeView(contentView);
        }
        mListContentView.clear();
        mListTextViewSpinnerName.clear();
        mListIconTextViewArrow.clear();

        // Tabs are created in the order of bean.getFiltersname(); a tab key other than the four
        // handled below adds nothing to the row.
        for (FiltersNameTabEntity spinner : bean.getFiltersname()){
            View view;
            //推荐排序
            if ("recommend".equals(spinner.getTab())){
                // Each map entry becomes a SpinnerEntity of (value as name, key as id), in the
                // map's own iteration order; keys and values are cast to String, so non-String
                // entries throw ClassCastException.
                Map map = bean.getOptions().getRecommend();
                mListRecommendEntity.clear();
                for (Object key : map.keySet()) {
                    mListRecommendEntity.add(new SpinnerEntity((String)map.get(key), (String)key));
                }

                // Inflated with no parent, so the layout params are set explicitly before the view
                // is added to the row.
                view = mLayoutInflater.inflate(R.layout.layout_spinner, null, false);
                setSpinnerViewLayoutParams(view);
                mTextViewSpinnerNameRecommend = view.findViewById(R.id.text_view_spinner);
                mIconTextViewArrowRecommend = view.findViewById(R.id.icon_text_view_spinner_arrow);
                mTextViewSpinnerNameRecommend.setText(spinner.getName());

                // The panel receives this tab's label and arrow. Selecting an item hides the
                // keyboard, toggles the panel (which closes it when it is open), puts the item's
                // name on the tab and reports the item to the listener.
                mContentSortViewRecommend = new ContentSortView(mActivity, mTextViewSpinnerNameRecommend, mIconTextViewArrowRecommend) {
                    @Override
                    public void onItemClick(SpinnerEntity spinnerEntity) {
                        AppUtil.hideSoftInput(mActivity);
                        showDismissContentView(this, mTextViewSpinnerNameRecommend, mIconTextViewArrowRecommend);

                        mTextViewSpinnerNameRecommend.setText(spinnerEntity.getName());

                        listener.onClickItemSort(spinnerEntity);
                    }

                };
                mContentSortViewRecommend.setVisibility(View.GONE);
                mListContentView.add(mContentSortViewRecommend);
                mListTextViewSpinnerName.add(mTextViewSpinnerNameRecommend);
                mListIconTextViewArrow.add(mIconTextViewArrowRecommend);

                // Clicking the tab refills the panel only while it is closed, then toggles it, so
                // a second click on an open tab just closes everything.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContentSortViewRecommend.getVisibility() != View.VISIBLE){
                            mContentSortViewRecommend.show(mListRecommendEntity);
                        }

                        showDismissContentView(mContentSortViewRecommend, mTextViewSpinnerNameRecommend, mIconTextViewArrowRecommend);
                    }
                });

                mLayoutSpinner.addView(view);
                mLayoutSpinner.addView(getLine());
                mLayoutContent.addView(mContentSortViewRecommend);

                // Preselects the option whose id is "1": it becomes the panel's last clicked item,
                // its name and the theme colour go on the tab, and the listener gets
                // onClickItemSort while initSpinner is still running. If no entry has id "1",
                // nothing is preselected and no callback fires.
                for (SpinnerEntity entity : mListRecommendEntity) {
                    if ("1".equals(entity.getId())){
                        mContentSortViewRecommend.lastOnClickItem = entity;
                        mTextViewSpinnerNameRecommend.setText(entity.getName());
                        listener.onClickItemSort(entity);

                        mTextViewSpinnerNameRecommend.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                        mIconTextViewArrowRecommend.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                        break;
                    }
                }
            }
            //所在地区
            else if ("district".equals(spinner.getTab())){
                // Each district is copied into a new DistrictEntity so that selection flags set
                // here do not change the bean's entities; the subs value is handed to the
                // constructor exactly as getSubs returns it.
                List<DistrictEntity> district = bean.getOptions().getDistrict();
                districtEntityList.clear();
                for (DistrictEntity entity : district){
                    districtEntityList.add(new DistrictEntity(entity.getName(), entity.getValue(), entity.getSubs(),entity.isSelect()));
                }

                view = mLayoutInflater.inflate(R.layout.layout_spinner, null, false);
                setSpinnerViewLayoutParams(view);
                mTextViewSpinnerNameDistrict = view.findViewById(R.id.text_view_spinner);
                mIconTextViewArrowDistrict = view.findViewById(R.id.icon_text_view_spinner_arrow);
                // Kept so that reset can restore the tab's original label.
                mNameTaDistrict = spinner.getName();
                mTextViewSpinnerNameDistrict.setText(spinner.getName());

                mContentDistrictView = new ContentDistrictView(mActivity, mTextViewSpinnerNameDistrict, mIconTextViewArrowDistrict) {
                    @Override
                    public void lastItemOnClick(boolean isSubs, DistrictEntity districtParentEntity, DistrictEntity districtLastEntity) {
                        AppUtil.hideSoftInput(mActivity);
                        showDismissContentView(this, mTextViewSpinnerNameDistrict, mIconTextViewArrowDistrict);

                        // When the picked item is a sub-level "全部" entry, the tab shows the
                        // parent's name instead. For example, parent "A" with child "全部" shows
                        // "A", while child "B" shows "B". In every case the listener receives the
                        // picked item's value.
                        if (isSubs){
                            if ("全部".equals(districtLastEntity.getName())){
                                mTextViewSpinnerNameDistrict.setText(districtParentEntity.getName());
                            }else {
                                mTextViewSpinnerNameDistrict.setText(districtLastEntity.getName());
                            }
                        }else {
                            mTextViewSpinnerNameDistrict.setText(districtLastEntity.getName());
                        }

                        listener.onClickItemDistrictFilter(districtLastEntity.getValue());
                    }
                };
                mContentDistrictView.setVisibility(View.GONE);
                mListContentView.add(mContentDistrictView);
                mListTextViewSpinnerName.add(mTextViewSpinnerNameDistrict);
                mListIconTextViewArrow.add(mIconTextViewArrowDistrict);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the sort tab, this tab switches to the theme colour as soon as
                        // its panel opens.
                        if (mContentDistrictView.getVisibility() != View.VISIBLE){
                            mTextViewSpinnerNameDistrict.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowDistrict.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mContentDistrictView.show(districtEntityList);
                        }

                        showDismissContentView(mContentDistrictView, mTextViewSpinnerNameDistrict, mIconTextViewArrowDistrict);
                    }
                });

                mLayoutSpinner.addView(view);
                mLayoutSpinner.addView(getLine());
                mLayoutContent.addView(mContentDistrictView);

                // Runs after the panel and the tab views exist, because a preset district sets
                // this tab's label and colour.
                checkSelectHePu(listener);
            }
            //行业
            else if ("industry".equals(spinner.getTab())){
                Map map = bean.getOptions().getIndustry();
                final List<SpinnerEntity> listSpinnerEntity = new ArrayList<>();
                // A leading "全部" option with id "0" is prepended, so a map {"12": "IT"} yields
                // ["全部"/"0", "IT"/"12"]; picking that first option sends "0" to
                // onClickItemIndustryFilter.
                listSpinnerEntity.add(new SpinnerEntity("全部", "0"));
                for (Object key : map.keySet()) {
                    listSpinnerEntity.add(new SpinnerEntity((String)map.get(key), (String)key));
                }

                view = mLayoutInflater.inflate(R.layout.layout_spinner, null, false);
                setSpinnerViewLayoutParams(view);
                mTextViewSpinnerNameIndustry = view.findViewById(R.id.text_view_spinner);
                mIconTextViewArrowIndustry = view.findViewById(R.id.icon_text_view_spinner_arrow);
                mNameTaIndustry = spinner.getName();
                mTextViewSpinnerNameIndustry.setText(spinner.getName());

                mContentIndustryView = new ContentIndustryView(mActivity, mTextViewSpinnerNameIndustry, mIconTextViewArrowIndustry) {
                    @Override
                    public void onItemClick(SpinnerEntity spinnerEntity) {
                        AppUtil.hideSoftInput(mActivity);
                        showDismissContentView(this, mTextViewSpinnerNameIndustry, mIconTextViewArrowIndustry);

                        mTextViewSpinnerNameIndustry.setText(spinnerEntity.getName());

                        listener.onClickItemIndustryFilter(spinnerEntity.getId());
                    }
                };
                mContentIndustryView.setVisibility(View.GONE);
                mListContentView.add(mContentIndustryView);
                mListTextViewSpinnerName.add(mTextViewSpinnerNameIndustry);
                mListIconTextViewArrow.add(mIconTextViewArrowIndustry);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContentIndustryView.getVisibility() != View.VISIBLE){
                            mTextViewSpinnerNameIndustry.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowIndustry.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            // listSpinnerEntity is a local captured by this listener, so each
                            // build keeps its own option list.
                            mContentIndustryView.show(listSpinnerEntity);
                        }

                        showDismissContentView(mContentIndustryView, mTextViewSpinnerNameIndustry, mIconTextViewArrowIndustry);
                    }
                });

                mLayoutSpinner.addView(view);
                mLayoutSpinner.addView(getLine());
                mLayoutContent.addView(mContentIndustryView);
            }
            //筛选
            else if ("filter".equals(spinner.getTab())){
                // The caller's list is cleared and refilled with copies of the bean's senior
                // filter items, and the panel is later shown with that same caller-owned list, so
                // the caller and the panel refer to one list.
                final List<JobFilterMultiItemEntity> list = bean.getSeniorFilterMultiItemEntityList();

                jobFilterMultiItemEntityArrayList.clear();
                for (JobFilterMultiItemEntity entity : list){
                    jobFilterMultiItemEntityArrayList.add(new JobFilterMultiItemEntity(entity.getId(), entity.getName(), entity.getMulti(), entity.getItemType(), entity.getFilterType()));
                }

                view = mLayoutInflater.inflate(R.layout.layout_spinner, null, false);
                setSpinnerViewLayoutParams(view);
                mTextViewSpinnerNamePreparation = view.findViewById(R.id.text_view_spinner);
                mIconTextViewArrowPreparation = view.findViewById(R.id.icon_text_view_spinner_arrow);
                mTextViewSpinnerNamePreparation.setText(spinner.getName());

                mContentGroupViewPreparation = new ContentGroupView(mActivity, mTextViewSpinnerNamePreparation, mIconTextViewArrowPreparation) {
                    @Override
                    public void onClickOk(List<JobFilterMultiItemEntity> multiItemEntityList) {
                        AppUtil.hideSoftInput(mActivity);
                        showDismissContentView(this, mTextViewSpinnerNamePreparation, mIconTextViewArrowPreparation);

                        listener.onClickOkCompany();
                    }
                };
                mContentGroupViewPreparation.setVisibility(View.GONE);
                mListContentView.add(mContentGroupViewPreparation);
                mListTextViewSpinnerName.add(mTextViewSpinnerNamePreparation);
                mListIconTextViewArrow.add(mIconTextViewArrowPreparation);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContentGroupViewPreparation.getVisibility() != View.VISIBLE){
                            mTextViewSpinnerNamePreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowPreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mContentGroupViewPreparation.show(jobFilterMultiItemEntityArrayList);
                        }
                        showDismissContentView(mContentGroupViewPreparation, mTextViewSpinnerNamePreparation, mIconTextViewArrowPreparation);
                    }
                });

                // Unlike the other three tabs, this one is not followed by a divider.
                mLayoutSpinner.addView(view);
                mLayoutContent.addView(mContentGroupViewPreparation);
            }

            // Tapping the bottom content layout closes whatever panel is open.
            findViewById(R.id.layout_bottom_content).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Searches the working district copy for the entry whose value is "4". On a match it marks
     * that entry selected, colours and labels the tab, and calls onClickItemDistrictFilter. It
     * uses the district tab's label and arrow views, so it needs the district tab to have been
     * built.
     */
    private void checkSelectHePu(final CompanyFilterViewListener listener){
        //选中何蒲
        if (isSelectHePu){
            //地区
            for (DistrictEntity entity : districtEntityList){
                if ("4".equals(entity.getValue())){
                    entity.setSelect(true);
                    mTextViewSpinnerNameDistrict.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                    mIconTextViewArrowDistrict.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                    mTextViewSpinnerNameDistrict.setText(entity.getName());
                    listener.onClickItemDistrictFilter(entity.getValue());
                    break;
                }
            }
        }
    }

    /**
     * Closes any open panel, restores default labels and colours, calls onReset, then re-applies
     * the preset district.
     */
    public void reset(CompanyFilterViewListener listener){
        dismiss();
        //推荐
        for (SpinnerEntity entity : mListRecommendEntity) {
            if ("1".equals(entity.getId())){
                mContentSortViewRecommend.lastOnClickItem = entity;
                mTextViewSpinnerNameRecommend.setText(entity.getName());
                break;
            }
        }

        //地区
        if (mContentDistrictView != null){
            mContentDistrictView.reset();
            // The label and grey colour are restored only when the panel is closed; an open panel
            // was closed above.
            if (mContentDistrictView.getVisibility() != View.VISIBLE) {
                mTextViewSpinnerNameDistrict.setText(mNameTaDistrict);
                mTextViewSpinnerNameDistrict.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                mIconTextViewArrowDistrict.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
        }

        //行业
        if (mContentIndustryView != null){
            mContentIndustryView.reset();
            if (mContentIndustryView.getVisibility() != View.VISIBLE) {
                mTextViewSpinnerNameIndustry.setText(mNameTaIndustry);
                mTextViewSpinnerNameIndustry.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                mIconTextViewArrowIndustry.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
        }

        // The filter tab's label text is kept as it is; only its colours return to grey.
        if (mContentGroupViewPreparation != null) {
            mContentGroupViewPreparation.reset();
            if (mContentGroupViewPreparation.getVisibility() != View.VISIBLE) {
                mTextViewSpinnerNamePreparation.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                mIconTextViewArrowPreparation.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
        }
        // onReset is sent before checkSelectHePu, so any preset district filter reaches the
        // listener after the reset.
        listener.onReset();

        checkSelectHePu(listener);

        dismiss();
    }

    /**
     * Treats the bottom content layout's visibility as the open flag. When it is visible, each
     * visible panel is hidden and its arrow turned back down, then the bottom layout and the
     * external tab view are hidden and true is returned; otherwise nothing changes and false is
     * returned. INVISIBLE, unlike GONE, keeps the bottom layout's space.
     */
    public boolean dismiss(){
        if (mLayoutBottomContent.getVisibility() == View.VISIBLE){
            for (int i = 0; i < mListContentView.size(); i++){
                View view = mListContentView.get(i);
                if (view.getVisibility() == View.VISIBLE){
                    view.setVisibility(View.GONE);
                    // Index i gives the right arrow only because the three lists are filled in
                    // step.
                    mListIconTextViewArrow.get(i).setText(R.string.icon_text_down_arrow);
                }
            }

            mLayoutBottomContent.setVisibility(View.INVISIBLE);

            if (mViewMainActivityTab != null){
                mViewMainActivityTab.setVisibility(View.INVISIBLE);
            }

            return true;
        }else {
            return false;
        }
    }

    /**
     * The click-to-close listener is attached at once, so the external view closes panels even
     * before any panel has opened.
     */
    public void setMainActivityTabView(View view){
        mViewMainActivityTab = view;

        setMainActivityTabListener();
    }

    private void setMainActivityTabListener() {
        if (mViewMainActivityTab != null) {
            mViewMainActivityTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Toggles one panel. If it is open, closing everything is enough. Otherwise everything is
     * closed first so that only this panel ends up visible, then the bottom layout, the external
     * tab view and this panel are shown, with an up arrow on this tab. The external view's
     * listener is set again on every call.
     */
    private void showDismissContentView(View view, TextView textView, IconTextView iconTextView){
        if (view.getVisibility() == View.VISIBLE){
            dismiss();
        }else {
            dismiss();

            mLayoutBottomContent.setVisibility(View.VISIBLE);
            if (mViewMainActivityTab != null){
                mViewMainActivityTab.setVisibility(View.VISIBLE);
            }

            view.setVisibility(View.VISIBLE);
            iconTextView.setText(R.string.icon_text_up_arrow);
        }

        setMainActivityTabListener();
    }

    private View getLine() {
        View line = new View(mActivity);
        // Layout params take integer sizes in pixels, so each divider is 1 pixel wide and as tall
        // as the tab row.
        line.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
        line.setBackgroundColor(mActivity.getResources().getColor(R.color.color_d6d6d6));
        return line;
    }

    private void setSpinnerViewLayoutParams(View spinnerView) {
        // Every tab gets weight 1, so the tabs share the row's remaining width equally while the
        // dividers keep their fixed 1-pixel width.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        spinnerView.setLayoutParams(layoutParams);
    }

    /**
     * Takes effect at the next initSpinner or reset, since both of them call checkSelectHePu.
     */
    public void setSelectHePu(boolean selectHePu) {
        isSelectHePu = selectHePu;
    }
}
