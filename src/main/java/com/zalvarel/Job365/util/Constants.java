/*
 * Central store of fixed keys and codes, plus mutable static fields that act as process-wide
 * state, such as the token, user info, counters and flags. The final values are compile-time
 * constants copied into each caller, so changing one needs every user rebuilt. The mutable fields
 * have no locking and live only as long as the process. Anything meant to survive a restart is
 * saved under the PREFERENCES_KEY_ names. Nested IntentKey groups the names of Intent extras.
 */
package com.zalvarel.Job365.util;

import com.zalvarel.Job365.entity.ProvinceEntity;
import com.zalvarel.Job365.entity.SystemConfigEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.entity.UserInfoEntity;
import com.zalvarel.sdk.util.JsonData;

import java.util.List;

/**
 * Some int codes share values: PHOTO_ALBUM and AFTER_PERMISSION_CALL_PHONE are both 100, and
 * REQUEST_CODE_PREVIEW and AFTER_PERMISSION_WRITE_EXTERNAL_STORAGE are both 101. A single result
 * callback that receives two of them cannot tell them apart by code.
 */
public class Constants
{
    /** 用户token */
    public static String TOKEN;
    public static final String FILTER = "filter";
    /** 搜索关键词 */
    public static final String KEYWORD = "Keyword";
    public static final String CLASS = "class";
    /** 职位收藏 */
    public static final String COLLECTION_UPDATE_JOB = "collection_update_job";
    /** 企业收藏 */
    public static final String COLLECTION_UPDATE_COMPANY = "collection_update_company";
    /** 收藏更新 */
    public static final String COLLECTION_UPDATE = "collection_update";
    /** 是否已加载数据 */
    public static final String IS_LOAD_DATA = "is_load_data";
    public static final String IS_NEW = "is_new";
    public static final String IS_JOB_DETAIL = "is_job_detail";
    public static final String EXPECT = "expect";
    /** 职位类型 */
    public static final String EXPECT_JOB_CLASS = "expect_job_class";
    public static final String IS_EXPECT_POSITION = "is_expect_position";
    /** 是否第一次打开 */
    public static final String IS_FIRST_OPEN = "is_first_open";
    /** 学历 */
    public static final String EDU = "edu";
    /** 所属行业 */
    public static final String INDUSTRY = "industry";
    /** 工作地 */
    public static final String AREA = "area";
    public static final String BROADCAST_RECEIVER_TYPE = "broadcast_receiver_type";
    public static final String DISTRICT = "district";
    public static final String FINISH = "finish";
    public static final String QUERY = "query";
    public static final String RECOMMEND = "recommend";
    /**
     * Sort codes are strings; "1" here is the same text as JOB_MODE_ANXIOUS and MULTI, so compare
     * with equals and only within the field each belongs to.
     */
    public static final String RECOMMEND_SORT_UP = "1";
    public static final String RECOMMEND_SORT_DOWN = "2";
    /** 职位： 1：急招 2：热招 */
    public static final String JOB_MODE_ANXIOUS = "1";
    public static final String JOB_MODE_HOT = "2";
    /** 公司标记 3：热招 4：急招 */
    public static final String COMPANY_MODE_HOT = "3";
    /**
     * Company marks run the other way from job marks: jobs use "1" for urgent and "2" for hot,
     * while companies use "3" for hot and "4" for urgent.
     */
    public static final String COMPANY_MODE_ANXIOUS = "4";
    public static final String MULTI = "1";
    /** 职位相关搜索类型 */
    public static final String SEARCH_TYPE_JOB = "职位";
    /** 企业相关搜索类型 */
    public static final String SEARCH_TYPE_COMPANY = "企业";
    /** WeChat相关 */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String ACTION_START_WX_BINDING_ERROR = "action_start_wx_binding_error";
    /** QQ相关 */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** 无结果提示词 */
    public static final String NO_DATA = "暂无数据";

    /** 数据接口返回成功标识 */
    public static final String HTTP_CODE_SUCCEED = "0";
    /**
     * Server result codes are held as text and must be compared with equals on the exact string,
     * like HTTP_CODE_SUCCEED.
     */
    public static final String PHONE_HAS_REGISTERED = "20102";
    public static final String LICENSE_STATE_SUCCEED = "2";
    /**
     * A String, not a number, so callers have to parse it before using it as a timeout.
     */
    public static final String TIMEOUT_DEFAULT = "100000";
    public static final String LOGIN_CODE = "login.code";
    /**
     * Holds the same text "0" as HTTP_CODE_SUCCEED; its meaning depends only on which field it is
     * compared against.
     */
    public static final String UP_TO_NOW_DATE = "0";
    /** IM */
    public static final String IM_PREFIX = "job_";
    /**
     * A numeric type tag kept as an int, unlike most codes in this class.
     */
    public static final int CUSTOM_ATTACHMENT_TYPE_RESUME = 6;
    /**
     * Counters shared by the whole app; as static ints they start at 0 and reset when the process
     * restarts.
     */
    public static int chatRecordNumber;
    public static int unreadPutNumber;
    public static int noticeNumber;
    /**
     * Null until some code assigns it, like the other object-typed static fields here.
     */
    public static JsonData errorCodesJsonData;

    public static UserInfoEntity userInfoEntity;

    public static boolean mainActivityExist;
    /** SharedPreferences */
    /** 保存token的key */
    public static final String PREFERENCES_KEY_TOKEN = "preferences_key_token";
    /** 用户信息的key， 采用Json形式存储 */
    public static final String PREFERENCES_KEY_USER_INFO = "preferences_key_user_info";
    /**
     * Keys under which values sit in the shared preferences file; renaming a key makes data saved
     * under the old name unreachable.
     */
    public static final String PREFERENCES_KEY_IM_INFO = "preferences_key_im_info";
    public static final String PREFERENCES_KEY_ERROR_CODES = "preferences_key_error_codes";
    /** 用户协议是否接受 */
    public static final String PREFERENCES_KEY_USER_AGREEMENT = "preferences_key_user_agreement";
    public static final String PREFERENCES_KEY_PRIVACY_TIPS = "preferences_key_privacy_tips";
    /** 是否接受系统通知 */
    public static final String PREFERENCES_KEY_NOTIFICATION_ENABLED = "preferences_key_notification_enabled";
    /** 系统通知ID */
    public static final String PREFERENCES_KEY_NOTICE_ID = "preferences_key_notice_id";
    public static final String PREFERENCES_KEY_APP_RECOMMEND = "preferences_key_app_recommend";

    /** 保存系统配置的信息， 采用Json形式存储 */
    public static final String PREFERENCES_KEY_SYSTEM_CONFIG = "preferences_key_system_config";
    /** 参数配置 */
    public static final String PREFERENCES_KEY_PARAMETER_DATA = "preferences_key_parameter_data";
    /** 用户热词历史搜索记录 */
    public static final String PREFERENCES_KEY_SEARCH_HISTORY = "preferences_key_search_history";
    /** devHash哈希值 */
    public static final String PREFERENCES_KEY_DEV_HASH = "preferences_key_dev_hash";

    /** 全局SP文件名 */
    public static final String APP_SHARED_NAME = "app_shared_name";
    /**
     * A long, so it compares directly against long ids or tags without a cast.
     */
    public static final long RECENT_TAG_STICKY = 1;
    public static final String SERIALIZABLE_OBJECT = "SERIALIZABLE_OBJECT";

    /** 应用版本name */
    public static String appVersionName = "";

    /** 应用版本号 */
    public static int appVersionCode;

    /** 设备唯一标识 */
    public static String deviceId;

    /**
     * Starts as an empty string rather than null, so emptiness checks such as TextUtils.isEmpty
     * tell whether it is set.
     */
    public static String devHash = "";

    /**
     * Not final, so the value can be replaced at runtime.
     */
    public static String ZQ_URL = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxx";

    public static TotalParamsEntity totalParamsEntity;

    /**
     * Literal text of a JSON null, an empty array and an empty object, for matching raw response
     * strings; a variant with spaces, such as "[ ]", does not match.
     */
    public static final String JSON_NULL = "null";
    public static final String JSON_NULL_ARRAY = "[]";
    public static final String JSON_NULL_OBJ = "{}";

    /** 搜索历史 */
    public static final String CONTACT_SEARCH_HISTORY = "contact_search_history";

    public static final String EMPTY_PASSWORD_INPUT = "empty_password_input";
    public static final String CLOSE_HID_RESUME_TIPS = "close_hid_resume_tips";
    /**
     * Chinese display strings; changing the wording also changes any comparison made against them.
     */
    public static final String BROWSE_RECORD = "浏览记录";
    /** 我的收藏 */
    public static final String MY_COLLECTION = "我的收藏";
    /** 简历预览 */
    public static final String RESUME_PREVIEW = "简历预览";

    /**
     * 省份列表
     */
    public static List<ProvinceEntity> listProvinceEntity;
    /**
     * 当前Activity的唯一标识
     */
    public static String currentActivity = "current_activity";

    /** 网络异常 */
    public static final String NETWORK_ERROR = "网络异常";
    public static final String SALARY_ID = "3";
    /** AES加密模式 */
    public static final String AES_TOKEN_TYPE = "AES/ECB/PKCS7Padding";
    /** 密钥内容 */
    public static final String AES_TOKEN__KEY = "YOUR_AES_KEY_16B";
    /** 设备唯一id加密之后的数据标识 */
    public static String encodeDeviceId;
    /** WX */
    public static final String WX_BINDING_ERROR_KEY = "wx_binding_error_key";
    /** 系统配置 */
    public static SystemConfigEntity systemConfigEntity;

    /**
     * Broadcast action strings must be the same text in sender and receiver; unlike
     * KICK_OFF_OR_LOW_ACTION, these have no package-style prefix.
     */
    public static final String ACTION_NEWS_UPDATE = "action_news_update";
    public static final String ON_LOGIN_SUCCESS_WX = "on_login_success_wx";

    public static final String WX_LOGIN_SUCCESS = "wx_login_success";

    /**
     * Static boolean, false until set, and false again after a process restart.
     */
    public static boolean isCloseResumePerfect;

    /**
     * Mutable, and starts with the same text as TO_WX_BINDING_NEWS, whereas the three constants
     * below never change.
     */
    public static String toWxBinding = "to_wx_binding_news";
    public static final String TO_WX_BINDING = "to_wx_binding";
    public static final String TO_WX_BINDING_ME = "to_wx_binding_me";
    public static final String TO_WX_BINDING_NEWS = "to_wx_binding_news";

    /** 被踢下线或者低版本的弹框展示相关广播Action */
    public static final String KICK_OFF_OR_LOW_ACTION = "com.zalvarel.Job365.login.lost.action";

    /**
     * Shared flag, read and written from anywhere with no locking; it starts false.
     */
    public static boolean kickOffOrLowVersionDialogIsShow = false;

    /**
     * Starts true on each process start.
     */
    public static boolean appFirstEntryChatRecord = true;

    /** 广播相关key */
    public static final String ACTION_START_WX_BINDING_ACTIVITY = "action_start_wx_binding_activity";

    /** 执行权限回调之后再执行拨打电话操作 */
    public static final int AFTER_PERMISSION_CALL_PHONE = 100;
    /** 执行权限回调之后再执行写入本地操作 */
    public static final int AFTER_PERMISSION_WRITE_EXTERNAL_STORAGE = 101;

    /** 动态授权请求返回code */
    public static final int PERMISSIONS_RESULT = 120;

    /** 打开图片或视频选择器 */
    public final static int PHOTO_ALBUM = 100;

    public static final String ON_ACTIVITY_RESULT_SUCCESS = "ON_ACTIVITY_RESULT_SUCCESS";

    /** 发起邀请成功 */
    public static final String REFRESH_TYPE_INTERVIEW_INVITATION = "refresh_type_interview_invitation";

    /** 急招职位 */
    public static final String FAST_JOB = "急招职位";
    /** 热招职位 */
    public static final String HOT_JOB = "热招职位";

    public static final String SESSION_ID = "session_id";

    public static final String TAB_MY_COLLECTION_JOB = "我收藏的职位";
    public static final String TAB_MY_COLLECTION_COMPANY = "我收藏的企业";
    public static final String TAB_MY_BROWSE_JOB = "我浏览过的职位";
    public static final String TAB_MY_BROWSE_COMPANY = "我浏览过的企业";

    /** 发送简历请求码 */
    public static final int REQUEST_CODE_PREVIEW = 101;

    public static final String SALARY_BENEFITS = "salary_benefits";

    public static final String RESULT_TYPE_MAJOR = "result_type_major";
    public static final String RESULT_TYPE_SCHOOL = "result_type_school";
    public static final String RESULT_REFRESH_TYPE = "result_refresh_type";
    /** 地图应用包名 */
    public static final String PACKAGE_NAME_BAI_DU_MAP = "com.baidu.BaiduMap";
    /**
     * Must equal the installed apps' exact package names for lookups by package to find them.
     */
    public static final String PACKAGE_NAME_GAO_DE_MAP = "com.autonavi.minimap";
    public static final String PACKAGE_NAME_TENCENT_MAP = "com.tencent.map";
    /** 运行时权限 */
    public static final int CAMERA = 200;
    /** 请求码 */
    public static final int REQUEST_CODE = 10;

    /**
     * An inner, non-static class, but its fields are compile-time constants, so they are read as
     * Constants.IntentKey.NAME with no instance.
     */
    public class IntentKey
    {
        /**
         * 绑定
         */
        public static final String WX_BINDING = "wx_binding";
        /**
         * Short generic extra names; another extra called "openid", "nickname" and so on in the
         * same Intent would clash with them.
         */
        public static final String WX_BINDING_OPENID = "openid";
        public static final String WX_BINDING_HEAD_IMGURL = "headimgurl";
        public static final String WX_BINDING_NICKNAME = "nickname";
        public static final String WX_BINDING_UNIONID = "unionid";

        /** 安装包更新 弹窗 */
        public static final String APP_UPDATE_DIALOG_FINISH = "app_update_dialog_finish";
        public static final String APP_UPDATE_DIALOG_UPDATE_TYPE = "app_update_dialog_update_type";
        public static final String APP_UPDATE_DIALOG_UPDATE_TEXT = "app_update_dialog_update_text";
        public static final String APP_UPDATE_DIALOG_UPDATE_URL = "app_update_dialog_update_url";

        public static final String SELECT_LIST_RESULT_TYPE = "result_type";
        public static final String SELECT_LIST_NAME = "name";
        public static final String SELECT_TAB_CHILD = "select_tab_child";
        public static final String SELECT_HE_PU = "select_he_pu";

        public static final String AUTHENTICATION_PHONE = "authentication_phone";

        public static final String PARK_CHANNEL_PARK_TYPE = "park_type";
        /** MainActivity 选择的tab */
        public static final String MAIN_SELECT_TAB = "select_tab";
        public static final String SEARCH_TYPE = "search_type";

        public static final String FRAGMENT_IN_TITLE = "fragment_in_title";
        public static final String FRAGMENT_IN_TYPE = "fragment_in_type";

        /** 地图标注 */
        public static final String BAI_DU_MAP_LABEL_LATITUDE = "latitude";
        /**
         * The value type, such as double or String, is set by the code that puts these extras, and
         * a reader must use the matching Bundle getter.
         */
        public static final String BAI_DU_MAP_LABEL_LONGITUDE = "longitude";
        public static final String BAI_DU_MAP_LABEL_ADDRESS = "address";
        public static final String BAI_DU_MAP_LABEL_BRIEF_NAME = "brief_name";

        public static final String CHARACTERISTIC_TYPE = "characteristic_type";
        /** 在校生或毕业生 */
        public static final String IS_GRADUATES = "is_graduates";
        /** 热招或急招 */
        public static final String HOT_FAST_JOB_TYPE = "type";

        public static final String PRIVACY_TIPS = "privacy_tips";
        /** 重置密码 */
        public static final String RESET_PASSWORD_FIND_PHONECODE = "reset_password_find_phonecode";
        public static final String RESET_PASSWORD_PHONE = "reset_password_phone";

        /** 面试邀请消息弹窗 */
        public static final String INTERVIEW_INVITATION_DIALOG_ADD_ADS_RECORD = "interview_invitation_dialog_addAdsRecord";
        /**
         * The values mix camelCase and snake_case, so use them only through these constants, never
         * retyped.
         */
        public static final String INTERVIEW_INVITATION_DIALOG_MESSAGE = "interview_invitation_dialog_message";
        public static final String INTERVIEW_INVITATION_DIALOG_PUSH_ID = "interview_invitation_dialog_pushId";
        public static final String INTERVIEW_INVITATION_DIALOG_NOTIFICATION_ID = "interview_invitation_dialog_notification_id";

        public static final String GUESS_GUESS_EDU_LEVEL = "guess_guess_edu_level";
        /** 速聘 */
        public static final String ONE_TOUCH_DELIVERY_JOB_ID = "one_touch_delivery_job_id";
        public static final String ONE_TOUCH_DELIVERY_OTHER_JOBS_LIST = "one_touch_delivery_other_jobs_list";
        public static final String ONE_TOUCH_DELIVERY_SIMILAR_JOBS_LIST = "one_touch_delivery_similar_jobs_list";
        /** h5的图文详情 */
        public static final String HTML_INFO_ID = "info_id";
        /**
         * HTML_TITLE, H5_TITLE and ADD_EDIT_WORK_INFO_TITLE are all "title", and HOT_FAST_JOB_TYPE
         * and MY_COLLECTION_BROWSE_RECORD_TYPE are both "type"; an extra put under one of these
         * replaces any other put under the same text.
         */
        public static final String HTML_TITLE = "title";

        /** H5跳转 */
        public static final String H5_TYPE = "h5_type";
        public static final String H5_TITLE = "title";
        public static final String H5_URL = "url";
        public static final String H5_SHARE = "h5_share";
        public static final String H5_ADD_TOKEN = "h5_add_token";
        /** 注册协议 */
        public static final String H5_TYPE_REGISTER_AGREEMENT = "h5_type_register_agreement";

        /** 招聘会ID */
        public static final String MID = "mid";
        public static final String JOB_FAIR_DETAIL_FID = "fid";
        /** 我的收藏中的"收藏"和"浏览记录" */
        public static final String MY_COLLECTION_BROWSE_RECORD_TYPE = "type";
        /** 职位ID */
        public static final String JOB_DETAIL_JOB_ID = "job_id";
        public static final String COMPANY_DETAIL_TAB_INDEX = "company_detail_tab_index";
        /** 公司的ID */
        public static final String COMPANY_DETAIL_COMPANY_ID = "company_id";
        /**
         * The extra name is "position", unrelated to the constant's name, so sender and receiver
         * must both use this constant rather than a literal.
         */
        public static final String MY_APPLY_TYPE = "position";
        /** 简历管理类型 */
        public static final String RESUME_PREVIEW_TYPE = "edit";
        /** 工作经历 编辑的标题 */
        public static final String ADD_EDIT_WORK_INFO_TITLE = "title";
        /** 证书信息 证书的id */
        public static final String ADD_EDIT_CERT_INFO_CID = "cid";
        /** 教育经历 教育id */
        public static final String ADD_EDIT_EDU_INFO_EID = "eid";
        /** 语言能力 语言能力的id */
        public static final String ADD_EDIT_LANG_INFO_LID = "lid";
        /** 简历编辑 rid */
        public static final String CREATE_RESUME2_RID = "rid";
        /** 简历编辑 wid */
        public static final String CREATE_RESUME3_WID = "wid";
        /** 简历编辑 手机号码 */
        public static final String CREATE_RESUME1_MOBILE = "mobile";
        /** 简历编辑 邮箱 */
        public static final String CREATE_RESUME1_EMAIL = "email";
    }
}
