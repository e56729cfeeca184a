/*
 * Builds a company detail screen that loads one company by the id taken from the launching intent
 * and shows it in a header plus two swipeable pages, a profile page and a hot-jobs page, kept in
 * step with a tab indicator. A successful response fills the header and hands the data to both
 * page fragments. A failed or empty response shows an empty view that retries when tapped. The
 * loaded detail entity is shared state: the collect toggle, the map launch, the share dialog and
 * the share poster all read it. The toolbar title switches between a generic label and the
 * company's brief name as the app bar collapses or expands.
 */
package com.zalvarel.Job365.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CompanyDetailEntity;
import com.zalvarel.Job365.entity.CompanyDetailHotTrickEntity;
import com.zalvarel.Job365.entity.CompanyShareSerializableEntity;
import com.zalvarel.Job365.entity.ShareInfoEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.fragment.CompanyProfileFragment;
import com.zalvarel.Job365.fragment.HotTrickFragment;
import com.zalvarel.Job365.interfaces.SharePosterListener;
import com.zalvarel.Job365.listener.IndicatorTextOnClickListener;
import com.zalvarel.Job365.listener.NestedScrollLayoutListener;
import com.zalvarel.Job365.network.CollectionNetwork;
import com.zalvarel.Job365.network.CompanyDetailNetwork;
import com.zalvarel.Job365.share.ShareDialog;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.BitmapReset;
import com.zalvarel.Job365.view.NestedScrollLayout;
import com.zalvarel.Job365.view.SimpleViewPagerIndicator;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.util.IconTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.sxu.shadowdrawable.ShadowDrawable;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司详情
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {

    private NestedScrollLayout mNestedScrollLayout;
    /**
     * Built and cached on the first getShareBitmap call, then reused for every later share.
     */
    private Bitmap mShareBitmap;
    /**
     * Read from the "company_id" extra; sent with both the detail request and the collection
     * request.
     */
    private String mCompanyId;
    private TextView mTextViewBriefName, mTextViewCompanyName, mTextViewAddress;
    private View mViewLoading, mEmptyView;
    private IconTextView mIconTextViewLicenseState;
    /**
     * Job items from the last successful load; given to the hot-jobs fragment and filtered again
     * when building a share poster.
     */
    private List<MultiItemEntity> mListJob;
    private ImageView mImageViewLogo,mImageViewJobEnd;
    private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private LinearLayout mLinearLayoutRight;
    /**
     * Page to open first, read from the "company_detail_tab_index" extra; 0 is the profile page, 1
     * the hot-jobs page, and it defaults to 0.
     */
    private int mTabIndex = 0;
    private FragmentPagerAdapter mAdapter;
    private IconTextView mIconTextViewCollected;//喜欢 标签
    /**
     * Stays null until a load returns data, and is reset to null when a response carries no
     * entity; click handlers read it.
     */
    private CompanyDetailEntity mCompanyDetailEntity;
    private CompanyProfileFragment mCompanyProfileFragment;
    private HotTrickFragment mHotTrickFragment;
    private List<CompanyDetailHotTrickEntity> mCompanyDetailHotTrickEntityList;
    private RelativeLayout mLayoutHead;
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadCompanyDetailData();
        // Kept so the share dialog can use it when the share icon is tapped.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mCompanyId = intent.getStringExtra("company_id");
        mTabIndex = intent.getIntExtra("company_detail_tab_index", 0);
    }

    private void initView() {
        setTitle(getString(R.string.company_detail));
        mViewLoading = findViewById(R.id.view_loading);
        mViewLoading.setVisibility(View.VISIBLE);
        mLinearLayoutRight=findViewById(R.id.layout_right);
        // The right-hand layout is inflated without a parent and then added, so the activity-level
        // findViewById calls that follow can also reach views inside it.
        View view= LayoutInflater.from(this).inflate(R.layout.layout_job_detail_right,null,false);
        mLinearLayoutRight.addView(view);
        findViewById(R.id.icon_text_view_share).setOnClickListener(this);
        mIconTextViewCollected = view.findViewById(R.id.icon_text_view_has_collected);
        mTextViewBriefName = findViewById(R.id.text_view_brief_name);
        mTextViewCompanyName = findViewById(R.id.text_view_companyname);
        mTextViewAddress = findViewById(R.id.text_view_address);
        mIconTextViewLicenseState = findViewById(R.id.icon_text_view_license_state);
        mImageViewLogo = findViewById(R.id.image_view_logo);
        mViewPager = findViewById(R.id.id_scroll_viewpager);
        mLayoutHead = findViewById(R.id.layout_head);
        mImageViewJobEnd = findViewById(R.id.image_view_job_end);
        // Stays hidden until notifyView checks the product state.
        mImageViewJobEnd.setVisibility(View.GONE);
        // Gives the company info card a white background with a light translucent black shadow,
        // with sizes converted from dp string resources.
        ShadowDrawable.setShadowDrawable(findViewById(R.id.layout_company_info), Color.parseColor("#ffffff"),
                DisplayUtils.dp2px(this, AppUtil.getStringDimen(this,R.string.string_dimen_5)), Color.parseColor("#1A000000"),
                DisplayUtils.dp2px(this, AppUtil.getStringDimen(this,R.string.string_dimen_2)), DisplayUtils.dp2px(this, AppUtil.getStringDimen(this,R.string.string_dimen_1)),
                DisplayUtils.dp2px(this, AppUtil.getStringDimen(this,R.string.string_dimen_2)));
        setEmptyView();
        findViewById(R.id.layout_address).setOnClickListener(this);
        mFragments = new ArrayList<>();
        mCompanyProfileFragment = new CompanyProfileFragment();
        mHotTrickFragment = new HotTrickFragment();
        mFragments.add(mCompanyProfileFragment);
        mFragments.add(mHotTrickFragment);
        // Returns a fixed list: position 0 is the profile fragment and position 1 the hot-jobs
        // fragment, the same order as the indicator titles.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        // A limit of 2 keeps the page that is off screen alive instead of destroying it when the
        // user swipes.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator line in proportion to a partial swipe, so it tracks the
                // finger between tabs.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setTextSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run before setCurrentItem, because the page listener above calls mIndicator and
        // would hit a null field if a page change fired first.
        initMagicIndicator(this);
        mViewPager.setCurrentItem(mTabIndex);
        mIconTextViewCollected.setOnClickListener(this);
        AppBarLayout appBarLayout=findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative once it scrolls
                // up, so negating it gives a positive value only while collapsed.
                if(0-verticalOffset>0){
                    // The flag makes setTitle run once per change of state rather than on every
                    // offset event; the brief name is used only after data has loaded.
                    if(isCompanyDetailTitle&&mCompanyDetailEntity!=null){
                        setTitle(mCompanyDetailEntity.getBrief_name()+"");
                        isCompanyDetailTitle=false;
                    }
                }else {
                    if(!isCompanyDetailTitle){
                        setTitle(getString(R.string.company_detail));
                        isCompanyDetailTitle=true;
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets up the tab strip colours, the line margin and height, and tap-to-switch; a tapped title
     * index maps straight to the pager page.
     */
    private void initMagicIndicator(Context context) {
        mIndicator = findViewById(R.id.id_scroll_indicator_view);
        mIndicator.setIndicatorColor(getResources().getColor(R.color.color_theme));
        mIndicator.setTextColor(getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_theme));
        mIndicator.setLineMarginLeftRight(DisplayUtils.dp2px(this, AppUtil.getStringDimen(this,R.string.string_dimen_10)));
        mIndicator.setLineHeight(DisplayUtils.dp2px(context, AppUtil.getStringDimen(this,R.string.string_dimen_0_1)));
        mIndicator.setTextOnClickListener(new IndicatorTextOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        // Titles must stay in the same order as mFragments, since the indicator position and the
        // pager position are used as one index.
        String[] mTitles = {"公司概况", "热招职位"};
        mIndicator.setTitles(mTitles);
    }


    private void setEmptyView() {
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the same request with the same company id.
                loadCompanyDetailData();
            }
        });
    }

    @Override
    protected void onActivityResultSuccess(Intent data) {
        super.onActivityResultSuccess(data);
        // Reloads after a result comes back, such as returning from the login screen opened by a
        // collect tap, so has_collected is fresh.
        loadCompanyDetailData();
    }

    /**
     * 赋值
     *
     * @param entity
     */
    private void notifyView(CompanyDetailEntity entity, List<MultiItemEntity> list) {
        mTextViewBriefName.setText(entity.getBrief_name() + "");
        mTextViewCompanyName.setText(entity.getCompanyname() + "");
        mTextViewAddress.setText(entity.getAddress() + "");
        // A license_state of "2" shows the license badge; any other value, null included, hides
        // it.
        if ("2".equals(entity.getLicense_state())) {
            mIconTextViewLicenseState.setVisibility(View.VISIBLE);
        } else {
            mIconTextViewLicenseState.setVisibility(View.GONE);
        }
       // Any product_state other than "2" marks the company as ended: the header turns grey, the
       // end image shows and the right-hand actions become invisible.
       if(!"2".equals(entity.getProduct_state())){
           mImageViewJobEnd.setVisibility(View.VISIBLE);
           mLayoutHead.setBackgroundColor(getResources().getColor(R.color.color_999999));
           mLinearLayoutRight.setVisibility(View.INVISIBLE);
       }else {
           mImageViewJobEnd.setVisibility(View.GONE);
           mLayoutHead.setBackgroundColor(getResources().getColor(R.color.color_theme));
           mLinearLayoutRight.setVisibility(View.VISIBLE);
       }
        ((TextView) findViewById(R.id.text_view_industry)).setText(entity.getIndustry() + "");
        TotalParamsEntity totalParamsEntity = AppUtil.getTotalParams();
        if (totalParamsEntity != null) {
            List<String> natureList = totalParamsEntity.getNature();
            if (natureList != null) {
                // nature is an index into the shared nature list; for example, 1 with a three-item
                // list shows item 1, while -1 or an index past the end leaves the text unchanged.
                int index = entity.getNature();
                if (index > -1 && natureList.size() > index) {
                    ((TextView) findViewById(R.id.text_view_nature)).setText(natureList.get(index) + "");
                }
            }
            List<String> scaleList = totalParamsEntity.getScale();
            if (scaleList != null) {
                // scale_new is looked up the same way in the shared scale list, with the same
                // bounds check.
                int index = entity.getScale_new();
                if (index > -1 && scaleList.size() > index) {
                    ((TextView) findViewById(R.id.text_view_scale_new)).setText(scaleList.get(index) + "");
                }
            }
        }
        // Skips the disk cache, so the logo is fetched again on each load; a thrown exception is
        // swallowed and the logo view keeps its previous content.
        try {
            Glide.with(this)
                    .load(entity.getLogo_url()).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mImageViewLogo);
        } catch (Exception e) {

        }
        // The hot-jobs page gets the mixed job list, and the profile page gets the detail entity.
        mHotTrickFragment.notifyView(list);
        mCompanyProfileFragment.notifyView(entity);
    }


    private void loadCompanyDetailData() {
        // The progress dialog opened here is dismissed in both the success and the failure
        // callbacks.
        showDialog();
        new CompanyDetailNetwork() {
            @Override
            public void onOK(CompanyDetailEntity entity, List<CompanyDetailHotTrickEntity> companyDetailHotTrickEntityList, List<MultiItemEntity> list) {
                dismissDialog();
                mCompanyDetailEntity = entity;
                mListJob = list;
                mViewLoading.setVisibility(View.GONE);
                // A null entity in a successful reply is handled like a failure: empty view shown,
                // right-hand actions hidden.
                if (entity == null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mLinearLayoutRight.setVisibility(View.INVISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    mCompanyDetailHotTrickEntityList=companyDetailHotTrickEntityList;
                    notifyView(entity, list);
                }
                if(mCompanyDetailEntity!=null){
                    // A has_collected value of 1 colours the collect icon as collected.
                    if(1== mCompanyDetailEntity.getHas_collected()){
                        mIconTextViewCollected.setTextColor(getResources().getColor(R.color.text_fea714));
                    }
                }
            }

            @Override
            public void onFail(String message) {
                showToast(message);
                dismissDialog();
                mViewLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mLinearLayoutRight.setVisibility(View.INVISIBLE);
            }
        }.request(this, mCompanyId);
    }

    private void collection(String collectionType) {
        // Disabled until a callback re-enables it, so repeated taps cannot send overlapping
        // requests.
        mIconTextViewCollected.setEnabled(false);
        new CollectionNetwork() {
            @Override
            public void onCollectionOK(String message) {
                showToast(message);
                mIconTextViewCollected.setTextColor(getResources().getColor(R.color.text_fea714));
                // Updating the entity makes the next tap send a cancel request instead of another
                // collect.
                mCompanyDetailEntity.setHas_collected(1);
                mIconTextViewCollected.setEnabled(true);
                Intent intent=new Intent();
                intent.putExtra("collection_update","collection_update_company");
                // Signals through the result that the company's collection state changed, so the
                // caller can refresh.
                setOnActivityResultSuccess(intent);

            }

            @Override
            public void onCancelCollectionOK(String message) {
                showToast(message);
                mIconTextViewCollected.setTextColor(getResources().getColor(R.color.text_back));
                mCompanyDetailEntity.setHas_collected(0);
                mIconTextViewCollected.setEnabled(true);
                Intent intent=new Intent();
                intent.putExtra("collection_update","collection_update_company");
                setOnActivityResultSuccess(intent);
            }

            @Override
            public void onFail(String message) {
                showToast(message);
                mIconTextViewCollected.setEnabled(true);
            }
        }.request(this, null, mCompanyId, collectionType);
    }

    private void startBaiDuMapLabelActivity() {
        if (mCompanyDetailEntity == null) {
            showToast("获取位置信息失败");
        } else {
            String gps = mCompanyDetailEntity.getGps();
            if (gps == null) {
                showToast("获取gps信息失败");
            } else {
                // gps is expected as "longitude,latitude"; for example "116.40,39.90" gives
                // longitude 116.40 and latitude 39.90, any extra parts are ignored, and fewer than
                // two parts show a toast.
                String[] gpsti = gps.split(",");
                if (gpsti.length < 2) {
                    showToast("获取gps信息失败");
                } else {
                    double longitude = Double.valueOf(gpsti[0]);
                    double latitude = Double.valueOf(gpsti[1]);
                    Intent mIntent = new Intent(this, BaiDuMapLabelActivity.class);
                    mIntent.putExtra("brief_name", mCompanyDetailEntity.getBrief_name());
                    mIntent.putExtra("address", mCompanyDetailEntity.getAddress());
                    mIntent.putExtra("longitude", longitude);
                    mIntent.putExtra("latitude", latitude);
                    startActivity(mIntent);
                }
            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_company_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_address:
                startBaiDuMapLabelActivity();
                break;
            case R.id.icon_text_view_has_collected:
                // Without a login, the login screen opens with request code 10 and no collection
                // request is sent.
                if (!AppUtil.isLogin()) {
                    startActivityForResult(new Intent(this, LoginOrBindingWxActivity.class), 10);
                } else {
                    // Taps before the data has loaded do nothing.
                    if (mCompanyDetailEntity != null) {
                        // "1" cancels an existing collection
                        if (1 == mCompanyDetailEntity.getHas_collected()) {
                            collection("1");
                        } else {
                            collection(null);
                        }
                    }
                }
                break;
            case R.id.icon_text_view_share:
                // The share dialog gets a bitmap of the on-screen mini-program view, the cached
                // share bitmap and the path where it is saved, along with the URLs, title and
                // description from the share info.
                ShareInfoEntity shareInfoEntity = mCompanyDetailEntity.getShareInfoEntity();
                if (shareInfoEntity == null) {
                    showToast("数据异常");
                } else {
                    ShareDialog shareDialog = new ShareDialog(this, getMiniProgramBitmap(), shareInfoEntity.getMini_url(),getShareBitmap(), shareInfoEntity.getUrl(),
                            shareInfoEntity.getTitle(), shareInfoEntity.getDesc(), AppUtil.getShareBitmapPathAndSave(this, getShareBitmap()), null, mTencent,true);
                    // The poster listener lets the dialog open the company share screen.
                    shareDialog.setSharePosterListener(mSharePosterListener);
                }
                break;
        }
    }

    /**
     * Renders the mini-program view as it currently stands into a bitmap each time sharing starts.
     */
    private Bitmap getMiniProgramBitmap() {
        View view = findViewById(R.id.mini_program_view);
        return AppUtil.viewToBitmap(view);
    }

    /**
     * Builds a share poster: it keeps only the hot-job entries from mListJob, wraps them with the
     * detail entity in a serializable object, and opens CompanyShareActivity with it.
     */
    private SharePosterListener mSharePosterListener = new SharePosterListener() {
        @Override
        public void onCreateShare() {
            if (mCompanyDetailEntity == null) {
                showToast("数据异常");
            } else {
                List<CompanyDetailHotTrickEntity> list=new ArrayList<>();
                if(mListJob!=null){
                    // mListJob holds mixed item types; only CompanyDetailHotTrickEntity items are
                    // copied, so a null or empty list gives an empty poster list.
                    for (MultiItemEntity entity:mListJob){
                        if(entity instanceof CompanyDetailHotTrickEntity){
                            list.add((CompanyDetailHotTrickEntity)entity);
                        }
                    }
                }
                Intent mIntent = getStartActivityIntent(CompanyShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SERIALIZABLE_OBJECT", new CompanyShareSerializableEntity(mCompanyDetailEntity,list));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        }
    };

    /**
     * True while the generic title is shown; both title listeners read and flip it, so they never
     * set the same title twice in a row.
     */
    private boolean isCompanyDetailTitle=true;

    /**
     * Uses the same title switching as the app bar listener, driven by the vertical scroll y:
     * above 0 it shows the brief name, and at 0 or below it shows the generic title.
     */
    private NestedScrollLayoutListener mNestedScrollLayoutListener = new NestedScrollLayoutListener() {
        @Override
        public void onScroll(int x, int y) {
            if (y > 0) {
                if (isCompanyDetailTitle) {
                    setTitle(mCompanyDetailEntity.getBrief_name() + "");
                    isCompanyDetailTitle = false;
                }
            } else {
                if (!isCompanyDetailTitle) {
                    setTitle(getString(R.string.company_detail));
                    isCompanyDetailTitle = true;
                }
            }
        }
    };

    /**
     * Decodes the launcher icon once and passes it through BitmapReset; the share click calls this
     * twice, and the second call returns the cached bitmap.
     */
    private Bitmap getShareBitmap() {
        if (mShareBitmap == null) {
            mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            BitmapReset bitmapReset = new BitmapReset();
            mShareBitmap = bitmapReset.getBitmap(mShareBitmap);
        }
        return mShareBitmap;
    }

}
