/*
 * Narrows the park channel response down to the one tab whose id matches the requested park type.
 * The request itself is delegated to ParkChannelTabNetwork. The matching tab and its enterprise
 * list go to onOK. On page 1, that list already starts with the head-picture item that
 * ParkChannelTabNetwork inserts.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ParkChannelMultiItemEntity;
import com.zalvarel.Job365.entity.ParkChannelTabEntity;

import java.util.List;

/**
 * <p>Desc: 园区频道</p>
 */
public abstract class ParkChannelNetwork {

    /**
     * 接口请求
     */
    public void request(final Context context, final String parkType, int page) {
        new ParkChannelTabNetwork() {

            @Override
            public void onOK(List<ParkChannelTabEntity> listTab) {
                // The first tab whose id equals parkType wins and the method returns at once. A
                // null parkType never matches.
                for (ParkChannelTabEntity parkChannelTabEntity : listTab) {
                    if (parkType != null && parkType.equals(parkChannelTabEntity.getId())) {
                        List<ParkChannelMultiItemEntity> enterprise = parkChannelTabEntity.getEnterprise();
                        ParkChannelNetwork.this.onOK(parkChannelTabEntity, enterprise);
                        return;
                    }
                }
                // If no tab matches, including when parkType is null, the result is onFail with
                // "暂无数据" (no data).
                ParkChannelNetwork.this.onFail("暂无数据");
            }

            @Override
            public void onFail(String message) {
                // Failures from the tab request, whether a network error, a bad code or an empty
                // list, are forwarded unchanged.
                ParkChannelNetwork.this.onFail(message);
            }
        }.request(context, parkType, page);
    }

    /**
     * 列表解析数据成功
     */
    public abstract void onOK(ParkChannelTabEntity parkChannelTabEntity, List<ParkChannelMultiItemEntity> list);

    /**
     * 失败
     */
    public abstract void onFail(String message);
}
