/*
 * Shows the language-ability entries of one resume, keyed by the "rid" extra, in a list whose rows
 * can be swiped, and lets the user add, edit or delete them. The rid is read in onIntentExtra and
 * passed to every list request and to the add/edit screen. loadData fetches the list and copies it
 * into mList, which the adapter reads. When the add/edit screen returns success, the whole list is
 * reloaded. A confirmed delete calls the server and removes the row locally only after the server
 * accepts it.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.LangInfoAdapter;
import com.zalvarel.Job365.entity.LangInfoEntity;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.DelLangInfoByLidNetwork;
import com.zalvarel.Job365.network.LangInfoListNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.SwipeItemLayout;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class LangInfoListActivity extends BaseActivity implements View.OnClickListener {

    private String mRid;
    private RecyclerView mRecyclerView;
    private LangInfoAdapter mAdapter;
    /**
     * This is the same list instance the adapter is given, so it is changed in place with clear,
     * addAll and remove; assigning a new list here would leave the adapter drawing the old one.
     */
    private List<LangInfoEntity> mList = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_lang_info_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("语言能力");
        initView();
        loadData();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The dimension is read from a string resource in dp and converted to pixels, then used as
        // the gap above each row except the first.
        int space = DisplayUtils.dp2px(this, AppUtil.getStringDimen(this, R.string.string_dimen_10));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        // Attached to the RecyclerView so that rows built with SwipeItemLayout receive their swipe
        // gestures.
        SwipeItemLayout.OnSwipeItemTouchListener mOnSwipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
        mRecyclerView.addOnItemTouchListener(mOnSwipeItemTouchListener);
        // The adapter is built here but not attached; loadData attaches it on the first successful
        // response.
        mAdapter = new LangInfoAdapter(R.layout.item_swipe_time_title, mList) {
            @Override
            public void onItemClick(LangInfoEntity entity) {
                Intent intent = new Intent(LangInfoListActivity.this, AddEditLangInfoActivity.class);
                intent.putExtra("title", "编辑语言能力");
                intent.putExtra("rid", mRid);
                intent.putExtra("lid", entity.getLid());
                // Uses request code 10, the same as the add button, so an add and an edit both end
                // in the same reload.
                startActivityForResult(intent, 10);
            }

            @Override
            public void onDeleteClick(LangInfoEntity entity) {
                showCustomDialog(entity);
            }
        };
        findViewById(R.id.add).setOnClickListener(this);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        setOnActivityResultSuccess(null);
        // The edited or added entry's data lives on the server, so the list is fetched again
        // instead of being patched locally.
        loadData();
    }

    private void loadData() {
        showDialog();
        new LangInfoListNetwork() {
            @Override
            public void onOK(List<LangInfoEntity> list) {
                dismissDialog();
                mList.clear();
                mList.addAll(list);
                // The first success attaches the adapter. Later successes only notify it, so the
                // adapter is never set twice.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The add button is made visible once a load attempt finishes, whether it
                // succeeded or failed.
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        }.request(this, mRid);
    }

    private void showCustomDialog(LangInfoEntity entity) {
        showCustomNormalDialog("确定删除吗？删除后将无法恢复",
                "取消",
                "确定",
                new PositiveButtonListener() {
                    @Override
                    public void onClick() {
                        delete(entity);
                    }
                });
    }

    private void delete(LangInfoEntity entity) {
        showWaitDialog();
        new DelLangInfoByLidNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                setOnActivityResultSuccess(null);
                // Removes the entry locally instead of reloading. remove matches by equals against
                // the entity passed to onDeleteClick.
                mList.remove(entity);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(this, entity.getLid());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add) {
            Intent intent = new Intent(this, AddEditLangInfoActivity.class);
            intent.putExtra("title", "添加语言能力");
            intent.putExtra("rid", mRid);
            // An empty lid tells the add/edit screen to add an entry, while edit passes the
            // entity's lid.
            intent.putExtra("lid", "");
            startActivityForResult(intent, 10);
        }
    }


    /**
     * Adds space above every item except position 0, so gaps fall only between rows; three rows
     * get two gaps.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.top = space;
            }
        }
    }
}
