/*
 * Shows one location on a Baidu map and lets the user hand that location off to an installed
 * navigation app. The address, title and coordinates arrive as intent extras through
 * onIntentExtra. The map is centred on the point at zoom 18 with a single marker. The go-to button
 * counts the installed map packages and then shows a toast, launches the single app through
 * MapApp, or offers a choice in MapListPopupWindow.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.MapListPopupWindow;
import com.zalvarel.Job365.wrapperclass.MapApp;

import java.util.ArrayList;
import java.util.List;

public class BaiDuMapLabelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looked up in initView, so addBaiDuMapOverlays and the forwarded lifecycle calls depend on
     * initView having run first.
     */
    private TextureMapView mMapView;

    private String mBriefName;
    private String mAddress;
    private double mLongitude;
    private double mLatitude;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_bai_du_map_label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are already read at this point, because super.onCreate ends by calling
        // onIntentExtra. setTitle needs the title bar, which this class leaves enabled.
        if (TextUtils.isEmpty(mBriefName)) {
            setTitle("地图");
        } else {
            setTitle(mBriefName);
        }
        initView();
        addBaiDuMapOverlays();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mBriefName = intent.getStringExtra("brief_name");
        mAddress = intent.getStringExtra("address");
        // When the caller omits a coordinate, these fixed defaults are used, so the map always has
        // a point to centre on.
        mLongitude = intent.getDoubleExtra("longitude", 109.134462);
        mLatitude = intent.getDoubleExtra("latitude", 21.459171);
    }

    private void initView() {
        mMapView = findViewById(R.id.bmapView);
        if (!TextUtils.isEmpty(mAddress)) {
            ((TextView) findViewById(R.id.text_view_address)).setText(mAddress);
        }
        findViewById(R.id.text_view_go_to).setOnClickListener(this);
    }

    private void addBaiDuMapOverlays() {
        // Clears earlier overlays first, so the map ends up with exactly one marker.
        mMapView.getMap().clear();
        mMapView.showZoomControls(false);
        LatLng position = new LatLng(mLatitude, mLongitude);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(position)
                .zoom(18)
                .build());
        mMapView.getMap().setMapStatus(mapStatusUpdate);

        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.position_icon);
        options.add(new MarkerOptions().position(position).icon(bitmap));
        mMapView.getMap().addOverlays(options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_go_to:
                // The count is 0 to 3 because three package names are checked. For example, Baidu
                // and Tencent installed gives 2, which takes the popup branch.
                int number = getMapAppNumber();
                if (number == 0) {
                    showToast("您还没有安装地图应用");
                } else if (number == 1) {
                    MapApp mapApp = new MapApp();
                    mapApp.star(this, mAddress, mLatitude, mLongitude);
                } else if (number > 1) {
                    MapListPopupWindow popWindow = new MapListPopupWindow();
                    popWindow.show(this, mAddress, mLatitude, mLongitude);
                }
                break;
        }
    }

    /**
     * 获取安装地图应用的数量
     */
    private int getMapAppNumber() {
        // Counts how many of the listed packages AppUtil reports as installed, so the result
        // ranges from 0 to the array length.
        int number = 0;
        String[] packageArray = new String[]{
                "com.baidu.BaiduMap",// 百度地图
                "com.autonavi.minimap",// 高德地图
                "com.tencent.map",// 腾讯地图
        };
        for (String packageName : packageArray) {
            if (AppUtil.isInstalled(this, packageName)) {
                number++;
            }
        }
        return number;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
