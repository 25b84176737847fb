/*
 * Starts and tracks file downloads through a shared DownloadManager and reports them to a simpler
 * callback. A lazily created singleton takes the manager from DownloadService once. download
 * builds a GET request and registers a listener that turns manager events into onStart, onLoading,
 * onSuccess or onFail calls. Tasks are addressed by URL, so pause and the cleanup in onFinish act
 * on the task that was added with that URL.
 */
package com.dalterio.open.main;

import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.http.okgo.request.GetRequest;
import com.dalterio.open.http.okserver.download.DownloadInfo;
import com.dalterio.open.http.okserver.download.DownloadManager;
import com.dalterio.open.http.okserver.download.DownloadService;
import com.dalterio.open.http.okserver.listener.DownloadListener;
import com.dalterio.open.http.okserver.task.ExecutorWithListener;

import java.io.File;

public class OpenDownloadUtils {

    private DownloadManager downloadManager;

    private static OpenDownloadUtils instance;

    /**下载失败错误信息 文件不存在*/
    public final String DOWNLOAD_FAIL_NOT_EXIST = "下载已完成，但下载文件丢失，请重新下载";

    /**
     * Runs once, from getInstance; the manager fetched here is kept for every later download,
     * pause and remove call, and a listener is registered on its executor for the end of all
     * tasks.
     */
    private OpenDownloadUtils(){
        printLog("初始化");
        downloadManager = DownloadService.getDownloadManager();
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(new ExecutorWithListener.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {

            }
        });
    }

    public static OpenDownloadUtils getInstance(){
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, stops two threads that both saw null from each building an instance.
        if(instance == null){
            synchronized (OpenDownloadUtils.class){
                if(instance == null){
                    instance = new OpenDownloadUtils();
                }
            }
        }
        return instance;
    }

    public void download(String url,final OpenDownLoadCallBack callback){
        // Delegates with an empty task name, so only the URL identifies the task.
        download("",url,callback);
    }

    public void download(String name, String url, final OpenDownLoadCallBack callback){
        // The GET request is only built here and handed to the manager together with the name and
        // URL; this method does not execute it itself.
        GetRequest request = OkGo.get(url);
        downloadManager.addTask(name, url, request, new DownloadListener() {
                    @Override
                    public void onAdd(DownloadInfo downloadInfo) {
                        // Runs the base handler first, then reports the start to the caller.
                        super.onAdd(downloadInfo);
                        callback.onStart();
                    }

                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                        long downloaded = downloadInfo.getDownloadLength();
                        long total = downloadInfo.getTotalLength();
                        long speed = downloadInfo.getNetworkSpeed();
                        // Multiplies by 10000, rounds, then divides by 100 to keep a percentage
                        // with two decimals: a value of 0.12345 becomes 1234.5, rounds to 1235 and
                        // gives 12.35.
                        float progress = Math.round(downloadInfo.getProgress() * 10000) * 1.0F / 100;
                        callback.onLoading(downloaded,total,speed,progress);
                    }

                    @Override
                    public void onFinish(DownloadInfo downloadInfo) {
                        String targetPath = downloadInfo.getTargetPath();
                        File targetFile = new File(targetPath);
                        // A finished task counts as success only if its file is still at the
                        // target path; otherwise the task for this URL is removed from the manager
                        // and onFail receives DOWNLOAD_FAIL_NOT_EXIST.
                        if(targetFile.exists()){
                            callback.onSuccess(targetFile);
                        }else {
                            // 文件丢失
                            downloadManager.removeTask(downloadInfo.getUrl());
                            callback.onFail(DOWNLOAD_FAIL_NOT_EXIST);
                        }
                    }

                    @Override
                    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                        // Only the message is forwarded; the exception is not passed on to the
                        // caller.
                        callback.onFail(errorMsg);
                    }
                });
    }

    /**
     * 停止下载
     * @param url 下载链接
     */
    public void pause(String url){
        // Pauses the task that was added with this URL.
        downloadManager.pauseTask(url);
    }

    public void printLog(String message){
        // Writes to standard output with an openHttp--> prefix, the same format OpenHttpUtils
        // uses.
        System.out.println("openHttp-->"+message);
    }

    /**
     * 下载回调
     */
    public interface OpenDownLoadCallBack{
        /**
         * 开始下载
         */
        void onStart();

        /**
         * 下载进度
         * @param downloaded 已下载多少
         * @param total 文件总大小
         * @param speed 下载网络速度
         * @param progress 进度
         */
        void onLoading(long downloaded, long total, long speed, float progress);

        /**
         * 下载失败 (有可能是下载失败，有可能是下载完成，但文件被删除)
         * @param errorMsg 错误描述
         */
        void onFail(String errorMsg);

        /**
         * 下载成功
         * @param targetFile 下载后生成的文件
         */
        void onSuccess(File targetFile);
    }
}
