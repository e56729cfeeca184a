/*
 * Loads a job fair's detail by its fid and builds the row list for a multi-type list. On a code of
 * "0", the reply's data object becomes rows in a fixed order: an optional poster image, the time
 * and address block, an optional scene image block, the join counts, then one row per company.
 * Other codes go through AppUtil.getNetworkErrorMessage to onFail, and transport errors give
 * onFail a fixed network-error message. For example, a reply with a poster, no spot images and two
 * companies yields five rows: poster, time and address, counts, company, company.
 */
package com.zalvarel.Job365.network;

import android.content.Context;
import android.text.TextUtils;

import com.zalvarel.Job365.entity.JobFairCompanyMultiItemEntity;
import com.zalvarel.Job365.entity.JobFairJoinInfoMultiItemEntity;
import com.zalvarel.Job365.entity.JobFairPosterImgMultiItemEntity;
import com.zalvarel.Job365.entity.JobFairSceneImgMultiItemEntity;
import com.zalvarel.Job365.entity.JobFairTimeAddressMultiItemEntity;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：招聘会详情网络请求
 */
public abstract class JobFairDetailNetwork {

    /**
     * 开始请求
     */
    public void request(Context context,String fid){
        HttpParams params = new HttpParams();
        params.put("fid", fid);
        String url = UrlConstants.FAIR_INDEX;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                JsonData data = JsonData.create(s);
                String code = data.optString("code");
                // The literal is compared against code, so a missing code goes to the failure
                // branch instead of throwing.
                if ("0".equals(code)) {
                    JsonData jsonData = data.optJson("data");
                    List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
                    String wapPosterImg = jsonData.optString("wap_poster_img");
                    // The poster row exists only for a non-empty image string, since
                    // TextUtils.isEmpty treats null and "" alike.
                    if(!TextUtils.isEmpty(wapPosterImg)) {
                        JobFairPosterImgMultiItemEntity jobFairPosterImgMultiItemEntity = new JobFairPosterImgMultiItemEntity(wapPosterImg);
                        multiItemEntityList.add(jobFairPosterImgMultiItemEntity);
                    }
                    // The time and address row is always added and takes the raw strings, so any
                    // missing field reaches it as whatever optString returns for it.
                    JobFairTimeAddressMultiItemEntity jobFairTimeAddressMultiItemEntity = new JobFairTimeAddressMultiItemEntity(jsonData.optString("start_date"), jsonData.optString("end_date"), jsonData.optString("start_time"), jsonData.optString("end_time"), jsonData.optString("address"), jsonData.optString("gps"), jsonData.optString("bus_lines"));
                    multiItemEntityList.add(jobFairTimeAddressMultiItemEntity);
                    GsonListUtil gsonListUtil = new GsonListUtil();
                    // This getList overload takes no Gson instance, and spot_img is parsed as a
                    // list of image strings.
                    List<String> spotImgList = gsonListUtil.getList(jsonData.optString("spot_img"), String.class);
                    // All scene images share one row, so five images still add a single row.
                    if (spotImgList.size() > 0) {
                        JobFairSceneImgMultiItemEntity jobFairSceneImgMultiItemEntity = new JobFairSceneImgMultiItemEntity(spotImgList);
                        multiItemEntityList.add(jobFairSceneImgMultiItemEntity);
                    }
                    // The counts row is always present and sits between the scene images and the
                    // companies.
                    JobFairJoinInfoMultiItemEntity jobFairJoinInfoMultiItemEntity = new JobFairJoinInfoMultiItemEntity(jsonData.optString("companys_count"), jsonData.optString("jobs_count"));
                    multiItemEntityList.add(jobFairJoinInfoMultiItemEntity);
                    // The same GsonListUtil instance is reused. Each company entity becomes its
                    // own row after the counts row.
                    List<JobFairCompanyMultiItemEntity> jobFairCompanyMultiItemEntityList = gsonListUtil.getList(jsonData.optString("companys"), JobFairCompanyMultiItemEntity.class);
                    if (jobFairCompanyMultiItemEntityList.size() > 0) {
                        multiItemEntityList.addAll(jobFairCompanyMultiItemEntityList);
                    }
                    onOK(multiItemEntityList);
                } else {
                    String errorCode = AppUtil.getNetworkErrorMessage(code);
                    onFail(errorCode);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the parent handler, the exception is logged and onFail gets a fixed
                // network-error message.
                super.onError(call, response, e);
                ALogUtil.e(getClass().toString(), "Exception=" + e);
                onFail("网络异常");
            }
        });
    }

    /**
     * 请求成功
     *
     * @param list multiItemEntityList
     */
    public abstract void onOK(List<MultiItemEntity> list);

    /**
     * 请求失败
     *
     * @param errorMessage error message
     */
    public abstract void onFail(String errorMessage);

}
