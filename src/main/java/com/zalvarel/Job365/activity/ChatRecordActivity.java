/*
 * Shows the messages in one peer-to-peer chat that match a search query; start() opens it with the
 * query and session id. onCreate sets up a list with refresh and load-more turned off, then
 * loadData runs the NIM full-text search on a worker thread. Each hit is wrapped with its contact
 * and business card and posted as message 1 to mHandler. mHandler was created with the activity,
 * so it runs on that thread; it refills the list shared with the adapter and hides the loading
 * indicator.
 */
package com.zalvarel.Job365.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.ChatRecordAdapter;
import com.zalvarel.Job365.entity.BusinessCardEntity;
import com.zalvarel.Job365.entity.ContactSearchChatRecordMultiItemEntity;
import com.zalvarel.Job365.entity.SearchSerializable;
import com.zalvarel.Job365.enums.ContactSearchHistoryMultiItemEnum;
import com.zalvarel.Job365.im.uikit.business.contact.core.model.IContact;
import com.zalvarel.Job365.im.uikit.business.contact.core.util.ContactHelper;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.refresh.SwipeRefreshLayout;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.lucene.LuceneService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Handed to the adapter when it is built. The handler clears and refills this same object
     * rather than assigning a new list.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private ChatRecordAdapter mAdapter;
    private String mQuery;
    private String mSessionId;

    // 主线程Handler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only case handled, and loadData sends exactly one such message per
            // run.
            switch (msg.what) {
                case 1:
                    SearchSerializable searchSerializable = (SearchSerializable) msg.obj;
                    // A null payload or null list leaves the old items in place, but the adapter
                    // is still notified and loading is still dismissed.
                    if (searchSerializable != null) {
                        if (searchSerializable.getList() != null) {
                            mList.clear();
                            mList.addAll(searchSerializable.getList());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    dismissLoading();
                    break;
            }
        }
    };

    /**
     * The extras written here are read back by onIntentExtra under the same keys.
     */
    public static void start(Context context, String query, String sessionId) {
        Intent intent = new Intent(context, ChatRecordActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("session_id", sessionId);
        context.startActivity(intent);
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mQuery = intent.getStringExtra("query");
        mSessionId = intent.getStringExtra("session_id");
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_common_refresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    private void initView() {
        setTitle("聊天记录");

        SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.common_swipe_refresh_layout);
        // Pull-to-refresh is off because results come only from the single search started in
        // onCreate.
        mSwipeRefreshLayout.setEnabled(false);

        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ChatRecordAdapter(mList);
        setEmptyView(mAdapter);
        // loadData fetches every hit in one call, so there is no further page for load-more to
        // request.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置空白页相关信息
     */
    private void setEmptyView(BaseQuickAdapter adapter) {
        // The click listener is empty, so tapping the "no results" page does nothing and there is
        // no retry.
        EmptyView emptyView = new EmptyView(ChatRecordActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        emptyView.mImageViewPhoto.setVisibility(View.INVISIBLE);
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        emptyView.mTextViewTitle.setText("没找到符合条件的结果");
        adapter.setEmptyView(emptyView);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        showLoading();
        // The search is called directly on this worker thread, and the UI is touched only through
        // mHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
                // Searches only the P2P session identified by mSessionId for mQuery. A null result
                // leaves the list empty rather than skipping the message.
                List<MsgIndexRecord> msgIndexRecordList = NIMClient.getService(LuceneService.class).searchSessionBlock(mQuery, SessionTypeEnum.P2P, mSessionId);
                if (msgIndexRecordList != null) {
                    for (MsgIndexRecord msgIndexRecord : msgIndexRecordList) {
                        // 联系人
                        IContact contact = ContactHelper.makeContactFromMsgIndexRecord(msgIndexRecord);
                        // 业务卡片
                        BusinessCardEntity businessCardEntity = AppUtil.getBusinessCardEntity(contact.getContactId());
                        // 聊天记录实体类
                        ContactSearchChatRecordMultiItemEntity contactSearchChatRecordMultiItemEntity = new ContactSearchChatRecordMultiItemEntity(mQuery, contact, msgIndexRecord, businessCardEntity, ContactSearchHistoryMultiItemEnum.TYPE_CHAT_RECORD.getItemType());
                        multiItemEntityList.add(contactSearchChatRecordMultiItemEntity);
                    }
                }
                // A message is sent even when there are no hits, so the loading indicator is
                // dismissed whenever the search returns.
                mHandler.sendMessage(mHandler.obtainMessage(1, new SearchSerializable(null, multiItemEntityList)));
            }
        }.start();
    }

}
