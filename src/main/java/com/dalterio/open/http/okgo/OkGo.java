package com.dalterio.open.http.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalterio.open.http.okgo.cache.CacheMode;
import com.dalterio.open.http.okgo.cookie.store.PersistentCookieStore;
import com.dalterio.open.http.okgo.request.GetRequest;
import com.dalterio.open.http.okgo.request.PostRequest;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口：全局设置（超时、重试、cookie、证书、日志）与 get/post 请求，回调在主线程
 */
public class OkGo {

    private static Application context;

    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpClient client;

    private long connectTimeout = 60 * 1000;
    private long readTimeout = 60 * 1000;
    private long writeTimeout = 60 * 1000;
    private int retryCount = 3;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private PersistentCookieStore cookieStore;
    private X509TrustManager trustManager;
    private SSLSocketFactory sslSocketFactory;
    private Logger logger;
    private Level logLevel;

    private OkGo() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("请先在 Application 中调用 OkGo.init()");
        }
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** 打开时按 level 打印每个请求与响应，flag 为开关 */
    public synchronized OkGo debug(String tag, Level level, boolean flag) {
        logger = flag ? Logger.getLogger(tag) : null;
        logLevel = level;
        client = null;
        return this;
    }

    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long readTimeOut) {
        this.readTimeout = readTimeOut;
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        client = null;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** 缓存有效时间：只有 NO_CACHE 模式，不使用 */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** 网络异常时的重试次数 */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public synchronized OkGo setCookieStore(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
        client = null;
        return this;
    }

    /** 全局 ssl：按系统信任的证书校验服务器 */
    public synchronized OkGo setCertificates() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager systemTrust = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{systemTrust}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
            trustManager = systemTrust;
            client = null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            if (cookieStore != null) {
                builder.cookieJar(cookieStore);
            }
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            final Logger log = logger;
            final Level level = logLevel;
            if (log != null) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        log.log(level, "--> " + request.method() + " " + request.url());
                        long start = System.nanoTime();
                        Response response = chain.proceed(request);
                        log.log(level, "<-- " + response.code() + " " + response.message() + " " + request.url()
                                + " (" + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
                        return response;
                    }
                });
            }
            client = builder.build();
        }
        return client;
    }
}
