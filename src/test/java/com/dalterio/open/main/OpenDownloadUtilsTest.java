package com.dalterio.open.main;

import static com.dalterio.ServerTestBase.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenDownloadUtilsTest {

    private final byte[] payload = new byte[512 * 1024];
    private HttpServer server;
    private String base;
    private volatile String lastRange;

    /** 记录回调 */
    static class Recorder implements OpenDownloadUtils.OpenDownLoadCallBack {
        float lastProgress = -1;
        File file;
        String error;

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long downloaded, long total, long speed, float progress) {
            lastProgress = progress;
        }

        @Override
        public void onFail(String errorMsg) {
            error = errorMsg;
        }

        @Override
        public void onSuccess(File targetFile) {
            file = targetFile;
        }
    }

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(payload);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 支持 Range；每 32KB 停 100ms，好在下载途中暂停
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            lastRange = range;
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, payload.length - from);
            try (OutputStream os = exchange.getResponseBody()) {
                for (int i = from; i < payload.length; i += 32 * 1024) {
                    os.write(payload, i, Math.min(32 * 1024, payload.length - i));
                    os.flush();
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                // 客户端暂停时断开
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** pause 让下载停住；同一地址再次下载从停下处续传并完成 */
    @Test
    public void pauseStopsAndDownloadAgainResumes() throws Exception {
        String url = base + "/slow/update.apk";
        Recorder cb = new Recorder();
        OpenDownloadUtils.getInstance().download("update.apk", url, cb);
        idleUntil(() -> cb.lastProgress > 0, 10000);
        OpenDownloadUtils.getInstance().pause(url);
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "download/update.apk");
        idleUntil(() -> false, 500);
        long stoppedAt = file.length();
        idleUntil(() -> false, 500);
        assertEquals(stoppedAt, file.length());
        assertTrue(stoppedAt > 0 && stoppedAt < payload.length);
        assertNull(cb.file);

        Recorder again = new Recorder();
        OpenDownloadUtils.getInstance().download("update.apk", url, again);
        idleUntil(() -> again.file != null || again.error != null, 15000);
        assertNull(again.error);
        assertEquals("bytes=" + stoppedAt + "-", lastRange);
        assertArrayEquals(payload, Files.readAllBytes(again.file.toPath()));
    }

    /** 不给文件名时取地址最后一段：其中编码的 / 不让文件落到下载目录之外的子目录 */
    @Test
    public void nameFromUrlStaysInDownloadFolder() throws Exception {
        Recorder cb = new Recorder();
        OpenDownloadUtils.getInstance().download(base + "/files/v2%2Fgame.apk", cb);
        idleUntil(() -> cb.file != null || cb.error != null, 15000);
        assertNull(cb.error);
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "download/game.apk"), cb.file);
    }
}
