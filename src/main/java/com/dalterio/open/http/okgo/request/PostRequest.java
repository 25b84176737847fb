package com.dalterio.open.http.okgo.request;

import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.http.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * POST 请求：参数作为表单提交，上传进度回调 upProgress
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder builder(final StringCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        final FormBody body = form.build();
        RequestBody progressBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                final long start = System.currentTimeMillis();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final long current = written;
                        final long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
                        OkGo.getInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.upProgress(current, total, total > 0 ? current * 1.0f / total : 1f, speed);
                            }
                        });
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
        return new Request.Builder().url(url).post(progressBody);
    }
}
