/*
 * Super-team lookup that returns null for every id, so callers must handle a missing team.
 */
package com.zalvarel.Job365.im.uikit.api.model.superteam;

import com.netease.nimlib.sdk.superteam.SuperTeam;

/**
 * 超大群资料
 */
public class SuperTeamProvider {

    /**
     * IM 服务不提供超大群，查不到时为 null
     */
    public SuperTeam getTeamById(String teamId) {
        return null;
    }
}
