/*
 * Builds the absolute endpoint URLs the app requests by joining a base host, read from JVM system
 * properties, with fixed path segments. Three static getters each read one property and fall back
 * to a hard-coded default. The private PREFIX_ fields append a versioned section path ending in
 * "/" to the API host, and most public constants append a relative path to one of those prefixes
 * or to FOREGROUND. All fields are computed once during class initialization, so a property only
 * takes effect if it is set before the class is first touched; a few URLs are plain literals that
 * ignore the properties.
 */
package com.zalvarel.Job365.util;

/**
 * Holds only static members, so instances carry no state and callers use the fields and getters
 * through the class name.
 */
public class UrlConstants {

    /**
     * Reads job365.api.prefix on every call and returns the default only when the property is
     * unset. The value is expected to have no trailing slash, because each section prefix adds its
     * own leading "/"; a value ending in "/" would yield "//" in every URL.
     */
    public static String getApiPrefix() {
        return System.getProperty("job365.api.prefix", "https://api.jobsite.example");
    }

    /**
     * Feeds only FOREGROUND, and through it the H5 page URLs, whose paths start with "/". For that
     * reason the property value should also omit the trailing slash.
     */
    public static String getDomainPrefix() {
        // Read at class initialization for FOREGROUND and again on any later direct call. A direct
        // call can therefore see a newer property value than the frozen FOREGROUND field.
        return System.getProperty("job365.domain.prefix", "https://m.jobsite.example");
    }

    /**
     * WeChat's OAuth host, no trailing slash. WxAccessTokenNetwork reads it for each request.
     */
    public static String getWxApiPrefix() {
        // The default is the same host that WX_ACCESS_TOKEN and WX_USER_INFO hard-code. Those two
        // constants do not call this method, so overriding job365.wx.prefix changes only what this
        // getter returns.
        return System.getProperty("job365.wx.prefix", "https://api.weixin.qq.com");
    }

    private static final String PREFIX_COMMON = getApiPrefix() + "/common/api/v1/";
    private static final String PREFIX_FOREGROUND = getApiPrefix() + "/foreground/api/v1/";
    private static final String PREFIX_JOB_SEEKER = getApiPrefix() + "/jobseeker/api/v1/";
    private static final String PREFIX_RECRUITER = getApiPrefix() + "/recruiter/api/v1/";
    public static final String FOREGROUND = getDomainPrefix();


    public static final String DEV_HASH = PREFIX_COMMON + "system/dev_hash";
    /**
     * Shares the "system/" segment with DEV_HASH and SYSTEM_CONFIG under the common prefix. The
     * default resolves to ".../common/api/v1/system/server_timestamp".
     */
    public static final String SERVER_TIME_STAMP = PREFIX_COMMON + "system/server_timestamp";
    /**
     * The "param/" segment under the common prefix also holds GET_FEEDBACK_PARAMS, ERROR_CODES,
     * PROVINCES_CITY and CUSTOMER_SERVICE_LIST, all built the same way.
     */
    public static final String TOTAL_PARAMS = PREFIX_COMMON + "param/get_total_params";
    public static final String GET_FEEDBACK_PARAMS = PREFIX_COMMON + "param/get_feedback_params";
    public static final String SYSTEM_CONFIG = PREFIX_COMMON + "system/config";
    /**
     * Lives under "statistics/" in the common section, as does PART_TIME_ONCALL. Both therefore
     * move together when job365.api.prefix changes.
     */
    public static final String CALL_RECORD = PREFIX_COMMON + "statistics/oncall";
    /**
     * A fixed literal, so it is a compile-time constant that javac copies into any class
     * referencing it. Neither job365.api.prefix nor job365.wx.prefix affects it, and changing it
     * requires recompiling those callers.
     */
    public static final String WX_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * Same fixed host as WX_ACCESS_TOKEN, with the same compile-time inlining. It is the only
     * other constant in the class that points at that host.
     */
    public static final String WX_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";
    public static final String ERROR_CODES = PREFIX_COMMON + "param/get_error_codes";
    /**
     * Resolves to ".../common/api/v1/param/get_provinces_citys" with the path spelled exactly as
     * written. The server matches this literal path, so correcting the spelling here would request
     * a different URL.
     */
    public static final String PROVINCES_CITY = PREFIX_COMMON + "param/get_provinces_citys";
    // 在线客服
    public static final String CUSTOMER_SERVICE_LIST = PREFIX_COMMON + "param/contact_service_data";
    /**
     * Shares the "ads/" segment with GET_START_AD. Both are built on PREFIX_COMMON, not on the
     * foreground section.
     */
    public static final String ADS_STATISTICS = PREFIX_COMMON + "ads/statistics";
    /**
     * Shares the "apppush/" segment with PUSH_SWITCHS and OPEN_CLOSE_PUSH, all under the common
     * prefix.
     */
    public static final String APP_PUSH_CLICK = PREFIX_COMMON + "apppush/click";
    public static final String GET_START_AD = PREFIX_COMMON + "ads/get_start_ad";
    /**
     * Uses the "extra/" segment, which no other constant in the class uses. It resolves to
     * ".../common/api/v1/extra/get_update_info".
     */
    public static final String GET_UPDATE_INFO = PREFIX_COMMON + "extra/get_update_info";
    //查询推送开关状态
    public static final String PUSH_SWITCHS = PREFIX_COMMON + "apppush/switchs";
    //开启、关闭推送开关
    public static final String OPEN_CLOSE_PUSH = PREFIX_COMMON + "apppush/pushswitch";

      // 兼职电话接触记录
    public static final String PART_TIME_ONCALL = PREFIX_COMMON + "statistics/part_time_oncall";
      //公告
    public static final String ANNOUNCE_INFO = PREFIX_COMMON + "announce/get_notice";

    // 在线客服H5页面
    public static final String H5_URL_CONTACT_SERVICE = FOREGROUND + "/wap/contact-service";
    public static final String WX_CUSTOM_SERVICE = FOREGROUND + "/wap/wx-custom-service";
    // 招聘专员
    public static final String H5_URL_SERVICE_RECRUIT = FOREGROUND + "/wap/service-recruit";
    // 好房
    public static final String H5_URL_HAO_FANG = "http://rental.housing.example/wap";

    // 首页接口
    public static final String HOME = PREFIX_FOREGROUND + "index/home1";
    // 禾谱首页接口
    public static final String HE_PU = PREFIX_FOREGROUND + "hepu/home";
    //禾谱-首页-搜索列表
    public static final String HE_PU_JOB_LIST = PREFIX_FOREGROUND + "hepu/joblist";
    // 功能按钮点击
    public static final String HOME_ICON_CLICK = PREFIX_FOREGROUND + "index/home_icon_click";
    // 职位列表接口
    public static final String JOB_LIST = PREFIX_FOREGROUND + "job/joblist";
    // 批量职位对比
    public static final String DETAIL_ID_LIST = PREFIX_FOREGROUND + "job/detail_id_list";
    // 批量投递
    public static final String DELIVERY_BATCH = PREFIX_FOREGROUND + "resume/delivery_batch";
    // 职位搜索过滤条件接口
    public static final String JOB_FILTERS = PREFIX_FOREGROUND + "job/new_filters";
    // 职位分类
    public static final String JOB_CLASS = PREFIX_FOREGROUND + "job/jobclass";
    // 职位期望学历/求职意向（ac=edu / ac=expect）
    public static final String JOB_EXPECT_EDU = PREFIX_FOREGROUND + "job/expect_edu";
    // 公司列表页面
    public static final String COMPANY_LIST = PREFIX_FOREGROUND + "company/companylist";
    // 公司列表顶部条件栏内容
    public static final String COMPANY_FILTERS = PREFIX_FOREGROUND + "company/filters2";
    // 兼职列表页面
    public static final String GET_PART_TIME_RESUME_LIST = PREFIX_FOREGROUND + "ptresume/get_part_time_resume_list";
    // 获取兼职详情
    public static final String PART_TIME_RESUME_DETAIL = PREFIX_FOREGROUND + "ptresume/part_time_resume_detail";
    // 直招详情
    public static final String JOB_DETAIL = PREFIX_FOREGROUND + "job/detail";
    // 直招公司信息
    public static final String COMPANY_DETAIL = PREFIX_FOREGROUND + "company/detail";
    /**
     * Although its path starts with "resume/", it sits under the foreground prefix and resolves to
     * ".../foreground/api/v1/resume/delivery2". DELIVERY_BATCH and COLLECTION share that
     * foreground "resume/" segment, which is separate from the jobseeker "resume/" paths further
     * down.
     */
    public static final String RESUME_DELIVERY2 = PREFIX_FOREGROUND + "resume/delivery2";
    // 直招收藏
    public static final String COLLECTION = PREFIX_FOREGROUND + "resume/collection";
    // 获取附近、相近岗位
    public static final String JOB_SUGGEST = PREFIX_FOREGROUND + "job/suggest1";
    // 获取热门园区
    public static final String PARK_VIEW = PREFIX_FOREGROUND + "park/parkview";
    // 直招+微菜单列表
    public static final String CHANNEL_TYPES = PREFIX_FOREGROUND + "job/channel_types";
    // 获取子菜单列表
    public static final String CHANNEL = PREFIX_FOREGROUND + "job/channel";
    // 资讯详情
    public static final String INFORMATION_DETAIL = PREFIX_FOREGROUND + "information/detail";
    /**
     * Resolves to ".../foreground/api/v1/job/hotlist". The "job/" segment here is shared with
     * JOB_LIST, JOB_DETAIL and the other foreground job endpoints.
     */
    public static final String JOB_HOT_LIST = PREFIX_FOREGROUND + "job/hotlist";
    /**
     * Built the same way as JOB_HOT_LIST; only the final path element differs.
     */
    public static final String JOB_FAST_LIST = PREFIX_FOREGROUND + "job/fastlist";
    /**
     * The only constant on the "fair/" segment. It resolves to ".../foreground/api/v1/fair/index".
     */
    public static final String FAIR_INDEX = PREFIX_FOREGROUND + "fair/index";
    /**
     * Pairs with INFORMATION_LISTS and INFORMATION_DETAIL on the foreground "information/"
     * segment.
     */
    public static final String INFORMATION_TYPES = PREFIX_FOREGROUND + "information/types";
    public static final String INFORMATION_LISTS = PREFIX_FOREGROUND + "information/lists";


    /**
     * The path carries the "mark2" suffix verbatim, and the server matches it exactly. It resolves
     * to ".../foreground/api/v1/job/filters_mark2", separate from JOB_FILTERS at
     * "job/new_filters".
     */
    public static final String FILTERS_MARK2 = PREFIX_FOREGROUND + "job/filters_mark2";

    /**
     * Foreground, not jobseeker, section: ".../foreground/api/v1/job/expect_position_list". It is
     * unrelated to the jobseeker "resume/" expectation paths.
     */
    public static final String EXPECT_POSITION_LIST = PREFIX_FOREGROUND + "job/expect_position_list";


    // 注册获取验证码
    public static final String SEND_REGISTER_PHONE_CODE = PREFIX_JOB_SEEKER + "user/send_register_verifycode";
    // 登录获取验证码
    public static final String SEND_LOGIN_PHONE_CODE = PREFIX_JOB_SEEKER + "user/send_register_login_code";
    // 手机注册
    public static final String MOBILE_REGISTER = PREFIX_JOB_SEEKER + "user/mobile_register";
    // 验证码登录提交
    public static final String PHONE_CODE_LOGIN_SUBMIT = PREFIX_JOB_SEEKER + "user/new_login_register";
    // 查询需要屏蔽的公司
    public static final String GET_SEARCH_SHIELD_COMPANY = PREFIX_JOB_SEEKER + "apply_manage/get_search_shield_company";
    // 取消公司屏蔽
    public static final String DEL_SHIELD_COMPANY = PREFIX_JOB_SEEKER + "apply_manage/del_shield_company";
    // 获取屏蔽的公司
    public static final String GET_SHIELD_COMPANY_LIST = PREFIX_JOB_SEEKER + "apply_manage/get_shield_company_list";
    // 公司屏蔽
    public static final String SHIELD_COMPANY = PREFIX_JOB_SEEKER + "apply_manage/shield_company";

    // 先判断能否随便登陆
    public static final String JUDGED_USER_PHONE_CODE = PREFIX_JOB_SEEKER + "user/judged_user_phonecode";
    // 密码登陆提交
    public static final String PASSWORD_LOGIN_SUBMIT = PREFIX_JOB_SEEKER + "user/password_login_submit";
    // 微信unionid登录
    public static final String WX_UNIONID_LOGIN = PREFIX_JOB_SEEKER + "user/wx_login_unionid";
    // 微信解绑
    public static final String WX_UNBIND = PREFIX_JOB_SEEKER + "user/unbind_wx";
    // 微信注册
    public static final String SAVE_WX_UNION_ID = PREFIX_JOB_SEEKER + "user/save_wx_unionid";

    // 基本信息
    public static final String BASIC_INFO = PREFIX_JOB_SEEKER + "resume/get_basicinfo";
    // 获取我的简历
    public static final String MAIN_INFO = PREFIX_JOB_SEEKER + "resume/get_main_info";
    // get_unread_num
    public static final String GET_UNREAD_NUM = PREFIX_JOB_SEEKER + "apply_manage/get_unread_num";
    // 获取token
    public static final String BEAR_UPLOAD_INFO = PREFIX_JOB_SEEKER + "resume/get_bear_upload_info";
    // 初始化用户基本信息
    public static final String INIT_BASE_INFO = PREFIX_JOB_SEEKER + "resume/init_base_info";
    // 初始化用户期望信息
    public static final String INIT_EXPECT_INFO = PREFIX_JOB_SEEKER + "resume/init_expect_info";
    //  获取期望信息
    public static final String GET_EXPECT_INFO = PREFIX_JOB_SEEKER + "resume/get_expectinfo";
    // 获取我的简历和兼职简历列表
    public static final String GET_MY_RESUME = PREFIX_JOB_SEEKER + "resume/get_my_resume";
    // 初始化工作经验
    public static final String INIT_WORK_INFO = PREFIX_JOB_SEEKER + "resume/init_work_info";
    // 初始化教育经历
    public static final String INIT_EDU_INFO = PREFIX_JOB_SEEKER + "resume/init_edu_info";
    // 获取简历进度信息
    public static final String RESUME_PERCENT_INFO = PREFIX_JOB_SEEKER + "resume/get_resume_percent_info";
    // 刷新
    public static final String UPDATE_RESUME = PREFIX_JOB_SEEKER + "resume/update_last_resume_time";
    // 设置简历隐私
    public static final String UPDATE_RESUME_HIDESTATUS = PREFIX_JOB_SEEKER + "resume/update_resume_hidestatus";
    // 下载
    public static final String DOWNLOAD_RESUME = PREFIX_JOB_SEEKER + "resume/download_resume";
    // 用于个人中心页面的微信绑定显示
    public static final String GET_WX_BIND_INFO = PREFIX_JOB_SEEKER + "user/get_wx_bind_info";

    /**
     * Built on PREFIX_JOB_SEEKER's "user/" segment, resolving to
     * ".../jobseeker/api/v1/user/modpassword". SET_PASSWORD and RESETPWD_BY_PHONECODE are separate
     * paths on the same segment.
     */
    public static final String MOD_PASSWORD = PREFIX_JOB_SEEKER + "user/modpassword";
    // 设置密码
    public static final String SET_PASSWORD = PREFIX_JOB_SEEKER + "user/set_password";
    // 编辑基本信息头像
    public static final String SAVE_RESUME_AVATAR = PREFIX_JOB_SEEKER + "resume/save_resume_avatar";
    // 我的兼职简历
    public static final String GET_MY_PART_TIME_RESUME = PREFIX_JOB_SEEKER + "resume/get_my_part_time_resume";
    // 兼职简历公开状态
    public static final String MY_PART_TIME_RESUME_SWITCH = PREFIX_JOB_SEEKER + "resume/my_part_time_resume_switch";

    // 获取收藏列表
    public static final String GET_FAVORITES_JOB_LIST = PREFIX_JOB_SEEKER + "favorites/get_favorites_job_list";

    // 获取关注列表
    public static final String GET_FAVORITES_COMPANY_LIST = PREFIX_JOB_SEEKER + "favorites/get_favorites_company_list";

    // 获取浏览记录
    public static final String GET_BROWSE_JOB_LIST = PREFIX_JOB_SEEKER + "browse/get_browse_job_list";

    //App消息反馈
    public static final String FEEDBACK_ADD = PREFIX_JOB_SEEKER + "feedback/feedback_add";

    // 获取关注浏览记录
    public static final String GET_BROWSE_COMPANY_LIST = PREFIX_JOB_SEEKER + "browse/get_browse_company_list";

    // 删除关注
    public static final String DEL_COMPANY_COLLECTION = PREFIX_JOB_SEEKER + "favorites/del_company_collection";

    // 删除浏览记录
    public static final String DEL_BROWSE = PREFIX_JOB_SEEKER + "browse/del_browse";

    //  保存基本信息
    public static final String SAVE_BASE_INFO = PREFIX_JOB_SEEKER + "resume/save_base_info";

    //  保存期望信息
    public static final String SAVE_EXPECT_INFO = PREFIX_JOB_SEEKER + "resume/save_expect_info";

    // 保存工作经历
    public static final String SAVE_WORK_INFO = PREFIX_JOB_SEEKER + "resume/save_work_info";

    // 获取工作经历
    public static final String GET_WORK_INFO_LIST = PREFIX_JOB_SEEKER + "resume/get_work_info_list";

    // 获取指定一个工作经历
    public static final String GET_WORK_INFO_BY_WID = PREFIX_JOB_SEEKER + "resume/get_work_info_by_wid";

    // 删除工作经历
    public static final String DEL_WORK_INFO_BY_WID = PREFIX_JOB_SEEKER + "resume/del_work_info_by_wid";

    //  保存教育经历
    public static final String SAVE_EDU_INFO = PREFIX_JOB_SEEKER + "resume/save_edu_info";

    //  获取教育经历info
    public static final String GET_EDU_INFO_BY_EID = PREFIX_JOB_SEEKER + "resume/get_edu_info_by_eid";


    //  获取教育经历列表
    public static final String GET_EDU_INFO_LIST = PREFIX_JOB_SEEKER + "resume/get_edu_info_list";

    //  删除教育经历
    public static final String DEL_EDU_INFO_BY_EID = PREFIX_JOB_SEEKER + "resume/del_edu_info_by_eid";

    //  获取职业证书info
    public static final String GET_CERT_INFO_BY_CID = PREFIX_JOB_SEEKER + "resume/get_cert_info_by_cid";

    //  保存职业证书
    public static final String SAVE_CERT_INFO = PREFIX_JOB_SEEKER + "resume/save_cert_info";

    //  获取职业证书列表
    public static final String GET_CERT_INFO_LIST = PREFIX_JOB_SEEKER + "resume/get_cert_info_list";

    //  删除职业证书
    public static final String DEL_CERT_INFO_BY_CID = PREFIX_JOB_SEEKER + "resume/del_cert_info_by_cid";

    //  获取语言能力info
    public static final String GET_LANG_INFO_BY_LID = PREFIX_JOB_SEEKER + "resume/get_lang_info_by_lid";

    //  保存语言能力
    public static final String SAVE_LANG_INFO = PREFIX_JOB_SEEKER + "resume/save_lang_info";

    //  获取语言能力列表
    public static final String GET_LANG_INFO_LIST = PREFIX_JOB_SEEKER + "resume/get_lang_info_list";

    //  删除语言能力
    public static final String DEL_LANG_INFO_BY_LID = PREFIX_JOB_SEEKER + "resume/del_lang_info_by_lid";

    //  获取简历优势
    public static final String GET_RESUME_ADVANTAGE = PREFIX_JOB_SEEKER + "resume/get_resume_advantage";

    //  获取简历标签
    public static final String TAG_DETAIL = PREFIX_JOB_SEEKER + "resume/tag_detail1";

    // 获取简历标签配置
    public static final String TAG_CONFIG = PREFIX_JOB_SEEKER + "resume/tag_config";

    //  保存简历优势
    public static final String SAVE_ADVANTAGE = PREFIX_JOB_SEEKER + "resume/save_advantage";

    // 获取招聘会列表
    public static final String GET_MEET_LIST = PREFIX_JOB_SEEKER + "apply_manage/get_meet_list";

    // 获取公司列表
    public static final String GET_COMPANY_CONCERM_LIST = PREFIX_JOB_SEEKER + "apply_manage/get_company_concerm_list";

    // 获取投递记录列表
    public static final String GET_APPLY_LIST = PREFIX_JOB_SEEKER + "apply_manage/get_apply_list";

    // 撤回
    public static final String RETRACT_APPLY = PREFIX_JOB_SEEKER + "apply_manage/retract_apply";

    // 获取验证码图像
    public static final String PIC_CAPTCHA = getApiPrefix() + "/jobseeker/admin/user/pic_captcha";
    // 获取手机业务验证码
    public static final String SEND_VERIFY_PHONECODE = PREFIX_JOB_SEEKER + "user/send_verify_phonecode";
    // 验证手机重置密码
    public static final String USER_VERIFY_PHONE = PREFIX_JOB_SEEKER + "user/verify_phone";
    // 获取手机找回密码验证码
    public static final String SEND_FIND_PHONECODE = PREFIX_JOB_SEEKER + "user/send_find_verifycode";
    // 验证手机号是否已经注册
    public static final String VALID_PHONE = PREFIX_JOB_SEEKER + "user/valid_phone";
    // 重置密码
    public static final String RESETPWD_BY_PHONECODE = PREFIX_JOB_SEEKER + "user/resetpwd_by_phonecode";

    // 获取招聘会详情
    public static final String GET_MEET_DETAIL = PREFIX_JOB_SEEKER + "apply_manage/get_meet_detail";

    // 获取通知列表
    public static final String NOTICE = PREFIX_JOB_SEEKER + "notice/notices";

    // 未读招聘公告
    public static final String NOTICE_NUM = PREFIX_JOB_SEEKER + "notice/notice_num";

    // 招聘公告弹板
    public static final String XZHAO = PREFIX_JOB_SEEKER + "notice/xzhao";

    // 招聘公告消息开启
    public static final String TIDINGS_OPEN = PREFIX_JOB_SEEKER + "notice/xzhao_open";

    // 初始化验证码
    public static final String INIT_CAPTCHA = PREFIX_JOB_SEEKER + "user/get_geetest_initinfo";

    // 院校关键字自动补齐
    public static final String SCHOOL_SUGGEST = PREFIX_JOB_SEEKER + "resume/school_suggest";

    // 专业关键字自动补齐
    public static final String MAJOR_SUGGEST = PREFIX_JOB_SEEKER + "resume/major_suggest";

    // 是否禁用
    public static final String DISABLED = PREFIX_JOB_SEEKER + "user/xzhaocc_disabled";

    //招聘会确认出席
    public static final String SET_MEET_CONFIRM = PREFIX_JOB_SEEKER + "apply_manage/set_meet_confirm";

    // 获取（创建）即时通讯用户id
    public static final String CREATE_USER = PREFIX_JOB_SEEKER + "videointerview/create_user";
    // 启动时已沟通列表和未读消息数据
    public static final String IM_JOB_INFO = PREFIX_JOB_SEEKER + "im/job_info";
    // 保存聊天职位
    public static final String SAVE_JOB_INFO = PREFIX_JOB_SEEKER + "im/save_job_info";
    // 切换职位
    public static final String SWITCH_JOB = PREFIX_JOB_SEEKER + "im/switch_job";
    // 常用语列表
    public static final String COMMON_WORDS_LIST = PREFIX_JOB_SEEKER + "im/common_words_list";
    // 常用语保存
    public static final String COMMON_WORDS_SAVE = PREFIX_JOB_SEEKER + "im/common_words_save";
    // 常用语删除
    public static final String COMMON_WORDS_DELETE = PREFIX_JOB_SEEKER + "im/common_words_delete";
    // 常用语排序
    public static final String COMMON_WORDS_RESORT = PREFIX_JOB_SEEKER + "im/common_words_resort";
    // 打招呼开关
    public static final String GREETINGS_SWITCH = PREFIX_JOB_SEEKER + "im/greetings_switch";
    // 清除聊天记录
    public static final String CLEAR_IM_SESSION = PREFIX_JOB_SEEKER + "im/clear_im_session";
    // 索求手机号申请
    public static final String APPLY_GET_LINK_PHONE = PREFIX_JOB_SEEKER + "im/apply_get_link_phone";
    // 索求手机号回复
    public static final String REPLY_GET_LINK_PHONE = PREFIX_JOB_SEEKER + "im/reply_get_link_phone";
    // 获取撤回信息
    public static final String RETRACT_INFO = PREFIX_JOB_SEEKER + "apply_manage/retract_info";
    // 获取招聘会取消出席信息
    public static final String MEET_CANCEL_INFO = PREFIX_JOB_SEEKER + "apply_manage/meet_cancel_info";
    // 手机号保护状态开关
    public static final String PHONE_PROTECTED_SWITCH = PREFIX_JOB_SEEKER + "user/phone_protected_switch";
    // 获取有沟通的hr
    public static final String GET_HAS_CHAT = PREFIX_JOB_SEEKER + "im/get_communicated_list";

    // 获取简历详细信息
    public static final String RESUME_INDEX = PREFIX_JOB_SEEKER + "resume/get_resume_home";

    // 标签保存
    public static final String TAG_SAVE = PREFIX_JOB_SEEKER + "resume/tag_save";

    //新消息通知
    public static final String MESSAGE_NOTICE=PREFIX_JOB_SEEKER+"notice/notices_mark2";
    // 简历模板列表
    public static final String RESUME_TEMP_LIST = PREFIX_JOB_SEEKER +"resume/resume_preview_list";
    // 简历模板预览图
    public static final String RESUME_TEMP_DETAIL = PREFIX_JOB_SEEKER +"resume/resume_preview";
    // 下载简历pdf
    public static final String DOWNLOAD_RESUME_PDF = PREFIX_JOB_SEEKER + "resume/get_resume_download_url";
    // 简历优化---微信支付信息
    public static final String RESUME_PAYINFO_WECHAT = PREFIX_JOB_SEEKER + "payapi/app_pay";
    // 简历优化---支付宝支付信息
    public static final String RESUME_PAYINFO_ALIPAY = PREFIX_JOB_SEEKER + "payapi/app_alipay";
    // 简历优化列表详情
    public static final String RESUME_OPTIMIZATION_DETAIL = PREFIX_JOB_SEEKER + "package/sale_packages_detail";
    // 简历优化列表
    public static final String RESUME_OPTIMIZATION_LIST = PREFIX_JOB_SEEKER + "package/sale_packages_list";
    // 订单详情
    public static final String RESUME_RECORD_DETAIL = PREFIX_JOB_SEEKER +"package/user_order_detail";
    // 订单列表
    public static final String RESUME_RECORD_LIST = PREFIX_JOB_SEEKER +"package/user_order_list";

    // 小程序分享的职位页二维码接口
    public static final String MINI_CODE_JOB = PREFIX_RECRUITER + "wx_qrcode/mini_job";
    // 小程序分享的公司页二维码接口：
    public static final String MINI_CODE_COMPANY = PREFIX_RECRUITER + "wx_qrcode/mini_company";
}
