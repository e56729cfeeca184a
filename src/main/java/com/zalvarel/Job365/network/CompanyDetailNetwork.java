/*
 * Fetches a company's detail by GET and builds three results for onOK: the company entity, a flat
 * job list parsed from "jobs", and a mixed list for grouped display built from "group_jobs". In
 * the mixed list each group with a non-empty team name gives a title item followed by its jobs,
 * and a group without a name gives its jobs only. Before delivery each grouped job gets the
 * company's cttime. The contact phone list is emptied unless product_state is "2", and share info
 * is attached when present. Non-zero codes and transport errors go to onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.CompanyDetailEntity;
import com.zalvarel.Job365.entity.CompanyDetailGroupJobsEntity;
import com.zalvarel.Job365.entity.CompanyDetailHotTrickEntity;
import com.zalvarel.Job365.entity.CompanyDetailHotTrickTitleEntity;
import com.zalvarel.Job365.entity.ShareInfoEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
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

public abstract class CompanyDetailNetwork {

    public void request(final Context context, String companyId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("company_id", companyId);
        String url = UrlConstants.COMPANY_DETAIL;
        HttpUtil.getInstance().get(this, url, httpParams, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData jsonData = JsonData.create(s);
                String code = jsonData.optString("code");
                if ("0".equals(code)) {
                    JsonData dataJSON = jsonData.optJson("data");
                    Gson gson = new Gson();
                    // The company object is parsed from the "company" string inside data.
                    CompanyDetailEntity companyDetailEntity = gson.fromJson(dataJSON.optString("company"),
                            CompanyDetailEntity.class);
                    GsonListUtil<CompanyDetailHotTrickEntity> gsonListUtil = new GsonListUtil<>();
                    // This flat list is separate from the grouped one, and its items do not get
                    // the cttime copy applied below.
                    List<CompanyDetailHotTrickEntity> allJobEntityList = gsonListUtil.getList(gson,
                            dataJSON.optString("jobs"), CompanyDetailHotTrickEntity.class);
                    // 分组职位展开为标题项和职位项，放入同一个列表
                    List<MultiItemEntity> multiTeamJobEntityList = new ArrayList<>();
                    GsonListUtil<CompanyDetailGroupJobsEntity> groupJobsUtils = new GsonListUtil<>();
                    List<CompanyDetailGroupJobsEntity> teamJobEntityList =
                            groupJobsUtils.getList(gson, dataJSON.optString("group_jobs"), CompanyDetailGroupJobsEntity.class);
                    // With no parsable group_jobs the mixed list stays empty, but onOK still runs.
                    if (teamJobEntityList != null) {
                        for (CompanyDetailGroupJobsEntity companyDetailGroupJobsEntity : teamJobEntityList) {
                            // Example: groups [{team_name "A", jobs j1, j2}, {team_name "", jobs
                            // j3}] produce [title A, j1, j2, j3].
                            if (!TextUtils.isEmpty(companyDetailGroupJobsEntity.getTeam_name())) {
                                //添加TitleItem
                                multiTeamJobEntityList.add(new CompanyDetailHotTrickTitleEntity(companyDetailGroupJobsEntity.getTeam_id(),
                                        companyDetailGroupJobsEntity.getTeam_name()));
                            }
                            //添加JobItem
                            List<CompanyDetailHotTrickEntity> jobEntityList = companyDetailGroupJobsEntity.getJobs();
                            // Every grouped job takes the company's cttime before being added.
                            for (CompanyDetailHotTrickEntity companyDetailHotTrickEntity : jobEntityList) {
                                companyDetailHotTrickEntity.setCttime(companyDetailEntity.getCttime());
                            }
                            // The jobs go in right after their group's title item, keeping the
                            // group order from the response.
                            multiTeamJobEntityList.addAll(jobEntityList);
                        }
                    }
                    //推广状态不为2时清空联系电话
                    if (!"2".equals(companyDetailEntity.getProduct_state()) && companyDetailEntity.getContactphone() != null) {
                        // The list is cleared in place, so the entity passed to onOK holds an
                        // empty list; a null list is left unchanged.
                        companyDetailEntity.getContactphone().clear();
                    }
                    String shareInfo = dataJSON.optString("share_info");
                    // Share info is set only when the string is non-empty; otherwise
                    // setShareInfoEntity is not called.
                    if (!AppUtil.isEmptyNetworkInfo(shareInfo)) {
                        //有分享信息
                        ShareInfoEntity shareInfoEntity = gson.fromJson(shareInfo, ShareInfoEntity.class);
                        companyDetailEntity.setShareInfoEntity(shareInfoEntity);
                    }
                    // The same company entity, already changed above, goes to the caller with both
                    // job lists.
                    onOK(companyDetailEntity, allJobEntityList, multiTeamJobEntityList);
                } else {
                    onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the superclass handling, logs the exception and reports the fixed
                // network-error text.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    public abstract void onOK(CompanyDetailEntity companyDetailEntity,
                                 List<CompanyDetailHotTrickEntity> companyDetailHotTrickEntityList,
                                 List<MultiItemEntity> companyDetailMultiTeamJobEntityList);

    public abstract void onFail(String failMsg);
}
