package com.dalterio.open.main;

import static com.dalterio.ServerTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenHttpUtilsTest {

    private HttpServer server;
    private String base;

    /** 回调结果：成功的响应体或失败的 code/msg，以及是否在主线程 */
    static class Result implements OpenHttpUtils.OpenCallBack {
        String data;
        Integer code;
        String msg;
        boolean onMain;

        @Override
        public void onSuccess(String data) {
            this.data = data;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFail(int errorCode, String msg) {
            this.code = errorCode;
            this.msg = msg;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        void await() throws InterruptedException {
            assertTrue("no answer", idleUntil(() -> data != null || code != null, 10000));
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 回显方法、查询串与请求体
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = (exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|" + body)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.createContext("/broken", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        OpenHttpUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** GET 参数在查询串里，POST 参数是表单；响应体在主线程交给 onSuccess */
    @Test
    public void getAndPostDeliverParamsAndBody() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", "1001");
        Result get = new Result();
        OpenHttpUtils.getInstance().get(base + "/echo", params, get);
        get.await();
        assertEquals("GET|app_id=1001|", get.data);
        assertTrue(get.onMain);

        Result post = new Result();
        OpenHttpUtils.getInstance().post(base + "/echo", params, post);
        post.await();
        assertEquals("POST|null|app_id=1001", post.data);
        assertTrue(post.onMain);
    }

    /** 服务器 500 带着状态码与原因到 onFail；连不上的端口到 onFail(0, ...) */
    @Test
    public void errorsReachOnFail() throws Exception {
        Result broken = new Result();
        OpenHttpUtils.getInstance().get(base + "/broken", null, broken);
        broken.await();
        assertEquals(Integer.valueOf(500), broken.code);
        assertEquals("Http Error!Internal Server Error", broken.msg);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Result refused = new Result();
        OpenHttpUtils.getInstance().post("http://127.0.0.1:" + closedPort + "/x", new HashMap<>(), refused);
        refused.await();
        assertEquals(Integer.valueOf(0), refused.code);
        assertEquals("Request Fail:Not HttpException!", refused.msg);
        assertTrue(refused.onMain);
    }

    /** https 服务器的证书不是系统信任的签发者签的：请求到 onFail，不当作成功 */
    @Test
    public void httpsRefusesUntrustedCertificate() throws Exception {
        File store = new File(System.getProperty("java.io.tmpdir"), "untrusted-" + System.nanoTime() + ".p12");
        new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "secret", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1").start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        store.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/echo", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write("ok".getBytes(StandardCharsets.UTF_8));
            }
        });
        https.start();
        try {
            Result result = new Result();
            OpenHttpUtils.getInstance().get("https://127.0.0.1:" + https.getAddress().getPort() + "/echo", null, result);
            result.await();
            assertNull(result.data);
            assertEquals(Integer.valueOf(0), result.code);
        } finally {
            https.stop(0);
        }
    }
}
