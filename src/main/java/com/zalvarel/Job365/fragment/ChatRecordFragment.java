package com.zalvarel.Job365.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.NewsAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.RecentContactMultiItemEntity;
import com.zalvarel.Job365.im.IMCache;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.im.uikit.api.model.user.UserInfoObserver;
import com.zalvarel.Job365.listener.ChatRecordListener;
import com.zalvarel.Job365.listener.NewsListener;
import com.zalvarel.Job365.network.ClearImSessionNetwork;
import com.zalvarel.Job365.network.NIMQueryRecentContacts;
import com.zalvarel.Job365.network.ServerTimeNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists recent IM sessions. mListRecentContact is the source of truth; mList is rebuilt from it on
 * every notifyDataSetChanged() and backs the adapter.
 */
public class ChatRecordFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private List<MultiItemEntity> mList = new ArrayList<>();
    private List<RecentContact> mListRecentContact = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NewsAdapter mAdapter;
    private NewsListener mNewsListener;
    private EmptyView mEmptyView;
    private View mView;
    /**
     * Set when this device reaches LOGINED. The next other-clients event is then ignored once, and
     * the flag is also cleared 5000 ms later.
     */
    private boolean isMyselfLogin = false;
    /**
     * True if the user was already logged in when the view was created. The first LOGINED event
     * then skips a refresh, because onResume loads the list anyway.
     */
    private boolean isLoginOnViewCreated = false;

    public ChatRecordFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_swipe_refresh_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.mView = view;

        // Captured before the observers are registered, so the first LOGINED event sees the state
        // from view creation.
        isLoginOnViewCreated = AppUtil.isLogin();

        initView(view);

        // Paired with registerObservers(false) in onDestroy.
        registerObservers(true);
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.common_swipe_refresh_layout);
        mSwipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.color_activity_gray));
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter keeps this mList instance; notifyDataSetChanged() refills the same list, so
        // mList must not be reassigned.
        mAdapter = new NewsAdapter(mList, mChatRecordListener);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter is attached to the RecyclerView only after the first query returns, so the
        // empty view does not show before data has loaded.
        setEmptyView(mAdapter);
        // Load more stays off because one query returns the whole list.
        mAdapter.setEnableLoadMore(false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    public void setNewsListener(NewsListener newsListener) {
        mNewsListener = newsListener;
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        mEmptyView = new EmptyView(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoRefresh();
            }
        });

        mEmptyView.mImageViewPhoto.setImageResource(R.drawable.chat_empty);
        mEmptyView.mTextViewTitle.setText("空空如也，目前还没收到聊天信息哦！");
        mEmptyView.setEmptyViewBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2));
        adapter.setEmptyView(mEmptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the IM SDK, or clears the list and the unread count if the
        // user is logged out.
        updateView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    public void updateView() {
        if(AppUtil.isLogin()) {
            onRefresh();
        } else {
            // Logged out: the shared unread counter and both lists are reset, so the badge gets 0.
            Constants.chatRecordNumber = 0;
            mList.clear();
            mListRecentContact.clear();
            notifyDataSetChanged();

            if(mNewsListener != null) {
                mNewsListener.onNumberChat(getUnreadNumber());
            }
        }
    }

    public void autoRefresh() {
        if(!AppUtil.isLogin()) {return;}
        // Posted to the view's queue so the spinner starts after pending layout work.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Guards calls that arrive before initView has run, since updateView is public.
        if(!AppUtil.isLogin() || mRecyclerView == null) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        mAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * With refresh true, both lists are replaced; with false, results are appended. Only true is
     * passed here.
     */
    private void loadData(final boolean refresh){
        new NIMQueryRecentContacts(){
            @Override
            public void onLoadFinish(List<RecentContact> recentContactList) {
                mSwipeRefreshLayout.setEnabled(true);

                if (refresh) {
                    mList.clear();
                    mListRecentContact.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mListRecentContact.addAll(recentContactList);
                if(mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                }
                if(mNewsListener != null) {
                    mNewsListener.onNumberChat(getUnreadNumber());
                }
                // Sorts and rebuilds mList; this must run before the scroll check below, which
                // reads mList.size().
                refreshMessages(true);
                if(refresh && mList.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
                // Expiry cleanup runs after the list is shown and uses server time, not the device
                // clock.
                loadServerTime(recentContactList);
            }
        }.queryRecentContacts();
    }

    private void loadServerTime(final List<RecentContact> recentContactList) {
        if(!AppUtil.isLogin()) {return;}
        // Runs once per process through the static flag. The flag is cleared before the request,
        // so a failed request is not repeated this session.
        if (Constants.appFirstEntryChatRecord) {
            Constants.appFirstEntryChatRecord = false;
            new ServerTimeNetwork(){
                @Override
                public void onOK(long serverTimestamp) {
                    deleteRecentContact30(recentContactList, serverTimestamp);
                }

                @Override
                public void onFail(String flag) {
                }
            }.request();
        }
    }

    /**
     * Deletes sessions that AppUtil.isOutContactTime reports as expired at serverTimestamp: each
     * is removed locally with its history, dropped from mListRecentContact, and sent to the server
     * in one batch. The loop walks the query result, not mListRecentContact, so the removals do
     * not disturb the iteration.
     */
    private void deleteRecentContact30(List<RecentContact> recentContactList, long serverTimestamp) {
        if(recentContactList != null) {
            boolean isHave = false;
            List<RecentContact> recentContactListClear = new ArrayList<>();
            for (final RecentContact recentContact : recentContactList) {
                if (AppUtil.isOutContactTime(serverTimestamp, recentContact.getTime())) {
                    NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                    NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
                    mListRecentContact.remove(recentContact);
                    recentContactListClear.add(recentContact);
                    isHave = true;
                }
            }
            // Called even when nothing expired; clearImSession ignores an empty list.
            clearImSession(recentContactListClear);
            if(isHave) {
                refreshMessages(true);
            }
        }
    }

    private void clearImSession(List<RecentContact> recentContactListClear) {
        if(recentContactListClear != null && recentContactListClear.size() > 0) {
            // Builds comma-separated contact ids, e.g. "a,b,c". The separator goes before every id
            // except the first.
            StringBuilder sessionIdsClear = new StringBuilder();
            for(RecentContact clear : recentContactListClear) {
                if(!TextUtils.isEmpty(sessionIdsClear.toString())) {
                    sessionIdsClear.append(",");
                }
                sessionIdsClear.append(clear.getContactId());
            }
            String sessionIds = sessionIdsClear.toString();
            if(!TextUtils.isEmpty(sessionIds)) {
                new ClearImSessionNetwork().request(sessionIds);
            }
        }
    }

    /**
     * Another device is online: if any other client of type 1 or 2 is present, the login-lost
     * broadcast is sent so this app logs out. The event that follows this device's own login is
     * skipped once.
     */
    private Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            if(!AppUtil.isLogin()) {
                ALogUtil.d(getClass().toString(), "未登录");
                return;
            }

            // Consumes the flag, so only one event is skipped per own login.
            if(isMyselfLogin) {
                ALogUtil.d(getClass().toString(), "自己登录的");
                isMyselfLogin = false;
                return;
            }

            if(onlineClients != null && onlineClients.size() > 0) {
                ALogUtil.d(getClass().toString(), "在线用户" + onlineClients.size());
                int otherToken = 0;
                for(OnlineClient onlineClient : onlineClients) {
                    // client types 1 and 2 are the mobile apps
                    if(onlineClient.getClientType() == 1 || onlineClient.getClientType() == 2) {
                        otherToken++;
                    }
                }
                if(otherToken > 0) {
                    ALogUtil.d(getClass().toString(), "监听到在其他APP端登录，进行自动下线操作 " + otherToken);

                    Intent intent = new Intent();
                    intent.setAction("com.zalvarel.Job365.login.lost.action");
                    intent.putExtra("kick_off_or_low_version_code", "20119");
                    getContext().sendBroadcast(intent);
                }
            }
        }
    };

    /**
     * 聊天 Observer
     */

    // 同步置顶会话
    private Observer<List<StickTopSessionInfo>> syncStickTopSessionObserve = new Observer<List<StickTopSessionInfo>>() {
        @Override
        public void onEvent(List<StickTopSessionInfo> infos) {
            refreshMessages(false);
        }
    };

    // 增加/删除置顶会话
    private Observer<StickTopSessionInfo> stickTopSessionChangeObserve = new Observer<StickTopSessionInfo>() {
        @Override
        public void onEvent(StickTopSessionInfo info) {
            refreshMessages(false);
        }
    };

    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            refreshMessages(true);
        }
    };

    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            ALogUtil.d(getClass().toString(), "登录状态监听StatusCode = " + code);

            // Refreshes unless the view was created while already logged in. The flag is then
            // cleared, so later reconnects always refresh. isMyselfLogin suppresses the
            // other-clients event that follows and is reset after 5000 ms if no such event
            // arrives.
            if(code == StatusCode.LOGINED) {
                if(!isLoginOnViewCreated) {
                    onRefresh();
                }
                isLoginOnViewCreated = false;
                isMyselfLogin = true;
                ALogUtil.d(getClass().toString(), "登录状态监听 已成功登录 " + IMCache.getAccount());
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isDestroy) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isMyselfLogin = false;
                                }
                            });
                        }
                    }
                }, 5000);
            } else if (code == StatusCode.KICKOUT) {
                ALogUtil.d(getClass().toString(), "当前账号被其他端踢下线了，正在尝试重新登录…");
                // A kick-out triggers a reconnect instead of a logout.
                AppUtil.reConnectIM(getContext());
            }
        }
    };

    /**
     * Row actions from the adapter. A delete removes the session locally together with its
     * history, removes it from both lists, then tells the server through clearImSession.
     */
    private ChatRecordListener mChatRecordListener = new ChatRecordListener() {
        @Override
        public void deleteRecentContact(RecentContactMultiItemEntity entity) {
            RecentContact recentContact = entity.getRecentContact();
            NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
            NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
            // Removing from mList here has no lasting effect, because refreshMessages rebuilds
            // mList from mListRecentContact.
            mList.remove(entity);
            mListRecentContact.remove(recentContact);
            refreshMessages(true);

            List<RecentContact> recentContactListClear = new ArrayList<>();
            recentContactListClear.add(recentContact);
            clearImSession(recentContactListClear);
        }

        @Override
        public void addTag(RecentContactMultiItemEntity entity) {
            RecentContact recentContact = entity.getRecentContact();
            MsgService service = NIMClient.getService(MsgService.class);
            String contactId = recentContact == null ? null : recentContact.getContactId();
            SessionTypeEnum sessionType = recentContact == null ? null : recentContact.getSessionType();
            // Toggles the pinned state. The list reorders only after the server answers with code
            // 200, or through the stick-top observers.
            boolean isStickTopSession = service.isStickTopSession(contactId, sessionType);
            if (isStickTopSession) {
                service.removeStickTopSession(contactId, sessionType, "").setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (200 == code) {    // 操作成功
                            refreshMessages(false);
                        }
                    }
                });
            } else {
                service.addStickTopSession(contactId, sessionType, "").setCallback(new RequestCallbackWrapper<StickTopSessionInfo>() {
                    @Override
                    public void onResult(int code, StickTopSessionInfo result, Throwable exception) {
                        if (200 == code) {    // 操作成功
                            refreshMessages(false);
                        }
                    }
                });
            }
        }
    };

    private Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // Changed sessions are merged first, so the unread badge below counts the updated
            // values.
            onRecentContactChanged(recentContacts);
            if(mNewsListener != null) {
                mNewsListener.onNumberChat(getUnreadNumber());
            }
        }
    };

    /**
     * 消息监听
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
        service.observeRecentContact(messageObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        registerStickTopObserver(register);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
    }

    /**
     * 注册/注销 置顶会话监听
     */
    private void registerStickTopObserver(boolean isRegister) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeAddStickTopSession(stickTopSessionChangeObserve, isRegister);
        service.observeRemoveStickTopSession(stickTopSessionChangeObserve, isRegister);
        service.observeUpdateStickTopSession(stickTopSessionChangeObserve, isRegister);
        service.observeSyncStickTopSession(syncStickTopSessionObserve, isRegister);
    }

    /**
     * Merges by contact id plus session type. An existing entry is removed and the new one
     * appended; the sort afterwards fixes the final order. If the input holds the same session
     * twice, the later one wins.
     */
    private void onRecentContactChanged(List<RecentContact> recentContacts) {
        for (RecentContact msg : recentContacts) {
            int index = -1;
            for (int i = 0; i < mListRecentContact.size(); i++) {
                if (msg.getContactId().equals(mListRecentContact.get(i).getContactId())
                        && msg.getSessionType() == (mListRecentContact.get(i).getSessionType())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                mListRecentContact.remove(index);
            }
            mListRecentContact.add(msg);
        }
        refreshMessages(true);
    }

    private void refreshMessages(boolean unreadChanged) {
        sortRecentContacts(mListRecentContact);
        notifyDataSetChanged();
    }

    /**
     * Sums the unread counts and also stores the total in Constants.chatRecordNumber, e.g.
     * sessions with 2, 0 and 5 unread give 7.
     */
    private int getUnreadNumber() {
        int unreadNum = 0;
        for(RecentContact recentContact : mListRecentContact) {
            unreadNum += recentContact.getUnreadCount();
        }
        Constants.chatRecordNumber = unreadNum;
        return unreadNum;
    }

    private void sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * Pinned sessions come first, then the newest getTime(). The comparator returns the sign of
     * the long difference instead of casting it to int: a gap of 3,000,000,000 ms cast to int
     * would flip sign. Equal times return 0, and Collections.sort keeps their order.
     */
    private Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // 先比较置顶tag
            boolean isStickTop1 = NIMClient.getService(MsgService.class).isStickTopSession(o1.getContactId(), o1.getSessionType());
            boolean isStickTop2 = NIMClient.getService(MsgService.class).isStickTopSession(o2.getContactId(), o2.getSessionType());
            if (isStickTop1 ^ isStickTop2) {
                return isStickTop1 ? -1 : 1;
            } else {
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    /**
     * Rebuilds mList entirely from mListRecentContact, so adapter rows follow the sorted order.
     */
    private void notifyDataSetChanged() {
        mList.clear();
        for(RecentContact recentContact : mListRecentContact) {
            mList.add(new RecentContactMultiItemEntity(recentContact));
        }
        mAdapter.notifyDataSetChanged();
    }

}
