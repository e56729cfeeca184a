/*
 * Shows a web page in a WebView under the app's title bar. The url, type and flags are read from
 * the Intent in onIntentExtra, and onCreate then needs them: it may append the login token to the
 * address, builds the view and loads the page. The page title fills the title bar as it arrives.
 * The right icon, when enabled, opens a share dialog for the current page with a square
 * launcher-icon thumbnail. Back steps through the page history before it leaves the screen.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.share.ShareDialog;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.BitmapReset;
import com.zalvarel.Job365.wrapperclass.WebViewCache;
import com.tencent.tauth.Tencent;

/**
 * 加载网页：url 为要打开的地址，标题取网页标题。
 * h5_add_token 为 true 时在地址后加上登录 token；h5_share 为 false 或协议页（h5_type_register_agreement）不显示分享
 */
public class H5Activity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;

    /**
     * Address to load; onCreate reassigns it to the token-appended form when isAddToken is set.
     */
    private String mUrl;
    private String mH5Type;
    private boolean isAddToken;
    private boolean isShare;

    /**
     * Created only on the branch that also sets the share icon's click listener, so it is set
     * whenever onClick runs.
     */
    private Tencent mTencent;
    /**
     * Square share thumbnail built once by getShareBitmap and reused afterwards.
     */
    private Bitmap mShareBitmap;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mUrl = intent.getStringExtra("url");
        mH5Type = intent.getStringExtra("h5_type");
        isAddToken = intent.getBooleanExtra("h5_add_token", false);
        // Sharing defaults to on when the extra is missing, while adding the token defaults to
        // off.
        isShare = intent.getBooleanExtra("h5_share", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarThemeColor();
        // Blank until onReceivedTitle reports the page's own title.
        setTitle("");
        initView();

        // AppUtil.getH5UrlAdd adds the key token with the current login token; with isAddToken
        // false the address loads unchanged.
        if (isAddToken) {
            mUrl = AppUtil.getH5UrlAdd(mUrl, "token", AppUtil.getToken());
        }
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        // 协议页不分享
        if (isShare && !"h5_type_register_agreement".equals(mH5Type)) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            mIconTextViewRight.setText(R.string.icon_text_f32a);
            mIconTextViewRight.setOnClickListener(this);
        }

        mWebView = (WebView) findViewById(R.id.web_view);
        // The settings are applied here, before loadUrl in onCreate, so the first load already
        // runs with JavaScript and DOM storage enabled.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 设置此属性表示html中的viewport的meta的width属性不管是多少，都直接使用webview的宽度
        webSettings.setUseWideViewPort(true);
        // 缩放到 适合屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 页面内的链接仍在本页面打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Appending an empty string turns a null title into the text null instead of
                // passing null to setTitle.
                setTitle(title + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_text_view_right:// 分享当前页面
                String title = mWebView.getTitle();
                // The same cached bitmap is used as the image and, through
                // AppUtil.getShareBitmapPathAndSave, as a saved file path; the page title fills
                // two of the text arguments.
                new ShareDialog(this, null, null, getShareBitmap(), mWebView.getUrl(), title,
                        title, AppUtil.getShareBitmapPathAndSave(this, getShareBitmap()), null, mTencent, false);
                break;
        }
    }

    /**
     * Decodes the launcher icon on the first call, makes it square with BitmapReset and keeps it,
     * so later shares reuse the same bitmap.
     */
    private Bitmap getShareBitmap() {
        if (mShareBitmap == null) {
            mShareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            //转换成正方形
            mShareBitmap = new BitmapReset().getBitmap(mShareBitmap);
        }
        return mShareBitmap;
    }

    @Override
    public void onBackPressed() {
        // 网页有上一页时先返回上一页
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        WebViewCache.clearWebViewCache(this);
        super.onDestroy();
    }
}
