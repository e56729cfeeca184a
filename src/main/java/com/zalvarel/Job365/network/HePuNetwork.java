/*
 * Builds the HePu page from two chained requests. request fetches the header data through
 * BaseNetwork. handleData turns that data into a list of sections: banner, latest enterprises,
 * enterprises and a fixed job heading. loadHePuJobList then fetches page 1 of jobs with
 * HePuJobListNetwork. onOK fires only after both requests succeed and carries the section list,
 * the job list and the jobs' total_page; a failure in either request goes to onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.HePuBannerMultiItemEntity;
import com.zalvarel.Job365.entity.HePuEnterpriseMultiItemEntity;
import com.zalvarel.Job365.entity.HePuNewRecruitEntity;
import com.zalvarel.Job365.entity.LinkJumpEntity;
import com.zalvarel.Job365.entity.NewJobHeadMultiItemEntity;
import com.zalvarel.Job365.entity.NewRecruitMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public abstract class HePuNetwork {
    public abstract void onOK(List<MultiItemEntity> list1, List<MultiItemEntity> list2, int pageCount);

    public abstract void onFail(String info);

    /**
     * recommend is not sent with the first request; it is only forwarded to the job-list request.
     */
    public void request(final String recommend) {
        final HttpParams httpParams = new HttpParams();

        new BaseNetwork() {

            @Override
            public void onBaseOK(JsonData jsonData) {
                handleData(jsonData, recommend);
            }

            @Override
            public void onBaseFail(String info, Exception e) {
                onFail(info);
            }
        }.get(AppUtil.getApplicationContext(), UrlConstants.HE_PU, httpParams);

    }

    private void handleData(JsonData jsonData, String recommend) {
        List<MultiItemEntity> list = new ArrayList<>();

        JsonData data = jsonData.optJson("data");
        Gson gson = new Gson();
        // 广告图
        String ad_main = data.optString("ad_main");
        if (!AppUtil.isEmptyNetworkInfo(ad_main)) {
            GsonListUtil<LinkJumpEntity> listUtil = new GsonListUtil<>();
            List<LinkJumpEntity> linkJumpList = listUtil.getList(gson, ad_main, LinkJumpEntity.class);
            for (LinkJumpEntity entity:linkJumpList) {
                // Copies link_type into linktype on each banner entry, so code that reads linktype
                // sees the server value.
                entity.setLinktype(entity.getLink_type());
            }
            list.add(new HePuBannerMultiItemEntity(linkJumpList));
        }

        // 上部分：最新企业
        String latestEnterprise = data.optString("latest_enterprise");
        if (!AppUtil.isEmptyNetworkInfo(latestEnterprise)) {
            GsonListUtil<HePuNewRecruitEntity> listUtil = new GsonListUtil<>();
            List<HePuNewRecruitEntity> newRecruit = listUtil.getList(gson, latestEnterprise, HePuNewRecruitEntity.class);
            // An empty parsed list adds no section, so the latest-enterprise block appears only
            // when it has entries.
            if (newRecruit.size() > 0) {
                list.add(new NewRecruitMultiItemEntity(newRecruit));
            }
        }

        // 中部分：企业
        if (!AppUtil.isEmptyNetworkInfo(data.optString("enterprise"))) {
            // The enterprise section is parsed from the whole data object, not only the enterprise
            // array, and is kept only when its enterprise list is non-null and non-empty.
            HePuEnterpriseMultiItemEntity enterpriseMultiItemEntities = gson.fromJson(data.toString(), HePuEnterpriseMultiItemEntity.class);
            if (enterpriseMultiItemEntities != null && enterpriseMultiItemEntities.getEnterprise() != null && enterpriseMultiItemEntities.getEnterprise().size() > 0) {
                list.add(enterpriseMultiItemEntities);
            }
        }

        // 下部分标题：推荐工作/最新工作
        list.add(new NewJobHeadMultiItemEntity());


        // The heading was appended unconditionally before the jobs are fetched, so list1 always
        // ends with it, even when every other section was skipped.
        loadHePuJobList(list, recommend, 1);
    }

    private void loadHePuJobList(final List<MultiItemEntity> list1, String recommend, int page) {
        new HePuJobListNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> list, int pageCount) {
                HePuNetwork.this.onOK(list1, list, pageCount);
            }

            @Override
            public void onFail(String info) {
                HePuNetwork.this.onFail(info);
            }
        }.request(recommend, page);
    }

}
