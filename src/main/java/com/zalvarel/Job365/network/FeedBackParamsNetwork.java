/*
 * Loads the settings for the feedback input page by POST and picks one branch of data.feed_back:
 * "jobs" when the page opened from a job detail, otherwise "personal". From that branch it returns
 * four things: the feedback-type list, the prompt text, the service-agreement URL and whether to
 * show the agreement. onFail receives the message from BaseNetwork.
 */
package com.zalvarel.Job365.network;

import android.text.TextUtils;

import com.zalvarel.Job365.entity.FeedBackTypesEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * 问题反馈输入页参数接口
 */
public abstract class FeedBackParamsNetwork {
    /**
     * isJobDetail is final so the anonymous BaseNetwork subclass can still read it when the
     * response arrives.
     */
    public void request(final boolean isJobDetail) {
        HttpParams params = new HttpParams();
        String url = UrlConstants.GET_FEEDBACK_PARAMS;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                String feedBackType;
                if (isJobDetail) {
                    feedBackType = "jobs";
                } else {
                    feedBackType = "personal";
                }
                JsonData data = jsonData.optJson("data");
                JsonData feedBack = data.optJson("feed_back");
                //类型
                JsonData feedBackTypeJson = feedBack.optJson(feedBackType);
                String feedBackTypes = feedBackTypeJson.optString("feedback_types");
                // The list stays null when "feedback_types" is empty, so onOK can receive null
                // rather than an empty list.
                List<FeedBackTypesEntity> list = null;
                if (!TextUtils.isEmpty(feedBackTypes)) {
                    GsonListUtil<FeedBackTypesEntity> gsonListUtil = new GsonListUtil<>();
                    list = gsonListUtil.getList(feedBackTypes, FeedBackTypesEntity.class);
                }
                //反馈文本描述
                String feedBackPrompts = feedBackTypeJson.optString("feedback_prompts");
                //用户服务协议 url
                String rulesUrl = feedBackTypeJson.optString("rules_url");
                //是否显示用户服务协议
                String showSwitch = feedBackTypeJson.optString("feedback_show_rule_switch");
                // Only the exact string "1" turns the agreement on; "0", any other value or a
                // missing field gives false.
                boolean isShowSwitch = "1".equals(showSwitch);
                onOK(list, feedBackPrompts, rulesUrl, isShowSwitch);
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                onFail(msg);
            }
        }.post(AppUtil.getApplicationContext(), url, params);
    }

    public abstract void onFail(String message);

    public abstract void onOK(List<FeedBackTypesEntity> list, String feedBackPrompts, String rulesUrl, boolean showSwitch);
}
