/*
 * Builds the flat, multi-type item list for the notice feed fetched from UrlConstants.XZHAO. The
 * response holds two arrays, readed and un_readed, and each array is made of time buckets.
 * addItemData writes a time row for a bucket and then calls getGroupList on its entries. Job and
 * company notices become nested SmallTrickGroupMultiItemEntity groups, while image-text and text
 * notices are appended straight to the shared list. Read buckets come first, then a single unread
 * header, then the unread buckets; the header's position and unread_num go to onOK.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.CompanyEntity;
import com.zalvarel.Job365.entity.SmallTrickGroupJobEntity;
import com.zalvarel.Job365.entity.SmallTrickGroupMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickHeadMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickImageTextMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickJobMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickNewsHeadMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickTextMultiItemEntity;
import com.zalvarel.Job365.entity.SmallTrickTimeMultiItemEntity;
import com.zalvarel.Job365.enums.SmallTrickGroupMultiItemEnum;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 小抓网络请求
 */
public abstract class SmallTrickNewNetwork {

    public void request(Context context) {

        String url = UrlConstants.XZHAO;

        HttpParams httpParams = new HttpParams();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");
                Gson gson = new Gson();
                List<MultiItemEntity> data = new ArrayList<>();

                // The read array is parsed only when its string form is non-empty, and toArrayList
                // can still give null, hence the second check below.
                String readedJson = dataJsonData.optString("readed");
                // 已读
                if (!AppUtil.isEmptyNetworkInfo(readedJson)) {
                    ArrayList<JsonData> readedJsonList = dataJsonData.optJson("readed").toArrayList();
                    if (readedJsonList != null) {
                        for (JsonData itemJsonData : readedJsonList) {
                            addItemData(data, itemJsonData, gson);
                        }
                    }
                }

                // 未读标题在列表中的位置
                int headIndex = -1;
                String unReadJson = dataJsonData.optString("un_readed");
                // 未读
                if (!AppUtil.isEmptyNetworkInfo(unReadJson)) {
                    ArrayList<JsonData> unReadJsonList = dataJsonData.optJson("un_readed").toArrayList();
                    if (unReadJsonList != null) {
                        for (int i = 0; i < unReadJsonList.size(); i++) {
                            JsonData itemJsonData = unReadJsonList.get(i);
                            // The unread header is inserted only before the first unread bucket,
                            // and headIndex records its position. For example, if the read buckets
                            // produced 7 rows, headIndex becomes 7. With no unread buckets, no
                            // header is added and onOK receives -1.
                            if (i == 0) {
                                headIndex = data.size();
                                data.add(new SmallTrickNewsHeadMultiItemEntity());
                            }
                            addItemData(data, itemJsonData, gson);
                        }
                    }
                }
                // unread_num is read separately from the parsed list, so it is not derived from
                // the number of unread rows built above.
                onOK(data, dataJsonData.optInt("unread_num"), headIndex);
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.get(context, url, httpParams);
    }

    /**
     * 处理小抓数据
     *
     * @param data     最终数据列表
     * @param jsonData 单个时间分组的数据
     * @param gson     gson
     */
    private void addItemData(List<MultiItemEntity> data, JsonData jsonData, Gson gson) {
        //时间
        data.add(new SmallTrickTimeMultiItemEntity(jsonData.optString("time")));

        //数据
        String listJsonData = jsonData.optString("list");
        // When a bucket's list is empty, its time row is left with no entries after it.
        if (!AppUtil.isEmptyNetworkInfo(listJsonData)) {
            List<SmallTrickGroupJobEntity> smallTrickDatas = new GsonListUtil<SmallTrickGroupJobEntity>().getList(gson, listJsonData, SmallTrickGroupJobEntity.class);
            // getGroupList returns the job and company groups, but it also appends image-text and
            // text items to data as a side effect. Those items therefore land before this bucket's
            // groups. For example, a bucket with entries [job, text] yields the time row, then the
            // text item, then the job group.
            List<SmallTrickGroupMultiItemEntity> smallTrickGroupMultiItemEntitiesList = getGroupList(data, smallTrickDatas);
            if (smallTrickGroupMultiItemEntitiesList.size() > 0) {
                data.addAll(smallTrickGroupMultiItemEntitiesList);
            }
        }
    }

    /**
     * 将小抓实体对象转成多类型实体对象
     *
     * @param data           最终数据列表
     * @param smallTrickList 小抓实体对象列表
     */

    private List<SmallTrickGroupMultiItemEntity> getGroupList(List<MultiItemEntity> data, List<SmallTrickGroupJobEntity> smallTrickList) {
        // notice_type 0 is a job group, 1 a company group, 2 image-text and 3 text. Any other
        // value is skipped without producing an item.
        List<SmallTrickGroupMultiItemEntity> groupDatas = new ArrayList<>();
        for (SmallTrickGroupJobEntity entity : smallTrickList) {
            int type = entity.getNotice_type();
            if (type == 0) {
                // 岗位
                setJobData(groupDatas, entity);
            } else if (type == 1) {
                // 企业
                setCompanyData(groupDatas, entity);
            } else if (type == 2) {
                // 图文
                SmallTrickImageTextMultiItemEntity toJsonData = entity.getImages();
                // The image-text item is tagged with its parent notice id so it can be linked back
                // to that notice.
                toJsonData.setSmallTrickId(entity.getId());
                data.add(toJsonData);
            } else if (type == 3) {
                //文本
                SmallTrickTextMultiItemEntity toJsonData = entity.getTexts();
                // As with image-text, the text item carries the parent notice id.
                toJsonData.setSmallTrickId(entity.getId());
                data.add(toJsonData);
            }

        }
        return groupDatas;
    }


    /**
     * 处理岗位多类型实体
     *
     * @param groupJsonData 小抓分组实体对象
     */
    private void setJobData(List<SmallTrickGroupMultiItemEntity> groupDatas, SmallTrickGroupJobEntity groupJsonData) {

        // A null jobs list adds no group at all. An empty, non-null list still adds a group
        // holding just the head row.
        List<SmallTrickJobMultiItemEntity> listBeans = groupJsonData.getJobs();
        if (listBeans != null) {
            List<MultiItemEntity> smallTrickGroupData = new ArrayList<>();
            // The group is added before its inner list is filled; the list then receives the head
            // row first and the jobs after it.
            groupDatas.add(new SmallTrickGroupMultiItemEntity(smallTrickGroupData));

            //Head
            SmallTrickHeadMultiItemEntity headMultiItem = new SmallTrickHeadMultiItemEntity(groupJsonData.getTitle(), SmallTrickGroupMultiItemEnum.TYPE_HEAD_JOB.getItemType());
            smallTrickGroupData.add(headMultiItem);
            for (int i = 0; i < listBeans.size(); i++) {
                SmallTrickJobMultiItemEntity jobListBean = listBeans.get(i);
                jobListBean.setSmallTrickId(groupJsonData.getId());
                // end
                if (i == listBeans.size() - 1) {
                    jobListBean.setItemType(SmallTrickGroupMultiItemEnum.TYPE_END_JOB.getItemType());
                } else {
                    //middle
                    jobListBean.setItemType(SmallTrickGroupMultiItemEnum.TYPE_MIDDLE_JOB.getItemType());
                }
                smallTrickGroupData.add(jobListBean);
            }
        }
    }

    /**
     * 处理企业多类型实体
     *
     * @param groupJsonData 小抓分组实体对象
     */

    private void setCompanyData(List<SmallTrickGroupMultiItemEntity> groupDatas, SmallTrickGroupJobEntity groupJsonData) {
        // Mirrors setJobData for companies, using the company head, middle and end item types; a
        // null list adds no group.
        List<CompanyEntity> listBeans = groupJsonData.getCompanys();
        if (listBeans != null) {
            List<MultiItemEntity> smallTrickGroupData = new ArrayList<>();
            groupDatas.add(new SmallTrickGroupMultiItemEntity(smallTrickGroupData));

            //head
            SmallTrickHeadMultiItemEntity headMultiItem = new SmallTrickHeadMultiItemEntity(groupJsonData.getTitle(), SmallTrickGroupMultiItemEnum.TYPE_HEAD_COMPANY.getItemType());
            smallTrickGroupData.add(headMultiItem);
            for (int i = 0; i < listBeans.size(); i++) {
                CompanyEntity companyListBean = listBeans.get(i);
                companyListBean.setSmallTrickId(groupJsonData.getId());
                // end
                if (i == listBeans.size() - 1) {
                    companyListBean.setItemType(SmallTrickGroupMultiItemEnum.TYPE_END_COMPANY.getItemType());
                } else {
                    //middle
                    companyListBean.setItemType(SmallTrickGroupMultiItemEnum.TYPE_MIDDLE_COMPANY.getItemType());
                }
                smallTrickGroupData.add(companyListBean);
            }
        }
    }

    public abstract void onOK(List<MultiItemEntity> data, int unreadNum, int headIndex);

    public abstract void onFail(String message);
}
