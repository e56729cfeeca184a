/*
 * Turns links to the job site into native screens. isHandle matches the URL against fixed WAP and
 * non-WAP prefixes and the UrlConstants hosts, starts the matching company, job, channel, HePu or
 * main activity, and returns true. An empty or unmatched URL returns false so the caller can deal
 * with it. getInterceptValue pulls the query value after a key for the intent extra.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvarel.Job365.activity.CharacteristicChannelActivity;
import com.zalvarel.Job365.activity.CompanyDetailActivity;
import com.zalvarel.Job365.activity.HePuChannelActivity;
import com.zalvarel.Job365.activity.JobDetailActivity;
import com.zalvarel.Job365.activity.MainActivity;

public class ExternalLinkCheckUtil {
    /**
     * Both prefixes begin with "//", so one substring check matches both the http and https forms
     * of a link.
     */
    private static final String mPrefixWap = "//m.jobportal.example/wap";//WAP URL
    private static final String mPrefixOther = "//www.jobportal.example";//非WAP URL

    public static boolean isHandle(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Matching uses contains and the branches are tested in order, so the first page path
            // found anywhere in the URL decides the screen.
            if (url.contains(mPrefixWap + "/company-detail") || url.contains(UrlConstants.FOREGROUND + "/wap/company-detail")) {//企业页
                Intent intent = new Intent(context, CompanyDetailActivity.class);
                // WAP company pages carry the id after "id=", while the company.php branch below
                // reads it from "cid=".
                intent.putExtra("company_id", getInterceptValue(url, "id="));
                context.startActivity(intent);
            } else if (url.contains(mPrefixOther + "/company.php") || url.contains(UrlConstants.getApiPrefix() + "/company.php")) {//企业页
                Intent intent = new Intent(context, CompanyDetailActivity.class);
                intent.putExtra("company_id", getInterceptValue(url, "cid="));
                context.startActivity(intent);
            } else if (url.contains(mPrefixWap + "/job-detail") || url.contains(UrlConstants.FOREGROUND + "/wap/job-detail")) {//职位页
                Intent intent = new Intent(context, JobDetailActivity.class);
                intent.putExtra("job_id", getInterceptValue(url, "id="));
                context.startActivity(intent);
            } else if (url.contains(mPrefixOther + "/job_detail.php") || url.contains(UrlConstants.getApiPrefix() + "/job_detail.php")) {//职位页
                Intent intent = new Intent(context, JobDetailActivity.class);
                // job_detail.php links carry the id under "job_id=", unlike the WAP job-detail
                // page, which uses "id=".
                intent.putExtra("job_id", getInterceptValue(url, "job_id="));
                context.startActivity(intent);
            } else if (url.contains(mPrefixWap + "/job-channel?type=") || url.contains(UrlConstants.FOREGROUND + "/wap/job-channel?type=")) {//职位专题页
                Intent intent = new Intent(context, CharacteristicChannelActivity.class);
                intent.putExtra("characteristic_type", getInterceptValue(url, "type="));
                context.startActivity(intent);
            } else if (url.contains(mPrefixWap + "/hepu") || url.contains(UrlConstants.FOREGROUND + "/wap/hepu")) {//和浦专题页
                Intent intent = new Intent(context, HePuChannelActivity.class);
                context.startActivity(intent);
            } else if (url.contains(mPrefixWap + "/index") || url.contains(UrlConstants.FOREGROUND + "/wap/index") ||
                    url.contains(mPrefixOther + "/index.php") || url.contains(UrlConstants.getApiPrefix() + "/index.php")) {
                //  首页
                Intent intent = new Intent(context, MainActivity.class);
                // Home links reopen MainActivity on tab 0; FLAG_ACTIVITY_CLEAR_TOP finishes any
                // activities stacked above an existing MainActivity.
                intent.putExtra("select_tab", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    private static String getInterceptValue(String url, String key) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // split treats the key as a regex, and these keys hold no special characters. For
            // example, "…/company-detail?id=42&from=x" split on "id=" gives "…/company-detail?"
            // and "42&from=x"; cutting the second part at "&" yields "42". Only the text between
            // the first and second occurrence of the key is read.
            String[] data = url.split(key);
            if (data.length > 1) {
                String id = data[1];
                // A missing key, or nothing after it, yields "" and never null, so the intent
                // extra is always a string.
                if (TextUtils.isEmpty(id)) {
                    return "";
                } else {
                    if (id.contains("&")) {
                        return id.split("&")[0];
                    } else {
                        return id;
                    }
                }
            }
        }
        return "";
    }
}
