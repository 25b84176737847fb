/*
 * WebView with a thin horizontal progress bar drawn over its content and a JavaScript bridge for
 * opening links. The chrome client shows the bar and updates it while a page loads, and hides it
 * at 100. Scrolling moves the bar to the scroll offset so it stays at the top of the visible area.
 * The settings in the constructor run after the base class init and replace some of its cache
 * values.
 */
package com.dalterio.sdkbase.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.dalterio.sdk.core.utils.PublicUtils;

public class ProgressWebView extends WebViewBase {
    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // Full width, 3 pixels high, placed at 0,0 inside the web view's absolute layout.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 3, 0, 0);
        progressbar.setLayoutParams(lp);
        addView(progressbar);

        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());


        // Web 缓存相关：
        //设置应用缓存路径
        getSettings().setAppCacheMaxSize(5 * 1024 * 1024);// 5MB

        String path = context
                .getApplicationContext().getCacheDir().getAbsolutePath();

        getSettings().setAppCachePath(path);
        // 开启 Application Caches 功能
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        // Pages can call sdkJsObj.sdkOpenUrl(url) from JavaScript.
        this.addJavascriptInterface(new WebViewJsObj(), "sdkJsObj");

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar
                .getLayoutParams();
        // Following the scroll offset keeps the bar at the visible top; for example, scrolled 400
        // px down, the bar sits at y = 400.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                ProgressWebView.this.progressbar.setVisibility(GONE);
            } else {
                // The bar comes back on the next load after being hidden at 100.
                if (ProgressWebView.this.progressbar.getVisibility() == GONE) {
                    ProgressWebView.this.progressbar.setVisibility(VISIBLE);
                }
                ProgressWebView.this.progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    public class WebViewJsObj {

        @JavascriptInterface
        public void sdkOpenUrl(String url) {
            // Called from page JavaScript; the url is handed to PublicUtils to open in a web
            // activity.
            PublicUtils.showWebActivity(getContext(), url);
        }
    }
}
