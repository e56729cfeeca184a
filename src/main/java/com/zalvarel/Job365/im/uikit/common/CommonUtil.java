/*
 * Bit-flag helpers for the long tag of a RecentContact, plus a null-or-empty check for
 * collections.
 */
package com.zalvarel.Job365.im.uikit.common;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collection;

public class CommonUtil {
    public static void addTag(RecentContact recentContact, long tag) {
        recentContact.setTag(recentContact.getTag() | tag);
    }

    public static void removeTag(RecentContact recentContact, long tag) {
        // Clears only the bits in tag, so tag 0b100 on 0b110 leaves 0b010.
        recentContact.setTag((~tag) & recentContact.getTag());
    }

    public static boolean isTagSet(RecentContact recentContact, long tag) {
        // True only when every bit of tag is set, so a tag of 0 always returns true.
        return (recentContact.getTag() & tag) == tag;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
