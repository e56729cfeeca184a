/*
 * Team lookup that returns null for any id; callers must handle a missing team.
 */
package com.zalvarel.Job365.im.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群资料
 */
public class TeamProvider {

    /**
     * IM 服务不提供群，查不到时为 null
     */
    public Team getTeamById(String teamId) {
        return null;
    }
}
