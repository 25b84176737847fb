package com.qq.e.track.dispatch;

import java.util.concurrent.Executor;

/**
 * 这个类用于利用TaskConfig对象创建对应的TrackTask
 */
public class TrackTaskFactory {

    private final TaskConfig config;

    TrackTaskFactory(Builder builder) {
        this.config = builder.config;
    }

    public TrackTask createTask(TrackRequest request) {
        return new TrackTask(new TaskDispatcher(config), request);
    }

    public TrackRequest.Builder newBuilder() {
        return new TrackRequest.Builder();
    }

    public static class Builder {

        private final TaskConfig config = new TaskConfig();

        /**
         * Sets the core pool size.
         */
        public Builder setCorePoolSize(int corePoolSize) {
            config.corePoolSize = corePoolSize;
            return this;
        }

        /**
         * Sets the executor that runs the tasks.
         */
        public Builder setWorkExecutor(Executor workExecutor) {
            config.workExecutor = workExecutor;
            return this;
        }

        /**
         * Sets the callback executor.
         *
         * @param callbackExecutor the executor for callbacks
         * @return this Builder
         */
        public Builder setCallbackExecutor(Executor callbackExecutor) {
            config.callbackExecutor = callbackExecutor;
            return this;
        }

        public TrackTaskFactory build() {
            return new TrackTaskFactory(this);
        }

        /**
         * Sets the max pool size.
         *
         * @return this Builder
         */
        public Builder setMaxPoolSize(int maxPoolSize) {
            config.maxPoolSize = maxPoolSize;
            return this;
        }

    }

}
