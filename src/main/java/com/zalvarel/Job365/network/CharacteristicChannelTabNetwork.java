/*
 * Runs a two-step load: it first fetches the channel tab list, then, if that list is non-empty,
 * fetches page 1 of jobs for the given type through CharacteristicChannelNetwork. One onOK call
 * delivers the tabs, the jobs and the total page count together. An empty or missing tab list
 * gives onFail with a fixed "no data" text. A failure in either request passes its message to
 * onFail.
 */
package com.zalvarel.Job365.network;

import com.zalvarel.Job365.entity.CharacteristicChannelTabEntity;
import com.zalvarel.Job365.entity.JobMultiItemEntity;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.UrlConstants;
import com.zalvarel.sdk.util.GsonListUtil;
import com.zalvarel.sdk.util.JsonData;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public abstract class CharacteristicChannelTabNetwork {

    public void request(final String type) {
        // The tab request carries no parameters; the type is used only for the second request.
        final HttpParams httpParams = new HttpParams();
        String url = UrlConstants.CHANNEL_TYPES;
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                JsonData dataJsonData = jsonData.optJson("data");
                String channel_types_s = dataJsonData.optString("channel_types");
                // An empty "channel_types" string counts as no data instead of being parsed.
                if (AppUtil.isEmptyNetworkInfo(channel_types_s)) {
                    onFail("暂无数据");
                } else {
                    GsonListUtil<CharacteristicChannelTabEntity> gsonListUtil1 = new GsonListUtil<>();
                    List<CharacteristicChannelTabEntity> characteristicChannelTabEntityList =
                            gsonListUtil1.getList(channel_types_s, CharacteristicChannelTabEntity.class);
                    // A parsed but empty list is also reported as no data, so the jobs request
                    // runs only when at least one tab exists.
                    if (characteristicChannelTabEntityList.size() > 0) {
                        // The jobs request always starts at page 1 for the caller's type, not for
                        // a type taken from the tabs.
                        loadCharacteristicChannel(type, 1, characteristicChannelTabEntityList);
                    } else {
                        onFail("暂无数据");
                    }
                }
            }

            @Override
            public void onBaseFail(String message, Exception e) {
                onFail(message);
            }
        }.get(AppUtil.getApplicationContext(), url, httpParams);
    }

    /**
     * Wraps CharacteristicChannelNetwork and forwards both of its outcomes to this object's
     * callbacks. The tab list is carried through so it can go out with the jobs.
     */
    private void loadCharacteristicChannel(String type, int page,
                                           final List<CharacteristicChannelTabEntity> characteristicChannelTabEntityList) {
        new CharacteristicChannelNetwork() {
            @Override
            public void onOK(List<JobMultiItemEntity> jobEntities, int totalPage) {
                CharacteristicChannelTabNetwork.this.onOK(characteristicChannelTabEntityList, jobEntities, totalPage);
            }

            @Override
            public void onFail(String message) {
                CharacteristicChannelTabNetwork.this.onFail(message);
            }
        }.request(type, null, page);
    }

    public abstract void onFail(String message);

    public abstract void onOK(final List<CharacteristicChannelTabEntity> characteristicChannelTabEntityList,
                                 List<JobMultiItemEntity> jobEntities, int totalPage);
}
