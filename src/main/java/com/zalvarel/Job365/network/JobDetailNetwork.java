/*
 * Loads one job's detail and flattens it into an ordered row list for a multi-type list, plus the
 * job entity that carries the extras that are not rows. request sends job_id with similar fixed at
 * "1". A code of "0" passes the whole reply to handleData, any other code goes through
 * AppUtil.getNetworkErrorMessage to onFail, and transport errors give onFail a fixed network-error
 * message. handleData puts the job row first and the reminder row last, with an optional ad row
 * and similar-jobs block in between. User info, company, resume options, chat and share info are
 * attached to the job entity instead of becoming rows.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.CommonMultiItemEntity;
import com.zalvarel.Job365.entity.CompanyDetailEntity;
import com.zalvarel.Job365.entity.IMChatInfoEntity;
import com.zalvarel.Job365.entity.JobDetailAdMultiItemEntity;
import com.zalvarel.Job365.entity.JobDetailJobMultiItemEntity;
import com.zalvarel.Job365.entity.JobDetailOtherJobMultiItemEntity;
import com.zalvarel.Job365.entity.JobDetailResumePerfectEntity;
import com.zalvarel.Job365.entity.JobDetailSimilarHeadMultiItemEntity;
import com.zalvarel.Job365.entity.JobDetailUserInfoEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.entity.ShareInfoEntity;
import com.zalvarel.Job365.enums.JobDetailMultiItemEnum;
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

/**
 * 功能描述：职位详情网络请求
 */
public abstract class JobDetailNetwork {

    /**
     * 开始加载职位详情
     * @param context context
     * @param jobId jobId
     */
    public void request(Context context, String jobId) {
        HttpParams params = new HttpParams();
        params.put("job_id", jobId);
        // similar is sent as "1" on every call, and handleData reads a similar section from the
        // reply.
        params.put("similar", "1");
        String url = UrlConstants.JOB_DETAIL;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData data = JsonData.create(s);
                String code = data.optString("code");
                // The literal is compared against code, so a missing code takes the failure branch
                // instead of throwing.
                if ("0".equals(code)) {
                    handleData(data);
                } else {
                    String errorCode = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorCode);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the parent handler, the exception is logged and replaced by a fixed
                // network-error message, so subclasses only ever receive text.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * 网络请求数据处理
     * @param jsonData 解析后的jsonData
     */
    private void handleData(JsonData jsonData) {
        // The order of the add calls below sets the order of the list handed to onOK.
        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
        JsonData data = jsonData.optJson("data");
        Gson gson = new Gson();
        String jobDetailJob = data.optString("job");
        // The job section is parsed with no emptiness check. It receives the privacy tips and the
        // job row type before becoming the first row.
        JobDetailJobMultiItemEntity jobDetailJobMultiItemEntity = gson.fromJson(jobDetailJob, JobDetailJobMultiItemEntity.class);
        String privacyTips = data.optString("privacy_tips");
        jobDetailJobMultiItemEntity.setPrivacy_tips(privacyTips);
        jobDetailJobMultiItemEntity.setItemType(JobDetailMultiItemEnum.TYPE_JOB.getItemType());
        multiItemEntityList.add(jobDetailJobMultiItemEntity);
        String otherJob = data.optString("jobs");
        // Each optional section is gated by AppUtil.isEmptyNetworkInfo, so a section judged empty
        // leaves its row or field unset instead of being parsed.
        if (!AppUtil.isEmptyNetworkInfo(otherJob)) {
            GsonListUtil gsonListUtil = new GsonListUtil();
            List<JobDetailOtherJobMultiItemEntity> jobDetailOtherJobEntityList = gsonListUtil.getList(gson, otherJob, JobDetailOtherJobMultiItemEntity.class);
            // Other jobs are stored on the job entity rather than added as rows of their own.
            jobDetailJobMultiItemEntity.setJobs(jobDetailOtherJobEntityList);
        }
        String ads = data.optString("ads");
        if (!AppUtil.isEmptyNetworkInfo(ads)) {
            // The ad is added as parsed, with no item type assigned here.
            JobDetailAdMultiItemEntity jobDetailAdMultiItemEntity = gson.fromJson(ads, JobDetailAdMultiItemEntity.class);
            multiItemEntityList.add(jobDetailAdMultiItemEntity);
        }
        String similar = data.optString("similar");
        if (!AppUtil.isEmptyNetworkInfo(similar)) {
            GsonListUtil gsonListUtil = new GsonListUtil();
            List<JobMultiItemEntity> jobMultiItemEntityList = gsonListUtil.getList(gson, similar, JobMultiItemEntity.class);
            // The header row is added only when the parsed list holds at least one job, so an
            // empty similar array adds neither header nor jobs. For example, three similar jobs
            // add four rows: the header, then the three jobs.
            if(jobMultiItemEntityList != null && jobMultiItemEntityList.size() > 0) {
                JobDetailSimilarHeadMultiItemEntity jobDetailSimilarHeadMultiItemEntity = new JobDetailSimilarHeadMultiItemEntity();
                multiItemEntityList.add(jobDetailSimilarHeadMultiItemEntity);
                multiItemEntityList.addAll(jobMultiItemEntityList);
            }
        }
        // The reminder row is added whatever the optional sections hold. A reply with only a job
        // section therefore still yields two rows: job, then reminder.
        CommonMultiItemEntity commonMultiItemEntity = new CommonMultiItemEntity(JobDetailMultiItemEnum.TYPE_REMINDER.getItemType());
        multiItemEntityList.add(commonMultiItemEntity);
        // From here on, sections only fill fields on the job entity and add no rows. onOK receives
        // that same entity as its second argument, so callers can read them there.
        String userInfo = data.optString("user_info");
        if (!AppUtil.isEmptyNetworkInfo(userInfo)) {
            JobDetailUserInfoEntity userInfoEntity = gson.fromJson(userInfo, JobDetailUserInfoEntity.class);
            jobDetailJobMultiItemEntity.setJobDetailUserInfoEntity(userInfoEntity);
        }
        String company = data.optString("company");
        if (!AppUtil.isEmptyNetworkInfo(company)) {
            CompanyDetailEntity companyDetailEntity = gson.fromJson(company, CompanyDetailEntity.class);
            jobDetailJobMultiItemEntity.setCompanyDetailEntity(companyDetailEntity);
        }
        String resumePerfect = data.optString("resume_perfect_options");
        if (!AppUtil.isEmptyNetworkInfo(resumePerfect)) {
            JobDetailResumePerfectEntity jobDetailResumePerfectEntity = gson.fromJson(resumePerfect, JobDetailResumePerfectEntity.class);
            jobDetailJobMultiItemEntity.setJobDetailResumePerfectEntity(jobDetailResumePerfectEntity);
        }
        String im = data.optString("im");
        if (!AppUtil.isEmptyNetworkInfo(im)) {
            IMChatInfoEntity imChatInfoEntity = gson.fromJson(im, IMChatInfoEntity.class);
            jobDetailJobMultiItemEntity.setJobChatEntity(imChatInfoEntity);
        }
        String shareInfo = data.optString("share_info");
        if(!AppUtil.isEmptyNetworkInfo(shareInfo)) {
            ShareInfoEntity shareInfoEntity = gson.fromJson(shareInfo, ShareInfoEntity.class);
            jobDetailJobMultiItemEntity.setShareInfoEntity(shareInfoEntity);
        }
        // Both arguments share the job entity: it is the first row of the list and also the second
        // argument.
        onOK(multiItemEntityList, jobDetailJobMultiItemEntity);
    }

    /**
     * 请求成功
     *
     * @param multiItemEntityList multiItemEntityList
     */
    public abstract void onOK(List<MultiItemEntity> multiItemEntityList, JobDetailJobMultiItemEntity jobDetailJobMultiItemEntity);

    /**
     * 请求失败
     *
     * @param errorMessage error message
     */
    public abstract void onFail(String errorMessage);

}
