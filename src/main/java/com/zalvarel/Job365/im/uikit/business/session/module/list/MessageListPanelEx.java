/*
 * Shows one session's messages in a RecyclerView backed by the items list, which the adapter holds
 * by reference, so each change to items is followed by an adapter notify call. The constructor
 * registers SDK observers and starts the first load: one page before a placeholder empty message
 * or before the anchor. With an anchor, it also loads the anchor plus pages after it until a short
 * page arrives. Scrolling to the top binds row 0, which makes the adapter call loadOlderMessages
 * to prepend the next older page. Incoming and status events are filtered to this session, and
 * onDestroy unregisters the observers.
 */
package com.zalvarel.Job365.im.uikit.business.session.module.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.business.session.module.Container;
import com.zalvarel.Job365.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的消息列表：加载历史消息（滑到顶部时再加载更早的），显示发出和收到的消息，随发送状态刷新。
 * 有 anchor 时从该消息前一页开始加载到最新一条，并定位到 anchor。
 */
public class MessageListPanelEx {

    /**
     * Page size for every query; a page shorter than this means no more messages exist in that
     * direction.
     */
    private static final int LOAD_MESSAGE_COUNT = 20;

    private final Container container;
    private final RecyclerView messageListView;
    /**
     * Same list object the adapter holds as its data, so every addition here must be followed by
     * an adapter notify call.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor) {
        this.container = container;
        messageListView = rootView.findViewById(R.id.recycler_view_message);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(messageListView, items);
        adapter.setOnFetchMoreListener(new BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                loadOlderMessages();
            }
        });
        messageListView.setAdapter(adapter);

        // The observer fields are initialized before the constructor body runs, so they are
        // non-null here; registerObservers(false) in onDestroy undoes this.
        registerObservers(true);
        if (anchor == null) {
            // With no anchor, an empty message for this session with time 0 serves as the starting
            // point of the older-page query.
            loadFirstMessages(MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0), null);
        } else {
            loadFirstMessages(anchor, anchor);
        }
    }

    public void onDestroy() {
        registerObservers(false);
    }

    /**
     * 刚发出的消息加到列表末尾
     */
    public void onMsgSend(IMMessage message) {
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToPosition(items.size() - 1);
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载 from 之前的一页；anchor 不为空时再加上 anchor 和它之后的全部消息
     */
    private void loadFirstMessages(IMMessage from, final IMMessage anchor) {
        queryMessages(from, QueryDirectionEnum.QUERY_OLD, new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                // A short first page means no older messages exist, so the adapter stops asking
                // for more when row 0 is bound.
                if (messages.size() < LOAD_MESSAGE_COUNT) {
                    adapter.fetchMoreEnd();
                }
                // Copied so the anchor and later pages can be appended without changing the list
                // handed back by the query.
                final List<IMMessage> loaded = new ArrayList<>(messages);
                if (anchor == null) {
                    // Scrolls to the newest loaded message; an empty page gives -1, which
                    // scrollToPosition ignores.
                    showFirstMessages(loaded, loaded.size() - 1);
                } else {
                    // The anchor goes right after the older page, so its index is loaded.size() -
                    // 1 at this point, e.g. 20 after a full page.
                    loaded.add(anchor);
                    loadNewerMessages(anchor, loaded, loaded.size() - 1);
                }
            }
        });
    }

    /**
     * 一页一页加载 from 之后的消息，直到最新一条
     */
    private void loadNewerMessages(IMMessage from, final List<IMMessage> loaded, final int anchorPosition) {
        queryMessages(from, QueryDirectionEnum.QUERY_NEW, new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                // Pages are chained from the last message of each full page. For example, pages of
                // 20, 20 and then 7 mean three queries, then one showFirstMessages; an empty or
                // failed page also ends the chain.
                loaded.addAll(messages);
                if (messages.size() < LOAD_MESSAGE_COUNT) {
                    showFirstMessages(loaded, anchorPosition);
                } else {
                    loadNewerMessages(messages.get(messages.size() - 1), loaded, anchorPosition);
                }
            }
        });
    }

    private void showFirstMessages(List<IMMessage> loaded, int position) {
        // Appended rather than replacing, so anything already in items stays in front of the
        // loaded messages.
        items.addAll(loaded);
        adapter.notifyDataSetChanged();
        scrollToPosition(position);
    }

    private void loadOlderMessages() {
        // Queries the page older than the current first item; this runs only after row 0 has been
        // bound, so items is not empty when the request is posted.
        queryMessages(items.get(0), QueryDirectionEnum.QUERY_OLD, new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                // Prepends the page and clears the adapter's fetching flag even when the page is
                // empty; a short page also stops further requests.
                adapter.fetchMoreComplete(messages);
                if (messages.size() < LOAD_MESSAGE_COUNT) {
                    adapter.fetchMoreEnd();
                }
            }
        });
    }

    /**
     * 查询 anchor 前（QUERY_OLD）或后（QUERY_NEW）的一页消息，按时间从旧到新；查询失败时为空
     */
    private void queryMessages(IMMessage anchor, QueryDirectionEnum direction, final Observer<List<IMMessage>> result) {
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, direction, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        // A failed query or a null list becomes an empty list, so callers always
                        // get a non-null list and treat failure like reaching the end.
                        if (code != ResponseCode.RES_SUCCESS || messages == null) {
                            messages = new ArrayList<>();
                        }
                        result.onEvent(messages);
                    }
                });
    }

    private void scrollToPosition(int position) {
        // Negative positions come from empty lists (size - 1 = -1) and are skipped.
        if (position >= 0) {
            messageListView.scrollToPosition(position);
        }
    }

    /**
     * 是否本会话的消息。IM 帐号不分大小写（服务里保存为小写）
     */
    private boolean isMyMessage(IMMessage message) {
        // Both the session type and the session id must match, so a message with the same id but
        // another session type is not shown here.
        return message.getSessionType() == container.sessionType
                && container.account.equalsIgnoreCase(message.getSessionId());
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // The same flag goes to both calls, so the two observers are always added or removed
        // together.
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
    }

    /**
     * 本会话收到的新消息加到列表末尾；界面开着时看到了就算已读
     */
    private Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Messages whose uuid is already in the list are skipped, so a repeated delivery is
            // not shown twice.
            boolean added = false;
            for (IMMessage message : messages) {
                if (isMyMessage(message) && adapter.getItemPosition(message.getUuid()) < 0) {
                    items.add(message);
                    added = true;
                }
            }
            // The unread count is cleared and the list refreshed and scrolled to the end only when
            // something was actually added.
            if (added) {
                NIMClient.getService(MsgService.class).clearUnreadCount(container.account, container.sessionType);
                adapter.notifyDataSetChanged();
                scrollToPosition(items.size() - 1);
            }
        }
    };

    /**
     * 列表中消息的发送状态变化时刷新那一行
     */
    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (!isMyMessage(message)) {
                return;
            }
            // Messages not in the list give -1 and are ignored; otherwise the stored object is
            // replaced by the event's message so the row binds the new status.
            int position = adapter.getItemPosition(message.getUuid());
            if (position >= 0) {
                items.set(position, message);
                adapter.notifyItemChanged(position);
            }
        }
    };
}
