/*
 * Drives the messages screen: a three-column header grid of notice items from the server sits
 * above a list of recent IM chats. A load runs onRefresh → loadNoticeData → loadData, which
 * queries recent contacts and then calls refreshMessages. On the first entry after
 * appFirstEntryChatRecord is set, loadServerTime removes expired chats both locally and on the
 * server. mListRecentContact is the source list, and mList, the adapter's backing list, is rebuilt
 * from it on every refresh. IM observers are registered in onViewCreated and removed in onDestroy;
 * they keep the list in step and post the combined unread count under "REFRESH_NEW_TOTAL".
 */
package com.zalvarel.Job365.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.ContactSearchActivity;
import com.zalvarel.Job365.adapter.NewHeadAdapter;
import com.zalvarel.Job365.adapter.NewsAdapter;
import com.zalvarel.Job365.base.BaseLazyFragment;
import com.zalvarel.Job365.entity.NewsMultiItemEntity;
import com.zalvarel.Job365.entity.RecentContactMultiItemEntity;
import com.zalvarel.Job365.im.IMCache;
import com.zalvarel.Job365.im.uikit.api.NimUIKit;
import com.zalvarel.Job365.im.uikit.api.model.user.UserInfoObserver;
import com.zalvarel.Job365.listener.ChatRecordListener;
import com.zalvarel.Job365.network.ClearImSessionNetwork;
import com.zalvarel.Job365.network.NIMQueryRecentContacts;
import com.zalvarel.Job365.network.NoticeListNetwork;
import com.zalvarel.Job365.network.ServerTimeNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.Constants;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.view.CustomGridLayoutLayoutManager;
import com.zalvarel.Job365.view.CustomLoadMoreView;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.Job365.wrapperclass.LoadDataFail;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.ClientType;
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
 * 消息
 */
public class NewsFragmentNew extends BaseLazyFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTextViewTitle;
    private RecyclerView mRecyclerViewHead;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private NewsAdapter mAdapter;
    private NewHeadAdapter mNewHeadAdapter;
    /**
     * Backing list of mAdapter; notifyDataSetChanged() clears and rebuilds it from
     * mListRecentContact, so rows added here directly are lost on the next refresh.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Header grid items; replaced in full on each successful notice load.
     */
    private List<MultiItemEntity> mListTitles = new ArrayList<>();
    //最近聊天列表
    private List<RecentContact> mListRecentContact = new ArrayList<>();
    /**
     * Set on a LOGINED status and cleared five seconds later or by the first other-clients event;
     * while true, clientsObserver skips the kick-off check for that event.
     */
    private boolean isMyselfLogin = false;
    /**
     * When true, the next LOGINED event skips onRefresh; the LOGINED handler always resets it to
     * false.
     */
    private boolean isLoginOnViewCreated = false;
    /**
     * Unread notice count from the last successful notice load, added to the chat unread total
     * whenever refreshMessages posts the total.
     */
    int noticeNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because updateView calls notifyDataSetChanged(), which uses
        // mAdapter.
        initView(view);
        updateView();
        // Paired with registerObservers(false) in onDestroy, using the same observer instances so
        // they can be removed.
        registerObservers(true);
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mTextViewTitle = view.findViewById(R.id.text_view_title);
        mRecyclerViewHead = view.findViewById(R.id.recycler_view_head);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.icon_text_view_search).setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is not attached to mRecyclerView here; the first onLoadFinish attaches it,
        // when getAdapter() is still null.
        mAdapter = new NewsAdapter(mList,mChatRecordListener);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        setEmptyView(mAdapter);
        // All recent contacts come back in one query, so paging is switched off.
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        CustomGridLayoutLayoutManager gridLayoutManager = new CustomGridLayoutLayoutManager(3,GridLayoutManager.VERTICAL);
        // With scrolling off and nested scrolling off, the header grid does not scroll by itself.
        gridLayoutManager.setScrollEnabled(false);//禁止滑动
        mRecyclerViewHead.setNestedScrollingEnabled(false);
        mRecyclerViewHead.setLayoutManager(gridLayoutManager);
        // Unlike the chat list, the header adapter is attached at once, so an empty grid is
        // present before any data arrives.
        mNewHeadAdapter = new NewHeadAdapter(mListTitles);
        mRecyclerViewHead.setAdapter(mNewHeadAdapter);
    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        mEmptyView = new EmptyView(mActivity, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Tapping the empty view retries the load; autoRefresh does nothing when logged
                // out.
                autoRefresh();
            }
        });
        mEmptyView.mImageViewPhoto.setImageResource(R.drawable.chat_empty);
        mEmptyView.mTextViewTitle.setText("空空如也，目前还没收到聊天信息哦！");
        mEmptyView.setEmptyViewBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2));
        adapter.setEmptyView(mEmptyView);
    }

    /**
     * 加载数据
     */
    public void autoRefresh() {
        // Logged out: returns before the spinner is shown, so it is never left spinning with no
        // load behind it.
        if (!AppUtil.isLogin()) {
            return;
        }
        // Posting defers the work to the layout's message queue; onRefresh is then called directly
        // to start the load alongside the spinner.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public void updateView() {
        // Logged in: reloads notices, which then chains to the chat list. Logged out: empties both
        // lists and zeroes the badge counters.
        if (AppUtil.isLogin()) {
            /**显示小红点*/
            loadNoticeData(true);
        } else {
            mList.clear();
            mListRecentContact.clear();
            // The private notifyDataSetChanged rebuilds mList from the now-empty
            // mListRecentContact and redraws.
            notifyDataSetChanged();
            /**隐藏小红点*/
            Constants.noticeNumber = 0;
            Constants.chatRecordNumber = 0;
            /**隐藏小红点*/
            AppUtil.rxBusPost("REFRESH_NEW_TOTAL", 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean refresh) {
        // onLoadFinish runs once the recent-contact query returns and fills mListRecentContact
        // from its result.
        NIMQueryRecentContacts mNIMQueryRecentContacts = new NIMQueryRecentContacts() {
            @Override
            public void onLoadFinish(List<RecentContact> list) {
                mSwipeRefreshLayout.setEnabled(true);
                // On refresh both lists are cleared first and the spinner stopped; otherwise the
                // results are appended to what is already held.
                if (refresh) {
                    mList.clear();
                    mListRecentContact.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mListRecentContact.addAll(list);
                // The first result attaches the adapter; after that only a redraw is requested.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // This sorts, rebuilds mList from mListRecentContact and posts the unread total,
                // which is what brings the new contacts into view.
                refreshMessages(true);
                // Jumps to the top only after a full refresh that produced rows.
                if (refresh&&mList.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
                // Passes this query's result, not the merged mListRecentContact, as the set
                // checked for expiry.
                loadServerTime(list);
            }
        };
        mNIMQueryRecentContacts.queryRecentContacts();
    }

    /**
     * 加载当前时间
     * @param recentContactList 聊天记录列表
     * */
    private void loadServerTime(final List<RecentContact> recentContactList){
        if(!AppUtil.isLogin()){
            return;
        }
        //仅仅第一次进入APP中心后，才会请求网络清理记录
        if(Constants.appFirstEntryChatRecord){
            // Cleared before the request goes out, so the cleanup runs at most once per setting of
            // the flag, even if the request fails; onFail does nothing.
            Constants.appFirstEntryChatRecord = false;
            new ServerTimeNetwork() {
                @Override
                public void onOK(long serverTime) {
                    // Server time is used for the expiry check rather than the device clock.
                    deleteRecentContact30(recentContactList,serverTime);
                }

                @Override
                public void onFail(String message) {

                }
            }.request();
        }
    }

    /**
     * 删除30日之前的记录
     * @param deleteRecentContacts 需要删除的记录
     * @param time 服务器时间
     * */
    private void deleteRecentContact30(List<RecentContact> deleteRecentContacts,long time){
        // A null list does nothing.
        if(deleteRecentContacts!= null) {
            boolean needRefreshMessages = false;
            List<RecentContact> delRecentContactList = new ArrayList<>();
            for (RecentContact delRecentContact : deleteRecentContacts) {
                // For each contact that AppUtil.isOutContactTime reports as expired against the
                // server time, the contact is deleted from the IM store, its history cleared, and
                // it is dropped from mListRecentContact.
                if (AppUtil.isOutContactTime(time,delRecentContact.getTime())) {
                    //通常来说，此处会将最近联系人列表中的这个人移除列表
                    NIMClient.getService(MsgService.class).deleteRecentContact(delRecentContact);
                    //如果需要，可以在数据库中删除与这个联系人/群组有关的所有聊天记录
                    NIMClient.getService(MsgService.class).clearChattingHistory(delRecentContact.getContactId(), delRecentContact.getSessionType());
                    //此时应该刷新界面
                    mListRecentContact.remove(delRecentContact);
                    delRecentContactList.add(delRecentContact);
                    needRefreshMessages = true;
                }
            }
            // Called even when nothing expired; clearImSession ignores an empty list.
            clearImSession(delRecentContactList);
            // Redraws and reposts the unread total only if at least one contact was removed.
            if(needRefreshMessages){
                refreshMessages(true);
            }
        }
    }

    /**
     * 清除网易会话信息
     * @param delRecentContactList 需要删除的聊天记录
     * */
    private void clearImSession(List<RecentContact> delRecentContactList){
        // Builds a comma-joined id list; for ids "a", "b", "c" the loop yields "a,b,c", adding a
        // comma before every id once the builder is non-empty.
        if(delRecentContactList != null && delRecentContactList.size() > 0){
            StringBuilder imAccIds = new StringBuilder();
            for (RecentContact delRecentContact : delRecentContactList) {
                if(!TextUtils.isEmpty(imAccIds.toString())){
                    imAccIds.append(",");
                }
                imAccIds.append(delRecentContact.getContactId());
            }
            String clear = imAccIds.toString();
            // The server is notified only when the joined string is non-empty.
            if(!TextUtils.isEmpty(clear)){
                //调用接口通知服务器
                new ClearImSessionNetwork().request(clear);
            }
        }
    }

    @Override
    public void onRefresh() {
        // mRecyclerView is null before initView runs; in that case, or when logged out, only the
        // spinner is stopped.
        if (AppUtil.isLogin() && mRecyclerView != null) {
            mAdapter.setEnableLoadMore(false); //这里的作用是防止下拉刷新的时候还可以上拉加载
            // Always a full refresh: both lists are cleared when the chats come back.
            loadNoticeData(true);
        } else if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * 加载消息通知
     **/
    public void loadNoticeData(final boolean refresh) {
        NoticeListNetwork mNoticeListNetwork = new NoticeListNetwork() {
            @Override
            public void onOK(List<NewsMultiItemEntity> list, int fragmentNewNoticeNumber) {
                // Serves as a check that the view still exists before the callback touches it.
                if (mSwipeRefreshLayout != null) {
                    mListTitles.clear();
                    mListTitles.addAll(list);
                    // Stored before loadData so the refreshMessages inside it already includes the
                    // notice count in the posted total.
                    noticeNumber = fragmentNewNoticeNumber;
                    if (mRecyclerViewHead.getAdapter() == null) {
                        mRecyclerViewHead.setAdapter(mNewHeadAdapter);
                    } else {
                        mNewHeadAdapter.notifyDataSetChanged();
                    }
                    // Chats reload only after the notices succeed; if the notice request fails,
                    // the chat list keeps its old contents.
                    loadData(refresh);
                }
            }
            @Override
            public void onFail(String message) {
                if (mSwipeRefreshLayout != null) {
                    // LoadDataFail updates the spinner, list and adapter for the failure, passing
                    // on whether this was a refresh.
                    new LoadDataFail().notifyView(mSwipeRefreshLayout, mRecyclerView, mAdapter, refresh);
                }
            }
        };
        mNoticeListNetwork.request(getActivity());
    }

    /**
     * 注册/注销观察者
     *
     * @param register 注册或注销
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // register true adds and false removes each observer: online status, recent contacts, user
        // info, pinning and other clients.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
        service.observeRecentContact(messageObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        registerStickTopObserver(register);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
    }

    private Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            // clientsObserver fires when the set of other logged-in clients changes.
            if (!AppUtil.isLogin()) {
                ALogUtil.d(getClass().toString(), "未登录");
                return;
            }
            // The first event after this device's own login is consumed: the flag is cleared and
            // the event ignored.
            if(isMyselfLogin){
                ALogUtil.d(getClass().toString(), "自己登录的");
                isMyselfLogin = false;
                return;
            }

            if (onlineClients != null && onlineClients.size() > 0) {
                ALogUtil.d(getClass().toString(), "在线用户" + onlineClients.size());
                int clientsNumber = 0;
                for (OnlineClient onlineClient : onlineClients) {
                    // Only Android and iOS clients count, so other client types never trigger the
                    // kick-off broadcast.
                    if (onlineClient.getClientType() == ClientType.Android || onlineClient.getClientType() == ClientType.iOS) {
                        clientsNumber++;
                    }
                }
                if (clientsNumber > 0) {
                    //发出登录失效的广播
                    ALogUtil.d(getClass().toString(), "监听到在其他APP端登录，进行自动下线操作 " + clientsNumber);
                    Intent intent = new Intent();
                    intent.setAction("com.zalvarel.Job365.login.lost.action");
                    intent.putExtra("kick_off_or_low_version_code", "20119");
                    // Broadcasts the login-lost action; the receiver handles the actual sign-out.
                    getActivity().sendBroadcast(intent);
                }
            }
        }
    };

    //最近联系人置顶状态变化
    private Observer<StickTopSessionInfo> stickTopSessionChangeObserve = new Observer<StickTopSessionInfo>() {
        @Override
        public void onEvent(StickTopSessionInfo stickTopSessionInfo) {
            // Pinning changes only the order, so the list is re-sorted and redrawn without
            // reposting the unread total.
            refreshMessages(false);
        }
    };

    //最近联系人置顶状态同步
    private Observer<List<StickTopSessionInfo>> syncStickTopSessionObserve = new Observer<List<StickTopSessionInfo>>() {
        @Override
        public void onEvent(List<StickTopSessionInfo> stickTopSessionInfos) {
            refreshMessages(false);
        }
    };

    //置顶观察者
    private void registerStickTopObserver(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // One observer covers add, remove and update of pinned sessions; bulk sync uses a
        // list-typed observer.
        service.observeAddStickTopSession(stickTopSessionChangeObserve, register);
        service.observeRemoveStickTopSession(stickTopSessionChangeObserve, register);
        service.observeUpdateStickTopSession(stickTopSessionChangeObserve, register);
        service.observeSyncStickTopSession(syncStickTopSessionObserve, register);
    }

    //用户信息更新
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // User info changes (names, avatars) redraw the rows and repost the unread total.
            refreshMessages(true);
        }
    };
    //用户登录状态
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            ALogUtil.d(getClass().toString(), "登录状态监听StatusCode = " + code);
            // On login the list reloads unless isLoginOnViewCreated asks to skip it, then a
            // five-second window opens during which the next other-clients event is treated as
            // this device's own login.
            if (code == StatusCode.LOGINED) {
                if (!isLoginOnViewCreated) {
                    onRefresh();
                }
                isLoginOnViewCreated = false;

                isMyselfLogin = true;
                ALogUtil.d(getClass().toString(), "登录状态监听 已成功登录 " + IMCache.getAccount());
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checks isDestroy before touching getActivity(), since the fragment may
                        // be gone when the delay ends.
                        if (!isDestroy) {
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
                // When another client forces this account offline, AppUtil.reConnectIM tries to
                // log in again.
                AppUtil.reConnectIM(getActivity());
            }
        }
    };

    // 最近联系人变化，更新列表与未读总数
    private Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            onRecentContactChanged(recentContacts);
        }
    };

    /**
     * Merges changed contacts into mListRecentContact, matching on contact id and session type
     * together. For [A(P2P), B(Team)] and an event with A', A is removed and A' appended, giving
     * [B, A'], which refreshMessages then sorts by pin and time. The same id with another session
     * type is a separate entry.
     */
    private void onRecentContactChanged(List<RecentContact> recentContacts) {
        for (RecentContact r : recentContacts) {
            int index = -1;
            for (int i = 0; i < mListRecentContact.size(); i++) {
                if (r.getContactId().equals(mListRecentContact.get(i).getContactId()) && r.getSessionType() == (mListRecentContact.get(i).getSessionType())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                mListRecentContact.remove(index);
            }
            mListRecentContact.add(r);
        }
        refreshMessages(true);
    }


    /**
     * unreadChanged is false for pin-only changes, where counts stay the same.
     */
    private void refreshMessages(boolean unreadChanged) {
        sortRecentContacts(mListRecentContact);
        notifyDataSetChanged();
        if (unreadChanged) {
            // With chats holding 3 and 2 unread and noticeNumber 4, the posted total is 9.
            AppUtil.rxBusPost("REFRESH_NEW_TOTAL", getUnreadNumber() + noticeNumber);
        }
    }

    private int getUnreadNumber() {
        int unreadNumber = 0;
        for (RecentContact recentContact : mListRecentContact) {
            unreadNumber += recentContact.getUnreadCount();
        }
        // Also stores the chat unread total in Constants.chatRecordNumber as a side effect.
        Constants.chatRecordNumber = unreadNumber;
        return unreadNumber;
    }

    private void sortRecentContacts(List<RecentContact> list) {
        // An empty list returns early, before the sort.
        if (list.size() == 0) {
            return;
        }
        // The comparator queries pinned state from the IM service on every comparison.
        Collections.sort(list, comp);
    }

    private Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // 先比较置顶tag
            boolean sticky1 = NIMClient.getService(MsgService.class).isStickTopSession(o1.getContactId(), o1.getSessionType());
            boolean sticky2 = NIMClient.getService(MsgService.class).isStickTopSession(o2.getContactId(), o2.getSessionType());
            if (sticky1 ^ sticky2) {
                return sticky1 ? -1 : 1;
            }

            long time = o1.getTime() - o2.getTime();
            // The sign of the long difference is mapped to -1/0/1 instead of casting it to int,
            // which could overflow; a larger time sorts first, so a chat at 200 comes before one
            // at 100.
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    private void notifyDataSetChanged() {
        // Each contact gets a fresh RecentContactMultiItemEntity wrapper, in the order
        // mListRecentContact was sorted into.
        mList.clear();
        for (RecentContact recentContact : mListRecentContact) {
            mList.add(new RecentContactMultiItemEntity(recentContact));
        }
        mAdapter.notifyDataSetChanged();
    }

    private ChatRecordListener mChatRecordListener = new ChatRecordListener() {

        @Override
        public void deleteRecentContact(RecentContactMultiItemEntity item) {
            //通常来说，此处会将最近联系人列表中的这个人移除列表
            RecentContact recentContact = item.getRecentContact();
            // Deletion is local (contact and history), then the list is redrawn and the server is
            // told to clear the session.
            NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
            //如果需要，可以在数据库中删除与这个联系人/群组有关的所有聊天记录
            NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), recentContact.getSessionType());
            // refreshMessages rebuilds mList from mListRecentContact anyway, so the removal from
            // mListRecentContact is what keeps the row gone.
            mList.remove(item);
            //此时应该刷新界面
            mListRecentContact.remove(recentContact);
            refreshMessages(true);
            List<RecentContact> deleteRecentContactList = new ArrayList<>();
            deleteRecentContactList.add(recentContact);
            clearImSession(deleteRecentContactList);
        }

        @Override
        public void addTag(RecentContactMultiItemEntity item) {
            final RecentContact recentContact = item.getRecentContact();
            //查询是否已经置顶
            MsgService service = NIMClient.getService(MsgService.class);
            // A null contact passes null id and type to the service instead of throwing here.
            String sessionId = recentContact == null ? null : recentContact.getContactId();
            SessionTypeEnum sessionType = recentContact == null ? null : recentContact.getSessionType();
            // Toggles pinning: pinned sessions are unpinned and unpinned ones pinned.
            boolean isStickTop = service.isStickTopSession(sessionId, sessionType);

            //对这个会话进行操作
            if (isStickTop) {
                //服务器扩展字段不需要填写，置空字符串""
                service.removeStickTopSession(sessionId, sessionType, "").setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Only code 200 redraws; on any other code the list is left as it was.
                        if (200 == code) {
                            refreshMessages(false);
                        }
                    }
                });
            } else {
                service.addStickTopSession(sessionId, sessionType, "").setCallback(new RequestCallbackWrapper<StickTopSessionInfo>() {
                    @Override
                    public void onResult(int code, StickTopSessionInfo result, Throwable exception) {
                        if (200 == code) {
                            // Like the unpin branch, only success re-sorts; the new pin may also
                            // reach the pin observers.
                            refreshMessages(false);
                        }
                    }
                });
            }

        }
    };

    @Override
    public void onClick(View view) {
        // FastClick debounces repeated taps before any navigation.
        if (FastClick.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.icon_text_view_search) {
            startActivity(new Intent(getContext(), ContactSearchActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads notices and then chats; unlike autoRefresh and onRefresh, no login
        // check is made here first.
        loadNoticeData(true);
    }
}
