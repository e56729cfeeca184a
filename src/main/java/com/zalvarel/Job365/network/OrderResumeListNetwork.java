/*
 * Loads one page of timed resumes, with optional filters, together with the tag tabs shown above
 * the list. Inside "data", "recommend_list" is parsed into tags and "lists" into resume items.
 * Both lists go to onOK with the "total_page" count.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.entity.OrderTakingMultiItemEntity;
import com.zalvarel.Job365.entity.OrderTakingTag;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * Desc: 计时获取简历列表
 */
public abstract class OrderResumeListNetwork {

    /**
     * page is always sent. The sex argument goes under the key "recommend" and keyword under
     * "keyword", each only when it is non-empty.
     */
    public void request(int page, String sex, String keyword) {
        // 请求url
        String url = UrlConstants.GET_PART_TIME_RESUME_LIST;
        // 请求参数
        HttpParams params = new HttpParams();
        params.put("page", page);
        if (!TextUtils.isEmpty(sex)) {
            params.put("recommend", sex);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData data = jsonData.optJson("data");
                //获取Gson对象 用来解析
                Gson gson = new Gson();
                String recommendList = data.optString("recommend_list");
                // An empty "recommend_list" counts as no data: onFail runs with "暂无数据" (no data)
                // and "lists" is never parsed, even if it has entries.
                if (TextUtils.isEmpty(recommendList)) {
                    OrderResumeListNetwork.this.onFail("暂无数据");
                    return;
                } else {
                    GsonListUtil<OrderTakingTag> tagListUtil = new GsonListUtil<>();
                    // GsonListUtil turns each JSON array string into a typed list, and both calls
                    // use the same Gson instance.
                    List<OrderTakingTag> listTab = tagListUtil.getList(gson, recommendList, OrderTakingTag.class);
                    GsonListUtil<OrderTakingMultiItemEntity> listUtil = new GsonListUtil<>();
                    List<OrderTakingMultiItemEntity> list = listUtil.getList(gson, data.optString("lists"), OrderTakingMultiItemEntity.class);
                    // The total page count is read with optInt and passed along with the two
                    // lists, so the caller can compare it with the page it asked for.
                    OrderResumeListNetwork.this.onOK(data.optInt("total_page"), listTab, list);
                }
            }

            @Override
            public void onBaseFail(String message, Exception exception) {
                OrderResumeListNetwork.this.onFail(message);
            }
        }.get(AppUtil.getApplicationContext(), url, params);
    }

    /**
     * 加载成功
     */
    public abstract void onOK(int totalPage, List<OrderTakingTag> listTab, List<OrderTakingMultiItemEntity> list);

    /**
     * 加载失败
     */
    public abstract void onFail(String message);

}
