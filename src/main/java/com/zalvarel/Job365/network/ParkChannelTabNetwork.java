/*
 * Requests the park view for a park type and page and parses the "parks" array inside "data" into
 * tab entities. All of the tabs go to onOK. On the first page, a head-picture item is also
 * prepended to the matching tab's enterprise list before the callback runs. Error codes, network
 * errors and empty results reach onFail.
 */
package com.zalvarel.Job365.network;

import android.content.Context;

import com.zalvarel.Job365.entity.ParkChannelMultiItemEntity;
import com.zalvarel.Job365.entity.ParkChannelTabEntity;
import com.zalvarel.Job365.enums.ParkChannelEnum;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.HttpUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.network.OKHttpStringCallback;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>Desc: 园区频道标签</p>
 */
public abstract class ParkChannelTabNetwork {

    /**
     * 接口请求
     */
    public void request(final Context context, final String parkType, final int page) {
        HttpParams params = new HttpParams();
        // parkType and page are sent exactly as given, with no empty check.
        params.put("park_type", parkType);
        params.put("page", page);
        String url = UrlConstants.PARK_VIEW;
        HttpUtil.getInstance().get(this, url, params, new OKHttpStringCallback(context) {

            @Override
            public void onSucceed(String result, Call call, Response response) {
                JsonData data = JsonData.create(result);
                String code = data.optString("code");
                if ("0".equals(code)) {
                    JsonData dataJson = data.optJson("data");
                    // This GsonListUtil overload is called without a Gson instance and parses the
                    // "parks" string straight into typed entities.
                    List<ParkChannelTabEntity> listTab = new GsonListUtil<ParkChannelTabEntity>().getList(dataJson.optString("parks"), ParkChannelTabEntity.class);
                    // A null or empty tab list counts as no data, so onOK always receives at least
                    // one tab.
                    if (listTab == null || listTab.size() == 0) {
                        ParkChannelTabNetwork.this.onFail("暂无数据");
                    } else {
                        // Only page 1 gets the header image; tab lists for later pages are passed
                        // on unchanged.
                        if (page == 1) {
                            for (ParkChannelTabEntity parkChannelTabEntity : listTab) {
                                if (parkType != null && parkType.equals(parkChannelTabEntity.getId())) {
                                    // 第一页在列表头部加入头图
                                    List<ParkChannelMultiItemEntity> enterprise = parkChannelTabEntity.getEnterprise();
                                    // The header goes in at index 0 only when the tab already has
                                    // enterprises. A matching tab with 3 enterprises ends up with
                                    // 4 items, head picture first, while a tab with none stays
                                    // empty. The change is made in place on the list held by that
                                    // tab entity, which onOK then receives.
                                    if (enterprise.size() > 0) {
                                        enterprise.add(0, new ParkChannelMultiItemEntity(ParkChannelEnum.TYPE_HEAD_PICTURE.getItemType(), parkChannelTabEntity.getHeaderimg_url()));
                                    }
                                    // Only the first matching tab is changed.
                                    break;
                                }
                            }
                        }
                        // onOK gets every parsed tab, not only the matching one.
                        ParkChannelTabNetwork.this.onOK(listTab);
                    }
                } else {
                    ParkChannelTabNetwork.this.onFail(AppUtil.getNetworkErrorMessage(code));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // The parent handler runs first. The exception is then logged and reported as
                // "网络异常" (network error).
                super.onError(call, response, exception);
                ALogUtil.e(getClass().toString(), "Exception=" + exception);
                ParkChannelTabNetwork.this.onFail("网络异常");
            }
        });
    }

    /**
     * 列表解析数据成功
     */
    public abstract void onOK(List<ParkChannelTabEntity> listTab);

    /**
     * 失败
     */
    public abstract void onFail(String message);
}
