/*
 * Routes a push message or ad click to a screen chosen by a numeric type, after optionally
 * reporting the click to the server. jump first sends at most one statistics request: the
 * push-click request when pushType is "3", otherwise the ad request for types 1 to 11 only. It
 * then switches on type. Some cases open fixed screens, while others pull an id out of link with
 * getLinkId and open a detail screen only when an id is found. Type 1 and unknown types go through
 * checkH5Url. Every Intent here carries FLAG_ACTIVITY_NEW_TASK, which lets context be a
 * non-Activity context.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.activity.FragmentInActivity;
import com.zalvarel.Job365.activity.H5Activity;
import com.zalvarel.Job365.activity.HotFastJobActivity;
import com.zalvarel.Job365.activity.HtmlActivity;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.activity.MainActivity;
import com.zalvarel.Job365.activity.OrderTakingActivity;
import com.zalvarel.Job365.activity.ParkChannelActivity;
import com.zalvarel.Job365.enums.FragmentTypeEnum;
import com.zalvarel.Job365.network.AdsStatisticsNetwork;
import com.zalvarel.Job365.network.AppPushClickNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.ExternalLinkCheckUtil;
import com.zalvarel.Job365.util.ToastUtil;

import java.util.List;

/**
 * Description:处理跳转
 */

public class HandleLinkJump {

    /**
     * Counting happens before navigation, so the request is still sent when the chosen branch
     * opens nothing, for example type 10 with a link that has no "id=".
     */
    public void jump(Context context, int type, String link, String message, String msgId, boolean isNeedCountClick,
                     String pushType, int fragmentInType, String company_id) {
        if (isNeedCountClick) {
            // pushType "3" is reported through the push-click request whatever the type; any other
            // pushType, including null, goes to addAdsRecord, which filters again by type.
            if ("3".equals(pushType)) {
                appPushClick(context, msgId);
            } else {
                addAdsRecord(context, msgId, type, pushType);
            }
        }
        switch (type) {
            /**
             * 1.活动
             */
            case 1:
                // Activity links may be taken over by ExternalLinkCheckUtil instead of the in-app
                // browser; see checkH5Url.
                checkH5Url(context, link);
                break;
            /**
             * 2.消息
             */
            case 2:
                Intent tabIntent = new Intent(context, MainActivity.class);
                // select_tab picks the MainActivity tab: 2 for messages here, 4 for "mine" in case
                // 3.
                tabIntent.putExtra("select_tab", 2);
                tabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(tabIntent);
                break;
            /**
             * 3.我的
             */
            case 3:
                Intent mineIntent = new Intent(context, MainActivity.class);
                mineIntent.putExtra("select_tab", 4);
                mineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mineIntent);
                break;
            /**
             * 4.热招
             */
            case 4:
                // Cases 4 and 5 open the same HotFastJobActivity; only the "type" extra string
                // differs between them.
                Intent hotIntent = new Intent(context, HotFastJobActivity.class);
                hotIntent.putExtra("type", "热招职位");
                hotIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(hotIntent);
                break;
            /**
             * 5.急招
             */
            case 5:
                Intent fastIntent = new Intent(context, HotFastJobActivity.class);
                fastIntent.putExtra("type", "急招职位");
                fastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fastIntent);
                break;
            /**
             * 6.园区
             */
            case 6:
                // For link "a?id=12&x=1" getLinkId returns "12". A null, empty or id-less link
                // gives null and nothing is opened. The id is passed under the key park_type.
                String parkId = getLinkId(link, "id");
                if (!TextUtils.isEmpty(parkId)) {
                    Intent parkIntent = new Intent(context, ParkChannelActivity.class);
                    parkIntent.putExtra("park_type", parkId);
                    parkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(parkIntent);
                }
                break;
            /**
             * 7.资讯
             */
            case 7:
                String idString = getLinkId(link, "id");
                if (!TextUtils.isEmpty(idString)) {
                    Intent informationIntent = new Intent(context, HtmlActivity.class);
                    informationIntent.putExtra("title", "资讯详情");
                    informationIntent.putExtra("info_id", idString);
                    informationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(informationIntent);
                }
                break;
            /**
             * 8.h5广告
             */
            case 8:
                // Cases 8 and 9 open the link directly in H5Activity, without the
                // ExternalLinkCheckUtil check that case 1 and the default branch apply.
                Intent h5Intent = new Intent(context, H5Activity.class);
                h5Intent.putExtra("url", link);
                h5Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(h5Intent);
                break;
            /**
             * 9.h5活动
             */
            case 9:
                Intent h5ActIntent = new Intent(context, H5Activity.class);
                h5ActIntent.putExtra("url", link);
                h5ActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(h5ActIntent);
                break;
            /**
             * 10.企业详情
             */
            case 10:
                String companyId = getLinkId(link, "id");
                if (!TextUtils.isEmpty(companyId)) {
                    Intent jobCompanyIntent = new Intent(context, CompanyDetailActivity.class);
                    jobCompanyIntent.putExtra("company_id", companyId);
                    jobCompanyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(jobCompanyIntent);
                }
                break;
            /**
             * 11.职位详情
             */
            case 11:
                String jobIdString = getLinkId(link, "id");
                if (!TextUtils.isEmpty(jobIdString)) {
                    Intent jobIntent = new Intent(context, JobDetailActivity.class);
                    jobIntent.putExtra("job_id", jobIdString);
                    jobIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(jobIntent);
                }
                break;
            case 12:
                // Type 12 picks one of three FragmentInActivity pages by fragmentInType 1, 2 or 3,
                // each with its own title and FragmentTypeEnum item type; any other value opens
                // nothing.
                if (fragmentInType == 1) {
                    Intent invitationIntent = new Intent(context, FragmentInActivity.class);
                    invitationIntent.putExtra("fragment_in_title", "面试邀约");
                    invitationIntent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_MEET.getItemType());
                    invitationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(invitationIntent);
                } else if (fragmentInType == 2) {
                    Intent deliveryIntent = new Intent(context, FragmentInActivity.class);
                    deliveryIntent.putExtra("fragment_in_title", "投递进展");
                    deliveryIntent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_DELIVERY.getItemType());
                    deliveryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(deliveryIntent);
                } else if (fragmentInType == 3) {
                    Intent browseIntent = new Intent(context, FragmentInActivity.class);
                    browseIntent.putExtra("fragment_in_title", "谁关注我");
                    browseIntent.putExtra("fragment_in_type", FragmentTypeEnum.TYPE_BROWSE.getItemType());
                    browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(browseIntent);
                }
                break;
            case 14:
                // Type 14 takes the company id from the company_id argument rather than from link,
                // and the toast is shown whether or not an id was present.
                if (!TextUtils.isEmpty(company_id)) {
                    Intent jobCompanyIntent = new Intent(context, CompanyDetailActivity.class);
                    jobCompanyIntent.putExtra("company_id", company_id);
                    jobCompanyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(jobCompanyIntent);
                }
                ToastUtil.show(context, "会话已超时，无法接通");
                break;
            /**
             * 15.确认接单
             */
            case 15:
                Intent orderTakingIntent = new Intent(context, OrderTakingActivity.class);
                orderTakingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(orderTakingIntent);
                break;
            default:
                // Unknown types, including 13, fall back to treating link as an H5 page.
                checkH5Url(context, link);
                break;
        }
    }

    /**
     * 输出正在运行的进程名称
     */
    public void checkActivity(Context context) {
        // Logs the name of every running process that ActivityManager reports. A null list or any
        // exception ends the method silently, and jump does not depend on it.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
            if (pis == null) {
                return;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : pis) {
                ALogUtil.d("fsfsfsf", "activityName=" + appProcess.processName);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 判断是否合法
     */
    private void checkH5Url(Context context, String url) {
        // When ExternalLinkCheckUtil.isHandle returns true, the link counts as dealt with and
        // H5Activity is not started; otherwise the URL is passed to H5Activity as given, even if
        // it is null.
        if (ExternalLinkCheckUtil.isHandle(context, url)) {
            return;
        }
        Intent h5Intent = new Intent(context, H5Activity.class);
        h5Intent.putExtra("url", url);
        h5Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(h5Intent);
    }

    /**
     * 从url中拿出id
     */
    private String getLinkId(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // split takes a regular expression; with name "id" the pattern is "id=". For "a?id=12&x=1"
        // this gives ["a?", "12&x=1"]. A link ending in "id=" with nothing after yields one
        // element, because split drops trailing empty strings, so null is returned.
        String[] strs = url.split(name + "=");
        // 判断后有活动id
        if (strs.length < 2) {
            return null;
        }
        String linkIdString = "";
        linkIdString = linkIdString + strs[1];
        // 排除后面有参数
        strs = linkIdString.split("&");
        linkIdString = "";
        linkIdString = linkIdString + strs[0];
        return linkIdString;
    }

    /**
     * ads点击
     */
    private void addAdsRecord(Context context, String pushId, int type, String pushType) {
        // Only types 1 through 11 are recorded; types 12, 14, 15 and any other type send no ad
        // statistics.
        if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6
                || type == 7 || type == 8 || type == 9 || type == 10 || type == 11) {
            AdsStatisticsNetwork adsStatisticsNetwork = new AdsStatisticsNetwork();
            adsStatisticsNetwork.request(context, pushId, pushType);
        }
    }

    /**
     * app推送点击网络
     */
    private void appPushClick(Context context, String pushId) {
        // A new network object is created for each click; pushId is the msgId that was passed to
        // jump.
        AppPushClickNetwork appPushClickNetwork = new AppPushClickNetwork();
        appPushClickNetwork.request(context, pushId);
    }
}
