/*
 * Builds a horizontal bar of filter tabs from a JobFiltersEntity, one tab for each entry of
 * getFiltersname() whose tab key is recognised, and gives each tab a drop-down panel stacked in a
 * shared content area. initSpinner must run before reset, dismiss or any tab tap can do useful
 * work, because it sets mActivity and fills the three parallel lists of panels, labels and arrows
 * that dismiss walks by index. Tapping a tab goes through showDismissContentView, which closes any
 * open panel and opens the tapped one. Panel callbacks close their panel the same way and then
 * forward the choice to the FilterViewListener. Opening a panel shows a backdrop and an optional
 * main activity tab view, and tapping either of them closes everything.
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
import com.zalvarel.Job365.entity.FiltersNameTabEntity;
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.entity.JobFiltersEntity;
import com.zalvarel.Job365.entity.SpinnerEntity;
import com.zalvarel.Job365.listener.FilterViewListener;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.sdk.util.IconTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JobSearchFilterView extends LinearLayout {
    /**
     * Backdrop behind the panels; its visibility is the only flag dismiss checks to decide whether
     * a panel is open.
     */
    private LinearLayout mLayoutBottomContent;
    private RelativeLayout mLayoutContent;
    private LinearLayout mLayoutSpinner;
    private View mViewMainActivityTab;

    private TextView mTextViewSpinnerNameRecommend;
    private IconTextView mIconTextViewArrowRecommend;

    private TextView mTextViewSpinnerNameClass;


    private IconTextView mIconTextViewArrowClass;


    private TextView mTextViewSpinnerNameWelfare;


    private IconTextView mIconTextViewArrowWelfare;


    private TextView mTextViewSpinnerNamePreparation;


    private IconTextView mIconTextViewArrowPreparation;

    private ContentSortView mContentSortViewRecommend;
    private ContentGroupView mContentGroupViewWelfare;
    private ContentGroupView mContentGroupViewPreparation;
    private ContentJobFilterView mContentJobFilterViewClass;


    private LayoutInflater mLayoutInflater;
    private Activity mActivity;

    /**
     * Set to true by initSpinner and never cleared in this class.
     */
    public boolean isLoading = false;
    /**
     * These three lists are parallel: index i holds the panel, label and arrow of the same tab, in
     * the order initSpinner added the tabs, so dismiss can flip the right arrow.
     */
    private List<View> mListContentView = new ArrayList<>();
    private List<TextView> mListTextViewSpinnerName = new ArrayList<>();
    private List<IconTextView> mListIconTextViewArrow = new ArrayList<>();

    private boolean isSelectHePu = false; //决定是否将筛选中的合普item设置为选中
    /**
     * Holds the class tab's name as given by the server so that reset can restore it; "分类" is used
     * only if reset runs before any class tab was built.
     */
    private String mNameTabClass = "分类";

    /**
     * Filled from the recommend map in the map's iteration order; both initSpinner and reset
     * search it for the entry whose id is "1".
     */
    private List<SpinnerEntity> mListRecommendEntity = new ArrayList<>();

    public JobSearchFilterView(Context context) {
        super(context);
        initView(context);
    }

    public JobSearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates into this view, so the found layouts are its children; the stored inflater later
     * builds one spinner view per tab.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_talent_pool_filter_search, this);
        mLayoutBottomContent = findViewById(R.id.layout_bottom_content);
        mLayoutSpinner = findViewById(R.id.layout_spinner);
        mLayoutContent = findViewById(R.id.layout_content);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds the whole bar on every call. The two caller-owned lists are cleared and refilled in
     * place, and the panels show those same lists, so selections made in a panel are visible to
     * the caller through them. Tab keys other than the four handled below add nothing.
     */
    public void initSpinner(Activity activity, final JobFiltersEntity mSpinnerEntity,
                            final List<JobFilterMultiItemEntity> listSalaryWelfareEntity,
                            final List<JobFilterMultiItemEntity> listFilterMultiItemEntity,
                            final FilterViewListener listener) {
        mActivity = activity;
        isLoading = true;
        // Removes only the panels that an earlier call added, leaving any other children of
        // mLayoutContent in place, and then empties the parallel lists so their indexes restart at
        // zero.
        mLayoutSpinner.removeAllViews();
        for (View oldContentView: mListContentView) {
            mLayoutContent.removeView(oldContentView);
        }
        mListContentView.clear();
        mListTextViewSpinnerName.clear();
        mListIconTextViewArrow.clear();

        // Tabs appear left to right in the order of getFiltersname().
        for (FiltersNameTabEntity filterstab: mSpinnerEntity.getFiltersname()) {
            if ("recommend".equals(filterstab.getTab())) {
                Map<String, String> recommend = mSpinnerEntity.getOptions().getRecommend();

                mListRecommendEntity.clear();
                // Each map entry becomes one SpinnerEntity, built with the entry value first and
                // the key second.
                Iterator<Map.Entry<String, String>> iterator = recommend.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    SpinnerEntity spinnerEntity = new SpinnerEntity(entry.getValue(), entry.getKey());
                    mListRecommendEntity.add(spinnerEntity);
                }

                // Inflated with no parent, so the layout params are set by hand to give each tab
                // an equal share of the bar.
                View viewClass = mLayoutInflater.inflate(R.layout.layout_spinner, null, false);

                setSpinnerViewLayoutParams(viewClass);

                mTextViewSpinnerNameRecommend = viewClass.findViewById(R.id.text_view_spinner);


                mIconTextViewArrowRecommend = viewClass.findViewById(R.id.icon_text_view_spinner_arrow);


                mTextViewSpinnerNameRecommend.setText(filterstab.getName());

                // On a pick, the panel is already open, so showDismissContentView closes it; the
                // label then takes the picked name and the listener gets the entry with null as
                // its second argument.
                mContentSortViewRecommend = new ContentSortView(activity, mTextViewSpinnerNameRecommend, mIconTextViewArrowRecommend) {
                    @Override
                    public void onItemClick(SpinnerEntity sortEntity) {
                        AppUtil.hideSoftInput(mActivity);
                        showDismissContentView(this, mTextViewSpinnerNameRecommend, mIconTextViewArrowRecommend);

                        mTextViewSpinnerNameRecommend.setText(sortEntity.getName());

                        listener.onClickItemSort(sortEntity, null);

                    }
                };

                mContentSortViewRecommend.setVisibility(View.GONE);

                mListContentView.add(mContentSortViewRecommend);
                mListTextViewSpinnerName.add(mTextViewSpinnerNameRecommend);
                mListIconTextViewArrow.add(mIconTextViewArrowRecommend);

                viewClass.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is handed to the panel only when it is opening; when the panel
                        // is closing, the tap only goes on to the toggle.
                        if (mContentSortViewRecommend.getVisibility() != VISIBLE) {
                            mContentSortViewRecommend.show(mListRecommendEntity);
                        }
                        showDismissContentView(mContentSortViewRecommend, mTextViewSpinnerNameRecommend, mIconTextViewArrowRecommend);
                    }
                });

                mLayoutSpinner.addView(viewClass);
                mLayoutSpinner.addView(getLine());
                mLayoutContent.addView(mContentSortViewRecommend);


                // Preselects the first entry whose id is "1": the panel remembers it, the label
                // shows it in the theme colour, and the listener is called before initSpinner
                // returns. If no entry has that id, no default is set and no callback fires.
                for (SpinnerEntity sortEntity: mListRecommendEntity) {
                    if ("1".equals(sortEntity.getId())) {
                        mContentSortViewRecommend.lastOnClickItem = sortEntity;
                        mTextViewSpinnerNameRecommend.setText(sortEntity.getName());
                        listener.onClickItemSort(sortEntity, null);
                        mTextViewSpinnerNameRecommend.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                        mIconTextViewArrowRecommend.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                        break;
                    }
                }
            } else if ("class".equals(filterstab.getTab())) {

                final List<JobClassEntity> jobClassEntityList = mSpinnerEntity.getJobClassEntityList();

                View viewClass = mLayoutInflater.inflate(R.layout.layout_spinner, null, false);

                setSpinnerViewLayoutParams(viewClass);

                mTextViewSpinnerNameClass = viewClass.findViewById(R.id.text_view_spinner);


                mIconTextViewArrowClass = viewClass.findViewById(R.id.icon_text_view_spinner_arrow);


                // Saved so that reset can put the original tab name back after a class has been
                // chosen.
                mNameTabClass = filterstab.getName();
                mTextViewSpinnerNameClass.setText(filterstab.getName());

                mContentJobFilterViewClass = new ContentJobFilterView(activity, mTextViewSpinnerNameClass, mIconTextViewArrowClass) {
                    @Override
                    public void onItemClick(JobClassEntity jobClassEntity) {

                        AppUtil.hideSoftInput(mActivity);

                        showDismissContentView(this, mTextViewSpinnerNameClass, mIconTextViewArrowClass);
                        String jobFilterName;
                        String className = jobClassEntity.getClassname();
                        // For the "全部" entry the label comes from getTabName rather than from the
                        // literal text, so it names the deepest selected class instead.
                        if ("全部".equals(className)) {
                            jobFilterName = getTabName(jobClassEntityList);
                        } else {
                            jobFilterName = className;
                        }
                        mTextViewSpinnerNameClass.setText(jobFilterName);
                        listener.onClickItemJobFilter(jobClassEntity);
                    }
                };

                mContentJobFilterViewClass.setVisibility(View.GONE);

                mListContentView.add(mContentJobFilterViewClass);
                mListTextViewSpinnerName.add(mTextViewSpinnerNameClass);
                mListIconTextViewArrow.add(mIconTextViewArrowClass);

                viewClass.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The highlight is applied only on opening; closing through dismiss leaves
                        // the colours as they are.
                        if (mContentJobFilterViewClass.getVisibility() != VISIBLE) {
                            mTextViewSpinnerNameClass.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowClass.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mContentJobFilterViewClass.show(jobClassEntityList);
                        }
                        showDismissContentView(mContentJobFilterViewClass, mTextViewSpinnerNameClass, mIconTextViewArrowClass);
                    }
                });

                mLayoutSpinner.addView(viewClass);
                mLayoutSpinner.addView(getLine());
                mLayoutContent.addView(mContentJobFilterViewClass);
            } else if ("salary_benefits".equals(filterstab.getTab())) { //薪资福利
                final List<JobFilterMultiItemEntity> salaryBenefitsList = mSpinnerEntity.getSalaryBenefitsList();

                // Copies the server list into the caller's list; the panel is later shown that
                // caller list, not the server list.
                listSalaryWelfareEntity.clear();
                listSalaryWelfareEntity.addAll(salaryBenefitsList);

                View viewClass = mLayoutInflater.inflate(R.layout.layout_spinner, null, false);

                setSpinnerViewLayoutParams(viewClass);

                mTextViewSpinnerNameWelfare = viewClass.findViewById(R.id.text_view_spinner);


                mIconTextViewArrowWelfare = viewClass.findViewById(R.id.icon_text_view_spinner_arrow);


                mTextViewSpinnerNameWelfare.setText(filterstab.getName());

                mContentGroupViewWelfare = new ContentGroupView(activity, mTextViewSpinnerNameWelfare, mIconTextViewArrowWelfare) {
                    @Override
                    public void onClickOk(List<JobFilterMultiItemEntity> listSelectSorted) {

                        AppUtil.hideSoftInput(mActivity);

                        showDismissContentView(this, mTextViewSpinnerNameWelfare, mIconTextViewArrowWelfare);
                        // The selected list passed to onClickOk is not forwarded; onClickOkNeed
                        // carries no data.
                        listener.onClickOkNeed();
                    }
                };

                mContentGroupViewWelfare.setVisibility(View.GONE);

                mListContentView.add(mContentGroupViewWelfare);
                mListTextViewSpinnerName.add(mTextViewSpinnerNameWelfare);
                mListIconTextViewArrow.add(mIconTextViewArrowWelfare);

                viewClass.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContentGroupViewWelfare.getVisibility() != VISIBLE) {
                            mTextViewSpinnerNameWelfare.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowWelfare.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mContentGroupViewWelfare.show(listSalaryWelfareEntity);
                        }
                        showDismissContentView(mContentGroupViewWelfare, mTextViewSpinnerNameWelfare, mIconTextViewArrowWelfare);
                    }
                });

                mLayoutSpinner.addView(viewClass);
                mLayoutSpinner.addView(getLine());
                mLayoutContent.addView(mContentGroupViewWelfare);
            } else if ("filter".equals(filterstab.getTab())) {
                final List<JobFilterMultiItemEntity> filterList = mSpinnerEntity.getFilterList();

                listFilterMultiItemEntity.clear();
                // Same pattern as the salary tab: the caller's list becomes the one shown by this
                // panel.
                listFilterMultiItemEntity.addAll(filterList);


                View viewClass = mLayoutInflater.inflate(R.layout.layout_spinner, null, false);

                setSpinnerViewLayoutParams(viewClass);

                mTextViewSpinnerNamePreparation = viewClass.findViewById(R.id.text_view_spinner);


                mIconTextViewArrowPreparation = viewClass.findViewById(R.id.icon_text_view_spinner_arrow);


                mTextViewSpinnerNamePreparation.setText(filterstab.getName());

                mContentGroupViewPreparation = new ContentGroupView(activity, mTextViewSpinnerNamePreparation, mIconTextViewArrowPreparation) {
                    @Override
                    public void onClickOk(List<JobFilterMultiItemEntity> listSelectSorted) {

                        AppUtil.hideSoftInput(mActivity);

                        showDismissContentView(this, mTextViewSpinnerNamePreparation, mIconTextViewArrowPreparation);
                        listener.onClickOkOther();
                    }
                };

                mContentGroupViewPreparation.setVisibility(View.GONE);

                mListContentView.add(mContentGroupViewPreparation);
                mListTextViewSpinnerName.add(mTextViewSpinnerNamePreparation);
                mListIconTextViewArrow.add(mIconTextViewArrowPreparation);

                viewClass.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContentGroupViewPreparation.getVisibility() != VISIBLE) {
                            mTextViewSpinnerNamePreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowPreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mContentGroupViewPreparation.show(listFilterMultiItemEntity);
                        }
                        showDismissContentView(mContentGroupViewPreparation, mTextViewSpinnerNamePreparation, mIconTextViewArrowPreparation);
                    }
                });

                // This tab gets no divider after it, unlike the other three tab types.
                mLayoutSpinner.addView(viewClass);
                mLayoutContent.addView(mContentGroupViewPreparation);

                // Takes effect only if setSelectHePu(true) was called before this initSpinner. It
                // marks the first entry with filter type "area" and id "2" and highlights the tab
                // without calling the listener.
                if (isSelectHePu) {
                    for (JobFilterMultiItemEntity filterEntity: listFilterMultiItemEntity) {
                        if ("area".equals(filterEntity.getFilterType()) && "2".equals(filterEntity.getId())) {
                            filterEntity.setSelection(true);
                            mTextViewSpinnerNamePreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            mIconTextViewArrowPreparation.setTextColor(mActivity.getResources().getColor(R.color.color_theme));
                            break;
                        }
                    }
                }
            }

            // Runs once for each tab in the loop and sets the same close-on-tap listener each
            // time; if getFiltersname() is empty, no listener is attached.
            findViewById(R.id.layout_bottom_content).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * Puts every tab back to its default selection and closes any open panel. The recommend tab
     * goes back to the id "1" entry without calling onClickItemSort; the caller hears only
     * onReset(false). An open panel is closed first, so its tab loses its highlight as well.
     */
    public void reset(FilterViewListener listener) {
        // Closing first means each panel below is normally GONE by the time its visibility is
        // checked, so its label and arrow revert to grey.
        dismiss();
        // The loop body runs only when recommend entries exist, which happens only after a
        // recommend tab and its panel were built.
        for (SpinnerEntity sortEntity: mListRecommendEntity) {
            if ("1".equals(sortEntity.getId())) {
                mContentSortViewRecommend.lastOnClickItem = sortEntity;
                mTextViewSpinnerNameRecommend.setText(sortEntity.getName());
                break;
            }
        }

        // The null checks cover tab types that initSpinner has never built.
        if (mContentJobFilterViewClass != null) {
            mContentJobFilterViewClass.reset();
            if (mContentJobFilterViewClass.getVisibility() != VISIBLE) {
                mTextViewSpinnerNameClass.setText(mNameTabClass);
                mTextViewSpinnerNameClass.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                mIconTextViewArrowClass.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
        }

        if (mContentGroupViewWelfare != null) {
            mContentGroupViewWelfare.reset();
            if (mContentGroupViewWelfare.getVisibility() != VISIBLE) {
                mTextViewSpinnerNameWelfare.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                mIconTextViewArrowWelfare.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
        }

        if (mContentGroupViewPreparation != null) {
            mContentGroupViewPreparation.reset();
            if (mContentGroupViewPreparation.getVisibility() != VISIBLE) {
                mTextViewSpinnerNamePreparation.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                mIconTextViewArrowPreparation.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            }
        }

        listener.onReset(false);

        // A second dismiss closes any panel that was opened during the onReset callback.
        dismiss();
    }

    /**
     * Walks the top-level classes for the first one with isSubmitSelect() set, then looks at its
     * sonlist for the first selected child. Example: top "A" selected with child "B" selected
     * returns "B"; top "A" selected with no child selected returns "A"; with nothing selected the
     * result is "全部".
     */
    private String getTabName(List<JobClassEntity> jobClassEntityList) {
        String topName = "全部";
        String subName = "全部";
        for (JobClassEntity jobClassEntity: jobClassEntityList) {
            if (jobClassEntity.isSubmitSelect()) {
                topName = jobClassEntity.getClassname();

                List<JobClassEntity> sonlist = jobClassEntity.getSonlist();
                if (sonlist != null) {
                    for (JobClassEntity sonJobClassEntity: sonlist) {
                        if (sonJobClassEntity.isSubmitSelect()) {
                            subName = sonJobClassEntity.getClassname();
                            break;
                        }
                    }
                }

                break;
            }
        }

        // Falls back to the top-level name when no child was selected or the sonlist is null.
        if ("全部".equals(subName)) {
            subName = topName;
        }

        return subName;
    }

    /**
     * Returns true only when the backdrop was visible and has now been hidden, and false when
     * nothing was open. The backdrop and the main tab view become INVISIBLE, not GONE, so they
     * keep their layout space.
     */
    public boolean dismiss() {
        if (mLayoutBottomContent.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < mListContentView.size(); i++) {
                View view = mListContentView.get(i);
                // Each open panel is hidden and its arrow, found at the same list index, is turned
                // back to the down icon.
                if (view.getVisibility() == VISIBLE) {
                    view.setVisibility(GONE);
                    IconTextView iconTextView = mListIconTextViewArrow.get(i);
                    iconTextView.setText(R.string.icon_text_down_arrow);
                }
            }
            mLayoutBottomContent.setVisibility(INVISIBLE);
            if (mViewMainActivityTab != null) {
                mViewMainActivityTab.setVisibility(View.INVISIBLE);
            }


            return true;
        } else {
            return false;
        }
    }

    /**
     * Registers a tap on the given view as a request to close the open panel; passing null leaves
     * no listener to register.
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
     * Toggles the given panel. If it is open, everything closes. If it is closed, any other open
     * panel closes first, and then the backdrop, the main tab view and this panel are shown with
     * the arrow pointing up. Example: with the class panel open, tapping the welfare tab hides the
     * class panel, points its arrow down again, and opens welfare.
     */
    private void showDismissContentView(View view, TextView textViewSpinnerName, IconTextView iconTextViewArrow) {
        if (view.getVisibility() == VISIBLE) {
            dismiss();
        } else {
            dismiss();
            mLayoutBottomContent.setVisibility(View.VISIBLE);
            if (mViewMainActivityTab != null) {
                mViewMainActivityTab.setVisibility(View.VISIBLE);
            }
            view.setVisibility(VISIBLE);
            iconTextViewArrow.setText(R.string.icon_text_up_arrow);
        }
        // Re-attaches the close listener on the main tab view on every toggle.
        setMainActivityTabListener();
    }

    /**
     * Builds a divider 1 pixel wide and as tall as the bar; it uses mActivity, so it needs
     * initSpinner to have set it.
     */
    private View getLine() {
        View view = new View(mActivity);
        view.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(mActivity.getResources().getColor(R.color.color_d6d6d6));
        return view;
    }

    /**
     * Every tab gets weight 1, so the tabs split the bar's width evenly however many there are.
     */
    private void setSpinnerViewLayoutParams(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        view.setLayoutParams(params);
    }

    /**
     * Read only by the filter branch of initSpinner, so a change shows on the next initSpinner
     * call.
     */
    public void setSelectHePu(boolean selectHePu) {
        isSelectHePu = selectHePu;
    }
}
