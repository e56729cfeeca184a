/*
 * Single callback that hands the implementer the list of job filter entities when confirmation is
 * clicked.
 */
package com.zalvarel.Job365.interfaces;

import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;

import java.util.List;

public interface GroupSpinnerViewListenerInterface<T> {
    void confirmOnClick(List<JobFilterMultiItemEntity> jobFilterList);
}
