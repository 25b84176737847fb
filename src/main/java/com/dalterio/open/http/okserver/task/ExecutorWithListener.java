package com.dalterio.open.http.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池：全部任务执行完时在主线程通知监听者
 */
public class ExecutorWithListener extends ThreadPoolExecutor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<OnAllTaskEndListener> allTaskEndListeners = new CopyOnWriteArrayList<>();

    /** 已加入还没执行完的任务数 */
    private final AtomicInteger unfinished = new AtomicInteger();

    public ExecutorWithListener(int poolSize) {
        super(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    @Override
    public void execute(Runnable command) {
        unfinished.incrementAndGet();
        super.execute(command);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // 执行完的是最后一个任务
        if (unfinished.decrementAndGet() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnAllTaskEndListener listener : allTaskEndListeners) {
                        listener.onAllTaskEnd();
                    }
                }
            });
        }
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
