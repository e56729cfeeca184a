/*
 * Searches recent contacts and chat records as the user types, and shows saved search history
 * while the box is empty. Each non-empty text change starts a worker thread that runs blocking IM
 * queries, keeps recent contacts whose title name or company name contains the keyword
 * case-insensitively, and appends matching message records. Each section gets a header row only if
 * it is non-empty. The worker posts its result, tagged with its keyword, to mHandler. On the main
 * thread the handler replaces mList only if that keyword still equals the box text, so results
 * from older keystrokes are dropped. History lives in shared preferences under
 * "contact_search_history", and history or result clicks move the term to the front of that list.
 */
package com.zalvarel.Job365.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.ContactSearchHistoryAdapter;
import com.zalvarel.Job365.entity.BusinessCardEntity;
import com.zalvarel.Job365.entity.CommonMultiItemEntity;
import com.zalvarel.Job365.entity.ContactSearchChatRecordMultiItemEntity;
import com.zalvarel.Job365.entity.ContactSearchFriendsMultiItemEntity;
import com.zalvarel.Job365.entity.ContactSearchHistoryMultiItemEntity;
import com.zalvarel.Job365.entity.SearchSerializable;
import com.zalvarel.Job365.enums.ContactSearchHistoryMultiItemEnum;
import com.zalvarel.Job365.im.uikit.business.contact.core.model.IContact;
import com.zalvarel.Job365.im.uikit.business.contact.core.util.ContactHelper;
import com.zalvarel.Job365.im.uikit.business.uinfo.UserInfoHelper;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.ContactSearchHistoryData;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @describe 联系人搜索
 */
public class ContactSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditTextSearch;
    private View mIconTextViewClose;
    private RecyclerView mRecyclerView;
    private ContactSearchHistoryAdapter mAdapter;
    /**
     * Shared backing list of the adapter, filled either with history entries or with search rows;
     * it is changed only on the main thread, through the watcher, the handler and clearHistory.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private View mLayoutSearch;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString();
            if (TextUtils.isEmpty(keyword)) {
                mIconTextViewClose.setVisibility(View.INVISIBLE);
                notifySearchHistoryList();
                mAdapter.notifyDataSetChanged();
            } else {
                mIconTextViewClose.setVisibility(View.VISIBLE);
                searchContactAndChatRecord(keyword);// 搜索联系人和聊天记录
            }
        }
    };
    /**
     * Created with the no-argument constructor during field setup, so it handles messages on the
     * thread that built the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SearchSerializable searchSerializable = (SearchSerializable) msg.obj;
                    // The keyword check drops stale results: if the thread for "a" finishes after
                    // the user has typed "ab", its list is ignored.
                    if (searchSerializable != null && searchSerializable.getList() != null && searchSerializable.getKeyword().equals(mEditTextSearch.getText().toString())) {
                        mList.clear();
                        mList.addAll(searchSerializable.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    private void initView() {
        LinearLayout layoutRight = findViewById(R.id.layout_right);
        RelativeLayout.LayoutParams layoutRightLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The left and right margins come from dimension strings in dp, converted to pixels here.
        layoutRightLayoutParams.leftMargin = DisplayUtils.dp2px(this, AppUtil.getStringDimen(this, R.string.string_dimen_45));
        layoutRightLayoutParams.rightMargin = DisplayUtils.dp2px(this, AppUtil.getStringDimen(this, R.string.string_dimen_10));
        layoutRight.setLayoutParams(layoutRightLayoutParams);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_contact_search_title_right, null, false);
        layoutRight.addView(view);
        mLayoutSearch = findViewById(R.id.layout_search);
        mEditTextSearch = findViewById(R.id.edit_text_search);
        mIconTextViewClose = findViewById(R.id.icon_text_view_close);
        mIconTextViewClose.setOnClickListener(this);
        mEditTextSearch.addTextChangedListener(mTextWatcher);
        setOnEditorActionListener(mEditTextSearch);

        mRecyclerView = findViewById(R.id.recycler_view_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ContactSearchHistoryAdapter(mList) {
            @Override
            public void onHistoryClick(String history) {
                // Setting the text fires the watcher, which starts the search for the chosen term.
                mEditTextSearch.setText(history);
                // 设置光标位置
                Editable editable = mEditTextSearch.getText();
                Selection.setSelection(editable, editable.length());
                // search() hides the keyboard and moves focus; the term is then moved to the front
                // of saved history.
                search();
                saveSearchHistory(history, "contact_search_history");
            }

            @Override
            public void onItemClick(String history) {
                saveSearchHistory(history, "contact_search_history");
            }

            @Override
            public void clearHistory() {
                // Removes the whole stored history key and shows the now empty list.
                AppUtil.sharedPreferencesRemoveValue("contact_search_history");
                notifySearchHistoryList();
                mAdapter.notifyDataSetChanged();
            }
        };
        setEmptyView(mAdapter);
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        notifySearchHistoryList();
        // Shows history at start-up, since the box is empty.
        mAdapter.notifyDataSetChanged();

    }

    private void setEmptyView(BaseQuickAdapter adapter) {
        // The empty view's click listener does nothing; only the title text is shown, with the
        // photo hidden.
        EmptyView emptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        emptyView.mImageViewPhoto.setVisibility(View.GONE);
        emptyView.mTextViewTitle.setTextColor(getResources().getColor(R.color.color_999999));
        emptyView.mTextViewTitle.setText("没找到符合条件的结果");
        adapter.setEmptyView(emptyView);
    }

    private void notifySearchHistoryList() {
        // Does not notify the adapter; every caller calls notifyDataSetChanged afterwards.
        mList.clear();
        mList.addAll(new ContactSearchHistoryData().getList("contact_search_history"));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.icon_text_view_close) {
            // Emptying the text makes the watcher switch back to history; focus and the keyboard
            // are then restored for new input.
            mEditTextSearch.setText("");
            mEditTextSearch.setFocusable(true);
            mEditTextSearch.setFocusableInTouchMode(true);
            mEditTextSearch.requestFocus();
            AppUtil.showSoftInputFromWindow(mEditTextSearch);
        }
    }

    /**
     * 搜索
     */
    private void searchOnClick() {
        // Ignores the IME search action when the box is empty.
        if (TextUtils.isEmpty(mEditTextSearch.getText().toString())) {
            return;
        }
        search();
    }

    @Override
    protected void backOnClick() {
        // Hides the keyboard before the base class handles back.
        AppUtil.hideSoftInput(this, mEditTextSearch);
        super.backOnClick();
    }

    private void search() {
        // Moving focus to mLayoutSearch and clearing it from the edit text drops the cursor and
        // keyboard from the box.
        AppUtil.hideSoftInput(this, mEditTextSearch);
        mLayoutSearch.setFocusable(true);
        mLayoutSearch.setFocusableInTouchMode(true);
        mEditTextSearch.clearFocus();
        String newText = mEditTextSearch.getText().toString();
        // Writing the same text back fires the watcher again, so a fresh search runs for the
        // current keyword.
        mEditTextSearch.setText(newText);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory(String history, String sharedPreferencesKey) {
        // Loads the stored list, removes the first entry whose name equals the term, and inserts
        // the term at index 1, which needs at least one entry already in the list.
        List<ContactSearchHistoryMultiItemEntity> list = new ContactSearchHistoryData().getList(sharedPreferencesKey);
        Iterator<ContactSearchHistoryMultiItemEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            ContactSearchHistoryMultiItemEntity entity = iterator.next();
            if (history.equals(entity.getName())) {
                iterator.remove();
                break;
            }
        }
        list.add(1, new ContactSearchHistoryMultiItemEntity(history));
        // Caps the list at 7: with 7 stored and a new term, the size becomes 8 and the last entry
        // is dropped. A repeated term is removed first, so the size is unchanged.
        if (list.size() > 7) {
            list.remove(list.size() - 1);
        }
        new ContactSearchHistoryData().saveList(sharedPreferencesKey, list);
    }

    /**
     * 搜索联系人和聊天记录
     */
    private void searchContactAndChatRecord(String keyword) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<MultiItemEntity> list = new ArrayList<>();
                List<MultiItemEntity> friendsList = new ArrayList<>();
                List<MultiItemEntity> chatRecordList = new ArrayList<>();
                // Blocking call, which is why this runs on a worker thread; a null result just
                // yields no contact rows.
                List<RecentContact> recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
                if (recentContacts != null) {
                    for (RecentContact recentContact : recentContacts) {
                        // The title name or the business-card company name may match; for example
                        // keyword "tech" matches a contact whose company name contains "Tech".
                        BusinessCardEntity businessCardEntity = AppUtil.getBusinessCardEntity(recentContact.getContactId());
                        String userTitleName = UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType());
                        if (AppUtil.isContainsKeywordIgnoreCase(userTitleName, keyword) ||
                                AppUtil.isContainsKeywordIgnoreCase(businessCardEntity.getCompanyName(), keyword)) {
                            friendsList.add(new ContactSearchFriendsMultiItemEntity(keyword, recentContact, businessCardEntity));
                        }
                    }
                }
                if (friendsList.size() > 0) {
                    // The friends header row is added only when at least one contact matched, and
                    // friends come before chat records.
                    list.add(new CommonMultiItemEntity(ContactSearchHistoryMultiItemEnum.TYPE_FRIENDS_HEAD.getItemType()));
                    list.addAll(friendsList);
                }
                List<MsgIndexRecord> records = AppUtil.searchAllSession(keyword);
                for (MsgIndexRecord record : records) {
                    // Each message record is turned into a contact so its business card can be
                    // looked up.
                    IContact contact = ContactHelper.makeContactFromMsgIndexRecord(record);
                    BusinessCardEntity businessCardEntity = AppUtil.getBusinessCardEntity(contact.getContactId());
                    chatRecordList.add(new ContactSearchChatRecordMultiItemEntity(keyword, contact, record, businessCardEntity, ContactSearchHistoryMultiItemEnum.TYPE_SEARCH_CHAT_RECORD.getItemType()));
                }
                if (chatRecordList.size() > 0) {
                    list.add(new CommonMultiItemEntity(ContactSearchHistoryMultiItemEnum.TYPE_SEARCH_CHAT_RECORD_HEAD.getItemType()));
                    list.addAll(chatRecordList);
                }
                // Hands the result to the main thread along with its keyword rather than touching
                // mList from this thread.
                mHandler.sendMessage(mHandler.obtainMessage(1, new SearchSerializable(keyword, list)));
            }
        }.start();
    }

    private void setOnEditorActionListener(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and get their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchOnClick();
                    return true;
                }
                return false;
            }
        });
    }

}
