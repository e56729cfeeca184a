/*
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which no registry serves and
 * whose map renderer can't be had here: keeps the status and the overlays set on the map; nothing
 * is drawn.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private MapStatus mMapStatus;
    private final List<OverlayOptions> mOverlays = new ArrayList<>();

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void addOverlays(List<OverlayOptions> options) {
        mOverlays.addAll(options);
    }

    /** Removes every overlay. */
    public void clear() {
        mOverlays.clear();
    }
}
