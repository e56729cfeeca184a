/*
 * Stand-in for the Baidu map SDK's TextureMapView (com.baidu.mapapi.map), which no registry serves
 * and whose map renderer can't be had here: a plain view with a flat background that holds the
 * BaiduMap (status and overlays) and the zoom-control setting; it draws no map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();
    private boolean mZoomControlsShown = true;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
        mZoomControlsShown = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }
}
