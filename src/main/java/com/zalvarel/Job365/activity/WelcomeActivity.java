/*
 * Runs the launch screen and decides when to open MainActivity. onCreate binds the push alias,
 * logs in to IM, starts a short countdown, starts four config checks and requests a splash ad.
 * Each check and the countdown sets its marker and calls checkAllFinish. That method opens
 * MainActivity only when all four checks are done, the countdown is over, nothing has ended the
 * screen and there is no ad to show. When an ad image loads, a Timer shows a skip counter and
 * opens MainActivity when it runs out. The skip button and a tap on the ad also leave early.
 * isDestroy, set by pause, back, destroy or a first launch, turns every later callback into a
 * plain finish.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.StartAdEntity;
import com.zalvarel.Job365.network.StartAdNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.CountDown;
import com.zalvarel.Job365.util.DevHashCheck;
import com.zalvarel.Job365.util.ErrorCodesCheck;
import com.zalvarel.Job365.util.JPushUtil;
import com.zalvarel.Job365.util.SystemConfigCheck;
import com.zalvarel.Job365.util.TotalParamsCheck;
import com.zalvarel.Job365.wrapperclass.HandleLinkJump;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends NoAnimActivity {

    private ImageView mImgGuide;
    private View mViewAd;
    private TextView mTextSkip;
    private Timer mTimer;
    /**
     * Seconds shown on the skip button; it is decremented on the Timer thread and read on the UI
     * thread.
     */
    private int mTimeValue;

    /**
     * One completion marker per startup check; checkAllFinish needs all four true.
     */
    private boolean loadDevHashFinish = false;
    private boolean loadTotalParamsFinish = false;
    private boolean loadErrorCodesFinish = false;
    private boolean loadSystemConfigFinish = false;

    private CountDown mCountDown;

    /**
     * Once true, checkAllFinish only finishes and toMainActivity skips startActivity, so late
     * callbacks cannot open MainActivity.
     */
    private boolean isDestroy = false;
    /**
     * Starts true so checkAllFinish cannot navigate before the ad request answers; only an ad
     * request or image failure sets it false, leaving navigation to checkAllFinish.
     */
    private boolean mHaveStartAd=true;

    private StartAdEntity mStartAdEntity;

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setImmersion(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进行alias绑定
        JPushUtil.getInstance(getApplicationContext()).bindAlias(AppUtil.getUid());
        //IM 注册,登录
        AppUtil.imRegisterLogin(this);
        initView();
        startCountDown();
        loadData();
        loadStartAd();
        //是否第一次运行软件进入引导页
        if (AppUtil.isFirstOpen()) {
            // The checks and the ad request are already running; setting isDestroy makes their
            // callbacks finish instead of opening MainActivity over the intro screen.
            isDestroy = true;
            Intent introduceIntent = new Intent(this, IntroduceActivity.class);
            startActivity(introduceIntent);
            finish();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_welcome;
    }

    private void initView() {
        mViewAd = findViewById(R.id.layout_ad);
        mImgGuide = (ImageView) findViewById(R.id.activity_guide_img);
        mTextSkip = (TextView) findViewById(R.id.activity_guide_text_skip);
        mTextSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopTimer also cancels the countdown, so the config path cannot navigate a
                // second time.
                stopTimer();
                toMainActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            }
        });
        mImgGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int link_type = mStartAdEntity.getLink_type();
                // Only link types 1 to 11 react; a tap with any other type does nothing.
                // MainActivity is started first so the linked screen opens above it.
                if (link_type == 1 || link_type == 2 || link_type == 3 ||
                        link_type == 4 || link_type == 5 || link_type == 6 || link_type == 7 ||
                        link_type == 8 || link_type == 9 || link_type == 10 || link_type == 11) {
                    stopTimer();
                    toMainActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    new HandleLinkJump().jump(WelcomeActivity.this, link_type, mStartAdEntity.getHref(), mStartAdEntity.getAd_name(), mStartAdEntity.getId(),
                            true, "1", 0, null);
                }
            }
        });
    }


    private void startCountDown() {
        // mCountDown becoming null is how checkAllFinish knows the minimum display time has
        // passed.
        mCountDown = new CountDown() {
            @Override
            public void onFinish() {
                mCountDown = null;
                WelcomeActivity.this.checkAllFinish();
            }
        };
        mCountDown.startCountDown(2);
    }

    @Override
    protected void onPause() {
        // Leaving the screen ends it for good: the countdown stops and any later callback just
        // finishes.
        isDestroy = true;
        cancelCountDown();
        super.onPause();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        cancelCountDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back marks the screen ended so pending checks do not open MainActivity after
        // the user has left.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isDestroy = true;
            cancelCountDown();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancelCountDown() {
        // The null check is needed because onFinish clears the field itself.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
    }

    private void loadData() {
        new DevHashCheck() {
            @Override
            public void onFinish() {
                loadDevHashFinish = true;
                WelcomeActivity.this.checkAllFinish();
            }
        }.check(this);

        new TotalParamsCheck() {
            @Override
            public void onFinish() {
                loadTotalParamsFinish = true;
                WelcomeActivity.this.checkAllFinish();
            }
        }.check(this,true);

        new SystemConfigCheck() {
            @Override
            public void onFinish() {
                loadSystemConfigFinish = true;
                WelcomeActivity.this.checkAllFinish();
            }
        }.check(true);

        new ErrorCodesCheck() {
            @Override
            public void onFinish() {
                loadErrorCodesFinish = true;
                WelcomeActivity.this.checkAllFinish();
            }

        }.check(this,true);

    }

    private void checkAllFinish() { //是否所有接口请求完毕
        // isDestroy is tested first. For example, with all four checks done, the countdown over
        // and the ad request failed, the activity navigates; if the ad loaded, mHaveStartAd stays
        // true and only the ad timer or a tap navigates.
        if (isDestroy) {
            finish();
        } else if (loadDevHashFinish && loadTotalParamsFinish &&
                loadSystemConfigFinish && loadErrorCodesFinish && mCountDown == null && !isDestroy && !mHaveStartAd) {
            //启动广告没有或不显示
            toMainActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Finishes in every case, but starts the intent only while the screen has not been ended.
     */
    private void toMainActivity(Intent intent) {
        if (!isDestroy) {
            startActivity(intent);
        }
        finish();
    }

    private void loadStartAd(){
        //开屏广告
        new StartAdNetwork() {
            @Override
            public void onOK(StartAdEntity startAdEntity) {
                // Kept for the ad tap handler, which reads its link type and target.
                mStartAdEntity=startAdEntity;
                ALogUtil.d(getClass().toString(),"startAdEntity="+startAdEntity);
                mHaveStartAd=true;
                //展示当前开屏广告
                showCurrentAdvertisement(startAdEntity);
            }

            @Override
            public void onFail(String msg) {
                mHaveStartAd=false;
                checkAllFinish();
            }
        }.request(this);
    }

    private void showCurrentAdvertisement(final StartAdEntity startAdEntity){
        //请求广告图片
        final String imageUrl=startAdEntity.getAttach_urls().get(0);
        try {
            Glide.with(getApplicationContext()).load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)//缓存内容
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ALogUtil.e(getClass().toString(),"广告图加载失败="+imageUrl);
                            ALogUtil.e(getClass().toString(),"e="+e);
                            // A failed image falls back to the config-gated path by clearing
                            // mHaveStartAd.
                            mHaveStartAd=false;
                            checkAllFinish();
                            // Returning false lets Glide go on with its default handling; on
                            // success that puts the drawable into the image view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The ad timer starts only once the image is ready, using the ad's own
                            // show time.
                            WelcomeActivity.this.startTimer(startAdEntity.getShowtime());
                            return false;
                        }
                    })
                    .into(mImgGuide);
        } catch (Exception e) {
        }
    }

    private void startTimer(int showTime){
        mViewAd.setVisibility(View.VISIBLE);
        // Cancelling here also stops the countdown and any earlier Timer, so from now on the ad
        // timer alone decides when to navigate.
        stopTimer();
        // One extra second is added; for example, showtime 3 starts at 4 and reaches 0 after four
        // one-second ticks, after which the next UI update stops the timer and navigates.
        mTimeValue = showTime+1;
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimeValue > 0)
                        {
                            mTextSkip.setVisibility(View.VISIBLE);
                            mTextSkip.setText("跳过 " + mTimeValue + "秒");
                        }else
                        {
                            stopTimer();
                            toMainActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        }
                    }
                });
                // Decrements on the Timer thread after posting, so the UI update may show the
                // value before or after this step.
                mTimeValue--;
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mTask, 0,1000);//延时0, 间隔1秒
    }

    private void stopTimer(){
        // The countdown is cancelled but not cleared, so checkAllFinish cannot navigate
        // afterwards; the caller must navigate itself.
        cancelCountDown();
        if (mTimer != null)
        {
            mTimer.cancel();
        }
    }

}
