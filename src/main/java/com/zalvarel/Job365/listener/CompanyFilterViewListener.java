/*
 * Callbacks from a company filter view for reset, a chosen sort entity, industry and district
 * choices passed as string ids, and confirmation.
 */
package com.zalvarel.Job365.listener;

import com.zalvarel.Job365.entity.SpinnerEntity;

public interface CompanyFilterViewListener {
    void onReset();
    void onClickItemSort(SpinnerEntity entity);
    void onClickItemIndustryFilter(String id);
    void onClickItemDistrictFilter(String id);
    void onClickOkCompany();
}
