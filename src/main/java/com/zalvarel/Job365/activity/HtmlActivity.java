/*
 * Shows one information article in a WebView: the "title" extra sets the screen title and the
 * "info_id" extra is sent to InformationDetailNetwork. On success the entity's title, type,
 * publish time and source are written into a styled HTML header, the article body is appended, and
 * the result is loaded as a string; on failure a toast and a tappable empty view offer a retry.
 * The WebView cache is cleared when the screen closes.
 */
package com.zalvarel.Job365.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.InformationDetailsEntity;
import com.zalvarel.Job365.network.InformationDetailNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.wrapperclass.WebViewCache;
import com.zalvarel.sdk.util.DisplayUtils;
import com.zalvarel.sdk.view.EmptyView;

// 加载页面及加载数据
public class HtmlActivity extends BaseActivity {

    private WebView mWebView;
    private EmptyView mEmptyView;

    private String mTitle, mInfoId;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarThemeColor();
        // Joining with "" shows the text "null" as the title when no "title" extra was passed.
        setTitle(mTitle + "");
        initView();

        loadData();
    }

    @Override
    protected void onIntentExtra(Intent intent) {
        super.onIntentExtra(intent);
        mTitle = intent.getStringExtra("title");
        mInfoId = intent.getStringExtra("info_id");
    }

    private void initView() {
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        // Tapping the empty view runs the same request again, and that request opens its own
        // loading dialog.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        iniWebView();
    }

    private void iniWebView() {

        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        // 适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置此属性表示html中的viewport的meta的width属性不管是多少，都直接使用webview的宽度
        webSettings.setUseWideViewPort(true);
        // 缩放到 适合屏幕
        webSettings.setLoadWithOverviewMode(true);
        // With no cache, each load gets fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存：
    }

    private void loadDataWithBaseURL(InformationDetailsEntity informationDetailsEntity) {
        // 拼接 Html
        int contentSize = DisplayUtils.dp2px(HtmlActivity.this, AppUtil.getStringDimen(HtmlActivity.this, R.string.string_dimen_14));
        int titleSize = DisplayUtils.dp2px(HtmlActivity.this, AppUtil.getStringDimen(HtmlActivity.this, R.string.string_dimen_16));
        int timeSize = DisplayUtils.dp2px(HtmlActivity.this, AppUtil.getStringDimen(HtmlActivity.this, R.string.string_dimen_12));
        // Images are forced to 72.7% of the screen width, for example 785 px on a 1080 px wide
        // screen.
        int imgWidth = (int) (AppUtil.getWidthPixels() * 0.727);

        // The rule on every element overrides any font size and line height set inside the article
        // body, so all text shares one size in px converted from dp.
        String text = "<style>* {font-size:" + contentSize + "px !important;line-height:1.7 !important;} img {width:" + imgWidth + "px !important;}</style>";  // 使 Html 标签所有字体大小及行高都统一
        text += "<link rel=\"stylesheet\" href=\"file:///android_asset/job_font.css\" type=\"text/css\">";  // 设置字体大小、颜色及字体引用
        // Header line: a bold title, then type, publish time and source, each after a glyph from
        // the font that job_font.css loads.
        text += "<span style=\"font-size: " + titleSize + "px !important; display:inline-block; margin-top:13px;font-weight:bold\">" + informationDetailsEntity.getTitle() + "</span><br/>" +
                "<span style=\"font-size: " + timeSize + "px !important; color: #33bbae !important; font-family: job_ttf;\">&#xf35b " + informationDetailsEntity.getType_text() + "&nbsp&nbsp&nbsp</span>" +
                "<span style=\"font-size: " + timeSize + "px !important; color: #999999 !important; font-family: job_ttf;\">&#xe805 " + informationDetailsEntity.getPublish_time() + "&nbsp&nbsp&nbsp</span>" +
                "<span style=\"font-size: " + timeSize + "px !important; color: #999999 !important; font-family: job_ttf;\">&#xf35c " + informationDetailsEntity.getSource() + "</span>";
        // The article body is appended as HTML, after the header.
        text += informationDetailsEntity.getDesc();
        // With a null base URL the page is built only from this string; the stylesheet it refers
        // to is loaded by its full file path.
        mWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }

    // 加载数据
    private void loadData() {
        showDialog();
        InformationDetailNetwork informationDetailNetwork = new InformationDetailNetwork() {
            @Override
            public void onOK(InformationDetailsEntity informationDetailsEntity) {
                // INVISIBLE hides the empty view but keeps its space in the layout.
                mEmptyView.setVisibility(View.INVISIBLE);
                loadDataWithBaseURL(informationDetailsEntity);
                dismissDialog();
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                showToast(message);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        };
        informationDetailNetwork.request(this, mInfoId);
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared before super.onDestroy, while the activity is still a valid
        // context.
        WebViewCache.clearWebViewCache(this);
        super.onDestroy();
    }
}
