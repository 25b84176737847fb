package com.dalterio.open.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步加载网络图片：内存缓存 + 磁盘缓存 + 2 个下载线程；
 * 缓存命中与下载完成都回调监听者（主线程），失败时 bitmap 为 null
 */
public class AsyncImageLoader {

    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private static final OkHttpClient client = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final File cacheDir;

    public AsyncImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
    }

    public Bitmap downloadImage(final String url, final onImageLoaderListener listener) {
        Bitmap cached = url == null ? null : memoryCache.get(url);
        if (cached != null) {
            listener.onImageLoader(cached, url);
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageLoader(bitmap, url);
                    }
                });
            }
        });
        return null;
    }

    /** 先读磁盘缓存，没有再下载并写入磁盘 */
    private Bitmap load(String url) {
        try {
            File file = new File(cacheDir, fileName(url));
            if (file.isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    return bitmap;
                }
            }
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    return null;
                }
                cacheDir.mkdirs();
                // 先写到各自的临时文件再改名，同一地址同时下载时不会读写到半个文件
                File temp = File.createTempFile(file.getName(), null, cacheDir);
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                temp.renameTo(file);
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** 缓存文件名：地址的 MD5 */
    private static String fileName(String url) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    public interface onImageLoaderListener {
        void onImageLoader(Bitmap bitmap, String url);
    }
}
