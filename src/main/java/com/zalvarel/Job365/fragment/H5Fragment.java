/*
 * Shows a web page in a WebView. onBundleExtra reads the address from the bundle key "url",
 * onViewCreated sets up the WebView and loads that address, and onDestroy releases it. mUrl must
 * be set before onViewCreated runs; otherwise loadUrl gets null.
 */
package com.zalvarel.Job365.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.base.BaseLazyFragment;

/**
 * 网页：加载参数 "url" 指定的页面
 */
public class H5Fragment extends BaseLazyFragment {

    private WebView mWebView;
    private String mUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_h5, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView(view);
        // initWebView must run first, since it is what assigns mWebView.
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onBundleExtra(Bundle bundle) {
        super.onBundleExtra(bundle);
        // Only stores the address; loading waits until the WebView exists in onViewCreated.
        mUrl = bundle.getString("url");
    }

    private void initWebView(View view) {
        mWebView = (WebView) view.findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so pages that need scripts and localStorage
        // still work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 设置此属性表示html中的viewport的meta的width属性不管是多少，都直接使用webview的宽度
        webSettings.setUseWideViewPort(true);
        // 缩放到 适合屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment that is destroyed before its view was created.
        if (mWebView != null) {
            // destroy frees the WebView's resources, and the WebView must not be used afterwards.
            mWebView.destroy();
        }
    }
}
