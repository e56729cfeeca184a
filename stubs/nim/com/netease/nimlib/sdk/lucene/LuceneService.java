/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: full-text search of the
 * logged-in account's text messages (implemented in memory by com.netease.nimlib.sdk.MemoryNim;
 * a hit is a text message containing the query, case ignored).
 */
package com.netease.nimlib.sdk.lucene;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.List;

public interface LuceneService {

    /** one record (count 1) per matching message of the session, newest first */
    List<MsgIndexRecord> searchSessionBlock(String query, SessionTypeEnum sessionType, String sessionId);

    /** one record per session with matches (its newest match and the number of matches), newest
     *  first; limit <= 0 means no limit */
    List<MsgIndexRecord> searchAllSessionBlock(String query, int limit);
}
