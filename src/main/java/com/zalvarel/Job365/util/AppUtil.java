/*
 * Static app-wide helpers, most of which read lazily filled caches. A getter checks a static field
 * on Constants; when the field is empty, it parses the stored JSON with Gson or JsonData and
 * writes the result back to that field. Login state is derived from those caches: isLogin needs
 * both a token and a user info object, and many helpers check it first (uid, percent, education
 * level, resume tip, badge count, notice and IM calls). exitLogin clears the token and user info
 * fields together with their stored keys, so afterwards isLogin is false. The rest are helpers for
 * text checks, sizes, the soft keyboard, files and bitmaps, plus thin forwards to SDKUtil and the
 * NIM services.
 */
package com.zalvarel.Job365.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.activity.LoginOrBindingWxActivity;
import com.zalvarel.Job365.entity.AdvantageLabelEntity;
import com.zalvarel.Job365.entity.BusinessCardEntity;
import com.zalvarel.Job365.entity.DegreeAdEntity;
import com.zalvarel.Job365.entity.IMInfoEntity;
import com.zalvarel.Job365.entity.ProvinceEntity;
import com.zalvarel.Job365.entity.SystemConfigEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.Job365.im.uikit.common.activity.UI;
import com.zalvarel.Job365.network.MainInfoNetwork;
import com.zalvarel.Job365.network.NoticeNumberNetwork;
import com.zalvarel.Job365.permissions.CallPhone;
import com.zalvarel.sdk.baserx.RxBus;
import com.zalvarel.sdk.util.AESAndBase64Util;
import com.zalvarel.sdk.util.JsonData;
import com.zalvarel.sdk.util.SDKUtil;
import com.zalvarel.sdk.util.ViewWidthHeight;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.lucene.LuceneService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 应用级工具：登录状态与用户信息、缓存的配置（devHash、参数表、系统配置、错误码）、
 * SharedPreferences、屏幕尺寸、软键盘、IM 等。
 * 持久化的值都存放在应用 Context 的 SharedPreferences（Constants.APP_SHARED_NAME）里，
 * 内存中的副本放在 Constants 的静态字段上，为空时从 SharedPreferences 读回。
 * 使用前 Application 须先调用 init。
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    /** 通讯录会话超过该时长视为过期（30 天，毫秒） */
    private static final long CONTACT_EXPIRED_TIME = 30L * 24 * 60 * 60 * 1000;

    /** 未登录时的用户标识，推送别名用它来解绑 */
    private static final String UID_NOT_LOGIN = "-1";

    /** 自我标签 */
    private static final String[] LABELS = {"沟通能力强", "责任心强", "学习能力强", "吃苦耐劳", "团队合作",
            "执行力强", "抗压能力强", "积极主动", "细心耐心", "踏实稳重", "乐观开朗", "有亲和力"};
    /** 撤回投递的原因 */
    private static final String[] RECALL_REASONS = {"投错职位了", "已找到工作", "想修改简历后再投递",
            "对该职位不感兴趣了", "其他原因"};
    /** 谢绝面试的原因 */
    private static final String[] REFUSE_REASONS = {"已找到工作", "时间不合适", "距离太远",
            "薪资待遇不合适", "职位不合适", "其他原因"};

    /**
     * Null until init runs. The SharedPreferences, version, badge, screen-size and APK-path
     * helpers dereference it, so calling them earlier throws a NullPointerException.
     */
    private static Context sApplicationContext;

    /**
     * 由 Application.onCreate 调用，保存应用 Context
     */
    public static void init(Context context) {
        // Stores the application context even when given an Activity, so this static field cannot
        // keep a screen alive.
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    // ------------------------------------------------------------------ SharedPreferences

    private static SharedPreferences getSharedPreferences(Context context) {
        // Every preference helper goes through this one private-mode file, so all keys share a
        // single namespace.
        return context.getSharedPreferences(Constants.APP_SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static void sharedPreferencesPutString(String key, String value) {
        // apply writes to disk in the background but updates the in-memory map at once, so an
        // immediate read of the same key already sees the new value.
        getSharedPreferences(sApplicationContext).edit().putString(key, value).apply();
    }

    public static String sharedPreferencesGetString(String key, String defValue) {
        return getSharedPreferences(sApplicationContext).getString(key, defValue);
    }

    public static void sharedPreferencesRemoveValue(String key) {
        getSharedPreferences(sApplicationContext).edit().remove(key).apply();
    }

    // ------------------------------------------------------------------ 登录与用户信息

    /**
     * 内存中的 token 为空时从 preferences_key_token 读回
     */
    public static String getToken() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one rereads preferences on
        // each call. If the key is absent, the field is set to null.
        if (TextUtils.isEmpty(Constants.TOKEN)) {
            Constants.TOKEN = sharedPreferencesGetString(Constants.PREFERENCES_KEY_TOKEN, null);
        }
        return Constants.TOKEN;
    }

    /**
     * 内存中没有时从 preferences_key_user_info 保存的 JSON 解析；都没有时为 null
     */
    public static UserInfoEntity getUserInfo() {
        // Only a null field triggers parsing. While it is set, later changes to the stored JSON
        // are not picked up here.
        if (Constants.userInfoEntity == null) {
            String json = sharedPreferencesGetString(Constants.PREFERENCES_KEY_USER_INFO, null);
            if (!isEmptyNetworkInfo(json)) {
                try {
                    Constants.userInfoEntity = new Gson().fromJson(json, UserInfoEntity.class);
                } catch (Exception e) {
                    // A parse failure is only logged and leaves the field null. The next call
                    // tries the stored JSON again, and meanwhile isLogin reports logged out.
                    ALogUtil.e(TAG, "用户信息解析出错=" + e);
                }
            }
        }
        return Constants.userInfoEntity;
    }

    /**
     * 有 token 且有用户信息才算登录
     */
    public static boolean isLogin() {
        // This short-circuits: with no token, the stored user info is never parsed.
        return !TextUtils.isEmpty(getToken()) && getUserInfo() != null;
    }

    /**
     * 未登录时打开登录页并返回 false
     */
    public static boolean isLoginNoToLoginActivity(Context context) {
        if (isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginOrBindingWxActivity.class);
        // Starting an Activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity can throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * 登录用户的 uid；未登录或没有 uid 时为 "-1"
     */
    public static String getUid() {
        // isLogin ensures getUserInfo() is non-null below. A logged-in user with an empty uid
        // still gets the logged-out value "-1".
        if (isLogin()) {
            String uid = getUserInfo().getUid();
            if (!TextUtils.isEmpty(uid)) {
                return uid;
            }
        }
        return UID_NOT_LOGIN;
    }

    /**
     * 简历完善度，未登录为 0
     */
    public static int getPercent() {
        // The conditional keeps getUserInfo() from being dereferenced while logged out.
        return isLogin() ? getUserInfo().getPercent() : 0;
    }

    /**
     * 重新拉取用户信息，结果由 MainInfoNetwork 写入 Constants.userInfoEntity 和本地
     */
    public static void reloadUserInfo() {
        // Logged-out users send no request. Both callbacks below only log the outcome.
        if (!isLogin()) {
            return;
        }
        new MainInfoNetwork() {
            @Override
            public void onOK(UserInfoEntity userInfoEntity) {
                ALogUtil.d(TAG, "用户信息已刷新");
            }

            @Override
            public void onFail(String message) {
                ALogUtil.d(TAG, "用户信息刷新失败，" + message);
            }
        }.request(sApplicationContext);
    }

    /**
     * 退出登录：清除 token、用户信息和 IM 账号（内存与本地），清零未读数，退出 IM，
     * 解绑推送别名并重绑未登录的 tag，最后发出 LOGIN_OUT_ACCOUNT_SUCCESS
     */
    public static void exitLogin(Activity activity) {
        // Both the static copies and the stored keys are removed. Clearing only the fields would
        // let getToken and getUserInfo reload them from preferences, and isLogin would stay true.
        Constants.TOKEN = null;
        Constants.userInfoEntity = null;
        sharedPreferencesRemoveValue(Constants.PREFERENCES_KEY_TOKEN);
        sharedPreferencesRemoveValue(Constants.PREFERENCES_KEY_USER_INFO);
        sharedPreferencesRemoveValue(Constants.PREFERENCES_KEY_IM_INFO);
        // Zeroing the counters keeps old totals out of the badge sum once someone logs in again.
        // setAppBadgerNumber below already posts 0 because isLogin is now false.
        Constants.chatRecordNumber = 0;
        Constants.unreadPutNumber = 0;
        Constants.noticeNumber = 0;
        NIMClient.getService(AuthService.class).logout();
        // The push alias is rebound to "-1", the same value getUid returns when logged out. The
        // tag follows the stored recommendation setting.
        JPushUtil.getInstance(activity).bindAlias(UID_NOT_LOGIN);
        JPushUtil.getInstance(activity).bindTag(isAppRecommend(activity));
        setAppBadgerNumber();
        // Posted last, after all the state above is cleared, so subscribers that read isLogin or
        // getUid see the logged-out values.
        rxBusPost("LOGIN_OUT_ACCOUNT_SUCCESS", "");
    }

    /**
     * 是否接收推荐推送：只有保存的值为 "0" 时为否，未设置时为是
     */
    public static boolean isAppRecommend(Activity activity) {
        // Putting the literal first handles a missing key, whose value is null, without a null
        // check: null gives true, "1" gives true and only "0" gives false.
        return !"0".equals(sharedPreferencesGetString(Constants.PREFERENCES_KEY_APP_RECOMMEND, null));
    }

    // ------------------------------------------------------------------ 缓存的配置

    public static String getDevHash() {
        // devHash lives only in the Constants field; unlike the cached values below, it has no
        // preferences fallback.
        return Constants.devHash;
    }

    public static void setDevHash(String devHash) {
        Constants.devHash = devHash;
    }

    /**
     * 内存中没有时从 preferences_key_parameter_data 解析；都没有时为 null
     */
    public static TotalParamsEntity getTotalParams() {
        // Follows the same lazy pattern as getUserInfo. exitLogin does not clear this field or its
        // key, so the parameter table survives logout.
        if (Constants.totalParamsEntity == null) {
            String json = sharedPreferencesGetString(Constants.PREFERENCES_KEY_PARAMETER_DATA, null);
            if (!isEmptyNetworkInfo(json)) {
                try {
                    Constants.totalParamsEntity = new Gson().fromJson(json, TotalParamsEntity.class);
                } catch (Exception e) {
                    ALogUtil.e(TAG, "参数表解析出错=" + e);
                }
            }
        }
        return Constants.totalParamsEntity;
    }

    /**
     * 内存中没有时从 preferences_key_system_config 解析；都没有时为 null
     */
    public static SystemConfigEntity getSystemConfig() {
        // The feature switches, URLs and phone number below all read through here, so each of them
        // gives false or "" while no config is stored.
        if (Constants.systemConfigEntity == null) {
            String json = sharedPreferencesGetString(Constants.PREFERENCES_KEY_SYSTEM_CONFIG, null);
            if (!isEmptyNetworkInfo(json)) {
                try {
                    Constants.systemConfigEntity = new Gson().fromJson(json, SystemConfigEntity.class);
                } catch (Exception e) {
                    ALogUtil.e(TAG, "系统配置解析出错=" + e);
                }
            }
        }
        return Constants.systemConfigEntity;
    }

    /**
     * 错误码表（{"code":"提示", ...}）。内存中没有时从 preferences_key_error_codes 读回；都没有时为 null
     */
    public static JsonData getErrorCodesJsonData() {
        // Once loaded, the table stays in memory; a newer stored table is only read while this
        // field is null.
        if (Constants.errorCodesJsonData == null) {
            String json = sharedPreferencesGetString(Constants.PREFERENCES_KEY_ERROR_CODES, null);
            if (!isEmptyNetworkInfo(json)) {
                Constants.errorCodesJsonData = JsonData.create(json);
            }
        }
        return Constants.errorCodesJsonData;
    }

    /**
     * 接口错误码对应的提示，和 getNetworkErrorMessageNoFilter 相同
     */
    public static String getNetworkErrorMessage(String code) {
        return getNetworkErrorMessageNoFilter(code);
    }

    /**
     * 错误码表里该码的提示；表不存在或没有该码时为 "网络异常"
     */
    public static String getNetworkErrorMessageNoFilter(String code) {
        JsonData errorCodes = getErrorCodesJsonData();
        String message = null;
        // These guards keep optString from being called with a null code or on a missing table.
        if (errorCodes != null && code != null) {
            message = errorCodes.optString(code);
        }
        // Whatever optString yields, null, "" and the JSON empty literals all fall back to
        // Constants.NETWORK_ERROR.
        if (isEmptyNetworkInfo(message)) {
            return Constants.NETWORK_ERROR;
        }
        return message;
    }

    public static List<ProvinceEntity> getProvinceEntityList() {
        // Returns the shared list itself, not a copy, so a change made by one caller is seen by
        // all.
        return Constants.listProvinceEntity;
    }

    /**
     * 公告开关，system/config 的 is_announce 为 "1" 时开启
     */
    public static boolean isOpenAnnounce() {
        SystemConfigEntity systemConfig = getSystemConfig();
        // Putting the literal first makes a null is_announce value give false instead of a
        // NullPointerException; the same holds for the other switches below.
        return systemConfig != null && "1".equals(systemConfig.getIs_announce());
    }

    /**
     * 专升本广告开关，system/config 的 is_degree_ad 为 "1" 时开启
     */
    public static boolean isOpenDegreeAd() {
        SystemConfigEntity systemConfig = getSystemConfig();
        return systemConfig != null && "1".equals(systemConfig.getIs_degree_ad());
    }

    /**
     * 用户协议地址，没有系统配置时为 ""
     */
    public static String getUserContract() {
        SystemConfigEntity systemConfig = getSystemConfig();
        return systemConfig == null ? "" : SDKUtil.getTextNoNull(systemConfig.getJobseeker_user_contract_url());
    }

    /**
     * 隐私政策地址，没有系统配置时为 ""
     */
    public static String getPrivacyPolicy() {
        SystemConfigEntity systemConfig = getSystemConfig();
        return systemConfig == null ? "" : SDKUtil.getTextNoNull(systemConfig.getJobseeker_privacy_policy_url());
    }

    /**
     * 客服电话，没有系统配置时为 ""
     */
    public static String getCustomerServicePhone() {
        SystemConfigEntity systemConfig = getSystemConfig();
        return systemConfig == null ? "" : SDKUtil.getTextNoNull(systemConfig.getCustomer_service_phone());
    }

    /**
     * 用户协议还没有接受过（preferences_key_user_agreement 为空）时需要弹窗
     */
    public static boolean isShowUserAgreementDialog() {
        // Any non-empty stored value counts as accepted; the value itself is never inspected.
        return TextUtils.isEmpty(sharedPreferencesGetString(Constants.PREFERENCES_KEY_USER_AGREEMENT, null));
    }

    /**
     * 第一次调用时返回 true 并记下，之后都为 false
     */
    public static boolean isFirstOpen() {
        // The flag is written in the same call that reads it, so only the first call ever made on
        // this install returns true. A second call in the same launch already gets false.
        if (TextUtils.isEmpty(sharedPreferencesGetString(Constants.IS_FIRST_OPEN, null))) {
            sharedPreferencesPutString(Constants.IS_FIRST_OPEN, "false");
            return true;
        }
        return false;
    }

    public static void setMainActivityExist(boolean exist) {
        Constants.mainActivityExist = exist;
    }

    // ------------------------------------------------------------------ 学历提示

    /**
     * 列表中是否插入学历提示，跟随专升本广告开关
     */
    public static boolean isShowEduTips() {
        return isOpenDegreeAd();
    }

    /**
     * 参数表 degree_ad 的提示文案，没有时为 null
     */
    public static List<String> getEduTipsList() {
        TotalParamsEntity totalParams = getTotalParams();
        if (totalParams == null) {
            return null;
        }
        DegreeAdEntity degreeAd = totalParams.getDegree_ad();
        // Null is returned both when the parameter table is missing and when degree_ad is absent,
        // so callers must null-check before calling getRandomString.
        return degreeAd == null ? null : degreeAd.getList_text();
    }

    /**
     * 随机取一条
     */
    public static String getRandomString(List<String> list) {
        // nextInt throws IllegalArgumentException for an empty list, so the list needs at least
        // one item. For example, size 3 picks index 0, 1 or 2 with equal chance.
        return list.get(new Random().nextInt(list.size()));
    }

    /**
     * 最高学历为初中（学历 id 1）
     */
    public static boolean isEduHighestMiddleSchool() {
        return getHighestEduLevel() == 1;
    }

    /**
     * 最高学历为高中或中专（学历 id 2、3）
     */
    public static boolean isEduHighestSpecialSchool() {
        int level = getHighestEduLevel();
        return level == 2 || level == 3;
    }

    /**
     * 最高学历为大专（学历 id 4）
     */
    public static boolean isEduSpecialty() {
        return getHighestEduLevel() == 4;
    }

    /**
     * 登录用户的最高学历 id（参数表 resume_edu_level 的键），未登录、未填写或不是数字时为 0
     */
    private static int getHighestEduLevel() {
        if (!isLogin()) {
            return 0;
        }
        try {
            // highest_edu_level is text, so a null, empty or non-numeric value becomes 0 through
            // NumberFormatException, and 0 matches none of the level checks above.
            return Integer.parseInt(getUserInfo().getHighest_edu_level());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 在 url 后追加一个参数，已有 "?" 时用 "&" 连接
     */
    public static String getH5UrlAdd(String url, String key, String value) {
        // An empty url is returned as is rather than becoming a bare "?key=value".
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // For example, ("page", "uid", "7") gives "page?uid=7", and ("page?x=1", "uid", "7") gives
        // "page?x=1&uid=7"; key and value are appended exactly as given.
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    // ------------------------------------------------------------------ 简历隐藏提示

    /**
     * 简历隐藏时显示提示；当天关闭过则不显示
     */
    public static int getResumeTipVisibility() {
        // isLogin is checked first so that getUserInfo() is non-null when ifhidden is read; only
        // an ifhidden of 1 can show the tip.
        if (!isLogin() || getUserInfo().getIfhidden() != 1) {
            return View.GONE;
        }
        String closeTime = sharedPreferencesGetString(Constants.CLOSE_HID_RESUME_TIPS, null);
        if (!TextUtils.isEmpty(closeTime)) {
            String pattern = "yyyy-MM-dd";
            // The stored value is a millisecond timestamp. It and the current time are both
            // reduced to yyyy-MM-dd in the default time zone, so closing at 23:59 hides the tip
            // only until local midnight.
            String closeDay = getTime(new Date(Long.parseLong(closeTime)), pattern);
            if (closeDay.equals(getTime(new Date(), pattern))) {
                return View.GONE;
            }
        }
        return View.VISIBLE;
    }

    public static void setCloseHidResumeTipsTime(long time) {
        // Stores the close time in milliseconds as text, which getResumeTipVisibility reads back
        // with Long.parseLong.
        sharedPreferencesPutString(Constants.CLOSE_HID_RESUME_TIPS, String.valueOf(time));
    }

    // ------------------------------------------------------------------ 固定列表

    public static List<AdvantageLabelEntity> getListLabel() {
        // A new list of new entities is built on each call, so callers may change it without
        // affecting later calls.
        List<AdvantageLabelEntity> list = new ArrayList<>();
        for (String label : LABELS) {
            list.add(new AdvantageLabelEntity(label));
        }
        return list;
    }

    public static List<String> getRecallList() {
        // Arrays.asList is a fixed-size view backed by the static array: add or remove throws
        // UnsupportedOperationException, and set writes through to the shared reasons.
        return Arrays.asList(RECALL_REASONS);
    }

    public static List<String> getRefuseList() {
        return Arrays.asList(REFUSE_REASONS);
    }

    // ------------------------------------------------------------------ 版本与设备

    /**
     * 应用版本名，读不到时为 ""
     */
    public static String getVersionName() {
        // Cached in Constants after the first lookup. If NameNotFoundException is thrown, the
        // field stays unset and the lookup runs again on the next call.
        if (TextUtils.isEmpty(Constants.appVersionName)) {
            try {
                PackageInfo packageInfo = sApplicationContext.getPackageManager().getPackageInfo(sApplicationContext.getPackageName(), 0);
                // A null versionName is stored as "". The isEmpty check treats "" as unset, so in
                // that case the lookup repeats on every call; the version code is cached in the
                // same pass.
                Constants.appVersionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
                Constants.appVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                ALogUtil.e(TAG, "版本读取失败=" + e);
            }
        }
        return Constants.appVersionName;
    }

    /**
     * 设备 ANDROID_ID 经 AES 加密、Base64 后的文本，只计算一次；加密失败时为 ""
     */
    public static String getEncodeDeviceId() {
        // The guard is a null check, not an empty check, so an empty ANDROID_ID stores "" and is
        // not recomputed. The raw id is also kept in Constants.deviceId.
        if (Constants.encodeDeviceId == null) {
            Constants.deviceId = Settings.Secure.getString(sApplicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(Constants.deviceId)) {
                Constants.encodeDeviceId = "";
            } else {
                Constants.encodeDeviceId = AESAndBase64Util.AES_Encrypt(Constants.AES_TOKEN_TYPE, Constants.AES_TOKEN__KEY, Constants.deviceId);
            }
        }
        return Constants.encodeDeviceId;
    }

    public static boolean isInstalled(Activity activity, String packageName) {
        try {
            // Does the same check as PlatformUtil.isInstallApp but takes an Activity; a missing
            // package is reported through NameNotFoundException.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Every permission must be granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 拨打电话（CallPhone 负责权限、呼出统计和拨号）。activity 须是 BaseActivity 或 UI
     */
    public static void call(Activity activity, String phone, String origin, String companyId, String jobId) {
        // Dispatches on the screen type because CallPhone.check is given either a BaseActivity or
        // a UI. Any other Activity does nothing, and no call is placed.
        if (activity instanceof BaseActivity) {
            new CallPhone().check((BaseActivity) activity, phone, origin, companyId, jobId);
        } else if (activity instanceof UI) {
            new CallPhone().check((UI) activity, phone, origin, companyId, jobId);
        }
    }

    /**
     * 桌面角标：登录时为聊天、投递、通知未读数之和，未登录为 0。通过支持角标的桌面所监听的广播设置
     */
    public static void setAppBadgerNumber() {
        int number = 0;
        if (isLogin()) {
            // The three counters are summed: for example, chatRecordNumber 2, unreadPutNumber 1
            // and noticeNumber 3 give a badge of 7.
            number = Constants.chatRecordNumber + Constants.unreadPutNumber + Constants.noticeNumber;
        }
        Intent launchIntent = sApplicationContext.getPackageManager().getLaunchIntentForPackage(sApplicationContext.getPackageName());
        ComponentName component = launchIntent == null ? null : launchIntent.getComponent();
        // Without a launch activity there is no component to name in the broadcast, so nothing is
        // sent.
        if (component == null) {
            return;
        }
        // A plain broadcast carrying the count plus the launch component's package and class name;
        // launchers that do not listen for this action ignore it.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", number);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        sApplicationContext.sendBroadcast(intent);
    }

    /**
     * 刷新通知未读数（登录时），结果以 REFRESH_NEW_TOTAL 发出
     */
    public static void loadNotice(Context context) {
        // Logged-out users send no request, so no event is posted.
        if (!isLogin()) {
            return;
        }
        new NoticeNumberNetwork() {
            @Override
            public void onOK(int count) {
                // The count is posted as an Integer on REFRESH_NEW_TOTAL; this method does not
                // store it in Constants.noticeNumber.
                rxBusPost("REFRESH_NEW_TOTAL", count);
            }

            @Override
            public void onFail(String message) {
                ALogUtil.d(TAG, "通知数加载失败，" + message);
            }
        }.request(context);
    }

    public static void rxBusPost(String eventName, Object content) {
        RxBus.getInstance().post(eventName, content);
    }

    // ------------------------------------------------------------------ IM

    /**
     * 登录状态下向服务端获取 IM 账号并登录 IM
     */
    public static void imRegisterLogin(Activity activity) {
        if (isLogin()) {
            IMRegisterLoginUtil.registerLogin();
        }
    }

    /**
     * 被踢下线后重新登录 IM：有保存的 IM 账号时直接登录，否则重新获取
     */
    public static void reConnectIM(Context context) {
        if (!isLogin()) {
            return;
        }
        IMInfoEntity imInfoEntity = getIMInfoEntity(context);
        // A saved entry without an accid cannot log in directly, so it is treated like no entry
        // and the account is fetched again.
        if (imInfoEntity != null && imInfoEntity.getAccid() != null) {
            IMRegisterLoginUtil.imLogin(imInfoEntity);
        } else {
            IMRegisterLoginUtil.registerLogin();
        }
    }

    /**
     * IM 登录成功后保存在 preferences_key_im_info 的账号，没有时为 null
     */
    public static IMInfoEntity getIMInfoEntity(Context context) {
        // Reads through the context argument rather than sApplicationContext, from the same
        // preferences file.
        String json = getSharedPreferences(context).getString(Constants.PREFERENCES_KEY_IM_INFO, null);
        if (isEmptyNetworkInfo(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, IMInfoEntity.class);
        } catch (Exception e) {
            ALogUtil.e(TAG, "IM账号解析出错=" + e);
            return null;
        }
    }

    /**
     * 向 IM 服务端更新对方资料，更新后由用户资料观察者通知界面
     */
    public static void imUserInfoAsync(String account) {
        // The single account is wrapped in a one-element list because fetchUserInfo takes a list;
        // the call's result is not used here.
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account));
    }

    /**
     * 对方 IM 资料扩展字段里的名片（{"companyName":..,"appointment":..}），没有资料或扩展时为 null
     */
    public static BusinessCardEntity getBusinessCardEntity(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        // The extension text goes through isEmptyNetworkInfo, so "null", "[]" and "{}" return null
        // before Gson is tried.
        if (userInfo == null || isEmptyNetworkInfo(userInfo.getExtension())) {
            return null;
        }
        try {
            return new Gson().fromJson(userInfo.getExtension(), BusinessCardEntity.class);
        } catch (Exception e) {
            ALogUtil.e(TAG, "名片解析出错=" + e);
            return null;
        }
    }

    public static boolean isMySentMessage(IMMessage message) {
        // Direction Out marks a message sent by the logged-in IM account; received messages are
        // In.
        return message.getDirect() == MsgDirectionEnum.Out;
    }

    /**
     * 本应用是求职者端
     */
    public static boolean isJobApp() {
        return true;
    }

    /**
     * 在全部会话的聊天记录中检索，每个会话一条，不限条数
     */
    public static List<MsgIndexRecord> searchAllSession(String keyword) {
        return NIMClient.getService(LuceneService.class).searchAllSessionBlock(keyword, 0);
    }

    /**
     * 系统配置开启清理旧消息（im_clean_old_msg 为 "1"）且会话时间早于服务器时间 30 天以上时为 true
     */
    public static boolean isOutContactTime(long serverTime, long contactTime) {
        SystemConfigEntity systemConfig = getSystemConfig();
        // Putting the literal first turns a missing config or flag into false, so no contact
        // counts as expired unless the server enables cleaning.
        if (systemConfig == null || !"1".equals(systemConfig.getIm_clean_old_msg())) {
            return false;
        }
        // The comparison is strictly greater: a contact exactly 2,592,000,000 ms (30 days) older
        // than serverTime is not expired, and one a millisecond older is.
        return serverTime - contactTime > CONTACT_EXPIRED_TIME;
    }

    // ------------------------------------------------------------------ 文本

    /**
     * null、""、"null"、"[]"、"{}" 都算空
     */
    public static boolean isEmptyNetworkInfo(String str) {
        return TextUtils.isEmpty(str) || Constants.JSON_NULL.equals(str)
                || Constants.JSON_NULL_ARRAY.equals(str) || Constants.JSON_NULL_OBJ.equals(str);
    }

    public static String getTextNoNull(String str) {
        return SDKUtil.getTextNoNull(str);
    }

    /**
     * 去掉末尾的一个 last，例如 ("1,3,", ",") 得 "1,3"；不以它结尾时原样返回
     */
    public static String removeLast(String str, String last) {
        if (str != null && str.endsWith(last)) {
            // An empty last always matches and the string comes back unchanged, while a null last
            // makes endsWith throw a NullPointerException.
            return str.substring(0, str.length() - last.length());
        }
        return str;
    }

    /**
     * 11 位手机号，以 1 开头
     */
    public static boolean isPhoneNumber(String str) {
        // matches requires the whole string to fit, so only a 1 followed by exactly ten digits
        // passes; spaces, a leading "+" or twelve digits fail.
        return str != null && str.matches("^1\\d{10}$");
    }

    /**
     * 固定电话：可带 3~4 位区号（可用 "-" 隔开），号码 7~8 位
     */
    public static boolean isFixedPhone(String str) {
        // For example, "010-12345678", "0101234567" and "1234567" pass; a nine-digit number
        // without an area code fails.
        return str != null && str.matches("^(0\\d{2,3}-?)?\\d{7,8}$");
    }

    /**
     * 同时含有数字和字母、只由数字和字母组成，长度在 range（如 "6,18"）之内
     */
    public static boolean isNumberAndLetter(String str, String range) {
        // range is spliced into the quantifier, so "6,18" becomes {6,18}. The two lookaheads
        // reject all-digit and all-letter strings, so "abc123" passes while "123456" and "abcdef"
        // fail.
        return str != null && str.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{" + range + "}$");
    }

    /**
     * 全部是汉字（至少一个）
     */
    public static boolean isAllChinese(String str) {
        // The range covers common CJK ideographs only, so any punctuation, space, digit or letter
        // makes the result false.
        return str != null && str.matches("^[\\u4e00-\\u9fa5]+$");
    }

    public static boolean isContainsKeywordIgnoreCase(String text, String keyword) {
        // A null text or keyword gives false; an empty keyword is contained in any text, so it
        // gives true.
        if (text == null || keyword == null) {
            return false;
        }
        return text.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault()));
    }

    public static String getTime(Date date, String pattern) {
        // A new formatter is created per call, so no formatter state is shared between callers;
        // the default locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按键从小到大排序：两个键都是整数时按数值比较，否则按文本比较
     */
    public static Map<String, String> sortMap(Map<String, String> map) {
        // LinkedHashMap keeps insertion order, which is the sorted order built below; a null map
        // gives an empty map, not null.
        Map<String, String> result = new LinkedHashMap<>();
        if (map == null) {
            return result;
        }
        List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                try {
                    // When both keys parse as long they are compared by value, so "2" comes before
                    // "10". Otherwise both are compared as text, where "10" comes before "2".
                    return Long.compare(Long.parseLong(o1.getKey()), Long.parseLong(o2.getKey()));
                } catch (NumberFormatException e) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            }
        });
        for (Map.Entry<String, String> entry : entries) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static <T> T getJson(Gson gson, String json, Class<T> classOfT) {
        // Gson's parse exceptions propagate to the caller here, unlike the cached getters above,
        // which catch them.
        return gson.fromJson(json, classOfT);
    }

    // ------------------------------------------------------------------ 尺寸

    /**
     * 以 dp 为单位的字符串尺寸资源（如 "16"），四舍五入为整数
     */
    public static int getStringDimen(Context context, int id) {
        return Math.round(SDKUtil.getStringDimen(context, id));
    }

    /**
     * 字符串尺寸资源换算为 px
     */
    public static int getPx(Context context, int id) {
        return SDKUtil.getPx(context, id);
    }

    public static int getWidthPixels() {
        return sApplicationContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels() {
        return sApplicationContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 按设计稿宽高比算出屏幕宽度下的高度，例如设计稿 750x270、屏宽 1080 得 388
     */
    public static int getViewHeight(double designWidth, int designHeight) {
        return getViewHeight(designWidth, designHeight, getWidthPixels());
    }

    /**
     * 按设计稿宽高比算出给定宽度下的高度
     */
    public static int getViewHeight(double designWidth, int designHeight, int width) {
        // width * designHeight is multiplied as an int before it is divided by the double, and the
        // cast drops the fraction: for example, 1000 * 100 / 300.0 = 333.33 gives 333.
        return (int) (width * designHeight / designWidth);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; if no such resource
        // exists, the id is 0 and the height is reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * view 顶部在屏幕上的纵坐标减去状态栏高度，即相对于状态栏下沿的位置
     */
    public static int getTopLocation(Activity activity, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For example, a view whose top is at 300 px on screen, under a 72 px status bar, gives
        // 228.
        return location[1] - getStatusBarHeight(activity);
    }

    /**
     * view 顶部在屏幕上的纵坐标
     */
    public static int getY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * 已布局时取实际宽度，否则按内容测量
     */
    public static int getWidth(View view) {
        // getWidth is 0 before layout, so that case falls back to ViewWidthHeight; a laid-out view
        // that really is 0 wide takes the same path.
        return view.getWidth() > 0 ? view.getWidth() : new ViewWidthHeight(view).getWidth();
    }

    /**
     * 已布局时取实际高度，否则按内容测量
     */
    public static int getHeight(View view) {
        return view.getHeight() > 0 ? view.getHeight() : new ViewWidthHeight(view).getHeight();
    }

    /**
     * 字号为 sp 的画笔，用来测量文字宽度
     */
    public static Paint getPaintText(Context context, int textSizeSp) {
        Paint paint = new Paint();
        // COMPLEX_UNIT_SP scales by density and the user's font scale, so measured widths match a
        // TextView set to the same sp size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
        return paint;
    }

    public static float getPaintTextWidthPx(Paint paint, String text) {
        return paint.measureText(text);
    }

    // ------------------------------------------------------------------ 状态栏与软键盘

    public static void setStatusBarTextColor(Activity activity, boolean white) {
        SDKUtil.setStatusBarTextColor(activity, white);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token still identifies the window, so
            // the keyboard can be hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputFromWindow(EditText editText) {
        // The view must be able to take focus and must request it before showSoftInput, because
        // that call acts on the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 页面打开时弹出软键盘
     */
    public static void showSoftInputFromWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 窗口可见区域比根视图矮了超过 1/4 时认为软键盘在显示
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        // For example, a root height of 2000 with a visible bottom of 1200 gives 800 > 500, so the
        // keyboard counts as showing; a 100 px navigation bar alone gives 100, so it does not.
        return screenHeight - rect.bottom > screenHeight / 4;
    }

    public static void setEditTextSelectionEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    // ------------------------------------------------------------------ 文件与图片

    /**
     * 外部缓存目录，不可用时为内部缓存目录
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, which is when the
        // internal cache directory is used.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    /**
     * 相册目录 DCIM/Camera
     */
    public static String getCameraPath() {
        // Builds the public DCIM path plus /Camera; nothing here creates the directory or checks
        // that it exists.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
    }

    /**
     * 安装包下载位置：应用外部文件的 Download 目录下
     */
    public static String getApkPath() {
        // Falls back to internal files storage when external files storage is unavailable. In
        // either case the file name is Job365.apk, so each download targets the same path.
        File dir = sApplicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = sApplicationContext.getFilesDir();
        }
        return new File(dir, "Job365.apk").getPath();
    }

    /**
     * 简历下载目录，外部存储不可用时为 null
     */
    public static String getFilePathResume() {
        return SDKUtil.getFilePathResume();
    }

    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // isFile leaves directories and missing paths untouched.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 把 view 画成图片；没有尺寸时先按内容测量布局，仍为 0 时返回 null
     */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED specs let the view take its content size, and layout then sets its width
            // and height to the measured values.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Checked again because a view with no content can still measure 0, and
        // Bitmap.createBitmap rejects a dimension of 0.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view at its own origin into an ARGB_8888 bitmap at 4 bytes per pixel; for
        // example, 1080 x 1920 takes about 8.3 million bytes.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 分享图保存到缓存目录（每次覆盖同一个文件），返回路径；bitmap 为 null 时为 null，写入失败为 ""
     */
    public static String getShareBitmapPathAndSave(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getCachePath(context), "share_image.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, but JPEG has no alpha channel, so
            // transparency in the view is not preserved.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Returning inside try still runs finally, so the stream is closed both on success and
            // after an IOException.
            return file.getPath();
        } catch (IOException e) {
            ALogUtil.e(TAG, "分享图保存失败=" + e);
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ALogUtil.e(TAG, "分享图关闭失败=" + e);
                }
            }
        }
    }
}
