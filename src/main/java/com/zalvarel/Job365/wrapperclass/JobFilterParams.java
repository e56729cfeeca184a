/*
 * Builds the HttpParams for a job list request from paging, keyword, recommendation, job class and
 * filter selections. Single-value inputs are added only when present. The two filter lists are
 * then merged by filter type into comma-joined id strings, one parameter per type. Both lists must
 * be non-null, since their size is read directly.
 */
package com.zalvarel.Job365.wrapperclass;

import android.text.TextUtils;

import com.zalvarel.Job365.entity.ExpectJobClassEntity;
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.entity.JobFilterMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:职位筛选参数
 */

public class JobFilterParams {
    /**
     * 组装职位列表请求参数
     *
     * @param recommendSort      1=推荐2=热招3=急招4=最新度
     * @param isSimilarPosition  0 关闭 1 开启
     */
    public HttpParams getHttpParams(String keyword, int currPage, int pageSize,
                                    String recommend, JobClassEntity jobClassEntity,
                                    ExpectJobClassEntity expectJobClassEntity,
                                    List<JobFilterMultiItemEntity> groupItemEntities,
                                    List<JobFilterMultiItemEntity> filterEntities,
                                    String recommendSort, String isSimilarPosition, String isExpectPosition) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", currPage);
        httpParams.put("perpage", pageSize);
        // A null keyword leaves out both keyword and highlight; an empty string is still sent.
        if (keyword != null) {
            httpParams.put("keyword", keyword);
            httpParams.put("highlight", "0");
        }
        if (!TextUtils.isEmpty(isSimilarPosition)) {
            httpParams.put("is_similar_position", isSimilarPosition);
        }
        if (!TextUtils.isEmpty(recommend)) {
            httpParams.put("recommend", recommend);
            // recommend_sort is sent only with recommend "3"; for any other recommend value it is
            // dropped.
            if ("3".equals(recommend) && !TextUtils.isEmpty(recommendSort)) {
                httpParams.put("recommend_sort", recommendSort);
            }
        }
        if (jobClassEntity != null) {
            httpParams.put("parent_id", jobClassEntity.getParent_id());
            httpParams.put("jobclass_id", jobClassEntity.getJobclass_id());
            if (!TextUtils.isEmpty(jobClassEntity.getLevel())) {
                httpParams.put("level", jobClassEntity.getLevel());
            }
        }
        // An expectation entry whose type is empty writes parent_id, jobclass_id and, when set,
        // level. These are the same keys the jobClassEntity block writes, and they are added after
        // it. Here parent_id comes from getS_class_id and jobclass_id from getId.
        if (expectJobClassEntity != null &&
                TextUtils.isEmpty(expectJobClassEntity.getType())) {
            String level = expectJobClassEntity.getLevel();
            if (!TextUtils.isEmpty(level)) {
                httpParams.put("level", level);
            }
            httpParams.put("parent_id", expectJobClassEntity.getS_class_id());
            httpParams.put("jobclass_id", expectJobClassEntity.getId());
        }
        // A "favorite" type adds only is_favorite and skips the job class keys; any other
        // non-empty type adds neither.
        if (expectJobClassEntity != null && "favorite".equals(expectJobClassEntity.getType())) {
            httpParams.put("is_favorite", "1");
        }
        // 0 关闭 1 开启
        if (!TextUtils.isEmpty(isExpectPosition)) {
            httpParams.put("is_expect_position", isExpectPosition);
        }

        // Keys are filter types and values are the selected ids, each followed by a comma. For
        // group items {salary 3} and filter items {salary 5}, {edu 2}, the map ends as salary to
        // "3,5," and edu to "2,". A repeated id is appended again.
        Map<String, String> mMap = new HashMap<>();
        if (groupItemEntities.size() > 0) {
            String str;
            String fil;
            for (JobFilterMultiItemEntity entity : groupItemEntities) {
                fil = entity.getFilterType();
                str = mMap.get(fil);
                if (TextUtils.isEmpty(str)) {
                    str = "";
                }
                str += entity.getId() + ",";
                mMap.put(fil, str);
            }
        }
        if (filterEntities.size() > 0) {
            String str;
            String fil;
            for (JobFilterMultiItemEntity entity : filterEntities) {
                fil = entity.getFilterType();
                str = mMap.get(fil);
                if (TextUtils.isEmpty(str)) {
                    str = "";
                }
                str += entity.getId() + ",";
                mMap.put(fil, str);
            }
        }
        // Each accumulated string is passed through AppUtil.removeLast with "," before being
        // added. Because the map is a HashMap, these parameters are added in no fixed order.
        Iterator<String> iterator = mMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            httpParams.put(key, AppUtil.removeLast(mMap.get(key), ","));
        }
        return httpParams;
    }
}
