package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 替身：代替 SDK 厂商的 API 服务器（游戏方服务器，无法在此获得）。
 * 回答 M-SDK（ApiUrls）与 S-SDK（ReqUrls）调用的全部接口，应答均为 {"code":200,"msg":...,"data":...}，
 * 由请求参数和内存中的状态算出：账号、游客、随机名、验证码、令牌、订单、角色创建时间、服务器时间、采集记录、推送消息。
 * 下发的所有地址（初始化 api / web_page、支付页、图片、APK）都按请求的 Host 指回本服务。
 * 订单默认未支付，只有测试在进程内调用 markPaid 才算已支付；激活码一律不通过；
 * 登录只有在 askActivation(true) 之后才要求激活码。
 *
 * 独立运行：java stubs/server/SdkServer.java [端口]（默认 18080，即 assets/sjoys_app.ini 中 init_url 的端口）。
 * 测试中：SdkServer server = new SdkServer().start(18080); ... server.stop();
 * 只用 JDK（com.sun.net.httpserver、javax.crypto）。
 */
public class SdkServer {
    public static final int DEFAULT_PORT = 18080;
    /** RuntimeActivity 传给 doInit 的游戏密钥 */
    public static final String GAME_KEY = "YOUR_APP_KEY";
    /** device.id：新 SDK 模式（ApiResponseHandler 比较的值） */
    public static final String NEW_SDK_ID = "JkRxRKO1";
    public static final String OLD_SDK_ID = "Ol4dSdK0";
    /** 渠道订单 device.id：走自营支付页 */
    public static final String NEW_PAY_ID = "ff9aCXiM";
    static final int APK_SIZE = 256 * 1024;

    private static class Account {
        String uid, uname, vname, pwd;
        boolean visitor;
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private HttpServer server;
    private ExecutorService executor;
    private boolean verbose;
    private final Random random = new Random();
    private int seq = 10000;

    // 进程内开关
    private boolean initError;
    private int initUpdate = -1;
    private boolean newSdk;
    private int initDialog;
    private int exitType = 1;
    private boolean askActivation;
    private boolean realNameRequired;

    // 内存状态
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> vcodes = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Map<String, Long> createTimes = new HashMap<>();
    private final List<Map<String, String>> roleReports = new ArrayList<>();
    private final List<Map<String, String>> collects = new ArrayList<>();
    private final List<Map<String, Object>> pushMessages = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    public SdkServer() {
        addPushMessage("新服开启", "新服火爆开启，登录即领豪华礼包！", 2, "/sdk/html/gift.html", "",
                "/sdk/img/push_icon.png", "/sdk/img/push_picture.png");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        SdkServer s = new SdkServer().start(port);
        s.verbose = true;
        System.out.println("SdkServer（SDK 厂商 API 服务器替身）已启动：" + s.initUrl());
    }

    /** 在 127.0.0.1 上启动；port 为 0 时取空闲端口 */
    public SdkServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String initUrl() {
        return baseUrl() + "/sdk/v2/Init/doInit/";
    }

    public String payQueryUrl(String orderNo) {
        return baseUrl() + "/sdk/v2/Pay/query/?order_no=" + orderNo;
    }

    // ==================== 进程内开关 ====================

    /** 初始化应答 code 非 200 */
    public synchronized void setInitError(boolean on) { initError = on; }
    /** 初始化 update：-1 无，0 可选更新，1 强制更新 */
    public synchronized void setInitUpdate(int state) { initUpdate = state; }
    /** 初始化 / 渠道登录的 device.id 选新 SDK 模式（默认旧模式） */
    public synchronized void setNewSdk(boolean on) { newSdk = on; }
    /** 初始化弹窗 dialog.init：0 无，1 可关闭，2 不可关闭 */
    public synchronized void setInitDialog(int state) { initDialog = state; }
    /** 退出配置 dialog.logout：0 无，1 图片（display_type 1），2 三个游戏（display_type 2） */
    public synchronized void setExitType(int type) { exitType = type; }
    /** 登录应答带 app_active，要求激活码 */
    public synchronized void askActivation(boolean on) { askActivation = on; }
    /** 登录应答的 id_card 为未实名，客户端弹实名认证页 */
    public synchronized void setRealNameRequired(boolean on) { realNameRequired = on; }

    /** 把订单（r_order_no）标为已支付；订单不存在时返回 false */
    public synchronized boolean markPaid(String orderNo) {
        Map<String, String> o = orders.get(orderNo);
        if (o != null) {
            o.put("paid", "1");
        }
        return o != null;
    }

    public synchronized void addAccount(String vname, String pwd) {
        newAccount(vname, pwd, false);
    }

    /** 游客绑定为正式账号（visitor_setting 页面所做的事） */
    public synchronized boolean bindVisitor(String token, String vname, String pwd) {
        Account a = tokens.get(token);
        if (a == null || !a.visitor || accounts.containsKey(vname)) {
            return false;
        }
        accounts.remove(a.vname);
        a.vname = vname;
        a.pwd = pwd;
        a.visitor = false;
        accounts.put(vname, a);
        return true;
    }

    /** 推送消息；地址以 / 开头时按请求的 Host 补全，图标与大图可为空。type 1 打开 packageName，2 打开 dstUrl */
    private void addPushMessage(String title, String desc, int type, String dstUrl, String packageName,
            String iconUrl, String imgUrl) {
        pushMessages.add(map("id", pushMessages.size() + 1, "push_title", title, "push_desc", desc,
                "push_type", String.valueOf(type), "dst_url", dstUrl, "icon_url", iconUrl, "img_url", imgUrl,
                "package_name", packageName));
    }

    public synchronized void clearPushMessages() { pushMessages.clear(); }

    // ==================== 读回 ====================

    public synchronized String vcodeFor(String mobile) { return vcodes.get(mobile); }
    public synchronized List<Map<String, String>> orders() { return copy(new ArrayList<>(orders.values())); }
    public synchronized List<Map<String, String>> roleReports() { return copy(roleReports); }
    /** 采集记录，kind 为 device / login / run_log / run_ex，其余为请求参数 */
    public synchronized List<Map<String, String>> collects() { return copy(collects); }
    /** 收到的请求，"GET /path" */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) {
            out.add(new LinkedHashMap<>(m));
        }
        return out;
    }

    // ==================== HTTP ====================

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = parseQuery(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                p.putAll(parseQuery(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Reply r;
            synchronized (this) {
                requests.add(method + " " + path);
                if (verbose) {
                    System.out.println(method + " " + path + " " + p);
                }
                r = route(path.endsWith("/") ? path.substring(0, path.length() - 1) : path, p, base,
                        ex.getRequestHeaders().getFirst("Range"));
            }
            ex.getResponseHeaders().set("Content-Type", r.type);
            for (Map.Entry<String, String> h : r.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Reply route(String path, Map<String, String> p, String base, String range) throws Exception {
        if (path.startsWith("/sdk/img/")) {
            return new Reply(200, "image/png", png(32, 32, path.hashCode() & 0xffffff));
        }
        if (path.startsWith("/sdk/apk/")) {
            return apk(range);
        }
        if (path.endsWith(".html")) {
            return page(path, p, base);
        }
        if (p.containsKey("sign") && !p.get("sign").equals(sign(p))) {
            return fail(4005, "签名错误");
        }
        switch (path) {
            case "/sdk/v2/Init/doInit": return init(p, base);
            case "/sdk/v2/User/login": return login(p, base);
            case "/sdk/v2/User/regVisitor": return loginAnswer(newAccount(uniqueName("yk", 8), randomPwd(), true), base, true, "注册成功");
            case "/sdk/v2/User/regName": return regName(p, base);
            case "/sdk/v2/User/regPhone": return regPhone(p, base);
            case "/sdk/v2/User/getVcode": return vcode(p);
            case "/sdk/v2/User/getName": return ok("success", uniqueName("sj", 6));
            case "/sdk/v2/User/bindVisitor": return bindVisitor(p.get("access_token"), p.get("vname"), p.get("pwd"))
                    ? ok("绑定成功", map()) : fail(4002, "绑定失败：不是游客或账号已存在");
            case "/sdk/v2/Float/getConfig": return floatConfig();
            case "/sdk/v2/Pay/createOrder": return createOrder(p, base, false);
            case "/v2/Channel/createOrder": return createOrder(p, base, true);
            case "/sdk/v2/Pay/query": return payQuery(p);
            case "/v2/User/login": return channelLogin(p, base);
            case "/sdk/v2/User/checkActive": return active(p, false);
            case "/sdk/v2/User/doActive": return active(p, true);
            case "/Role/getCreatetime": return createTime(p);
            case "/Time/getServiceTime": return ok("success", map("service_time", now()));
            case "/v2/Push/getMsg": return push(base);
            case "/v2/Game/roleActionCl": return roleReport(p);
            case "/v2/Device/cl": return collect("device", p);
            case "/v2/Login/cl": return collect("login", p);
            case "/v2/SdkRunLog/cl": return collect("run_log", p);
            case "/v2/SdkRunLog/exceptions": return collect("run_ex", p);
            default: return jsonReply(404, answer(404, "接口不存在", map()));
        }
    }

    // ==================== 接口 ====================

    private Reply init(Map<String, String> p, String base) throws Exception {
        if (initError) {
            return fail(5001, "初始化失败：服务器维护中");
        }
        Map<String, Object> data = map(
                "device", encrypt(json(map("id", newSdk ? NEW_SDK_ID : OLD_SDK_ID))),
                "api", map(
                        "log", map("device", base + "/v2/Device/cl/", "role", base + "/v2/Game/roleActionCl/",
                                "login", base + "/v2/Login/cl/", "run_ex", base + "/v2/SdkRunLog/exceptions/",
                                "run_log", base + "/v2/SdkRunLog/cl/"),
                        "user", map("login", base + "/sdk/v2/User/login/", "reg_visitor", base + "/sdk/v2/User/regVisitor/",
                                "reg_name", base + "/sdk/v2/User/regName/", "reg_phone", base + "/sdk/v2/User/regPhone/",
                                "vcode", base + "/sdk/v2/User/getVcode/", "reg_getname", base + "/sdk/v2/User/getName/",
                                "float_window", base + "/sdk/v2/Float/getConfig/",
                                "cch_login", base + "/v2/User/login/", "push_msg", base + "/v2/Push/getMsg/",
                                "check_active", base + "/sdk/v2/User/checkActive/", "do_active", base + "/sdk/v2/User/doActive/",
                                "role_cre_time", base + "/Role/getCreatetime", "service_time", base + "/Time/getServiceTime"),
                        "pay", map("create_order", base + "/sdk/v2/Pay/createOrder/",
                                "cch_create_order", base + "/v2/Channel/createOrder")),
                "web_page", map("user_center", base + "/sdk/html/user_center.html", "bbs", base + "/sdk/html/bbs.html",
                        "gift", base + "/sdk/html/gift.html", "kefu", base + "/sdk/html/service/k_service.html",
                        "forget_pwd", base + "/sdk/html/forget_pwd.html", "reg_agreement", base + "/sdk/html/reg_agreement.html",
                        "visitor_setting", base + "/sdk/html/visitor_setting.html",
                        "certification", base + "/sdk/html/certification.html", "pay_page", base + "/sdk/html/pay.html",
                        "kf_service", base + "/sdk/html/service/k_service.html", "h5sdk", base + "/sdk/sdk_enter.html"),
                "skin", map(
                        "bg_img", map("start_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .format(new Date(System.currentTimeMillis() + 30L * 86400000L)), "bg_img", base + "/sdk/img/login_bg.png"),
                        "login_logo", map("display", "1", "logo", base + "/sdk/img/login_logo.png"),
                        "float_logo", map("display", "1", "full_icon", base + "/sdk/img/float_full.png",
                                "left_icon", base + "/sdk/img/float_left.png", "right_icon", base + "/sdk/img/float_right.png")),
                "top_scroll", map("title", "系统公告：新版本上线，欢迎体验！", "url", base + "/sdk/html/notice.html"));
        Map<String, Object> dialog = map();
        if (initDialog > 0) {
            dialog.put("init", map("state", String.valueOf(initDialog), "url", base + "/sdk/html/notice.html"));
        }
        if (exitType == 1) {
            dialog.put("logout", map("display_type", 1, "img", base + "/sdk/img/exit.png", "url", base + "/sdk/html/exit.html"));
        } else if (exitType == 2) {
            Map<String, Object> logout = map("display_type", 2);
            for (int i = 1; i <= 3; i++) {
                logout.put("app_game_" + i, map("app_name", "推荐游戏" + i, "category_name", "角色扮演",
                        "app_icon", base + "/sdk/img/game_" + i + ".png", "dow_url", base + "/sdk/html/game_" + i + ".html"));
            }
            dialog.put("logout", logout);
        }
        if (!dialog.isEmpty()) {
            data.put("dialog", dialog);
        }
        if (initUpdate >= 0) {
            data.put("update", map("state", String.valueOf(initUpdate),
                    "desc", "发现新版本（当前 " + p.getOrDefault("app_ver", "") + "），请更新后继续游戏。",
                    "update_url", base + "/sdk/apk/game_update.apk"));
        }
        return ok("初始化成功", data);
    }

    private Reply login(Map<String, String> p, String base) throws Exception {
        Map<String, String> u = uinfo(p);
        if (u == null) {
            return fail(4007, "uinfo 解密失败");
        }
        Account a = accounts.get(u.get("vname"));
        if (a == null) {
            for (Account b : accounts.values()) {
                a = b.uname.equals(u.get("vname")) ? b : a;
            }
        }
        if (a == null || !a.pwd.equals(u.get("pwd"))) {
            return fail(4001, "账号或密码错误");
        }
        return loginAnswer(a, base, false, "登录成功");
    }

    private Reply regName(Map<String, String> p, String base) throws Exception {
        Map<String, String> u = uinfo(p);
        if (u == null) {
            return fail(4007, "uinfo 解密失败");
        }
        String vname = u.getOrDefault("vname", ""), pwd = u.getOrDefault("pwd", "");
        if (vname.length() < 6 || vname.length() > 12 || pwd.length() < 6 || pwd.length() > 20) {
            return fail(4006, "账号须为6-12位，密码须为6-20位");
        }
        if (accounts.containsKey(vname)) {
            return fail(4002, "该账号已被注册");
        }
        return loginAnswer(newAccount(vname, pwd, false), base, true, "注册成功");
    }

    private Reply regPhone(Map<String, String> p, String base) throws Exception {
        Map<String, String> u = uinfo(p);
        if (u == null) {
            return fail(4007, "uinfo 解密失败");
        }
        String phone = u.getOrDefault("vname", ""), pwd = u.getOrDefault("pwd", "");
        String code = vcodes.get(phone);
        if (code == null || !code.equals(p.get("vcode"))) {
            return fail(4003, "验证码错误");
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            return fail(4006, "密码须为6-20位");
        }
        if (accounts.containsKey(phone)) {
            return fail(4002, "该手机号已被注册");
        }
        vcodes.remove(phone);
        return loginAnswer(newAccount(phone, pwd, false), base, true, "注册成功");
    }

    private Reply vcode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return fail(4004, "手机号码格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        vcodes.put(mobile, code);
        if (verbose) {
            System.out.println("验证码 " + mobile + " -> " + code);
        }
        return ok("验证码已发送", map());
    }

    private Reply channelLogin(Map<String, String> p, String base) throws Exception {
        String data = p.getOrDefault("cch_login_data", "");
        if (data.isEmpty()) {
            return fail(4006, "缺少渠道登录数据");
        }
        String vname = "ch_" + md5(data).substring(0, 8);
        Account a = accounts.containsKey(vname) ? accounts.get(vname) : newAccount(vname, randomPwd(), false);
        Map<String, Object> ans = loginData(a, base);
        ans.put("uinfo", encrypt(json(map("uid", a.uid, "uname", a.uname, "vname", a.vname, "pwd", a.pwd))));
        ans.put("device", encrypt(json(map("id", newSdk ? NEW_SDK_ID : OLD_SDK_ID))));
        ans.put("cch_data", data);
        ans.put("dialog", "");
        return ok("登录成功", ans);
    }

    private Reply loginAnswer(Account a, String base, boolean reg, String msg) throws Exception {
        Map<String, Object> info = map("uid", a.uid, "uname", a.uname, "vname", a.vname, a.visitor ? "mpwd" : "pwd", a.pwd,
                "id_card", map("id_confirm", realNameRequired ? 0 : 1, "state", 1));
        Map<String, Object> data = loginData(a, base);
        data.put("uinfo", encrypt(json(info)));
        data.put("float_icon", map("uc_display", 1, "lt_display", 1, "gf_display", 1, "kf_display", 1,
                "ext1", map("ext1_display", 1, "ext1_icon", base + "/sdk/img/ext1.png", "ext1_url", base + "/sdk/html/ext1.html"),
                "ext2", map("ext2_display", 1, "ext2_icon", base + "/sdk/img/ext2.png", "ext2_url", base + "/sdk/html/ext2.html")));
        Map<String, Object> ans = answer(200, msg, data);
        if (reg) {
            ans.put("is_reg", true);
        }
        return jsonReply(200, ans);
    }

    /** 令牌与 app_active，两种登录共用 */
    private Map<String, Object> loginData(Account a, String base) {
        String token = md5(a.uid + System.nanoTime() + (seq++));
        tokens.put(token, a);
        String appActive = askActivation ? json(map("state", "1", "url", base + "/sdk/html/activation.html",
                "a_qq_group_key", "qqgroup" + a.uid, "code_id", "AC" + (seq++))) : "";
        return map("access_token", token, "app_active", appActive);
    }

    private Reply floatConfig() {
        String time = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Map<String, Object> data = map();
        for (String k : new String[] {"uc", "gf", "lt", "kf", "ext1", "ext2"}) {
            data.put(k + "_display", map("display", true, "time", time));
        }
        return ok("success", data);
    }

    private Reply createOrder(Map<String, String> p, String base, boolean channel) throws Exception {
        Account a = tokens.get(p.get("access_token"));
        if (a == null) {
            return fail(4010, "登录已失效，请重新登录");
        }
        double money;
        try {
            money = Double.parseDouble(p.getOrDefault("order_money", ""));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return fail(4006, "订单金额错误");
        }
        String no = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (seq++);
        Map<String, String> order = new LinkedHashMap<>();
        order.put("r_order_no", no);
        order.put("kind", channel ? "cch" : "sdk");
        order.put("uid", a.uid);
        for (String k : new String[] {"order_money", "app_order_no", "app_subject", "app_ext", "role_id", "role_name",
                "role_level", "sid", "sname", "order_ext"}) {
            order.put(k, p.getOrDefault(k, ""));
        }
        order.put("paid", "0");
        orders.put(no, order);
        if (channel) {
            return ok("下单成功", map("r_order_no", no, "cch_data", "",
                    "device", encrypt(json(map("id", NEW_PAY_ID, "pay_url", base + "/sdk/html/pay.html")))));
        }
        return ok("下单成功", map("r_order_no", no, "paycenter_url", base + "/sdk/html/pay.html", "m_ext", "ext" + no));
    }

    private Reply payQuery(Map<String, String> p) {
        String no = p.getOrDefault("order_no", p.getOrDefault("m_order_no", ""));
        Map<String, String> o = orders.get(no);
        if (o == null) {
            return fail(4021, "订单不存在");
        }
        if (!"1".equals(o.get("paid"))) {
            return fail(4020, "订单未支付");
        }
        return ok("支付成功", map("r_order_no", no, "state", 1));
    }

    private Reply active(Map<String, String> p, boolean submit) {
        if (!tokens.containsKey(p.get("access_token"))) {
            return fail(4010, "登录已失效，请重新登录");
        }
        if (submit && p.getOrDefault("active_code", "").isEmpty()) {
            return fail(4006, "请输入激活码");
        }
        // 激活码一律不通过，账号始终未激活
        return ok(submit ? "激活码无效" : "success", map("active", 0));
    }

    private Reply createTime(Map<String, String> p) {
        String name = p.getOrDefault("role_name", ""), sid = p.getOrDefault("sid", "");
        if (name.isEmpty() || sid.isEmpty()) {
            return fail(4006, "缺少角色名或区服");
        }
        Long t = createTimes.computeIfAbsent(sid + "|" + name, k -> now());
        return ok("success", map("create_time", t));
    }

    private Reply push(String base) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : pushMessages) {
            Map<String, Object> item = new LinkedHashMap<>(m);
            for (String k : new String[] {"dst_url", "icon_url", "img_url"}) {
                String u = (String) item.get(k);
                item.put(k, u.startsWith("/") ? base + u : u);
            }
            list.add(item);
        }
        return ok("success", list);
    }

    private Reply roleReport(Map<String, String> p) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("action", p.getOrDefault("action", ""));
        r.put("role_info", p.getOrDefault("role_info", ""));
        try {
            Map<String, String> u = parseFlatJson(decrypt(p.getOrDefault("uinfo", "")));
            r.put("uname", u.getOrDefault("uname", ""));
            r.put("uid", u.getOrDefault("uid", ""));
        } catch (Exception e) {
            r.put("uname", "");
            r.put("uid", "");
        }
        roleReports.add(r);
        Map<String, String> role = parseFlatJson(r.get("role_info"));
        long t = parseLong(role.get("timeCreate"));
        if ("create".equals(r.get("action")) && t > 0) {
            createTimes.putIfAbsent(role.get("serverId") + "|" + role.get("roleName"), t);
        }
        return ok("提交成功", map());
    }

    private Reply collect(String kind, Map<String, String> p) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("kind", kind);
        c.putAll(p);
        c.remove("sign");
        collects.add(c);
        return ok("success", map());
    }

    private Reply apk(String range) {
        int start = 0;
        if (range != null && range.startsWith("bytes=")) {
            start = (int) Math.min(parseLong(range.substring(6, range.indexOf('-'))), APK_SIZE);
        }
        byte[] body = new byte[APK_SIZE - start];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) ((start + i) * 31);
        }
        Reply r = new Reply(start > 0 ? 206 : 200, "application/vnd.android.package-archive", body);
        r.headers.put("Accept-Ranges", "bytes");
        if (start > 0) {
            r.headers.put("Content-Range", "bytes " + start + "-" + (APK_SIZE - 1) + "/" + APK_SIZE);
        }
        return r;
    }

    private Reply page(String path, Map<String, String> p, String base) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(name).append("</title></head><body><h1>").append(name).append("</h1>");
        if (name.equals("pay.html")) {
            String no = p.getOrDefault("m_order_no", "");
            b.append("<p>订单 ").append(no).append(" 金额 ").append(p.getOrDefault("order_money", "")).append("</p>")
                    .append("<button onclick=\"payUtils.payQuery('").append(base).append("/sdk/v2/Pay/query/?order_no=")
                    .append(no).append("')\">已完成支付</button><button onclick=\"payUtils.payClose()\">关闭</button>");
        } else if (name.equals("visitor_setting.html")) {
            b.append("<form method=\"post\" action=\"").append(base).append("/sdk/v2/User/bindVisitor/\">")
                    .append("<input type=\"hidden\" name=\"access_token\" value=\"").append(p.getOrDefault("access_token", ""))
                    .append("\"><input name=\"vname\"><input name=\"pwd\" type=\"password\"><button>绑定</button></form>");
        }
        return new Reply(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ==================== 账号 ====================

    private Account newAccount(String vname, String pwd, boolean visitor) {
        Account a = new Account();
        a.uid = String.valueOf(seq++);
        a.uname = "sj" + a.uid;
        a.vname = vname;
        a.pwd = pwd;
        a.visitor = visitor;
        accounts.put(vname, a);
        return a;
    }

    private String uniqueName(String prefix, int digits) {
        String name;
        do {
            StringBuilder b = new StringBuilder(prefix);
            for (int i = 0; i < digits; i++) {
                b.append(random.nextInt(10));
            }
            name = b.toString();
        } while (accounts.containsKey(name));
        return name;
    }

    private String randomPwd() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            b.append(chars.charAt(random.nextInt(chars.length())));
        }
        return b.toString();
    }

    private Map<String, String> uinfo(Map<String, String> p) {
        try {
            return parseFlatJson(decrypt(p.getOrDefault("uinfo", "")));
        } catch (Exception e) {
            return null;
        }
    }

    // ==================== 加密与签名（与 CryptoUtil / WebHelper / RequestParamBuilder 相同） ====================

    /** AES/ECB/PKCS5Padding，密钥为 MD5(游戏密钥) 的 16 字节；输出 URL 安全的 Base64（去掉 =，/ 换 _，+ 换 -） */
    String encrypt(String data) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5Bytes(GAME_KEY), "AES"));
        String s = Base64.getEncoder().encodeToString(c.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        return s.replace("=", "").replace('/', '_').replace('+', '-');
    }

    String decrypt(String data) throws Exception {
        String s = data.replace('_', '/').replace('-', '+');
        while (s.length() % 4 != 0) {
            s += "=";
        }
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5Bytes(GAME_KEY), "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
    }

    /** 排序后的非空 k=v& 再接游戏密钥，取小写 MD5 */
    private String sign(Map<String, String> p) {
        String[] keys = p.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder b = new StringBuilder();
        for (String k : keys) {
            if (!k.equals("sign") && !p.get(k).isEmpty()) {
                b.append(k).append('=').append(p.get(k)).append('&');
            }
        }
        return md5(b.append(GAME_KEY).toString());
    }

    private static byte[] md5Bytes(String s) throws Exception {
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : md5Bytes(s)) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ==================== JSON 与工具 ====================

    private static Map<String, Object> answer(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Reply ok(String msg, Object data) {
        return jsonReply(200, answer(200, msg, data));
    }

    private static Reply fail(int code, String msg) {
        return jsonReply(200, answer(code, msg, map()));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String json(Object o) {
        StringBuilder b = new StringBuilder();
        writeJson(b, o);
        return b.toString();
    }

    private static Reply jsonReply(int status, Map<String, Object> answer) {
        return new Reply(status, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void writeJson(StringBuilder b, Object o) {
        if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(sep);
                writeJson(b, String.valueOf(e.getKey()));
                b.append(':');
                writeJson(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            String sep = "";
            for (Object x : (List<?>) o) {
                b.append(sep);
                writeJson(b, x);
                sep = ",";
            }
            b.append(']');
        } else if (o instanceof Number || o instanceof Boolean || o == null) {
            b.append(o);
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }

    private static final Pattern FLAT_PAIR = Pattern.compile(
            "\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.+]+))");

    /** 只含字符串 / 数字值的一层 JSON 对象（uinfo、role_info） */
    static Map<String, String> parseFlatJson(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        Matcher x = FLAT_PAIR.matcher(s == null ? "" : s);
        while (x.find()) {
            m.put(unescape(x.group(1)), x.group(2) != null ? unescape(x.group(2)) : x.group(3));
        }
        return m;
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if (n == 'u' && i + 4 < s.length()) {
                    b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    b.append(n == 'n' ? '\n' : n == 't' ? '\t' : n == 'r' ? '\r' : n);
                }
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q != null && !q.isEmpty()) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 单色 RGB PNG */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(out, "IHDR", new byte[] {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        pngChunk(out, "IDAT", raw.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
