/*
 * Lists the education entries of the resume named by the rid extra in a RecyclerView, with swipe
 * items and an add button. loadData refills the shared mList in place. Tapping an item or add
 * opens AddEditEduInfoActivity to edit or add an entry, and a successful return reloads the list.
 * Delete asks for confirmation, calls the server and, on success, drops the entry locally. Each
 * successful change or edit also sets a success result for the screen that opened this one.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.EduInfoAdapter;
import com.zalvarel.Job365.entity.EduInfoEntity;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.DelEduInfoByEidNetwork;
import com.zalvarel.Job365.network.EduInfoListNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.SwipeItemLayout;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class EduInfoListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private List<EduInfoEntity> mList = new ArrayList<>();
    private EduInfoAdapter mAdapter;

    private String mRid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("教育背景");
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
        //设置item 的分割线
        int space = DisplayUtils.dp2px(this, AppUtil.getStringDimen(this, R.string.string_dimen_10));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        // Handles the swipe gestures of the SwipeItemLayout rows that carry the delete action.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mAdapter = new EduInfoAdapter(R.layout.item_swipe_time_title, mList) {
            @Override
            public void onItemClick(EduInfoEntity entity) {
                Intent intent = new Intent(EduInfoListActivity.this, AddEditEduInfoActivity.class);
                intent.putExtra("title", "编辑教育背景");
                intent.putExtra("rid", mRid);
                intent.putExtra("eid", entity.getEid());
                // Request code 10 serves both edit and add; any success result reloads the whole
                // list in onActivityResultSuccess.
                startActivityForResult(intent, 10);
            }

            @Override
            public void onDeleteClick(EduInfoEntity entity) {
                showCustomDialog(entity);
            }
        };
        findViewById(R.id.add).setOnClickListener(this);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        // Success is passed on before reloading, since an edit or add has changed the resume.
        setOnActivityResultSuccess(null);
        loadData();
    }


    private void loadData() {
        showDialog();
        new EduInfoListNetwork() {
            @Override
            public void onOK(List<EduInfoEntity> entityList) {
                dismissDialog();
                mList.clear();
                mList.addAll(entityList);
                // The adapter is attached on the first successful load only, and later loads just
                // notify it; after a failed first load it stays unattached.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The add button is made visible whether the load succeeded or failed.
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String error) {
                dismissDialog();
                showToast(error);
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        }.request(this, mRid);
    }

    private void showCustomDialog(EduInfoEntity eduInfoEntity) {
        showCustomNormalDialog("确定删除吗？删除后将无法恢复", "取消", "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                delete(eduInfoEntity);
            }
        });
    }

    private void delete(EduInfoEntity eduInfoEntity) {
        showWaitDialog();
        new DelEduInfoByEidNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                setOnActivityResultSuccess(null);
                // Removes the entry by object from the shared list instead of reloading; the
                // server request used only its eid.
                mList.remove(eduInfoEntity);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                dismissWaitDialog();
                showToast(error);
            }
        }.request(EduInfoListActivity.this, eduInfoEntity.getEid());
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //不是第一个的格子都设一个顶部的间距
            if (parent.getChildPosition(view) != 0) {
                // Every item except the one at position 0 gets the gap above it, so three items
                // show two gaps and nothing sits above the first.
                outRect.top = space;
            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_edu_info_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:

                Intent intent = new Intent(EduInfoListActivity.this, AddEditEduInfoActivity.class);
                intent.putExtra("title", "添加教育背景");
                intent.putExtra("rid", mRid);
                // An empty eid goes with the add title, while editing passes the entity's eid.
                intent.putExtra("eid", "");
                startActivityForResult(intent, 10);
                break;
        }
    }
}
