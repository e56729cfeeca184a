/*
 * Callbacks from a filter view: a reset flagged by which view sent it, a sort choice with a string
 * tag, a job class choice, and two separate confirm actions.
 */
package com.zalvarel.Job365.listener;

import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.entity.SpinnerEntity;

public interface FilterViewListener {
    /**
     * The boolean tells the implementer which of the filter views was reset.
     */
    void onReset(boolean isJobFilterView);
    void onClickItemSort(SpinnerEntity entity, String tag);
    void onClickItemJobFilter(JobClassEntity entity);
    void onClickOkOther();
    void onClickOkNeed();
}
