/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), whose server can't be had: the in-memory
 * "server" behind every service that NIMClient.getService hands out. It keeps the accounts (the token
 * of each account's first login), the logged-in account and, for every account, its sessions (history
 * and recent entry), pins and friends. A P2P message is stored on both sides, so another account that
 * logs in later finds it and can answer; the messages that reached an account while another one was
 * logged in come to the observers when it logs in again (as NIM hands over offline messages).
 * Accounts are case-insensitive and kept in lower case.
 * Observers and callbacks are called on the main thread.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.lucene.LuceneService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MemoryNim implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        UserService, FriendService, LuceneService {

    static final MemoryNim INSTANCE = new MemoryNim();

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Box> boxes = new HashMap<>();
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;
    private MsgAttachmentParser parser;

    private final Observers<StatusCode> onlineStatus = new Observers<>();
    private final Observers<List<OnlineClient>> otherClients = new Observers<>();
    private final Observers<List<IMMessage>> receiveMessage = new Observers<>();
    private final Observers<List<RecentContact>> recentContact = new Observers<>();
    private final Observers<IMMessage> msgStatus = new Observers<>();
    private final Observers<RevokeMsgNotification> revokeMessage = new Observers<>();
    private final Observers<CustomNotification> customNotification = new Observers<>();
    private final Observers<StickTopSessionInfo> addStickTop = new Observers<>();
    private final Observers<StickTopSessionInfo> removeStickTop = new Observers<>();
    private final Observers<StickTopSessionInfo> updateStickTop = new Observers<>();
    private final Observers<List<StickTopSessionInfo>> syncStickTop = new Observers<>();

    private MemoryNim() {
    }

    synchronized StatusCode status() {
        return status;
    }

    private synchronized String currentAccount() {
        return account;
    }

    // ---------------------------------------------------------------- auth

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        String acc = key(info.getAccount());
        List<IMMessage> offline = new ArrayList<>();
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            if (acc == null || acc.isEmpty()) {
                return done(ResponseCode.RES_ENONEXIST, null);
            }
            // NIM checks the account and token against accounts registered on its server; here any
            // non-empty account is accepted, and the token of its first login becomes the one
            // every later login must match.
            if (tokens.containsKey(acc) && !Objects.equals(tokens.get(acc), info.getToken())) {
                return done(ResponseCode.RES_EPASSWORD, null);
            }
            tokens.put(acc, info.getToken());
            for (Message m : box(acc).offline) {
                offline.add(m);
                Recent recent = find(acc, m.sessionId, m.sessionType).recent;
                if (recent != null && !changed.contains(recent)) {
                    changed.add(recent);
                }
            }
            box(acc).offline.clear();
            account = acc;
            status = StatusCode.LOGINED;
        }
        // The SDK reports steps such as connecting and logging in before LOGINED; this stub fires
        // LOGINED alone.
        onlineStatus.fire(StatusCode.LOGINED);
        if (!offline.isEmpty()) {
            receiveMessage.fire(offline);
            recentContact.fire(changed);
        }
        return done(ResponseCode.RES_SUCCESS, info);
    }

    @Override
    public void logout() {
        synchronized (this) {
            account = null;
            status = StatusCode.UNLOGIN;
        }
        onlineStatus.fire(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        onlineStatus.register(observer, register);
    }

    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        // Nothing in this stub fires this list, so these observers are never called, unlike NIM,
        // which reports the account's other logged-in devices here.
        otherClients.register(observer, register);
    }

    // ---------------------------------------------------------------- messages

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, final boolean resend) {
        final Message m = (Message) message;
        final List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            if (account == null) {
                m.status = MsgStatusEnum.fail;
                msgStatus.fire(m);
                return done(ResponseCode.RES_FORBIDDEN, null);
            }
            Session own = session(account, m.sessionId, m.sessionType);
            Message old = resend ? find(own.history, m.uuid) : null;
            if (old != null) {
                own.history.remove(old);
            }
            m.fromAccount = account;
            m.direct = MsgDirectionEnum.Out;
            m.status = MsgStatusEnum.sending;
            m.time = System.currentTimeMillis();
            changed.add(store(own, m));
            if (m.sessionType == SessionTypeEnum.P2P && !m.sessionId.equals(account)) {
                Session peer = session(m.sessionId, account, SessionTypeEnum.P2P);
                Message copy = m.received();
                store(peer, copy);
                box(m.sessionId).offline.add(copy);
            }
        }
        recentContact.fire(changed);
        final Call<Void> call = new Call<>();
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (MemoryNim.this) {
                    // Every send that gets this far succeeds on a later main-thread turn; NIM
                    // answers only when its server acknowledges the message, and a send can fail.
                    m.status = MsgStatusEnum.success;
                    Recent recent = (Recent) changed.get(0);
                    if (recent.last == m) {
                        recent.status = MsgStatusEnum.success;
                    }
                }
                msgStatus.fire(m);
                recentContact.fire(changed);
                call.finish(ResponseCode.RES_SUCCESS, null);
            }
        });
        return call;
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        Message m = (Message) message;
        Recent recent;
        synchronized (this) {
            if (account == null) {
                return done(ResponseCode.RES_FORBIDDEN, null);
            }
            if (m.fromAccount == null) {
                m.fromAccount = account;
            }
            recent = store(session(account, m.sessionId, m.sessionType), m);
        }
        recentContact.fire(Collections.<RecentContact>singletonList(recent));
        if (notify) {
            receiveMessage.fire(Collections.<IMMessage>singletonList(m));
        }
        return done(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public synchronized void updateIMMessageStatus(IMMessage message) {
        Session s = account == null ? null : find(account, message.getSessionId(), message.getSessionType());
        Message stored = s == null ? null : find(s.history, message.getUuid());
        if (stored == null) {
            return;
        }
        stored.status = message.getStatus();
        if (s.recent != null && s.recent.last == stored) {
            s.recent.status = stored.status;
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (this) {
            if (account == null) {
                return done(ResponseCode.RES_FORBIDDEN, null);
            }
            Session s = find(account, anchor.getSessionId(), anchor.getSessionType());
            List<Message> h = s == null ? Collections.<Message>emptyList() : s.history;
            int at = h.indexOf(find(h, anchor.getUuid()));
            long time = anchor.getTime();
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                int end = at;
                if (at < 0) {
                    end = 0;
                    while (end < h.size() && (time == 0 || h.get(end).time <= time)) {
                        end++;
                    }
                }
                result.addAll(h.subList(Math.max(0, end - limit), end));
            } else {
                int start = at + 1;
                if (at < 0) {
                    start = 0;
                    while (start < h.size() && h.get(start).time < time) {
                        start++;
                    }
                }
                result.addAll(h.subList(start, Math.min(h.size(), start + limit)));
            }
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return done(ResponseCode.RES_SUCCESS, result);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        Box b = account == null ? null : boxes.get(account);
        if (b != null) {
            for (Session s : b.sessions.values()) {
                for (Message m : s.history) {
                    if (uuids.contains(m.uuid)) {
                        result.add(m);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (currentAccount() == null) {
            return done(ResponseCode.RES_FORBIDDEN, null);
        }
        return done(ResponseCode.RES_SUCCESS, queryRecentContactsBlock());
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        List<Recent> list = new ArrayList<>();
        Box b = account == null ? null : boxes.get(account);
        if (b != null) {
            for (Session s : b.sessions.values()) {
                if (s.recent != null) {
                    list.add(s.recent);
                }
            }
        }
        Collections.sort(list, (r1, r2) -> Long.compare(r2.getTime(), r1.getTime()));
        return new ArrayList<RecentContact>(list);
    }

    @Override
    public synchronized void deleteRecentContact(RecentContact recent) {
        Session s = account == null ? null : find(account, recent.getContactId(), recent.getSessionType());
        if (s != null) {
            s.recent = null;
        }
    }

    @Override
    public synchronized void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        Session s = account == null ? null : find(account, sessionId, sessionType);
        if (s != null) {
            s.history.clear();
        }
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        Recent recent;
        synchronized (this) {
            Session s = account == null ? null : find(account, sessionId, sessionType);
            if (s == null || s.recent == null || s.recent.unread == 0) {
                return;
            }
            s.recent.unread = 0;
            recent = s.recent;
            // Here clearing the unread count also marks the peer's outgoing copies as read; in
            // NIM, isRemoteRead changes only through a message receipt, which clearUnreadCount
            // does not send.
            Session peer = sessionType == SessionTypeEnum.P2P ? find(sessionId, account, sessionType) : null;
            if (peer != null) {
                for (Message m : peer.history) {
                    if (m.direct == MsgDirectionEnum.Out) {
                        m.remoteRead = true;
                    }
                }
            }
        }
        recentContact.fire(Collections.<RecentContact>singletonList(recent));
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        Message stored;
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            if (account == null) {
                return done(ResponseCode.RES_FORBIDDEN, null);
            }
            // No time limit applies to revoking here, whereas NIM by default refuses to revoke a
            // message once a set time after sending has passed.
            Session own = find(account, message.getSessionId(), message.getSessionType());
            stored = own == null ? null : find(own.history, message.getUuid());
            if (stored == null) {
                return done(ResponseCode.RES_ENONEXIST, null);
            }
            remove(own, stored);
            if (own.recent != null) {
                changed.add(own.recent);
            }
            Session peer = stored.sessionType == SessionTypeEnum.P2P ? find(stored.sessionId, account, SessionTypeEnum.P2P) : null;
            Message copy = peer == null ? null : find(peer.history, stored.uuid);
            if (copy != null) {
                remove(peer, copy);
            }
        }
        revokeMessage.fire(new RevokeMsgNotification(stored, currentAccount()));
        recentContact.fire(changed);
        return done(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public synchronized boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        Box b = account == null ? null : boxes.get(account);
        return b != null && b.pins.containsKey(sessionKey(sessionType, sessionId));
    }

    @Override
    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        StickTopSessionInfo info = new StickTopSessionInfo(key(sessionId), sessionType, ext);
        synchronized (this) {
            if (account == null) {
                return done(ResponseCode.RES_FORBIDDEN, null);
            }
            box(account).pins.put(sessionKey(sessionType, sessionId), info);
        }
        addStickTop.fire(info);
        return done(ResponseCode.RES_SUCCESS, info);
    }

    @Override
    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        StickTopSessionInfo info;
        synchronized (this) {
            if (account == null) {
                return done(ResponseCode.RES_FORBIDDEN, null);
            }
            info = box(account).pins.remove(sessionKey(sessionType, sessionId));
        }
        if (info == null) {
            return done(ResponseCode.RES_ENONEXIST, null);
        }
        removeStickTop.fire(info);
        return done(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveMessage.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentContact.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        msgStatus.register(observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        revokeMessage.register(observer, register);
    }

    /**
     * Nothing in this stub fires custom notifications, so these observers are never called, unlike
     * NIM, which calls them for each custom notification received.
     */
    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        customNotification.register(observer, register);
    }

    @Override
    public void observeAddStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
        addStickTop.register(observer, register);
    }

    @Override
    public void observeRemoveStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
        removeStickTop.register(observer, register);
    }

    /**
     * Neither this update observer nor the sync observer below is ever fired in this stub; NIM
     * fires them when pins change on another device or are synced at login.
     */
    @Override
    public void observeUpdateStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
        updateStickTop.register(observer, register);
    }

    @Override
    public void observeSyncStickTopSession(Observer<List<StickTopSessionInfo>> observer, boolean register) {
        syncStickTop.register(observer, register);
    }

    // ---------------------------------------------------------------- users, friends, search

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        Box b = boxes.get(key(account));
        return b == null ? null : b.user;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        // NIM fetches the profiles from its server; here only accounts that already have an
        // in-memory entry are returned and the others are left out of the list.
        List<NimUserInfo> result = new ArrayList<>();
        for (String a : accounts) {
            NimUserInfo user = getUserInfo(a);
            if (user != null) {
                result.add(user);
            }
        }
        return done(ResponseCode.RES_SUCCESS, result);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        synchronized (this) {
            if (account == null) {
                return done(ResponseCode.RES_FORBIDDEN, null);
            }
            box(account).user.fields.putAll(fields);
        }
        return done(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String other = key(data.getAccount());
        synchronized (this) {
            if (account == null) {
                return done(ResponseCode.RES_FORBIDDEN, null);
            }
            if (other == null || other.isEmpty()) {
                return done(ResponseCode.RES_ENONEXIST, null);
            }
            // The verify type in the data is ignored: both accounts become friends at once, where
            // NIM, when verification is asked for, only sends a request that the other side must
            // accept.
            box(account).friends.add(other);
            box(other).friends.add(account);
        }
        return done(ResponseCode.RES_SUCCESS, null);
    }

    @Override
    public synchronized List<MsgIndexRecord> searchSessionBlock(String query, SessionTypeEnum sessionType, String sessionId) {
        List<MsgIndexRecord> result = new ArrayList<>();
        Session s = account == null ? null : find(account, sessionId, sessionType);
        if (s != null) {
            for (int i = s.history.size() - 1; i >= 0; i--) {
                if (matches(s.history.get(i), query)) {
                    result.add(new MsgIndexRecord(query, s.history.get(i), 1));
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<MsgIndexRecord> searchAllSessionBlock(String query, int limit) {
        List<MsgIndexRecord> result = new ArrayList<>();
        Box b = account == null ? null : boxes.get(account);
        if (b != null) {
            for (Session s : b.sessions.values()) {
                Message newest = null;
                int count = 0;
                for (Message m : s.history) {
                    if (matches(m, query)) {
                        newest = m;
                        count++;
                    }
                }
                if (newest != null) {
                    result.add(new MsgIndexRecord(query, newest, count));
                }
            }
        }
        Collections.sort(result, (r1, r2) -> Long.compare(r2.getTime(), r1.getTime()));
        return limit > 0 && result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    private static boolean matches(Message m, String query) {
        return query != null && !query.isEmpty() && m.msgType == MsgTypeEnum.text && m.content != null
                && m.content.toLowerCase().contains(query.toLowerCase());
    }

    // ---------------------------------------------------------------- storage

    private static String key(String account) {
        return account == null ? null : account.toLowerCase();
    }

    private static String sessionKey(SessionTypeEnum sessionType, String sessionId) {
        return sessionType + "_" + key(sessionId);
    }

    private Box box(String owner) {
        Box b = boxes.get(key(owner));
        if (b == null) {
            b = new Box(key(owner));
            boxes.put(key(owner), b);
        }
        return b;
    }

    private Session find(String owner, String sessionId, SessionTypeEnum sessionType) {
        Box b = boxes.get(key(owner));
        return b == null ? null : b.sessions.get(sessionKey(sessionType, sessionId));
    }

    private Session session(String owner, String sessionId, SessionTypeEnum sessionType) {
        Box b = box(owner);
        String k = sessionKey(sessionType, sessionId);
        Session s = b.sessions.get(k);
        if (s == null) {
            s = new Session(key(sessionId), sessionType);
            b.sessions.put(k, s);
        }
        return s;
    }

    private static Message find(List<Message> history, String uuid) {
        for (Message m : history) {
            if (m.uuid != null && m.uuid.equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    private static boolean countsUnread(Message m) {
        return m.direct == MsgDirectionEnum.In && (m.config == null || m.config.enableUnreadCount);
    }

    /** Appends the message and makes it the last message of the session's recent entry. */
    private static Recent store(Session s, Message m) {
        s.history.add(m);
        if (s.recent == null) {
            s.recent = new Recent(s);
        }
        s.recent.last = m;
        s.recent.status = m.status;
        if (countsUnread(m)) {
            s.recent.unread++;
        }
        return s.recent;
    }

    /** Takes a message out; the unread ones are the newest counting messages. */
    private static void remove(Session s, Message m) {
        if (s.recent != null) {
            int seen = 0;
            for (int i = s.history.size() - 1; i >= 0 && seen < s.recent.unread; i--) {
                Message x = s.history.get(i);
                if (countsUnread(x)) {
                    if (x == m) {
                        s.recent.unread--;
                        break;
                    }
                    seen++;
                }
            }
        }
        s.history.remove(m);
        if (s.recent != null && s.recent.last == m && !s.history.isEmpty()) {
            s.recent.last = s.history.get(s.history.size() - 1);
            s.recent.status = s.recent.last.status;
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> Call<T> done(int code, T result) {
        Call<T> call = new Call<>();
        call.finish(code, result);
        return call;
    }

    private static MsgAttachment parse(MsgTypeEnum msgType, String json) {
        if (msgType == MsgTypeEnum.file) {
            return new FileAttachment(json);
        }
        MsgAttachmentParser p;
        synchronized (INSTANCE) {
            p = INSTANCE.parser;
        }
        return p == null ? null : p.parse(json);
    }

    private static final class Box {
        final Map<String, Session> sessions = new LinkedHashMap<>();
        final Map<String, StickTopSessionInfo> pins = new HashMap<>();
        final Set<String> friends = new HashSet<>();
        /** received while another account was logged in, not yet handed to the observers */
        final List<Message> offline = new ArrayList<>();
        final User user;

        Box(String account) {
            user = new User(account);
        }
    }

    private static final class Session {
        final String id;
        final SessionTypeEnum type;
        final List<Message> history = new ArrayList<>();
        /** null: not in the recent list */
        Recent recent;

        Session(String id, SessionTypeEnum type) {
            this.id = id;
            this.type = type;
        }
    }

    /** The account id and the fields the account set on its profile. */
    private static final class User implements NimUserInfo {
        private final String account;
        final Map<UserInfoFieldEnum, Object> fields = new HashMap<>();

        User(String account) {
            this.account = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return (String) fields.get(UserInfoFieldEnum.Name);
        }

        @Override
        public String getAvatar() {
            return (String) fields.get(UserInfoFieldEnum.AVATAR);
        }

        @Override
        public String getMobile() {
            return (String) fields.get(UserInfoFieldEnum.MOBILE);
        }

        @Override
        public String getExtension() {
            return (String) fields.get(UserInfoFieldEnum.EXTEND);
        }
    }

    /** The live recent entry of a session (the lists handed out hold these very objects). */
    private static final class Recent implements RecentContact {
        private final Session session;
        Message last;
        int unread;
        MsgStatusEnum status;
        private Map<String, Object> extension;
        private long tag;

        Recent(Session session) {
            this.session = session;
        }

        @Override
        public String getContactId() {
            return session.id;
        }

        @Override
        public String getFromAccount() {
            return last.fromAccount;
        }

        @Override
        public String getFromNick() {
            NimUserInfo user = INSTANCE.getUserInfo(last.fromAccount);
            return user == null ? null : user.getName();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return session.type;
        }

        @Override
        public String getContent() {
            return last.content;
        }

        @Override
        public long getTime() {
            return last.time;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last.msgType;
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }

        @Override
        public String getRecentMessageId() {
            return last.uuid;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return status;
        }

        @Override
        public void setMsgStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            this.extension = extension;
        }

        @Override
        public long getTag() {
            return tag;
        }

        @Override
        public void setTag(long tag) {
            this.tag = tag;
        }
    }

    /**
     * A message, built by MessageBuilder from the logged-in account. Serializable: the attachment
     * travels as its JSON and is parsed back when first asked for.
     */
    public static final class Message implements IMMessage {
        private String uuid;
        private String sessionId;
        private SessionTypeEnum sessionType;
        private MsgTypeEnum msgType;
        private String content;
        private String fromAccount;
        private MsgDirectionEnum direct = MsgDirectionEnum.Out;
        private MsgStatusEnum status = MsgStatusEnum.sending;
        private long time;
        private boolean remoteRead;
        private CustomMessageConfig config;
        private transient MsgAttachment attachment;
        private String attachJson;

        public Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
            this.uuid = UUID.randomUUID().toString().replace("-", "");
            this.sessionId = key(sessionId);
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.content = content;
            this.attachment = attachment;
            this.fromAccount = INSTANCE.currentAccount();
            this.time = System.currentTimeMillis();
        }

        /** A point in a session's history, for queryMessageListEx. */
        public static Message anchor(String sessionId, SessionTypeEnum sessionType, long time) {
            Message m = new Message(sessionId, sessionType, MsgTypeEnum.text, null, null);
            m.uuid = null;
            m.time = time;
            return m;
        }

        /** The copy that the other side of a P2P session keeps. */
        Message received() {
            Message copy = new Message(fromAccount, sessionType, msgType, content, null);
            copy.uuid = uuid;
            copy.fromAccount = fromAccount;
            copy.direct = MsgDirectionEnum.In;
            copy.status = MsgStatusEnum.success;
            copy.time = time;
            copy.config = config;
            copy.attachJson = attachment == null ? null : attachment.toJson(true);
            return copy;
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            if (attachment != null) {
                attachJson = attachment.toJson(false);
            }
            out.defaultWriteObject();
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public MsgAttachment getAttachment() {
            if (attachment == null && attachJson != null) {
                attachment = parse(msgType, attachJson);
            }
            return attachment;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public boolean isRemoteRead() {
            return remoteRead;
        }

        @Override
        public CustomMessageConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }
    }

    private static final class Observers<T> {
        private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        void register(Observer<T> observer, boolean register) {
            if (!register) {
                list.remove(observer);
            } else if (!list.contains(observer)) {
                list.add(observer);
            }
        }

        /** Calls the observers registered at that moment on the main thread. */
        void fire(final T value) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (Observer<T> observer : list) {
                        observer.onEvent(value);
                    }
                }
            });
        }
    }

    private static final class Call<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private volatile boolean aborted;
        private int code;
        private T result;

        synchronized void finish(int code, T result) {
            this.code = code;
            this.result = result;
            this.done = true;
            deliver();
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            deliver();
        }

        @Override
        public boolean abort() {
            // Unlike the SDK, where aborting for example a login stops the request, here the work
            // is already done and abort only keeps a callback that has not yet run from running;
            // it returns true every time.
            aborted = true;
            return true;
        }

        private void deliver() {
            if (!done || callback == null) {
                return;
            }
            final RequestCallback<T> cb = callback;
            final int c = code;
            final T r = result;
            callback = null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (aborted) {
                        return;
                    }
                    if (c == ResponseCode.RES_SUCCESS) {
                        cb.onSuccess(r);
                    } else {
                        cb.onFailed(c);
                    }
                }
            });
        }
    }
}
