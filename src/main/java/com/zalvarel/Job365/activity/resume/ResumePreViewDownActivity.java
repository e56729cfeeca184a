/*
 * Previews a resume template by id and offers its download. loadData asks
 * ResumeGetTempDetailNetwork for an image URL using the intent entity's id. Glide then loads that
 * image into the zoomable view with memory and disk caching off, so each opening fetches it again.
 * When the image arrives, the view's height is set from the image's aspect ratio. The download
 * button passes the same id to DownloadResumeUtils.
 */
package com.zalvarel.Job365.activity.resume;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.entity.ResumeTempEntity;
import com.zalvarel.Job365.network.ResumeGetTempDetailNetwork;
import com.zalvarel.Job365.util.ALogUtil;
import com.zalvarel.Job365.util.DownloadResumeUtils;
import com.zalvarel.Job365.util.FastClick;
import com.zalvarel.Job365.view.ZoomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.flyco.roundview.RoundTextView;

/**
 * 简历预览，并下载面板
 */
public class ResumePreViewDownActivity extends BaseActivity {
    private ZoomImageView mImageResume;
    private RoundTextView mTextViewDownload;

    /**
     * Comes only from the intent extra; both the preview request and the download use its id.
     */
    private ResumeTempEntity currentResume;
    private View mLayoutShow;

    public static void start(ResumeDownloadActivity context, ResumeTempEntity entity) {
        Intent starter = new Intent(context, ResumePreViewDownActivity.class);
        starter.putExtra("entity", entity);
        context.startActivity(starter);
    }

    @Override
    protected void onSettingBaseActivity() {
        super.onSettingBaseActivity();
        setTitleBarEnable(true);
        setLoadingViewEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("简历预览");
        mLayoutShow = findViewById(R.id.layout_show);
        mImageResume = findViewById(R.id.image_resume);
        mTextViewDownload = findViewById(R.id.text_view_download);
        mTextViewDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClick.isFastClick())
                    return;
                // Filtered by FastClick so a quick repeat press does not start a second download.
                new DownloadResumeUtils().loadUserInfo(ResumePreViewDownActivity.this, currentResume.getId());
            }
        });
        // Without the extra, nothing is requested and currentResume stays null.
        if (getIntent().hasExtra("entity")) {
            currentResume = (ResumeTempEntity) getIntent().getSerializableExtra("entity");
            loadData(true);
        }

    }

    private void loadData(final boolean isFristLoad) {
        showLoading();
        new ResumeGetTempDetailNetwork() {

            @Override
            public void onOK(String url) {
                DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
                RequestOptions options = new RequestOptions().diskCacheStrategy(strategy);
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

                // The loading view covered the URL request; a dialog now covers the image
                // download, and either listener callback closes it.
                dismissLoading();
                showDialog();

                // skipMemoryCache together with DiskCacheStrategy.NONE means the image is never
                // served from a cache.
                RequestBuilder builder= Glide.with(ResumePreViewDownActivity.this).load(url).skipMemoryCache(true);
                builder.transition(DrawableTransitionOptions.with(factory))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                showToast("预览失败");
                                dismissDialog();
                                // Returning false lets Glide carry on with its normal failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                dismissDialog();
                                int height = resource.getIntrinsicHeight();
                                int width = resource.getIntrinsicWidth();
                                ALogUtil.d("宽："+width+"高："+height);
                                ViewGroup.LayoutParams layoutParams = mImageResume.getLayoutParams();
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                // Keeps the image's aspect ratio against layout_show's width: a
                                // 1240×1754 image in a 720-pixel layout gets 1754*720/1240 = 1018
                                // pixels. Multiplying before dividing avoids losing precision to
                                // integer division.
                                layoutParams.height = height * mLayoutShow.getLayoutParams().width / width;
                                mImageResume.setLayoutParams(layoutParams);
                                // Returning false lets Glide still place the drawable into
                                // mImageResume with the cross-fade.
                                return false;
                            }

                        })
                        .apply(options)
                        .into(mImageResume);


            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                showToast(msg);
            }
        }.request(this, currentResume.getId());
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_resume_preview_down;
    }
}
