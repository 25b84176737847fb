/*
 * Wraps the OkGo client as a lazily created singleton for string GET and POST calls. init must run
 * with the Application before any request: it initialises OkGo and applies global timeouts,
 * retries, no caching, persistent cookies and certificates, and reset can later change some of
 * these settings. get and post copy a string map into request parameters, tag each request with
 * the singleton, and translate OkGo success or error callbacks into OpenCallBack calls.
 */
package com.dalterio.open.main;

import android.app.Application;
import android.util.Log;

import com.dalterio.open.http.OpenHttpParams;
import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.http.okgo.cache.CacheMode;
import com.dalterio.open.http.okgo.callback.StringCallback;
import com.dalterio.open.http.okgo.cookie.store.PersistentCookieStore;
import com.dalterio.open.http.okgo.model.HttpParams;
import okhttp3.Call;
import okhttp3.Response;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;

public class OpenHttpUtils {

    /**
     * 错误代码默认值
     */
    public final int CODE_ERROR_DEFAULT = 0;
    /**
     * 错误信息默认提示信息1
     */
    public final String STRING_ERROR_DEFAULT = "Request Fail:Not HttpException!";
    /**
     * 错误信息默认提示信息2
     */
    public final String STRING_ERROR_HTTP = "Http Error!";

    private static OpenHttpUtils instance;

    public static OpenHttpUtils getInstance(){
        // Double-checked creation: the inner check under the class lock stops two threads that
        // both saw null from building two instances.
        if(instance == null){
            synchronized (OpenHttpUtils.class){
                if(instance == null){
                    instance = new OpenHttpUtils();
                }
            }
        }
        return instance;
    }

    private OpenHttpUtils(){
        printLog("初始化");
    }

    /**
     * 重设属性
     */
    public void reset(OpenHttpParams params) {
        // With non-null params only the debug flag, connect timeout and retry count change; read
        // and write timeouts, cache and cookies keep the values set in init. A null argument only
        // logs a warning and changes nothing.
        if (params != null) {
            OkGo.getInstance()
                    .debug("OpenHttpUtils", Level.INFO,params.isDebug())
                    .setConnectTimeout(params.getTimeOut())
                    .setRetryCount(params.getRetry());
        } else {
            Log.w("OpenHttpUtils", "OpenHttp 重设属性失败");
        }
    }


    public void init(Application application){
        // OkGo is initialised with the application first; the settings below are then applied to
        // the OkGo instance.
        OkGo.init(application);
        try {
            // Each timeout is 60 * 1000 = 60000, and the cache time of -1 goes with the NO_CACHE
            // mode.
            OkGo.getInstance()
                    .debug("OpenHttpUtils", Level.INFO, false) //调试开关关闭,打印级别INFO
                    .setConnectTimeout(60 * 1000) //全局的连接超时时间
                    .setReadTimeOut(60 * 1000) //全局的读取超时时间
                    .setWriteTimeOut(60 * 1000) //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE) //不使用缓存
                    .setCacheTime(-1L) //设置缓存时间
                    .setRetryCount(3) //全局的重试次数
                    .setCookieStore(new PersistentCookieStore()) //cookie持久化存储
                    .setCertificates(); //全局ssl证书认证

        } catch (Exception e) {
            // Any exception is printed and swallowed, so init returns normally, and settings later
            // in the chain than the failing call are not applied.
            e.printStackTrace();
        }
    }

    public void get(String url, Map<String, String> param, final OpenCallBack callback) {
        printLog("调用get方法");
        HttpParams params = new HttpParams();
        // A null or empty map sends the request with no parameters; otherwise each entry is copied
        // as a string key and value.
        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                params.put(key, value);
            }
        }
        // Tagging with the singleton gives every request made by this class the same tag.
        OkGo.<String>get(url).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // With a response, the caller gets its HTTP status and STRING_ERROR_HTTP joined to
                // the status message, for example 404 with Not Found gives 404 and Http Error!Not
                // Found; with no response it gets CODE_ERROR_DEFAULT (0) and STRING_ERROR_DEFAULT.
                if(response != null){
                    callback.onFail(response.code(),STRING_ERROR_HTTP+response.message());
                }else {
                    callback.onFail(CODE_ERROR_DEFAULT,STRING_ERROR_DEFAULT);
                }
            }
        });
    }


    public void post(String url, Map<String, String> param, final OpenCallBack callback) {
        printLog("调用post方法");
        HttpParams params = new HttpParams();
        // Same parameter copy as in get; a null or empty map adds nothing.
        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                params.put(key, value);
            }
        }

        OkGo.<String>post(url).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Upload progress is only logged; OpenCallBack has no progress method, so the
                // caller never sees it.
                printLog("upload:"+progress);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Same error mapping as in get.
                if (response != null) {
                    callback.onFail(response.code(),STRING_ERROR_HTTP+response.message());
                } else {
                    callback.onFail(CODE_ERROR_DEFAULT,STRING_ERROR_DEFAULT);
                }
            }
        });
    }

    public void printLog(String message){
        System.out.println("openHttp-->"+message);
    }

    /**
     * Result callback for get and post: onSuccess receives the response body as a string, onFail a
     * status code (0 when there is no response) and a message.
     */
    public interface OpenCallBack {
        void onSuccess(String data);
        void onFail(int errorCode, String msg);
    }

    /**
     * Download callback declared here; OpenDownloadUtils uses its own interface of the same name
     * instead.
     */
    public interface OpenDownLoadCallBack {
        void onLoading(long current,long total,boolean isDown);
        void onSuccess(File file);
        void onFail(String msg);
        void onstart();
        void onFinished();
    }

}
