/*
 * Starts route navigation to a named destination in the first installed map app, checked in the
 * order Amap, Baidu Map, Tencent Map, by launching that app's URI scheme. The coordinates come in
 * Baidu's system, so they are converted before going to Amap and Tencent. Any launch error, or
 * none of the three apps being installed, shows an app-not-installed toast.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.LocationUtil;
import com.zalvarel.Job365.util.ToastUtil;

public class MapApp {

    public void star(Activity activity, String name, double lat, double lng) {
        if (AppUtil.isInstalled(activity, "com.autonavi.minimap")) {//高德
            try {
                double bd[] = LocationUtil.baiDuToGaoDe(lat, lng);//百度地图坐标转换成高德坐标
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi"));
                // The destination name is URI-encoded so spaces and Chinese characters survive in
                // the query. bd[0] and bd[1] are the converted values, passed as dlat and dlon.
                intent.setData(Uri.parse("amapuri://route/plan/?dname=" + Uri.encode(name) + "&did=BGVIS2&dlat=" + bd[0]
                        + "&dlon=" + bd[1]));
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show(activity, "应用未安装");
            }

        } else if (AppUtil.isInstalled(activity, "com.baidu.BaiduMap")) {
            try {
                Intent intent = new Intent();
                // Baidu Map receives the original lat and lng unchanged, because they are already
                // in its coordinate system.
                intent.setData(Uri.parse("baidumap://map/direction?destination=" +
                        "name:" + Uri.encode(name) +
                        "|latlng:" + lat + "," + lng + "&" +
                        "src=andr.baidu.openAPIdemo"));
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show(activity, "应用未安装");
            }

        } else if (AppUtil.isInstalled(activity, "com.tencent.map")) {
            try {
                double bd[] = LocationUtil.baiDuToGaoDe(lat, lng);//百度地图坐标转换成高德坐标
                Intent intent = new Intent();
                intent.setData(Uri.parse("qqmap://map/routeplan?to=" + Uri.encode(name) +
                        "&tocoord=" + bd[0] + "," + bd[1]));
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show(activity, "应用未安装");
            }

        } else {
            ToastUtil.show(activity, "应用未安装");
        }
    }
}
