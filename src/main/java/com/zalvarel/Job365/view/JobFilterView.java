/*
 * Builds the job-list filter bar: a row of sort tabs made from the recommend options, plus "area"
 * and "filter" spinner frames that each open a ContentGroupView panel inside mLayoutContent.
 * initSpinner must run before reset, because reset uses mActivity and the tab and panel fields
 * that initSpinner fills. Panels open and close through showDismissContentView and dismiss, which
 * toggle mLayoutBottomContent and an optional main-activity tab view together. The sort value
 * mRecommendSort flips between "2" and "1" on repeated taps of the tab with id "3", and each tab
 * click passes it to the listener.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.FiltersNameTabEntity;
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.entity.JobFiltersEntity;
import com.zalvarel.Job365.entity.SpinnerEntity;
import com.zalvarel.Job365.listener.FilterViewListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.baserx.RxBus;
import com.zalvarel.sdk.util.IconTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 职位页筛选view
 */
public class JobFilterView extends LinearLayout {

    /**
     * Container whose visibility marks whether any panel is open; dismiss checks it before hiding
     * anything.
     */
    private LinearLayout mLayoutBottomContent;
    private LinearLayout mLayoutSpinner;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mLayoutTextTab;
    private Activity mActivity;
    private RelativeLayout mLayoutContent;
    private ContentGroupView mContentGroupViewArea;
    private TextView mTextViewSpinnerNameArea;
    private IconTextView mIconTextViewArrowArea;
    private String mNameArea;
    private TextView mTextViewSpinnerNamePreparation;
    private IconTextView mIconTextViewArrowPreparation;
    private ContentGroupView mContentGroupViewPreparation;
    /**
     * initSpinner sets this to true and nothing in this class sets it back; it is public so
     * callers can read or clear it.
     */
    public boolean isLoading = false;//是否正在加载
    /**
     * Every panel added to mLayoutContent, kept so a later initSpinner can remove exactly those
     * views and dismiss can hide all of them.
     */
    private List<View> mListContentView = new ArrayList<>();//存放所有的内容view

    /**
     * Arrow of the tab whose id is "3"; it stays null when no such tab exists, which is why most
     * uses check for null.
     */
    private IconTextView mIconTextViewSalary;
    /**
     * Read only while the "filter" panel is built, so setSelectHePu must be called before
     * initSpinner to have any effect.
     */
    private boolean isSelectHePu = false;
    private String mNameTabClass = "分类";//默认分类tab
    private View mViewMainActivityTab;
    /**
     * Tab text views in tab order; index 0 is the default selected tab that reset restores.
     */
    private List<TextView> mListTextView = new ArrayList<>();
    /**
     * Holds "2" or "1"; starts as "2" and is flipped only by tapping tab "3" again while it is
     * already selected.
     */
    private String mRecommendSort = "2";

    public JobFilterView(Context context) {
        super(context);
        initView(context);
    }

    public JobFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is inflated with this view as root; the inflater is kept for the tab and spinner
     * frames built later.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_talent_pool_filter, this);
        mLayoutBottomContent = (LinearLayout) findViewById(R.id.layout_bottom_content);
        mLayoutSpinner = (LinearLayout) findViewById(R.id.layout_spinner);
        mLayoutTextTab = (LinearLayout) findViewById(R.id.layout_text_tab);
        mLayoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds the tab row and spinner frames from jobFiltersEntity; listSalary and listFilter are
     * caller-owned lists that get cleared, refilled with the area and filter items and handed to
     * the panels, so panel selections live in those lists.
     */
    public void initSpinner(Activity activity, JobFiltersEntity jobFiltersEntity,
                            final List<JobFilterMultiItemEntity> listSalary,
                            final List<JobFilterMultiItemEntity> listFilter,
                            final FilterViewListener listener) {
        mActivity = activity;
        isLoading = true;
        // Clearing both rows first keeps repeated calls from duplicating tabs or frames.
        mLayoutSpinner.removeAllViews();
        mLayoutTextTab.removeAllViews();

        // The order sortMap returns decides the tab order; each map entry becomes one
        // SpinnerEntity and so one tab.
        final Map<String, String> map = AppUtil.sortMap(jobFiltersEntity.getOptions().getRecommend());
        final List<SpinnerEntity> arraySpinnerItem = new ArrayList<>();
        for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
            arraySpinnerItem.add(new SpinnerEntity(stringStringEntry.getValue(), stringStringEntry.getKey()));
        }

        //-----------------------textTab-----------------
        mListTextView.clear();
        // Cleared so a rebuild with no "3" tab leaves no stale arrow from an earlier build.
        mIconTextViewSalary = null;
        for (int i = 0; i < arraySpinnerItem.size(); i++) {
            final SpinnerEntity spinnerEntity = arraySpinnerItem.get(i);
            // Inflated with no parent; the view is attached by addView at the end of the loop.
            View viewTextTab = mLayoutInflater.inflate(R.layout.layout_text_tab,
                    null, false);
            final TextView textViewTab = viewTextTab.findViewById(R.id.text_view_tab);

            final IconTextView iconTextViewArrow = viewTextTab.findViewById(R.id.icon_text_view_arrow);

            mListTextView.add(textViewTab);
            textViewTab.setText(spinnerEntity.getName());
            // The first tab starts selected; bold typeface is the marker that the click handler
            // and reset test to tell which tab is selected.
            if (i == 0) {
                textViewTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textViewTab.setTextColor(mActivity.getResources().getColor(R.color.color_black));
            }
            // Only the tab with id "3" shows an arrow; it starts with icon e678, which matches
            // sort "2".
            if ("3".equals(spinnerEntity.getId())) {
                mIconTextViewSalary = iconTextViewArrow;
                mIconTextViewSalary.setVisibility(VISIBLE);
                mIconTextViewSalary.setText(R.string.icon_text_e678);
                mRecommendSort = "2";
            } else {
                iconTextViewArrow.setVisibility(GONE);
            }
            textViewTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Comparing typefaces by their string forms tells whether this tab was already
                    // bold: the first tap on tab "3" keeps the current sort, later taps flip it.
                    // Starting at "2": tap gives "2", tap again gives "1", a third tap gives "2".
                    if ("3".equals(spinnerEntity.getId())) {
                        if (("" + textViewTab.getTypeface()).equals("" + Typeface.defaultFromStyle(Typeface.BOLD))) {
                            mRecommendSort = "2".equals(mRecommendSort) ? "1" : "2";
                        }
                        mIconTextViewSalary.setTextColor(mActivity.getResources().getColor(R.color.black));
                    } else {
                        mRecommendSort = "2";
                        if (mIconTextViewSalary != null) {
                            mIconTextViewSalary.setTextColor(mActivity.getResources().getColor(R.color.color_bfbfbf));
                        }
                    }
                    // The arrow icon follows the sort: e678 for "2", e65e for "1".
                    if (mIconTextViewSalary != null) {
                        mIconTextViewSalary.setText("2".equals(mRecommendSort) ? R.string.icon_text_e678 : R.string.icon_text_e65e);
                    }
                    // Every tab is set to normal before the tapped one is bolded, so exactly one
                    // tab stays bold.
                    for (TextView textView : mListTextView) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                    }
                    textViewTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textViewTab.setTextColor(mActivity.getResources().getColor(R.color.color_black));
                    AppUtil.hideSoftInput(mActivity);
                    // The listener gets the tapped entity and the current sort; for any tab other
                    // than "3" the sort passed is "2".
                    listener.onClickItemSort(spinnerEntity, mRecommendSort);
                }
            });

            mLayoutTextTab.addView(viewTextTab);
        }
        //----------------------textTab------------------

        //-----------------------spinner-----------------
        for (View contentView : mListContentView) {
            mLayoutContent.removeView(contentView);
        }
        mListContentView.clear();
        // Only "area" and "filter" tabs build a frame, in the order getFiltersname gives; if one
        // appears twice, the later frame replaces the field references of the earlier one.
        for (FiltersNameTabEntity filtersNameTabEntity : jobFiltersEntity.getFiltersname()) {
            if ("area".equals(filtersNameTabEntity.getTab())) {
                List<JobFilterMultiItemEntity> areaList = jobFiltersEntity.getAreaList();
                // The same list instance is given to the panel each time it opens, so its contents
                // are the area items from this build.
                listSalary.clear();
                listSalary.addAll(areaList);

                View view = mLayoutInflater.inflate(R.layout.layout_spinner_frame,
                        null, false);

                setSpinnerViewLayoutParams(view);
                mNameArea = filtersNameTabEntity.getName();
                mTextViewSpinnerNameArea = view.findViewById(R.id.text_view_spinner);
                mIconTextViewArrowArea = view.findViewById(R.id.icon_text_view_spinner_arrow);
                mTextViewSpinnerNameArea.setText(mNameArea);

                // onClickOk closes this panel through showDismissContentView, which hides it
                // because it is visible, and then rewrites the frame label from the selection.
                mContentGroupViewArea = new ContentGroupView(mActivity, mTextViewSpinnerNameArea, mIconTextViewArrowArea) {
                    @Override
                    public void onClickOk(List<JobFilterMultiItemEntity> listSalary) {
                        AppUtil.hideSoftInput(JobFilterView.this.mActivity);
                        JobFilterView.this.showDismissContentView(this);
                        // A null or empty item list restores the frame's original name.
                        if (listSalary == null || listSalary.size() == 0) {
                            JobFilterView.this.mTextViewSpinnerNameArea.setText(JobFilterView.this.mNameArea);
                            listener.onClickOkNeed();
                            return;
                        }
                        // Names of selected items are joined with "、"; for two selected items A
                        // and B the loop builds "A、B、", and removeLast is given that trailing
                        // separator.
                        StringBuilder salary = new StringBuilder();
                        for (JobFilterMultiItemEntity jobFilterMultiItem : listSalary) {
                            if (jobFilterMultiItem.isSelection()) {
                                salary.append(jobFilterMultiItem.getName());
                                salary.append("、");
                            }
                        }
                        String s = salary.toString();
                        // No selected item leaves the string empty, so the label goes back to
                        // mNameArea.
                        if (TextUtils.isEmpty(s)) {
                            JobFilterView.this.mTextViewSpinnerNameArea.setText(JobFilterView.this.mNameArea);
                        } else {
                            JobFilterView.this.mTextViewSpinnerNameArea.setText(AppUtil.removeLast(s, "、"));
                        }
                        listener.onClickOkNeed();
                    }
                };
                // Panels start hidden; only showDismissContentView makes one visible.
                mContentGroupViewArea.setVisibility(GONE);
                mListContentView.add(mContentGroupViewArea);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts false on the "HOME_HEAD_VIEW_SHOW_OR_HIDE" bus key on every frame
                        // tap, whether the panel opens or closes.
                        RxBus.getInstance().post("HOME_HEAD_VIEW_SHOW_OR_HIDE", false);
                        // Only a closed panel gets the theme colour and is refilled from
                        // listSalary; showDismissContentView then opens it, or closes it if it was
                        // already open.
                        if (mContentGroupViewArea.getVisibility() != VISIBLE) {
                            mTextViewSpinnerNameArea.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowArea.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mContentGroupViewArea.show(listSalary);
                        }

                        showDismissContentView(mContentGroupViewArea);
                    }
                });
                mLayoutSpinner.addView(view);
                mLayoutContent.addView(mContentGroupViewArea);
            } else if ("filter".equals(filtersNameTabEntity.getTab())) {
                List<JobFilterMultiItemEntity> filterList = jobFiltersEntity.getFilterList();
                listFilter.clear();
                listFilter.addAll(filterList);

                View view = mLayoutInflater.inflate(R.layout.layout_spinner_frame,
                        null, false);

                setSpinnerViewLayoutParams(view);
                mTextViewSpinnerNamePreparation = view.findViewById(R.id.text_view_spinner);
                mIconTextViewArrowPreparation = view.findViewById(R.id.icon_text_view_spinner_arrow);
                mTextViewSpinnerNamePreparation.setText(filtersNameTabEntity.getName());
                // Unlike the area panel, confirming here leaves the frame label text unchanged; it
                // only closes the panel and calls onClickOkOther.
                mContentGroupViewPreparation = new ContentGroupView(mActivity, mTextViewSpinnerNamePreparation, mIconTextViewArrowPreparation) {
                    @Override
                    public void onClickOk(List<JobFilterMultiItemEntity> listPreparation) {
                        AppUtil.hideSoftInput(JobFilterView.this.mActivity);
                        JobFilterView.this.showDismissContentView(this);
                        listener.onClickOkOther();
                    }
                };
                mContentGroupViewPreparation.setVisibility(GONE);
                mListContentView.add(mContentGroupViewPreparation);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getInstance().post("HOME_HEAD_VIEW_SHOW_OR_HIDE", false);
                        if (mContentGroupViewPreparation.getVisibility() != VISIBLE) {
                            mTextViewSpinnerNamePreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowPreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mContentGroupViewPreparation.show(listFilter);
                        }

                        showDismissContentView(mContentGroupViewPreparation);
                    }
                });
                mLayoutSpinner.addView(view);
                mLayoutContent.addView(mContentGroupViewPreparation);

                // When isSelectHePu is set, the first item in listFilter with filter type "area"
                // and id "2" is preselected and the frame is coloured as active.
                if (isSelectHePu) {
                    for (JobFilterMultiItemEntity jobFilterMultiItem : listFilter) {
                        if ("area".equals(jobFilterMultiItem.getFilterType()) && "2".equals(jobFilterMultiItem.getId())) {
                            jobFilterMultiItem.setSelection(true);
                            mTextViewSpinnerNamePreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowPreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            break;
                        }
                    }
                }
            }
            // Set again for every filter tab; tapping the bottom area closes any open panel.
            findViewById(R.id.layout_bottom_content).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        //----------------------spinner-------------------
    }

    /**
     * Closes panels, restores the first tab and default sort, resets both panels, then tells the
     * listener whether a new request is needed.
     */
    public void reset(FilterViewListener listener, boolean isNeedRequest) {
        dismiss();
        boolean isTabChange = false;
        for (int i = 0; i < mListTextView.size(); i++) {
            TextView textView = mListTextView.get(i);
            if (i == 0) {
                // If the first tab was not bold, another tab was selected, so the reset counts as
                // a change.
                if(!("" + textView.getTypeface()).equals("" + Typeface.defaultFromStyle(Typeface.BOLD))) {
                    isTabChange = true;
                }

                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(mActivity.getResources().getColor(R.color.color_black));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
        }
        if (mIconTextViewSalary != null) {
            mIconTextViewSalary.setTextColor(mActivity.getResources().getColor(R.color.color_bfbfbf));
            mIconTextViewSalary.setText(R.string.icon_text_e678);
            mRecommendSort = "2";
        }

        if (mContentGroupViewArea != null) {
            // A true result from the panel's reset also counts as a change.
            if(mContentGroupViewArea.reset()) {
                isTabChange = true;
            }
            // The label's colour and text are restored only while the panel is hidden; an open
            // panel was closed above.
            if (mContentGroupViewArea.getVisibility() != VISIBLE) {
                mTextViewSpinnerNameArea.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                mIconTextViewArrowArea.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                mTextViewSpinnerNameArea.setText(mNameArea);
            }
        }
        if (mContentGroupViewPreparation != null) {
            if(mContentGroupViewPreparation.reset()) {
                isTabChange = true;
            }
            // Only the colours are restored here; the filter frame's label text is not rewritten.
            if (mContentGroupViewPreparation.getVisibility() != VISIBLE) {
                mTextViewSpinnerNamePreparation.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                mIconTextViewArrowPreparation.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
        }

        // The value passed works out to isNeedRequest && isTabChange: (true, changed) gives true,
        // (true, unchanged) gives false, and isNeedRequest false always gives false.
        listener.onReset(isNeedRequest && !isTabChange ? false : isNeedRequest);
        // A second dismiss after the callback hides any panel that became visible during onReset.
        dismiss();
    }

    /**
     * Returns the name of the first selected child under the first selected parent, else that
     * parent's name, else "全部"; with parent X selected and child Y selected it returns Y.
     */
    private String getTabName(List<JobClassEntity> jobClassEntities) {
        String parent = "全部", son = "全部";
        for (JobClassEntity jobClassEntity : jobClassEntities) {
            if (jobClassEntity.isSubmitSelect()) {
                parent = jobClassEntity.getClassname();
            } else {
                continue;
            }
            List<JobClassEntity> sonList = jobClassEntity.getSonlist();
            if (sonList != null) {
                for (JobClassEntity entity : sonList) {
                    if (entity.isSubmitSelect()) {
                        son = entity.getClassname();
                        break;
                    }
                }
            }
            // The loop stops at the first selected parent, so any later selected parents are
            // ignored.
            break;
        }
        // A selected child whose name is "全部" is treated the same as no selected child, and the
        // parent name is returned.
        if (!"全部".equals(son)) {
            return son;
        }
        return parent;
    }

    /**
     * Hides every visible panel, the bottom content and the tab view; returns true only when the
     * bottom content was visible, meaning something was actually closed.
     */
    public boolean dismiss() {
        if (mLayoutBottomContent.getVisibility() == VISIBLE) {
            for (int i = 0; i < mListContentView.size(); i++) {
                View view = mListContentView.get(i);
                if (view.getVisibility() == VISIBLE) {
                    view.setVisibility(GONE);
                }
            }
            // INVISIBLE rather than GONE, so the container keeps its layout space.
            mLayoutBottomContent.setVisibility(INVISIBLE);
            if (mViewMainActivityTab != null) {
                mViewMainActivityTab.setVisibility(INVISIBLE);
            }
            return true;
        }
        return false;
    }

    /**
     * Tapping the given view closes any open panel; passing null removes nothing but leaves no
     * listener set.
     */
    public void setMainActivityTabView(View viewMainActivityTab) {
        mViewMainActivityTab = viewMainActivityTab;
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
     * Toggles a panel: if it is open everything closes; otherwise all other panels close first and
     * this one opens together with the bottom content and tab view.
     */
    private void showDismissContentView(View viewShow) {
        if (viewShow.getVisibility() == VISIBLE) {
            dismiss();
        } else {
            dismiss();
            mLayoutBottomContent.setVisibility(VISIBLE);
            if (mViewMainActivityTab != null) {
                mViewMainActivityTab.setVisibility(VISIBLE);
            }
            viewShow.setVisibility(VISIBLE);
        }
        // Re-attached on every toggle, so the tab view's click listener is always the dismiss
        // handler.
        setMainActivityTabListener();
    }

    private void setSpinnerViewLayoutParams(View v) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 with MATCH_PARENT makes the frames share mLayoutSpinner's width equally.
        layoutParams.weight = 1;
        v.setLayoutParams(layoutParams);
    }

    /**
     * Only takes effect on the next initSpinner call, when the filter panel is built.
     */
    public void setSelectHePu(boolean selectHePu) {
        isSelectHePu = selectHePu;
    }
}
