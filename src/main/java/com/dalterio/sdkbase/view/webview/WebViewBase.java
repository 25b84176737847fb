/*
 * Base WebView that applies a fixed set of settings on construction and offers a static cache
 * cleanup. Each constructor runs init, which sets text encoding, focus, zoom, JavaScript, storage
 * and cache options; the settings not called directly are invoked by name through ReflectionUtil.
 * A focus listener resets a private default-scale field on each focus gain. onDraw can move the
 * view to a software layer after hardware acceleration is turned off with
 * setEnableHardwareAccelerated.
 */
package com.dalterio.sdkbase.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalterio.open.utils.ReflectionUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

public class WebViewBase extends WebView {

    /**
     * Read on every draw; false makes onDraw move the view to a software layer.
     */
    private boolean isUseGPU = true;

    public WebViewBase(Context context) {
        super(context);
        // Only this constructor tags the view with the WebView class object.
        setTag(WebView.class);
        init();
    }

    public WebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 清除WebView缓存
     */
    public static void clearWebviewCache(Context context) {

        // 清理WebView缓存文件
        clearCacheFolder(context.getCacheDir(), 0);
        System.out.println("cache = " + context.getCacheDir());

        // 清理Webview缓存数据库
        context.deleteDatabase("webview.db");
        // Both WebView cache databases are removed by name; deleteDatabase returns false when a
        // name is absent, and the result is ignored, as is the count from the folder cleanup
        // above.
        context.deleteDatabase("webviewCache.db");
    }

    /**
     * 递归清理缓存文件
     */
    private static int clearCacheFolder(File dir, int numDays) {
        // Returns how many files and folders were deleted under dir, counted recursively; a null
        // dir, a non-directory or an empty dir gives 0.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children == null || children.length == 0) {
                return deletedFiles;
            }
            try {
                // One cutoff serves the whole pass: with numDays 0 it equals now, so any entry
                // modified earlier is deleted; with numDays 2, only entries older than 48 hours
                // are.
                long now = new Date().getTime();
                for (File child : children) {
                    // Children go first, so a subfolder is emptied before its own delete is tried;
                    // File.delete fails on a folder that still holds files, and such a failure is
                    // simply not counted.
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < now
                            - numDays * DateUtils.DAY_IN_MILLIS) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop and leaves the remaining children in place; the count
                // reached so far is still returned.
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // 使用默认的初始缩放比例
        setInitialScale(0);
        // 取消竖直方向上的滚动条
        setVerticalScrollBarEnabled(false);
        // 取消水平方向上的滚动条
        setHorizontalScrollBarEnabled(false);

        requestFocusFromTouch();
        requestFocus();
        setFocusable(true);

        WebSettings mWebSettings = getSettings();
        mWebSettings.setDefaultTextEncodingName("utf-8");

        // 支持获取手势焦点，输入用户名、密码或其他
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setNeedInitialFocus(true);

        // 不保存密码
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);

        // Invoked by name through ReflectionUtil, as are the storage and cache settings below.
        ReflectionUtil.invoke(mWebSettings, "setPluginsEnabled",
                new Object[]{true});
        // 设置缩放
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setJavaScriptEnabled(true);

        // Pages load without the HTTP cache, while app cache and database storage below are still
        // turned on.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置是否允许WebView使用File协议
        mWebSettings.setAllowFileAccess(true);
        // 开启 DOM storage API 功能
        ReflectionUtil.invoke(mWebSettings,
                "setDomStorageEnabled", new Object[]{true});

        // Only runs before Honeycomb; the page cache capacity of 20 below is set only before Jelly
        // Bean.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ReflectionUtil.invoke(mWebSettings,
                    "setNavDump", new Object[]{true});
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            ReflectionUtil.invoke(mWebSettings,
                    "setPageCacheCapacity", new Object[]{20});
        }
        ReflectionUtil.invoke(mWebSettings,
                "setDatabaseEnabled", new Object[]{true});

        // Database files go in the app-private "database" folder given by getDataBasePath.
        ReflectionUtil.invoke(mWebSettings, "setDatabasePath",
                new Object[]{getDataBasePath()});

        // 8 MB app cache in the app cache dir; ProgressWebView sets its own 5 MB limit afterwards.
        ReflectionUtil.invoke(mWebSettings, "setAppCacheMaxSize",
                new Object[]{1024L * 1024 * 8});
        ReflectionUtil.invoke(mWebSettings,
                "setAppCacheEnabled", new Object[]{true});
        ReflectionUtil.invoke(mWebSettings, "setAppCachePath",
                new Object[]{getAppCachePath()});

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On each gain of focus, reflection sets WebView's private mDefaultScale field to
                // 1.0; if the field is absent or access fails, the exception is swallowed and the
                // scale stays as it was.
                if (hasFocus) {
                    try {
                        Field defaultScale = WebView.class
                                .getDeclaredField("mDefaultScale");
                        defaultScale.setAccessible(true);
                        defaultScale.setFloat(WebViewBase.this, 1.0f);
                    } catch (Exception e) {
                        // do nothing
                    }

                }
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onDraw(Canvas canvas) {
        // While hardware use is off, each draw checks the canvas, and the switch happens on the
        // first accelerated draw.
        if (!isUseGPU) {
            disableGPU(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Takes effect on the next draw; setting true again only stops further switching, and nothing
     * here restores the earlier layer type.
     */
    public void setEnableHardwareAccelerated(boolean enable) {
        if (isUseGPU != enable) {
            isUseGPU = enable;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void disableGPU(Canvas canvas) {
        // Layer types and canvas acceleration exist from Honeycomb on, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (canvas.isHardwareAccelerated()) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * 获取缓存路径
     *
     * @return String
     */
    private String getAppCachePath() {
        return getContext().getApplicationContext().getCacheDir()
                .getAbsolutePath();
    }

    /**
     * getDir creates the folder if it does not exist and returns its path in app-private storage.
     */
    private String getDataBasePath() {
        return getContext().getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();

    }

}
