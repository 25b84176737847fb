/*
 * Routes links opened inside a WebView to the right handler, and passes page load events to an
 * optional SdkWebCallback. Payment-app URLs and Alipay intent URLs become ACTION_VIEW intents,
 * which start only when PayWebDialog.canResolveIntent reports an app that can take them. tel, qq,
 * weixin and mailto links open the dialer, QQ, WeChat or a mail app. Any other URL is loaded back
 * into the same WebView. SSL errors cancel the load, and the stored Context starts every activity
 * and shows every toast.
 */
package com.dalterio.sdk.core.web.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkWebCallback;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkWebViewClient extends WebViewClient {

    /**
     * Stays null when the one-argument constructor is used, so every event-forwarding method
     * checks it before calling.
     */
    private SdkWebCallback callback;
    private Context context;

    private static final String MAILTO_PREFIX = "mailto:";
    private static final String TEL_PREFIX = "tel:";
    private static final String WEIXIN_PREFIX = "weixin:";
    private static final String QQ_PREFIX = "qq:";

    public SdkWebViewClient(Context context){
        this.context = context;
    }

    public SdkWebViewClient(Context context, SdkWebCallback callback){
        this.callback = callback;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        DebugLog.logWarn("shouldOverrideUrlLoading:" + url);

        // Returning true tells the WebView the URL was handled, so a null URL loads nothing.
        if (url == null) return true;
        if (url.startsWith("weixin://")) {//调用微信支付
            openPaymentApp(url);
        }else if (url.startsWith("alipay")) {//跳转支付宝
            openPaymentApp(url);
        }else if (url.startsWith("intent") && url.contains("alipay")) {//跳转支付宝客户端
            openIntentUrl(url);
        }else if (url.startsWith(TEL_PREFIX)) {//手机打电话
            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } else if (url.startsWith(QQ_PREFIX)) {//qq联系
            // Strips the prefix to get the number, for example "qq:12345" gives "12345".
            String qq = url.substring(QQ_PREFIX.length());
            openQq(qq);
        } else if (url.startsWith(WEIXIN_PREFIX)) {
            String weixinNum = url.substring(WEIXIN_PREFIX.length());
            // The id is copied to the clipboard after launching WeChat, so the user can paste it
            // into WeChat's search; a toast explains when WeChat is missing.
            if (CommonUtil.isInstallApp(context, "com.tencent.mm")) {
                CommonUtil.launchApp(context, "com.tencent.mm");
                CommonUtil.copyString2System(context, weixinNum, "微信号已复制到粘贴板");
            } else {
                showToast(context, "未安装微信，无法打开");
            }
        } else if (url.startsWith(MAILTO_PREFIX)) {//邮箱发邮件
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                // A missing mail app surfaces as an exception, which is caught here and turned
                // into a toast.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(context, "未安装邮件应用，无法发送邮件");
            }
        } else {
            // Loads ordinary links in this same view; because the method then returns true, the
            // WebView does not also load the URL itself.
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the load on any certificate error; no error page is shown by this
        // class.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (callback != null) {
            // Hands the WebView's error description to the callback so the host can react to a
            // failed page.
            callback.loadError(description);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (callback != null) {
            // Reports the URL whose load is starting.
            callback.loadStart(url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        if (callback != null) {
            // Signals that the page finished loading; no URL is passed on.
            callback.loadFinish();
        }
    }

    private void openQq(String qqNum) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        CommonUtil.copyString2System(context, qqNum, "已复制QQ号码到剪贴版");
        intent.setAction(Intent.ACTION_SENDTO);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("imto://qq"));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "您的手机未安装手机QQ");
        }
    }

    /**
     * 打开支付宝
     * 处理intent协议
     *
     * @param url
     */
    private void openIntentUrl(String url) {
        try {
            Pattern p = Pattern.compile("scheme=(.*?);");
            Matcher mScheme = p.matcher(url);
            String scheme = mScheme.find() ? mScheme.group(1) : null;

            p = Pattern.compile("package=(.*?);");
            Matcher mPackage = p.matcher(url);
            String andoridPackage = mPackage.find() ? mPackage.group(1) : null;

            String intentUri;
            if (!TextUtils.isEmpty(scheme)) {
                intentUri = url.replaceFirst("intent", scheme);
            } else {
                intentUri = url;
            }

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(intentUri));
            // Pinning the package sends the intent only to the named app when the URL names one.
            if (!TextUtils.isEmpty(andoridPackage)) {
                intent.setPackage(andoridPackage);
            }

            // Starts only when a handler exists; otherwise a toast saying no usable app was found.
            if (PayWebDialog.canResolveIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                Toast toast = Toast.makeText(context, "没有找到可用的应用", Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            // Any parse or launch failure is swallowed here and only printed, with nothing shown
            // to the user.
            e.printStackTrace();
        }
    }

    /**
     * 打开支付宝
     * 处理自定义协议
     *
     * @param url
     */
    private void openPaymentApp(String url) {
        // Unlike openIntentUrl, the URL is used exactly as received, with no scheme rewriting or
        // package pinning.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (PayWebDialog.canResolveIntent(context, intent)) {
            context.startActivity(intent);
        } else {
            Toast toast = Toast.makeText(context, "没有找到可用的应用.", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void showToast(Context context, String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
