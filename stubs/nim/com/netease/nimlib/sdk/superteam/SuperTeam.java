/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: a super team (the
 * stand-in keeps no teams; only the type is used).
 */
package com.netease.nimlib.sdk.superteam;

public interface SuperTeam {
}
