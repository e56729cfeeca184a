/*
 * Callbacks that take account lists for friends added or updated, friends deleted, and users added
 * to or removed from the blacklist.
 */
package com.zalvarel.Job365.im.uikit.api.model.contact;

import java.util.List;

/**
 * 好友关系、黑名单变更观察者
 */
public interface ContactChangedObserver {

    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> account);

    void onRemoveUserFromBlackList(List<String> account);
}
