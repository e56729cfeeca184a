/*
 * Produces the online-state text shown for an account, a bracketed short form or a plain detailed
 * form. Both forms come from one private helper that returns empty text for a null account or the
 * logged-in user's own account, returns a fixed online label when the subscribe filter reports the
 * account, and otherwise ensures a subscription and formats the cached state.
 */
package com.zalvarel.Job365.im;

import android.text.TextUtils;

import com.zalvarel.Job365.im.uikit.api.model.main.OnlineStateContentProvider;

public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        String content = getDisplayContent(account, true);
        if (!TextUtils.isEmpty(content)) {
            // Brackets are added only to non-empty text, so no state still yields an empty string.
            content = "[" + content + "]";
        }

        return content;
    }

    @Override
    public String getDetailDisplay(String account) {
        return getDisplayContent(account, false);
    }

    private String getDisplayContent(String account, boolean simple) {
        String content = "";
        if (account == null || account.equals(IMCache.getAccount())) {
            return content;
        } else {
            boolean isOn = OnlineStateEventSubscribe.subscribeFilter(account);
            if (isOn){
                content="在线";
                return content;

            }
            // Subscribing happens before the cache is read, so the first lookup for an account may
            // find no state yet.
            OnlineStateEventManager.checkSubscribe(account);
            OnlineState onlineState = OnlineStateEventCache.getOnlineState(account);
            content = OnlineStateEventManager.getOnlineClientContent(IMCache.getContext(), onlineState, simple);
            return content;
        }

    }
}
