/*
 * Runs once at process start to set up app-wide services before any screen opens. It stores the
 * application in AppUtil, registers AppForeground for activity lifecycle callbacks, and configures
 * the network client. It then sets up IM, JPush and Umeng pre-initialisation.
 */
package com.zalvarel.Job365;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.InitUtil;
import com.zalvarel.Job365.wrapperclass.AppForeground;
import com.zalvarel.sdk.network.OKHttpUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：保存应用 Context，初始化网络、IM、推送与统计，并记录应用是否在前台
 */
public class Job365Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtil.init(this);
        registerActivityLifecycleCallbacks(new AppForeground());
        OKHttpUtils.initOkGo(BuildConfig.DEBUG, this);
        // 未同意用户协议时只配置 IM，同意后由 UserAgreementDialog 调 initIMAfterAgree 完成初始化
        InitUtil.getInstance(this).initIM(!AppUtil.isShowUserAgreementDialog());
        // Push debug mode follows the build type, so it is on only in debug builds.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        UMConfigure.preInit(this, null, null);
    }
}
