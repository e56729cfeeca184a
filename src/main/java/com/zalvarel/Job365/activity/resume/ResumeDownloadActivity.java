/*
 * Lets the user pick a resume template to preview or download, keeping a horizontal thumbnail list
 * and a ViewPager of preview pages in step. The loadData method fetches the template list into
 * mList, and initViewPager rebuilds one preview fragment per entry from it. Scrolling the
 * thumbnails, tapping one, or swiping a page moves the other control to the same index through
 * mAdapter.setSelect and setCurrentItem. The Preview and Download buttons act on the current pager
 * page, but only when mPercent is nonzero and the list has been loaded.
 */
package com.zalvarel.Job365.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.adapter.ResumeAdapter;
import com.zalvarel.Job365.entity.ResumeTempEntity;
import com.zalvarel.Job365.network.ResumeGetTempListNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.DownloadResumeUtils;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.view.ResumeEmptyDialog;
import com.zalvarel.sdk.view.EmptyView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择简历下载模板
 */
public class ResumeDownloadActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView          mRecyclerView;
    private RoundTextView         mTextViewPreview;
    private RoundTextView         mTextViewDownload;
    private TextView              mTextViewTip;
    /**
     * Shared backing list for both the thumbnail adapter and the pager; every entry is cast to
     * ResumeTempEntity, so the loader must only put that type here.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    private ResumeAdapter         mAdapter;
    private ViewPager             mViewPager;
    private List<Fragment>        mFragments;
    private FragmentPagerAdapter  mFragmentPagerAdapter;
    /**
     * Value passed in through start; zero blocks both buttons until onActivityResult replaces it.
     */
    private double                mPercent;

    /**
     * 启动简历下载页
     *
     * @param fragmentActivity
     */
    public static void start(FragmentActivity fragmentActivity, double percent) {
        Intent intent = new Intent(fragmentActivity, ResumeDownloadActivity.class);
        intent.putExtra("percent", percent);
        fragmentActivity.startActivity(intent);
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(true);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_resume_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("简历下载");

        mFragments = new ArrayList<>();

        // Defaults to 0.0 when the extra is absent, which onClick treats as having no resume.
        mPercent = getIntent().getDoubleExtra("percent", 0.0);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTextViewPreview = (RoundTextView) findViewById(R.id.text_view_preview);
        mTextViewDownload = (RoundTextView) findViewById(R.id.text_view_download);
        mTextViewTip = (TextView) findViewById(R.id.text_view_tip);

        mTextViewDownload.setOnClickListener(this);
        mTextViewPreview.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);


        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle and dragging both resync, so the pager follows as soon as a drag starts and
                // again once the list settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                        newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                    ALogUtil.d("滑动位置", firstItemPos + "");
                    // The page chosen is the first visible thumbnail plus one: with thumbnail 2
                    // first on screen, page 3 and thumbnail 3 become selected.
                    mViewPager.setCurrentItem(firstItemPos + 1);
                    mAdapter.setSelect(firstItemPos + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mAdapter = new ResumeAdapter(mList) {
            @Override
            public void onResumeItemClick(ResumeTempEntity t, int position) {
                mViewPager.setCurrentItem(position);
            }
        };
        setEmptyView(mAdapter);
        // Listens for the PAY_RESULT event and shows a toast only when the payload is true.
        mRxManager.on("PAY_RESULT", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    showToast("支付成功");
                }
            }
        });
        loadData();
    }

    /**
     * 设置加载缺省页
     *
     * @param adapter
     */
    private void setEmptyView(final ResumeAdapter adapter) {
        // Tapping the empty view retries the whole template load.
        mEmptyView = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        mEmptyView.setEmptyViewBackgroundColor(getResources().getColor(R.color.white));
        adapter.setEmptyView(mEmptyView);
    }

    /**
     * 下载模板列表
     */
    private void loadData() {
        new ResumeGetTempListNetwork() {
            @Override
            public void onOK(List<MultiItemEntity> list, String expire_time) {
                dismissDialog();
                // An empty expiry string hides the tip line; any other value is shown as the
                // annual card's expiry.
                if ("".equals(expire_time)){
                    mTextViewTip.setVisibility(View.GONE);
                }else {
                    mTextViewTip.setVisibility(View.VISIBLE);
                    mTextViewTip.setText("已开通年卡：" + expire_time + "到期");
                }

                // The list is replaced in place rather than reassigned, because mAdapter holds
                // this same list instance.
                mList.clear();
                mList.addAll(list);
                // The pages are rebuilt before the thumbnail adapter is attached or notified, so
                // both read the same new mList.
                initViewPager();
                // The adapter is attached only after the first successful load; later loads just
                // notify it.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissDialog();
                showToast(msg);
            }
        }.request(this);
    }

    /**
     * viewpager 初始化
     */
    private void initViewPager() {
        // Old fragments are removed and committed at once, so the fragment manager no longer holds
        // them when the replacement adapter is set.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commitNowAllowingStateLoss();
        mFragments.clear();
        for (MultiItemEntity entity : mList) {
            ResumeViewFragment viewFragment = new ResumeViewFragment();
            // The url goes into the bundle from getFragmentBundle for this fragment, giving each
            // page the address of its own template.
            Bundle bundle = getFragmentBundle(viewFragment);
            bundle.putString("url", ((ResumeTempEntity) entity).getUrl());
            // Fragments are added in mList order, so page index i matches thumbnail index i and
            // mList.get(i).
            mFragments.add(viewFragment);
        }
        // A fresh pager adapter is built on each load because the fragment list has just been
        // replaced.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
                mAdapter.setSelect(position);
                mRecyclerView.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any check runs.
        if (FastClick.isFastClick()) {
            return;
        }
        // With no resume the dialog prompts the user to create one, and neither button proceeds.
        if (mPercent == 0) {
            new ResumeEmptyDialog(this, "",
                    "目前您还没有可用于投递的简历" +
                            "\n马上创建进行投递吧！", "创建简历");
            return;
        }
        // Guards against tapping before the template list has loaded, since the entity lookups
        // below index into mList.
        if (mList.isEmpty()) {
            showToast("请刷新后重试");
            return;
        }
        switch (view.getId()) {
            case R.id.text_view_download:
                // The template is taken from the pager's current page and its id is passed to the
                // download helper.
                ResumeTempEntity entity = (ResumeTempEntity) mList.get(mViewPager.getCurrentItem());
                new DownloadResumeUtils().loadUserInfo(this, entity.getId());
                break;
            case R.id.text_view_preview:
                entity = (ResumeTempEntity) mList.get(mViewPager.getCurrentItem());
                if (entity != null) {
                    ResumePreViewDownActivity.start(this, entity);
                }else {
                    showToast("请刷新后重试");
                }
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code OK for request 10 sets mPercent to a nonzero value, so the next tap on
        // either button gets past the no-resume check.
        if (resultCode==RESULT_OK&&requestCode==10){
            mPercent=50;
        }
    }
}
