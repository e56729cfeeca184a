/*
 * Shows job details as a swipeable pager of JobDetailFragment pages, one per job id, starting from
 * the position given in a JobDetailListSerializable or from a single job_id extra. Fragments are
 * cached by page position in a map. The adapter fills that map, and page selection, the title-bar
 * buttons and activity results read from it. The active fragment gets a JobDetailListener so it
 * can drive the title, the right-hand button area and the collect icon. When the pager reports a
 * touch to the left near the end of the list, more ids are fetched one page at a time and appended
 * to the adapter's id list.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.JobDetailListSerializable;
import com.zalvarel.Job365.fragment.JobDetailFragment;
import com.zalvarel.Job365.listener.JobDetailListener;
import com.zalvarel.Job365.listener.TouchViewPagerListener;
import com.zalvarel.Job365.network.JobIdListNetwork;
import com.zalvarel.Job365.view.TouchViewPager;
import com.zalvarel.sdk.util.IconTextView;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobDetailActivity extends BaseActivity implements View.OnClickListener {
    private TouchViewPager mTouchViewPager;
    private LinearLayout mLinearLayoutRight;
    private IconTextView mIconTextViewCollected;
    private String mJobId;
    /**
     * Fragment cache keyed by page position. getItem and instantiateItem fill it, and page
     * selection, the button clicks and onActivityResultSuccess read it. An absent key means that
     * page has not been created yet.
     */
    private Map<Integer, JobDetailFragment> mMapJobDetailFragment = new HashMap<>();
    /**
     * Ids behind the pager. getCount returns its size, and loadJobIdList appends to it in place.
     */
    private List<String> mIdList;
    private int mInitPosition;//第一次进入初始化的位置
    /**
     * Cleared once the fragment for mInitPosition is created or restored, so only that first page
     * gets the load flag and listener at creation. Later pages get the listener through reLoadData
     * in onPageSelected.
     */
    private boolean isFirstInitPosition = true;
    private FragmentPagerAdapter mAdapter;
    /**
     * Null when the activity was opened with a bare job_id. In that case onTouchToLeft never loads
     * more ids.
     */
    private JobDetailListSerializable mJobDetailListSerializable;
    /**
     * Stops id requests from overlapping. It is set when a request starts and cleared on both
     * success and failure.
     */
    private boolean isLoadingJobIdList = false;//是否正在加载id列表
    /**
     * Cleared once the server count shows that every id has been fetched, which stops further
     * requests.
     */
    private boolean haveMoreJobId = true;//是否有更多的id列表

    public static void start(Context context, JobDetailListSerializable jobDetailListSerializable) {
        Intent intent = new Intent(context, JobDetailActivity.class);
        intent.putExtra("SERIALIZABLE_OBJECT", jobDetailListSerializable);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_job_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        // A list extra takes priority. The single job_id extra is read only when that extra is
        // absent.
        Serializable serializable = intent.getSerializableExtra("SERIALIZABLE_OBJECT");
        if (serializable == null) {
            mJobId = intent.getStringExtra("job_id");
        } else {
            mJobDetailListSerializable = (JobDetailListSerializable) serializable;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        setTitle(getString(R.string.job_detail));
        mTouchViewPager = findViewById(R.id.view_pager);
        mTouchViewPager.setTouchViewPagerListener(mTouchViewPagerListener);
        mLinearLayoutRight = findViewById(R.id.layout_right);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_job_detail_right, null, false);
        mLinearLayoutRight.addView(view);
        mIconTextViewCollected = view.findViewById(R.id.icon_text_view_has_collected);
        mIconTextViewCollected.setOnClickListener(this);
        findViewById(R.id.icon_text_view_share).setOnClickListener(this);
        // Relies on onIntentExtra having already run. A bare job id is wrapped in a one-item
        // JobDetailListSerializable so that both entry paths share setViewPager.
        if (mJobDetailListSerializable == null) {
            List<String> idList = new ArrayList<>();
            idList.add(mJobId);
            setViewPager(new JobDetailListSerializable(idList, 0, null, 0));
        } else {
            setViewPager(mJobDetailListSerializable);
        }
    }

    /**
     * 设置ViewPager
     */
    private void setViewPager(JobDetailListSerializable jobDetailListSerializable) {
        mIdList = jobDetailListSerializable.getIdList();
        mInitPosition = jobDetailListSerializable.getPosition();
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Reuses a cached fragment if there is one. A new fragment gets its job id in its
                // arguments bundle. Only the initial position, on first creation, is also flagged
                // to load data at once and given the listener.
                if (mMapJobDetailFragment.get(position) == null) {
                    String job_id = mIdList.get(position);
                    JobDetailFragment futureOfferFragment = new JobDetailFragment();
                    Bundle bundle = getFragmentBundle(futureOfferFragment);
                    bundle.putString("job_id", job_id);
                    if (isFirstInitPosition && mInitPosition == position) {
                        bundle.putBoolean("is_load_data", true);
                        futureOfferFragment.setJobDetailListener(mJobDetailListener);
                        isFirstInitPosition = false;
                    }
                    mMapJobDetailFragment.put(position, futureOfferFragment);
                }
                return mMapJobDetailFragment.get(position);
            }

            @Override
            public int getCount() {
                return mIdList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Fragments restored by the fragment manager skip getItem, so they are cached here.
                JobDetailFragment fragment = (JobDetailFragment) super.instantiateItem(container, position);
                // Same first-page hand-off as in getItem, for a fragment that came back from the
                // fragment manager instead.
                if (isFirstInitPosition && mInitPosition == position) {
                    fragment.setJobDetailListener(mJobDetailListener);
                    isFirstInitPosition = false;
                }
                mMapJobDetailFragment.put(position, fragment);
                return fragment;
            }
        };
        // Keeps one page on each side alive, so the neighbours of the current page are usually in
        // the cache.
        mTouchViewPager.setOffscreenPageLimit(1);
        mTouchViewPager.setAdapter(mAdapter);
        mTouchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // The title is reset and the right-hand buttons are hidden before the selected
                // fragment reloads with the listener, so the previous page's state is not shown.
                // Every other cached fragment is then told it is invisible.
                mTouchViewPager.setCurrentItem(position);
                mJobDetailListener.onSetTitle(getString(R.string.job_detail));
                mJobDetailListener.onLayoutRightVisibility(View.INVISIBLE);
                JobDetailFragment jobDetailFragment = mMapJobDetailFragment.get(position);
                if (jobDetailFragment != null) {
                    jobDetailFragment.reLoadData(mJobDetailListener);
                }
                //页面变化，通知其他页面不可见
                for (Integer integer : mMapJobDetailFragment.keySet()) {
                    if (position != integer) {
                        JobDetailFragment jobDetailFragment1 = mMapJobDetailFragment.get(integer);
                        if (jobDetailFragment1 != null) {
                            jobDetailFragment1.setFragmentInvisible();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Moves to the starting page. For position 0 this is already the current item.
        mTouchViewPager.setCurrentItem(mInitPosition);
    }

    /**
     * 触摸到左边
     */
    private TouchViewPagerListener mTouchViewPagerListener = new TouchViewPagerListener() {
        @Override
        public void onTouchToLeft() {
            int currentItem = mTouchViewPager.getCurrentItem();
            int showNeedNum = 10;//还需要多少个职位加载列表
            // At the last id a toast says there is no more. A load may still start below if the
            // other conditions hold.
            if (mJobDetailListSerializable != null && currentItem == mIdList.size() - 1) {
                showToast("没有更多了");
            }
            // Prefetches when fewer than 10 ids remain after the current one. Example: with 25 ids
            // and current page 15, 25-1-15 = 9, so a request starts; with current page 14 the
            // result is 10 and nothing happens.
            if (mJobDetailListSerializable != null && mIdList.size() - 1 - currentItem < showNeedNum
                    && !isLoadingJobIdList && haveMoreJobId) {
                HttpParams httpParams = mJobDetailListSerializable.getHttpParams();
                loadJobIdList(httpParams);
            }
        }
    };

    /**
     * 职位详情监听
     */
    private JobDetailListener mJobDetailListener = new JobDetailListener() {

        @Override
        public void onLayoutRightVisibility(int visibility) {
            mLinearLayoutRight.setVisibility(visibility);
        }

        @Override
        public void onCollectedColorChange(int color) {
            mIconTextViewCollected.setTextColor(color);
        }

        @Override
        public void onCollectedEnabled(boolean enable) {
            mIconTextViewCollected.setEnabled(enable);
        }

        @Override
        public void onSetTitle(String title) {
            setTitle(title);
        }

        @Override
        public void onSetAdmissionOutEnable(boolean enable) {
            JobDetailActivity.this.setAdmissionOutEnable(enable);
        }

        @Override
        public View getMiniProgramView() {
            // Looks the view up in the activity layout so that fragments can reach a view outside
            // their own.
            return JobDetailActivity.this.findViewById(R.id.mini_program_view);
        }
    };

    /**
     * 加载职位id列表
     */
    private void loadJobIdList(final HttpParams httpParams) {
        // Set before the request so that onTouchToLeft cannot start a second one while this one is
        // in flight.
        isLoadingJobIdList = true;
        new JobIdListNetwork() {

            @Override
            public void onOK(int count, List<String> tempIdList) {
                // Ids are appended before notifyDataSetChanged so that getCount already reports
                // the new size.
                mIdList.addAll(tempIdList);
                mAdapter.notifyDataSetChanged();
                // count is compared with the ids held so far. Example: count 50 with 40 loaded
                // moves to the next page and writes it into httpParams; count 50 with 50 loaded
                // ends paging.
                if (count > mIdList.size()) {
                    mJobDetailListSerializable.setPage(mJobDetailListSerializable.getPage() + 1);
                    httpParams.put("page", mJobDetailListSerializable.getPage(), new boolean[0]);
                } else {
                    haveMoreJobId = false;
                }
                isLoadingJobIdList = false;
            }

            @Override
            public void onFail(String errMsg) {
                // A failure only clears the flag, so the next left touch requests the same page
                // again.
                isLoadingJobIdList = false;
            }
        }.request(httpParams);
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        // Reloads every cached fragment, not just the visible one.
        for (Integer integer : mMapJobDetailFragment.keySet()) {
            JobDetailFragment jobDetailFragment1 = mMapJobDetailFragment.get(integer);
            if (jobDetailFragment1 != null) {
                jobDetailFragment1.loadJobDetailData(true, false, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdmissionOutEnable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_has_collected:
                // Acts on the fragment of the current page. If that fragment is not cached yet,
                // the click does nothing.
                JobDetailFragment jobDetailFragment = mMapJobDetailFragment.get(mTouchViewPager.getCurrentItem());
                if (jobDetailFragment != null) {
                    jobDetailFragment.collected();
                }
                break;
            case R.id.icon_text_view_share:
                JobDetailFragment jobDetailFragment2 = mMapJobDetailFragment.get(mTouchViewPager.getCurrentItem());
                if (jobDetailFragment2 != null) {
                    jobDetailFragment2.share();
                }
                break;
        }
    }
}
