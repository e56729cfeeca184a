/*
 * Fetches the home screen data with one GET and flattens it into a single list of MultiItemEntity
 * sections for onOK. On code "0", handleData reads six optional parts of data in a fixed order:
 * banner, channel icons, sub-navigation tabs, trump enterprises, shop hiring entries with a
 * heading, and news entries with a heading. It appends each part the helper does not report as
 * empty, and it stores zq_url in the shared static Constants.ZQ_URL. Non-"0" codes and transport
 * errors end in onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.HomeAdTabEntity;
import com.zalvarel.Job365.entity.HomeAdTabMultiItemEntity;
import com.zalvarel.Job365.entity.HomeBannerMultiItemEntity;
import com.zalvarel.Job365.entity.HomeChannelTypesEntity;
import com.zalvarel.Job365.entity.HomeChannelTypesMultiItemEntity;
import com.zalvarel.Job365.entity.HomeShopAdvertiseForHeadMultiItemEntity;
import com.zalvarel.Job365.entity.HomeShopAdvertiseForMultiItemEntity;
import com.zalvarel.Job365.entity.HomeTrumpEnterpriseEntity;
import com.zalvarel.Job365.entity.HomeTrumpEnterpriseMultiItemEntity;
import com.zalvarel.Job365.entity.LinkJumpEntity;
import com.zalvarel.Job365.entity.OccupationalCircleHeadMultiItemEntity;
import com.zalvarel.Job365.entity.OccupationalCircleMultiItemEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HomeNetwork {
    /**
     * Receives the sections in the order handleData appends them; the list is never null but is
     * empty when every part is empty.
     */
    public abstract void onOK(List<MultiItemEntity> list);

    public abstract void onFail(String info);

    public void request(Context context) {
        final HttpParams httpParams = new HttpParams();
        HttpUtil.getInstance().get(this, UrlConstants.HOME, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                // Only code "0" goes on to parsing; for any other code the message comes from
                // AppUtil.
                if ("0".equals(code)) {
                    handleData(jsonData);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ALogUtil.e(this.getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * Sections are appended strictly in the order of these blocks, so reordering the blocks
     * changes the order of the list passed to onOK.
     */
    private void handleData(JsonData jsonData) {
        List<MultiItemEntity> list = new ArrayList<>();

        JsonData data = jsonData.optJson("data");
        Gson gson = new Gson();

        // 顶部部分：广告图
        String ad_main = data.optString("ad_main");
        if (!AppUtil.isEmptyNetworkInfo(ad_main)) {
            GsonListUtil<LinkJumpEntity> listUtil = new GsonListUtil<>();
            List<LinkJumpEntity> linkJumpList = listUtil.getList(gson, ad_main, LinkJumpEntity.class);
            // The banner wrapper is added whenever ad_main is non-empty, even when the parsed list
            // has no elements.
            list.add(new HomeBannerMultiItemEntity(linkJumpList));
        }

        // 第二部分：菜单部分
        String icons_nav = data.optString("icons_nav");
        if (!AppUtil.isEmptyNetworkInfo(icons_nav)) {
            GsonListUtil<HomeChannelTypesEntity> listUtil = new GsonListUtil<>();
            List<HomeChannelTypesEntity> channelTypesEntityList = listUtil.getList(gson, icons_nav, HomeChannelTypesEntity.class);
            // Unlike the banner, the channel block is skipped when parsing yields zero entries;
            // addAll gives the wrapper a separate list holding the same entries.
            if (channelTypesEntityList.size() > 0){
                List<HomeChannelTypesEntity> channelTypesEntities = new ArrayList<>();
                channelTypesEntities.addAll(channelTypesEntityList);
                list.add(new HomeChannelTypesMultiItemEntity(channelTypesEntities));
            }

        }

        // 第三部分：导航
        String icons_sub_nav = data.optString("icons_sub_nav");
        if (!AppUtil.isEmptyNetworkInfo(icons_sub_nav)) {
            GsonListUtil<HomeAdTabEntity> listUtil = new GsonListUtil<>();
            List<HomeAdTabEntity> homeAdTabEntityList = listUtil.getList(gson, icons_sub_nav, HomeAdTabEntity.class);
            // The tab wrapper here and the trump-enterprise wrapper below are added without a size
            // check, so an empty parsed array still produces a section.
            list.add(new HomeAdTabMultiItemEntity(homeAdTabEntityList));
        }

        // 第四部分：金牌企业
        String trump_enterprise = data.optString("trump_enterprise");
        if (!AppUtil.isEmptyNetworkInfo(trump_enterprise)) {
            GsonListUtil<HomeTrumpEnterpriseEntity> listUtil = new GsonListUtil<>();
            List<HomeTrumpEnterpriseEntity> trumpEnterpriseEntityList = listUtil.getList(gson, trump_enterprise, HomeTrumpEnterpriseEntity.class);
            list.add(new HomeTrumpEnterpriseMultiItemEntity(trumpEnterpriseEntityList));
        }

        // 第五部分：店里招人
        String findjob = data.optString("findjob");
        if (!AppUtil.isEmptyNetworkInfo(findjob)) {
            GsonListUtil<HomeShopAdvertiseForMultiItemEntity> listUtil = new GsonListUtil<>();
            List<HomeShopAdvertiseForMultiItemEntity> findjobList = listUtil.getList(gson, findjob, HomeShopAdvertiseForMultiItemEntity.class);
            // Shop entries are list items themselves: a heading carrying the title text and
            // zgz_url goes first, then each entry is added individually, so three entries give
            // four list items.
            if (findjobList != null && findjobList.size() > 0) {
                list.add(
                        new HomeShopAdvertiseForHeadMultiItemEntity(
                                "店里招人",
                                data.optString("zgz_url")
                        )
                );
                list.addAll(findjobList);
            }
        }

        // 第六部分：职业圈子

        String zq_news = data.optString("zq_news");
        if (!AppUtil.isEmptyNetworkInfo(zq_news)) {
            GsonListUtil<OccupationalCircleMultiItemEntity> listUtil = new GsonListUtil<>();
            List<OccupationalCircleMultiItemEntity> occupationalCircleEntityList = listUtil.getList(gson, zq_news, OccupationalCircleMultiItemEntity.class);

            // Constants.ZQ_URL is static shared state; it is written whenever zq_news is non-empty
            // and before the size check, so it changes even when no news section is added.
            Constants.ZQ_URL = data.optString("zq_url");

            if (occupationalCircleEntityList != null && occupationalCircleEntityList.size() > 0) {

                for (OccupationalCircleMultiItemEntity occupationalCircleMultiItemEntity : occupationalCircleEntityList){
                    // Each news entry and the heading carry the same zq_url, copied from the
                    // static field just set.
                    occupationalCircleMultiItemEntity.setZq_url(Constants.ZQ_URL);
                }

                OccupationalCircleHeadMultiItemEntity occupationalCircleHeadMultiItemEntity = new OccupationalCircleHeadMultiItemEntity("职圈");
                occupationalCircleHeadMultiItemEntity.setZqUrl(Constants.ZQ_URL);
                list.add(occupationalCircleHeadMultiItemEntity);
                list.addAll(occupationalCircleEntityList);
            }
        }
        // onOK is called once per successful reply, after all six parts have been examined.
        onOK(list);
    }
}
