/*
 * Shows the work-experience entries for the resume id passed in as the "rid" extra, loading them
 * with WorkInfoListNetwork into mList, which TimeTitleContentAdapter displays. Tapping an entry or
 * the add button opens AddEditWorkInfoActivity with request code 10, and a successful result comes
 * back through onActivityResultSuccess, which reloads the whole list. A swiped entry's delete
 * button asks for confirmation, then calls DelWorkInfoByWidNetwork and removes the entry locally
 * without reloading. loadData and both launch paths send mRid and isGraduates, which are only set
 * in onIntentExtra.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.adapter.TimeTitleContentAdapter;
import com.zalvarel.Job365.entity.WorkInfoEntity;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.network.DelWorkInfoByWidNetwork;
import com.zalvarel.Job365.network.WorkInfoListNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.view.SwipeItemLayout;
import com.zalvarel.sdk.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkInfoListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list, so every load and delete changes it in place (clear,
     * addAll, remove) instead of replacing it, and then notifies the adapter.
     */
    private List<WorkInfoEntity> mList = new ArrayList<>();
    private TimeTitleContentAdapter mAdapter;
    private String mRid;
    private boolean isGraduates;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        setTitle("工作经历");
        initView();
        loadData();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mRid = intent.getStringExtra("rid");
        isGraduates = intent.getBooleanExtra("is_graduates",false);
    }


    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item spacing is read from a string resource as a dp value and converted to pixels for
        // the decoration below.
        int space = DisplayUtils.dp2px(this, AppUtil.getStringDimen(this,R.string.string_dimen_10));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        // Lets SwipeItemLayout rows be swiped open to reveal their delete button.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        // The adapter is built here but only attached to the RecyclerView after the first
        // successful load.
        mAdapter = new TimeTitleContentAdapter(R.layout.item_swipe_time_title, mList) {
            @Override
            public void onItemClick(WorkInfoEntity workInfoEntity) {
                Intent intent = new Intent(WorkInfoListActivity.this, AddEditWorkInfoActivity.class);
                intent.putExtra("title","编辑工作经历");
                intent.putExtra("rid",mRid);
                // Editing passes the tapped entry's wid, while adding (in onClick) passes an empty
                // wid; both use request code 10.
                intent.putExtra("wid",workInfoEntity.getWid());
                intent.putExtra("is_graduates",isGraduates);
                startActivityForResult(intent,10);
            }

            @Override
            public void onDeleteClick(WorkInfoEntity workInfoEntity) {
                showCustomDialog(workInfoEntity);
            }
        };

        findViewById(R.id.add).setOnClickListener(this);
    }

    /**
     * Adds a top gap to every row except the first, so space appears only between rows: with space
     * 30px, row 0 gets 0 and rows 1, 2 and so on get 30.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if(parent.getChildPosition(view)!=0)
                outRect.top=space;
        }
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        setOnActivityResultSuccess(null);
        loadData();
    }

    /**
     * The first success attaches the adapter; later ones, such as the reload after an edit, just
     * notify it of the changed list.
     */
    private void loadData(){
        showDialog();
        new WorkInfoListNetwork(){

            @Override
            public void onOK(List<WorkInfoEntity> list) {
                dismissDialog();
                mList.clear();
                mList.addAll(list);
                if(mRecyclerView.getAdapter() == null){
                    mRecyclerView.setAdapter(mAdapter);
                }else {
                    mAdapter.notifyDataSetChanged();
                }
                // The add button is made visible after either outcome, so it appears once the
                // first request finishes, even on failure.
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
                findViewById(R.id.add).setVisibility(View.VISIBLE);
            }
        }.request(this,mRid);
    }

    /**
     * 删除确认对话框
     */
    private void showCustomDialog(WorkInfoEntity workInfoEntity) {
        showCustomNormalDialog("确定删除吗？删除后将无法恢复", "取消", "确定", new PositiveButtonListener() {
            @Override
            public void onClick() {
                delete(workInfoEntity);
            }
        });
    }

    private void delete(WorkInfoEntity workInfoEntity){
        showWaitDialog();
        new DelWorkInfoByWidNetwork(){

            @Override
            public void onOK() {
                dismissWaitDialog();
                setOnActivityResultSuccess(null);
                // Removes by equality with the object the adapter handed to onDeleteClick, so the
                // row disappears without another request.
                mList.remove(workInfoEntity);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                dismissWaitDialog();
                showToast(message);
            }
        }.request(this,workInfoEntity.getWid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
                Intent intent = new Intent(WorkInfoListActivity.this, AddEditWorkInfoActivity.class);
                intent.putExtra("title","添加工作经历");
                intent.putExtra("rid",mRid);
                intent.putExtra("is_graduates",isGraduates);
                intent.putExtra("wid","");
                startActivityForResult(intent,10);
                break;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_work_info_list;
    }
}
