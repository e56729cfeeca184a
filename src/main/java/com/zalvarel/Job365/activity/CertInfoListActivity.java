/*
 * Shows the qualification certificates for the rid from the launch Intent, loading them from
 * CertInfoListNetwork into a swipeable list. Tapping a row or the add button opens
 * AddEditCertInfoActivity for result, with the row's cid or an empty cid; swiping offers delete
 * after a confirm dialog. When the editor reports success, or a delete succeeds, this activity
 * marks its own result as success so its caller can refresh, and then reloads or trims the list.
 * mRid is filled by onIntentExtra inside super.onCreate, so it is set before the first loadData.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.CertInfoAdapter;
import com.zalvarel.Job365.entity.CertInfoEntity;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.CertInfoListNetwork;
import com.zalvarel.Job365.network.DelCertInfoByCidNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.SwipeItemLayout;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CertInfoListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same list instance is handed to the adapter; it is cleared and refilled in place so the
     * adapter sees changes after notifyDataSetChanged.
     */
    private List<CertInfoEntity> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CertInfoAdapter mAdapter;
    /**
     * Value of the "rid" extra; sent with every list request and passed on to the editor.
     */
    private String mRid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("资质证书");
        initView();
        loadData();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_cert_info_list;
    }

    private void initView() {
        //recycler view
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row gap: the dimension string is converted from dp to pixels and applied through
        // SpacesItemDecoration.
        int spacingInPixels = DisplayUtils.dp2px(this, AppUtil.getStringDimen(this, R.string.string_dimen_10));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // The adapter is built here but attached to the list only on the first successful load.
        mAdapter = new CertInfoAdapter(R.layout.item_swipe_time_title, mList) {
            @Override
            public void onItemClick(CertInfoEntity certInfoEntity) {
                Intent intent = new Intent(CertInfoListActivity.this, AddEditCertInfoActivity.class);
                intent.putExtra("title", "编辑资质证书");
                intent.putExtra("rid", mRid);
                intent.putExtra("cid", certInfoEntity.getCid());
                // Request code 10 is shared with the add button; the base class checks only the
                // result code and success flag, so both paths end in onActivityResultSuccess.
                startActivityForResult(intent, 10);
            }

            @Override
            public void onDeleteClick(CertInfoEntity certInfoEntity) {
                showCustomDialog(certInfoEntity);
            }
        };
        findViewById(R.id.add).setOnClickListener(this);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        // Passing the success upward lets the screen that opened this list refresh too; the list
        // is then fetched again.
        setOnActivityResultSuccess(null);
        loadData();
    }

    private void loadData() {
        showDialog();
        new CertInfoListNetwork() {
            @Override
            public void onOK(List<CertInfoEntity> list) {
                dismissDialog();
                mList.clear();
                mList.addAll(list);
                // The first success attaches the adapter; later loads only notify it of the
                // refilled list.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // The add button is revealed after either outcome, so adding stays possible even
                // when loading fails.
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                showToast(msg);
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        }.request(this, mRid);
    }

    private void showCustomDialog(final CertInfoEntity certInfoEntity) {
        showCustomNormalDialog("确定删除吗？删除后将无法恢复", "取消", "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                delete(certInfoEntity);
            }
        });
    }

    private void delete(final CertInfoEntity entity) {
        showWaitDialog();
        new DelCertInfoByCidNetwork() {
            @Override
            public void onOK() {
                dismissWaitDialog();
                // The deleted row is dropped locally instead of reloading, and the caller is told
                // data changed.
                setOnActivityResultSuccess(null);
                mList.remove(entity);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                dismissWaitDialog();
                showToast(msg);
            }
        }.request(this, entity.getCid());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                Intent intent = new Intent(this, AddEditCertInfoActivity.class);
                intent.putExtra("title", "添加资质证书");
                intent.putExtra("rid", mRid);
                // An empty cid marks a new certificate, whereas editing passes the entity's own
                // cid.
                intent.putExtra("cid", "");
                startActivityForResult(intent, 10);
                break;
        }
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row except position 0 gets top space; with space 30 px, rows 1, 2 and onward
            // sit 30 px below the row above while the first row stays flush with the list top.
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }
    }
}
