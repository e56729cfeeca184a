/*
 * Manages the JPush alias and tags for this device. With "-1", bindAlias clears the alias.
 * Otherwise, when the stored alias differs from the id, it posts a message whose handler calls
 * setAlias, and the callback saves the confirmed alias in preferences for later calls to compare
 * against. bindTag deletes three user tags, picks a login or no-login tag set, and optionally
 * schedules setTags after three seconds. Code 6002 triggers a retry every five seconds until the
 * attempt counter hits its limit. The singleton keeps the first Context it receives.
 */
package com.zalvarel.Job365.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

public class JPushUtil {

    public static final String J_PUSH_FILE_NAME = "j_push_file_name";
    public static final String ALIAS_USER_ID = "alias_user_id";//别名

    private Context mContext = null;
    /**
     * This empty prefix is added to the user id both when comparing with the stored value and when
     * setting the alias, so both use the same form.
     */
    private String aliasConstant = "";
    private String mUserId = null;
    private static JPushUtil instance;
    private SharedPreferences preferences = null;
    private static final int MSG_SET_ALIAS = 1001;//绑定别名
    private static final int MSG_SET_TAGS = 1002;//绑定 tag
    private Set<String> mSetTags = new HashSet<>();
    /**
     * Counts setTags attempts since the last bindTag, which resets it to 0.
     */
    private int mNumber = 0;


    private JPushUtil(Context context) {
        mContext = context;
        preferences = mContext.getSharedPreferences(J_PUSH_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static JPushUtil getInstance(Context context) {
        if (instance == null) {
            instance = new JPushUtil(context);
        }
        return instance;
    }

    /**
     * @param userId 用户id
     */
    public void bindAlias(String userId) {
        // "-1" means unbind: the alias is deleted with sequence 0 and the stored value is blanked,
        // so the next real id is not treated as already bound.
        if ("-1".equals(userId)) {
            JPushInterface.deleteAlias(mContext, 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ALIAS_USER_ID, "");
            editor.commit();
            ALogUtil.d(this.getClass().toString(), "取消别名");
            return;
        }

        mUserId = userId;
        SharedPreferences preferencesUserId = mContext.getSharedPreferences(J_PUSH_FILE_NAME, Context.MODE_PRIVATE);
        // The stored value is written only by a successful callback, so an earlier failed attempt
        // does not block binding the same id again.
        if (preferencesUserId.getString(ALIAS_USER_ID, "").equals(aliasConstant + userId)) {
            ALogUtil.d(this.getClass().toString(), "别名已经绑定过了！");
            return;
        }

        // The id is copied into mUserId before posting; the handler reads that field, not msg.obj.
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_ALIAS;
        msg.obj = mUserId;
        mHandler.sendMessage(msg);
    }

    /**
     * A Handler built without a Looper argument binds to the constructing thread's Looper, so the
     * first getInstance call must run on a Looper thread such as the main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SET_ALIAS) {
                ALogUtil.d(this.getClass().toString(), "准备开始绑定别名");
                JPushInterface.setAlias(mContext, aliasConstant + mUserId, new JPushTagAliasCallback(MSG_SET_ALIAS));
            }
        }
    };

    class JPushTagAliasCallback implements TagAliasCallback {

        private int mAction = 0;

        public JPushTagAliasCallback(int mAction) {
            this.mAction = mAction;
        }

        @Override
        public void gotResult(int code, String s, Set<String> tags) {
            ALogUtil.d(this.getClass().toString(), "gotResult code=" + code + ",alias=" + s + ",tags=" + tags);
            // Only a zero code for an alias action is persisted, and s is the alias as JPush
            // reports it.
            if (code == 0 && mAction == MSG_SET_ALIAS) {
                //把别名、alias记录下来
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(ALIAS_USER_ID, s);
                editor.commit();
            }
        }
    }

    /**
     * 绑定 tag
     *
     * @param isDelayed 为 true 时延时绑定 tag，返回 6002 时重试
     */
    public void bindTag(boolean isDelayed) {

        ALogUtil.d(this.getClass().toString(), "移除tag");
        mNumber = 0;
        Set<String> removeTags = new HashSet<>();
        removeTags.add("user_common");
        removeTags.add("user_login");
        removeTags.add("user_nologin");
        // The deletion is sent with sequence 0 and its result is not awaited. With isDelayed
        // false, bindTag only removes tags and prepares mSetTags, and no setTags call is made.
        JPushInterface.deleteTags(mContext, 0, removeTags);

        //绑定
        mSetTags.clear();
        if (AppUtil.isLogin()) {
            mSetTags.add("user_common");
            mSetTags.add("user_login");
        } else {
            mSetTags.add("user_common");
            mSetTags.add("user_nologin");
        }

        if (isDelayed) {
            // MSG_SET_ALIAS is reused as the message code, but this goes to mHandlerClean, a
            // separate Handler, so it sets tags rather than the alias.
            mHandlerClean.sendEmptyMessageDelayed(MSG_SET_ALIAS, 3000);//延时绑定
        }
    }


    private final Handler mHandlerClean = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SET_ALIAS) {
                ALogUtil.d(this.getClass().toString(),
                        "准备开始绑定tags, mNumber=" + mNumber);
                mNumber++;
                // mNumber starts at 0 and is incremented before this check, so at most nine
                // setTags calls happen per bindTag.
                if (mNumber < 10) {
                    JPushInterface.setTags(mContext, mSetTags, new JPushTagCallback(MSG_SET_ALIAS));
                }
            }
        }
    };


    class JPushTagCallback implements TagAliasCallback {

        private int mAction = 0;


        public JPushTagCallback(int mAction) {
            this.mAction = mAction;
        }

        @Override
        public void gotResult(int code, String s, Set<String> tags) {
            ALogUtil.d(this.getClass().toString(), "JPushTagCallback gotResult code=" + code + ",alias=" + s + ",tags=" + tags);
            switch (code) {
                case 0:

                    break;
                case 6002:
                    // Code 6002 schedules another attempt after five seconds, bounded by mNumber;
                    // any other code is only logged.
                    mHandlerClean.sendEmptyMessageDelayed(MSG_SET_ALIAS, 5000);
                    break;
            }
        }
    }
}
