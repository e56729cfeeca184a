/*
 * Stand-in for JPush's TagAliasCallback (cn.jpush.android.api), which no registry serves and whose
 * push service can't be had here: the old-style answer to JPushInterface.setAlias / setTags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param code  0 on success
     * @param alias the alias that the call set, or null when the call set none
     * @param tags  the tags that the call set, or null when the call set none
     */
    void gotResult(int code, String alias, Set<String> tags);
}
