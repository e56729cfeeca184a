/*
 * Sets up the NetEase IM SDK and its UI kit through a lazily created singleton that holds the
 * first context it is given. initIM either fully initializes or only configures the client, and
 * initIMAfterAgree calls initSDK. Both run pinyin and UI kit setup only in the main process. Saved
 * login data, when present, is passed to the client as its login info.
 */
package com.zalvarel.Job365.util;

import android.content.Context;

import com.zalvarel.Job365.entity.IMInfoEntity;
import com.zalvarel.Job365.im.DemoOnlineStateContentProvider;
import com.zalvarel.Job365.im.DemoPushContentProvider;
import com.zalvarel.Job365.im.IMCache;
import com.zalvarel.Job365.im.SessionHelper;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.im.uikit.api.UIKitOptions;
import com.zalvarel.Job365.im.uikit.business.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

public class InitUtil {

    private static InitUtil instance = null;

    private Context mContext = null;

    private InitUtil(Context context) {
        this.mContext = context;
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context
     * argument.
     */
    public static InitUtil getInstance(Context context) {
        if (instance == null) {
            instance = new InitUtil(context);
        }
        return instance;
    }

    public void initIM(boolean main) {
        if (main) {
            NIMClient.init(mContext, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(mContext));
            // Other processes get the client initialized but skip pinyin and UI kit setup.
            if (NIMUtil.isMainProcess(mContext)) {
                PinYin.init(mContext);
                PinYin.validate();
                initUIKit();
            }
        } else {
            // Only config is called on this path, and the UI kit is not built.
            NIMClient.config(mContext, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(mContext));
        }

    }

    public void initIMAfterAgree() {
        NIMClient.initSDK();
        if (NIMUtil.isMainProcess(mContext)) {
            PinYin.init(mContext);
            PinYin.validate();
            initUIKit();
        }
    }

    private void initUIKit() {
        // 初始化UIKit
        NimUIKit.init(mContext, buildUIKitOptions());

        // 会话窗口的定制初始化。
        SessionHelper.init();

        // 添加自定义推送文本
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(mContext);
        return options;
    }

    /**
     * Returns null unless the user is logged in and the saved entity has a non-null accid. The
     * cached account is lowercased while LoginInfo keeps the original case: accid "AbC" gives
     * "abc" in IMCache and "AbC" in LoginInfo.
     */
    private LoginInfo getLoginInfo() {
        LoginInfo loginInfo = null;
        if (AppUtil.isLogin()) {
            IMInfoEntity imInfoEntity = AppUtil.getIMInfoEntity(mContext);
            if (imInfoEntity != null && imInfoEntity.getAccid() != null) {
                ALogUtil.d(getClass().toString(), "登录已保存的用户IM = " + imInfoEntity.getAccid());

                IMCache.setAccount(imInfoEntity.getAccid().toLowerCase());
                loginInfo = new LoginInfo(imInfoEntity.getAccid(), imInfoEntity.getToken());
            }
        }
        return loginInfo;
    }

}
