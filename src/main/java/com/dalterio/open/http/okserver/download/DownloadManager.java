package com.dalterio.open.http.okserver.download;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.http.okgo.request.GetRequest;
import com.dalterio.open.http.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载管理：以 key（下载地址）管理任务，文件存到 外部存储/download/；
 * 暂停后再次加入同一 key 会从已下载处继续，已完成的直接回调完成
 */
public class DownloadManager {

    private final DownloadThreadPool threadPool = new DownloadThreadPool();

    private final Map<String, DownloadInfo> tasks = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    DownloadManager() {
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public void addTask(String fileName, String taskKey, GetRequest request, DownloadListener listener) {
        DownloadInfo info = tasks.get(taskKey);
        if (info == null) {
            if (TextUtils.isEmpty(fileName)) {
                // 地址最后一段解码后可能含 / 与 ..，只取其中的文件名，文件留在下载目录里
                String segment = Uri.parse(taskKey).getLastPathSegment();
                fileName = segment == null ? null : new File(segment).getName();
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = "download_" + System.currentTimeMillis();
            }
            String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download";
            info = new DownloadInfo(taskKey, folder + File.separator + fileName);
            tasks.put(taskKey, info);
        }
        info.request = request;
        info.listener = listener;
        if (info.state == DownloadInfo.FINISH) {
            post(info, FINISH_CALLBACK, null, null);
        } else if (info.task == null || info.task.stopped) {
            // 新任务、暂停或出错的任务：开始（继续）下载
            info.state = DownloadInfo.WAITING;
            info.task = new DownloadTask(info);
            post(info, ADD_CALLBACK, null, null);
            threadPool.getExecutor().execute(info.task);
        }
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = tasks.get(taskKey);
        if (info != null && info.task != null) {
            info.task.stop();
        }
    }

    public void removeTask(String taskKey) {
        DownloadInfo info = tasks.remove(taskKey);
        if (info != null && info.task != null) {
            info.task.stop();
        }
    }

    private static final int ADD_CALLBACK = 0;
    private static final int PROGRESS_CALLBACK = 1;
    private static final int FINISH_CALLBACK = 2;
    private static final int ERROR_CALLBACK = 3;

    private void post(final DownloadInfo info, final int what, final String errorMsg, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.listener;
                if (listener == null) {
                    return;
                }
                switch (what) {
                    case ADD_CALLBACK:
                        listener.onAdd(info);
                        break;
                    case PROGRESS_CALLBACK:
                        listener.onProgress(info);
                        break;
                    case FINISH_CALLBACK:
                        listener.onFinish(info);
                        break;
                    default:
                        listener.onError(info, errorMsg, e);
                        break;
                }
            }
        });
    }

    class DownloadTask implements Runnable {

        private final DownloadInfo info;

        /** 已暂停或已结束，不再下载 */
        volatile boolean stopped;

        private volatile Call call;

        DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        void stop() {
            stopped = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            // 同一文件同时只有一个任务在写
            synchronized (info) {
                download();
                stopped = true;
            }
        }

        private void download() {
            if (stopped) {
                pause();
                return;
            }
            info.state = DownloadInfo.DOWNLOADING;
            File file = new File(info.targetPath);
            file.getParentFile().mkdirs();
            long start = info.downloadLength;
            if (!file.exists() || file.length() < start) {
                start = 0;
            }
            Request.Builder builder = info.request.getRequest(null).newBuilder();
            if (start > 0) {
                builder.header("Range", "bytes=" + start + "-");
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    error("服务器数据错误，code:" + response.code(), null);
                    return;
                }
                if (response.code() != HttpURLConnection.HTTP_PARTIAL) {
                    // 服务器不支持断点续传，从头下载
                    start = 0;
                }
                long bodyLength = response.body().contentLength();
                info.totalLength = bodyLength < 0 ? -1 : start + bodyLength;
                info.downloadLength = start;
                InputStream in = response.body().byteStream();
                try (FileOutputStream out = new FileOutputStream(file, start > 0)) {
                    byte[] buffer = new byte[8192];
                    long lastTime = System.currentTimeMillis();
                    long lastLength = start;
                    int len;
                    while (!stopped && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        info.downloadLength += len;
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= 200) {
                            info.networkSpeed = (info.downloadLength - lastLength) * 1000 / (now - lastTime);
                            lastTime = now;
                            lastLength = info.downloadLength;
                            progress();
                        }
                    }
                }
                if (stopped) {
                    pause();
                    return;
                }
                info.totalLength = info.downloadLength;
                progress();
                info.state = DownloadInfo.FINISH;
                post(info, FINISH_CALLBACK, null, null);
            } catch (IOException e) {
                if (stopped) {
                    pause();
                } else {
                    error("网络异常，下载失败", e);
                }
            }
        }

        private void progress() {
            info.progress = info.totalLength > 0 ? info.downloadLength * 1.0f / info.totalLength : 0;
            post(info, PROGRESS_CALLBACK, null, null);
        }

        private void pause() {
            info.state = DownloadInfo.PAUSE;
            info.networkSpeed = 0;
            post(info, PROGRESS_CALLBACK, null, null);
        }

        private void error(String msg, Exception e) {
            info.state = DownloadInfo.ERROR;
            info.networkSpeed = 0;
            post(info, ERROR_CALLBACK, msg, e);
        }
    }
}
