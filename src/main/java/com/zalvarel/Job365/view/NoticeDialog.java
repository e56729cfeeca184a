/*
 * Shows a centered dialog with a title, an HTML body in a height-capped web view and an OK button
 * that dismisses it. The constructor builds the whole view, and setData fills the title and starts
 * loading the HTML. The web view's onPageFinished then calls the subclass's onLoadComplete, so the
 * subclass can wait for the body before showing the dialog.
 */
package com.zalvarel.Job365.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvarel.Job365.R;

/**
 * 公告弹窗：标题和网页内容（html）。内容加载完成后回调 onLoadComplete()，由调用方决定何时 show()
 */
public abstract class NoticeDialog extends Dialog {

    private TextView mTextViewTitle;
    private LimitHeightWebView mWebView;

    public NoticeDialog(Context context) {
        super(context, R.style.action_sheet);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        mTextViewTitle = (TextView) view.findViewById(R.id.text_view_title);
        mWebView = (LimitHeightWebView) view.findViewById(R.id.web_view);
        // 内容最高占屏幕的一半，超出部分在网页里滚动
        mWebView.setMaxHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
        // The subclass hook runs from here, after the page has finished loading.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onLoadComplete();
            }
        });
        view.findViewById(R.id.text_view_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 80% of the screen width, e.g. a 1080 px screen gives 864 px; the height wraps the
        // content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.CENTER);
        // Touching outside does not close it; the OK button or back key does.
        setCanceledOnTouchOutside(false);
    }

    /**
     * @param title   标题
     * @param content 公告内容（html）
     */
    public void setData(String title, String content) {
        mTextViewTitle.setText(title);
        // The HTML is loaded inline with a null base URL as text/html in UTF-8; when it finishes,
        // onPageFinished above calls onLoadComplete.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * 内容加载完成
     */
    public abstract void onLoadComplete();
}
