/*
 * Bottom popup that offers navigation to a destination through whichever of three map apps is
 * installed. show checks each app by package name and wires each row to build that app's URI with
 * the encoded name and coordinates. It hands the URI to start, which opens it with an ACTION_VIEW
 * intent. Each show creates a new PopupWindow and keeps it in mPopupWindow so the row handlers can
 * dismiss it.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.LocationUtil;
import com.zalvarel.Job365.util.ToastUtil;

/**
 * 底部弹出已安装的地图应用（高德、百度、腾讯），点哪个就用哪个导航到目的地
 */
public class MapListPopupWindow {

    private PopupWindow mPopupWindow;

    /**
     * @param name 目的地名称
     * @param lat  纬度（百度坐标）
     * @param lng  经度（百度坐标）
     */
    public void show(final Activity activity, final String name, final double lat, final double lng) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_window_map_list, null);
        View gaoDe = contentView.findViewById(R.id.text_view_gao_de);
        View baiDu = contentView.findViewById(R.id.text_view_bai_du);
        View tencent = contentView.findViewById(R.id.text_view_tencent);
        // 只列出已安装的
        gaoDe.setVisibility(AppUtil.isInstalled(activity, "com.autonavi.minimap") ? View.VISIBLE : View.GONE);
        baiDu.setVisibility(AppUtil.isInstalled(activity, "com.baidu.BaiduMap") ? View.VISIBLE : View.GONE);
        tencent.setVisibility(AppUtil.isInstalled(activity, "com.tencent.map") ? View.VISIBLE : View.GONE);
        gaoDe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // Coordinates are converted with LocationUtil.baiDuToGaoDe first. gd[0] fills the
                // latitude parameter and gd[1] the longitude parameter.
                double[] gd = LocationUtil.baiDuToGaoDe(lat, lng);//百度地图坐标转换成高德坐标
                // Uri.encode escapes the name, so spaces or & in it cannot break the query string.
                start(activity, "amapuri://route/plan/?dname=" + Uri.encode(name) + "&did=BGVIS2&dlat=" + gd[0] + "&dlon=" + gd[1]);
            }
        });
        baiDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // This app gets the coordinates unconverted, exactly as passed to show.
                start(activity, "baidumap://map/direction?destination=name:" + Uri.encode(name) + "|latlng:" + lat + "," + lng
                        + "&src=andr.baidu.openAPIdemo");
            }
        });
        tencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                double[] gd = LocationUtil.baiDuToGaoDe(lat, lng);
                start(activity, "qqmap://map/routeplan?to=" + Uri.encode(name) + "&tocoord=" + gd[0] + "," + gd[1]);
            }
        });
        contentView.findViewById(R.id.text_view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable, so it receives touches and key events while
        // shown.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside touchable, so touching outside
        // dismisses the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void start(Activity activity, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(activity, "应用未安装");
        }
    }
}
