/*
 * Circular avatar view that picks an image URL and loads it through GlideUtil. It uses the bundled
 * default avatar when no URL exists. User avatars come from the SDK's user info, while the team
 * and super team variants always show the default.
 */
package com.zalvarel.Job365.im.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.util.GlideUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圆形头像
 */
public class HeadImageView extends CircleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加载用户头像：IM 资料里的头像地址，没有资料或地址时显示默认头像
     */
    public void loadBuddyAvatar(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        // A missing user record and an empty avatar URL both end in the default image.
        loadAvatar(userInfo == null ? null : userInfo.getAvatar());
    }

    /**
     * 群没有头像地址，显示默认头像
     */
    public void loadTeamIconByTeam(Team team) {
        loadAvatar(null);
    }

    /**
     * 超大群没有头像地址，显示默认头像
     */
    public void loadSuperTeamIconByTeam(SuperTeam team) {
        loadAvatar(null);
    }

    private void loadAvatar(String url) {
        // Null or empty URLs set the default resource directly without calling the image loader.
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.avatar);
        } else {
            GlideUtil.load(getContext(), this, url, true, R.drawable.avatar, R.drawable.avatar);
        }
    }
}
