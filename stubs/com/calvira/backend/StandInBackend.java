// Stand-in for the SDK's backend server (the game SDK's own HTTP API and its web pages), for tests
// and the example. It runs on 127.0.0.1 on a free port and keeps in memory the accounts (with their
// certification and bound phone), the verify codes, the share codes it issued, the service config and
// the request bodies it received. Its cashier always answers unpaid.
package com.calvira.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class StandInBackend {

    /** One account: the password is kept as the upper-case MD5 hex the client hashes to. */
    public static class Account {
        public String userNo;
        public String loginName;
        public String pwdMd5;
        public String phone;
        public String email;
        public String areaCode = "86";
        public String visitor = "101";
        public String thirdpartyNo;
        public String isCertification = "0";
        public String whetherAdult = "";
        public String token;
        boolean firstLogin = true;
    }

    private static final long CODE_TTL_MILLIS = 5 * 60 * 1000L;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Set<String> shareCodes = new HashSet<>();
    private final Map<String, List<JsonObject>> received = new HashMap<>();
    private final JsonObject config = new JsonObject();
    private HttpServer server;
    private String lastCode;
    private int nextUserNo = 10001;

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        defaultConfig();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verify code the server sent, as the player would read it in the SMS. */
    public synchronized String lastCode() {
        return lastCode;
    }

    /** Changes one value of the service config. */
    public synchronized void putConfig(String key, String value) {
        config.addProperty(key, value);
    }

    public synchronized Account account(String loginName) {
        return accounts.get(loginName);
    }

    /** The request bodies received on a path, oldest first. */
    public synchronized List<JsonObject> received(String path) {
        List<JsonObject> list = received.get(path);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    /** The paths received so far, in order. */
    public synchronized Set<String> paths() {
        return new TreeSet<>(received.keySet());
    }

    private void defaultConfig() {
        String base = url();
        for (String key : new String[]{"accountLoginSwitch", "phoneLoginSwitch", "phoneRegisterSwitch",
                "visitorLoginSwitch", "emailRegisterSwitch", "smsCodeStatus", "xjTrackingEnabled"}) {
            config.addProperty(key, "100");
        }
        for (String key : new String[]{"overseaLoginSwitch", "tapTapLoginSwitch", "hideVersionSwitch",
                "forceCertificationSwitch", "rootCheckSwitch", "vpnCheckSwitch", "reyunEnabled", "toutiaoEnabled",
                "gdtEnabled", "kuaishouEnabled", "gismEnabled", "baiduEnabled", "logUploadEnabled", "douYinDataLinkStatus",
                "forceUpdateSwitch", "tapUpdateSwitch"}) {
            config.addProperty(key, "101");
        }
        config.addProperty("rootTipsMessage", "检测到设备已root，请更换设备后再试");
        config.addProperty("vpnTipsMessage", "检测到网络代理，请关闭后再试");
        config.addProperty("customerServiceContact", "客服QQ：10000");
        config.addProperty("homeUrl", base + "/page/home.html");
        config.addProperty("userCenterUrl", base + "/page/userCenter.html");
        config.addProperty("updateUrl", base + "/page/update.html");
        config.addProperty("userAgreementUrl", base + "/page/agreement.html");
        config.addProperty("privacyPolicyUrl", base + "/page/privacy.html");
        config.addProperty("parentCareUrl", base + "/page/parentCare.html");
        config.addProperty("gameShareStatus", 100);
        config.addProperty("shareConfig", "[{\"platform\":1,\"setupAppId\":\"wx-standin\",\"redirectUrl\":\"\",\"scope\":\"\"},"
                + "{\"platform\":3,\"setupAppId\":\"wb-standin\",\"redirectUrl\":\"" + base + "/page/weibo.html\",\"scope\":\"all\"},"
                + "{\"platform\":5,\"setupAppId\":\"\",\"redirectUrl\":\"\",\"scope\":\"\"}]");
        config.addProperty("adAppId", "standin-ad-app");
        config.addProperty("adAppKey", "standin-ad-key");
        config.addProperty("adRewardedPlacementId", "standin-reward");
        config.addProperty("visitorHeartbeatLimit", 120);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = readBody(exchange.getRequestBody());
            JsonObject req = parseRBody(body);
            String reply;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                List<JsonObject> list = received.get(path);
                if (list == null) {
                    list = new ArrayList<>();
                    received.put(path, list);
                }
                list.add(req);
                if (path.startsWith("/page/") || path.equals("/web/newPayView.jhtml")) {
                    reply = page(path, req);
                    type = "text/html; charset=utf-8";
                } else {
                    reply = gson.toJson(api(path, req));
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(reply.equals("404") ? 404 : 200, bytes.length);
            OutputStream os = exchange.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private JsonObject api(String path, JsonObject req) {
        switch (path) {
            case "/public/serviceSwitch.jhtml":
                return ok("", config.deepCopy());
            case "/public/getAreaCode.jhtml":
                return ok("", areaCodes());
            case "/web/isUser.jhtml": {
                Account a = find(str(req, "loginId"));
                return a == null ? answer("101", "该手机号未注册") : ok("", publicUser(a));
            }
            case "/web/reg.jhtml":
                return register(req);
            case "/web/login.jhtml":
            case "/web/yiDunLogin.jhtml":
            case "/web/yiDongLogin.jhtml":
                return login(req);
            case "/web/getVerifyCode.jhtml":
                return sendCode(req);
            case "/web/validVerCode.jhtml":
            case "/web/validVerCodeNew.jhtml":
                return checkCode(req);
            case "/web/updatePwdByName.jhtml":
                return updatePwd(req);
            case "/web/desIdCardUpdate.jhtml":
                return certify(req);
            case "/web/bindingPhone.jhtml":
                return bindPhone(req);
            case "/web/submitUserGameRole.jhtml":
                return current(req) == null ? answer("2000", "登录已失效，请重新登录") : ok("", null);
            case "/web/gameShareCfg.jhtml":
                return shareInfo(req);
            case "/web/callbackShareCfg.jhtml":
                return shareCodes.contains(str(req, "shareCode")) ? ok("", null) : answer("102", "分享码无效");
            case "/public/onlineTimeHeartRequest.jhtml":
            case "/public/onlineTimeRequest.jhtml":
                return current(req) == null ? answer("2000", "登录已失效，请重新登录") : ok("", null);
            case "/public/userFeedBackLog.jhtml":
                return isEmpty(str(req, "content")) ? answer("102", "内容为空") : ok("", null);
            case "/public/deviceActive.jhtml":
            case "/web/actNum.jhtml":
                return ok("", null);
            default:
                return answer("404", "unknown path " + path);
        }
    }

    private JsonObject register(JsonObject req) {
        String loginName = str(req, "loginName");
        String phone = first(str(req, "bindMobileNo"), str(req, "inputMobileNo"));
        if (isEmpty(loginName)) {
            loginName = phone;
        }
        if (isEmpty(loginName)) {
            return answer("102", "账号不能为空");
        }
        if (find(loginName) != null || (!isEmpty(phone) && find(phone) != null)) {
            return answer("103", "该账号已存在");
        }
        if (!isEmpty(phone) && !verified.contains(phone) && !codeMatches(phone, str(req, "message"))) {
            return answer("104", "验证码错误");
        }
        String pwd = decodeBase64(str(req, "loginPwd"));
        if (isEmpty(str(req, "ywPwd")) || !md5(str(req, "ywPwd")).equalsIgnoreCase(pwd)) {
            return answer("102", "密码不能为空");
        }
        Account a = new Account();
        a.userNo = String.valueOf(nextUserNo++);
        a.loginName = loginName;
        a.pwdMd5 = pwd.toUpperCase(Locale.ROOT);
        a.phone = isEmpty(phone) ? null : phone;
        a.email = emptyToNull(first(str(req, "bindEmail"), str(req, "inputBindEmail")));
        a.visitor = "100".equals(str(req, "visitor")) ? "100" : "101";
        if (!isEmpty(str(req, "areaCode"))) {
            a.areaCode = str(req, "areaCode");
        }
        a.token = UUID.randomUUID().toString();
        a.firstLogin = false;
        accounts.put(a.loginName, a);
        verified.remove(phone);
        JsonObject user = fullUser(a);
        user.addProperty("isRegister", 100);
        return ok("注册成功", user);
    }

    private JsonObject login(JsonObject req) {
        String typeId = str(req, "typeId");
        Account a;
        if (!isEmpty(str(req, "thirdpartyNo"))) {
            a = null;
            for (Account each : accounts.values()) {
                if (str(req, "thirdpartyNo").equals(each.thirdpartyNo)) {
                    a = each;
                }
            }
            if (a == null) {
                a = new Account();
                a.userNo = String.valueOf(nextUserNo++);
                a.loginName = "tap" + a.userNo;
                a.thirdpartyNo = str(req, "thirdpartyNo");
                accounts.put(a.loginName, a);
            }
        } else {
            a = find(str(req, "loginId"));
            if (a == null) {
                return answer("101", "账号不存在");
            }
            String pwd = decodeBase64(str(req, "loginPwd"));
            if (a.pwdMd5 == null || !a.pwdMd5.equalsIgnoreCase(pwd)) {
                return answer("102", "账号或密码错误");
            }
        }
        a.token = UUID.randomUUID().toString();
        JsonObject user = fullUser(a);
        user.addProperty("typeId", typeId);
        user.addProperty("isRegister", a.firstLogin ? 100 : 0);
        a.firstLogin = false;
        return ok("登录成功", user);
    }

    private JsonObject sendCode(JsonObject req) {
        String target = first(str(req, "phone"), str(req, "bindEmail"));
        if (isEmpty(target)) {
            Account a = current(req);
            target = a == null ? null : first(a.phone, a.email);
        }
        if (isEmpty(target)) {
            return answer("102", "手机号不能为空");
        }
        lastCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(target, new String[]{lastCode, String.valueOf(System.currentTimeMillis() + CODE_TTL_MILLIS)});
        return answer("100", "验证码已发送至" + mask(target));
    }

    private JsonObject checkCode(JsonObject req) {
        String target = first(str(req, "phone"), str(req, "bindEmail"));
        if (isEmpty(target)) {
            Account a = current(req);
            if (a != null) {
                target = "2".equals(str(req, "codeType")) ? a.email : a.phone;
            }
        }
        String[] code = target == null ? null : codes.get(target);
        if (code == null || !code[0].equals(str(req, "code"))) {
            return answer("104", "验证码错误");
        }
        if (Long.parseLong(code[1]) < System.currentTimeMillis()) {
            return answer("105", "验证码已过期，请重新获取");
        }
        codes.remove(target);
        verified.add(target);
        return ok("验证成功", null);
    }

    private boolean codeMatches(String target, String value) {
        String[] code = codes.get(target);
        return code != null && code[0].equals(value) && Long.parseLong(code[1]) >= System.currentTimeMillis();
    }

    private JsonObject updatePwd(JsonObject req) {
        String target = first(str(req, "phone"), str(req, "bindEmail"));
        Account a = find(target);
        if (a == null) {
            a = current(req);
        }
        if (a == null) {
            return answer("101", "账号不存在");
        }
        String key = isEmpty(target) ? first(a.phone, a.email) : target;
        if (key == null || !verified.contains(key)) {
            return answer("106", "请先完成验证码验证");
        }
        if (isEmpty(str(req, "newLoginPwd"))) {
            return answer("102", "新密码不能为空");
        }
        a.pwdMd5 = str(req, "newLoginPwd").toUpperCase(Locale.ROOT);
        verified.remove(key);
        return ok("密码修改成功", null);
    }

    private JsonObject certify(JsonObject req) {
        Account a = current(req);
        if (a == null) {
            return answer("2000", "登录已失效，请重新登录");
        }
        String idCode = str(req, "idCode");
        if (isEmpty(str(req, "realName")) || idCode == null || !idCode.matches("\\d{17}[\\dXx]")) {
            return answer("103", "姓名或身份证号码不正确");
        }
        Calendar birth = Calendar.getInstance();
        birth.set(Integer.parseInt(idCode.substring(6, 10)), Integer.parseInt(idCode.substring(10, 12)) - 1,
                Integer.parseInt(idCode.substring(12, 14)));
        birth.add(Calendar.YEAR, 18);
        boolean adult = !birth.after(Calendar.getInstance());
        a.isCertification = "1";
        a.whetherAdult = adult ? "100" : "101";
        return adult ? ok("认证成功", null) : answer("105", "认证成功，未成年人游戏时间受限");
    }

    private JsonObject bindPhone(JsonObject req) {
        Account a = current(req);
        // a visitor forced to upgrade at login has no session: it is named by its user number
        for (Account each : accounts.values()) {
            if (a == null && "100".equals(each.visitor) && each.userNo.equals(str(req, "userNo"))) {
                a = each;
            }
        }
        if (a == null) {
            return answer("2000", "登录已失效，请重新登录");
        }
        String phone = str(req, "phone");
        if (isEmpty(phone) || !verified.contains(phone)) {
            return answer("106", "请先完成验证码验证");
        }
        Account other = find(phone);
        if (other != null && other != a) {
            return answer("103", "该手机号已绑定其他账号");
        }
        a.phone = phone;
        a.visitor = "101";
        verified.remove(phone);
        return ok("绑定成功", null);
    }

    private JsonObject shareInfo(JsonObject req) {
        Account a = current(req);
        if (a == null) {
            return answer("2000", "登录已失效，请重新登录");
        }
        String shareCode = "shareCode" + a.userNo;
        shareCodes.add(shareCode);
        JsonObject info = new JsonObject();
        info.addProperty("shareType", 1);
        info.addProperty("platform", 1);
        info.addProperty("title", "一起来玩");
        info.addProperty("description", "邀请你一起玩");
        info.addProperty("scene", 0);
        info.addProperty("imageUrl", url() + "/page/share.png");
        try {
            info.addProperty("shareUrl", URLEncoder.encode(url() + "/page/share.html?code=" + shareCode, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        info.addProperty("logo", 0);
        return ok("", info);
    }

    private String page(String path, JsonObject req) {
        if (path.equals("/web/newPayView.jhtml")) {
            String orderNo = str(req, "companyOrderNo");
            return html("收银台", "<p>订单 " + esc(orderNo) + "，金额 " + esc(str(req, "amount")) + "</p>"
                    + "<p id='state'>未支付</p>"
                    + "<button onclick=\"calviraSdk.onPayFail(1,'未支付')\">支付</button>"
                    + "<button onclick=\"calviraSdk.onPayCancel()\">取消</button>");
        }
        if (path.equals("/page/userCenter.html") || path.equals("/page/home.html")) {
            Account a = current(req);
            return html("用户中心", "<p>" + esc(a == null ? "" : a.loginName) + "</p>"
                    + "<button onclick='launcher.callChangePhoneBt()'>换绑手机</button>"
                    + "<button onclick='launcher.callChangePwdBt()'>修改密码</button>"
                    + "<button onclick='launcher.callRealNameAuthBt()'>实名认证</button>"
                    + "<button onclick='launcher.callCustomerServiceBt()'>联系客服</button>"
                    + "<button onclick='launcher.callLoginOutBt()'>退出登录</button>");
        }
        switch (path) {
            case "/page/agreement.html":
                return html("用户协议", "<p>用户协议</p>");
            case "/page/privacy.html":
                return html("隐私政策", "<p>隐私政策</p>");
            case "/page/parentCare.html":
                return html("家长监护工程", "<p>家长监护工程</p>");
            case "/page/update.html":
                return html("更新", "<p>请下载新版本</p>");
            case "/page/share.html":
                return html("分享", "<p>邀请你一起玩</p>");
            default:
                return "404";
        }
    }

    private Account find(String loginIdOrTarget) {
        if (isEmpty(loginIdOrTarget)) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (loginIdOrTarget.equals(a.loginName) || loginIdOrTarget.equals(a.phone) || loginIdOrTarget.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    /** The account whose user number and token came with the request. */
    private Account current(JsonObject req) {
        String userNo = str(req, "userNo");
        String token = str(req, "token");
        for (Account a : accounts.values()) {
            if (a.userNo.equals(userNo) && a.token != null && a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject publicUser(Account a) {
        JsonObject user = new JsonObject();
        user.addProperty("loginName", a.loginName);
        user.addProperty("areaCode", a.areaCode);
        user.addProperty("newBindMobileNo", a.phone);
        return user;
    }

    private JsonObject fullUser(Account a) {
        JsonObject user = publicUser(a);
        user.addProperty("userNo", a.userNo);
        user.addProperty("token", a.token);
        user.addProperty("inputMobileNo", a.phone);
        user.addProperty("newBindEmail", a.email);
        user.addProperty("visitor", a.visitor);
        user.addProperty("isCertification", a.isCertification);
        user.addProperty("whetherAdult", a.whetherAdult);
        user.addProperty("thirdpartyNo", a.thirdpartyNo);
        user.addProperty("vipGrade", "0");
        return user;
    }

    private JsonArray areaCodes() {
        JsonArray list = new JsonArray();
        String[][] areas = {{"86", "中国大陆"}, {"852", "中国香港"}, {"853", "中国澳门"}, {"886", "中国台湾"}};
        for (String[] area : areas) {
            JsonObject item = new JsonObject();
            item.addProperty("areaCode", area[0]);
            item.addProperty("areaName", area[1]);
            list.add(item);
        }
        return list;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = answer("100", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject answer(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The JSON carried in the form field rBody (URL-encoded Base64 of UTF-8 JSON). */
    private static JsonObject parseRBody(String body) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("rBody")) {
                String json = decodeBase64(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                JsonElement e = JsonParser.parseString(json);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
        }
        return new JsonObject();
    }

    private static String decodeBase64(String s) {
        if (s == null) {
            return "";
        }
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String first(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    private static String emptyToNull(String s) {
        return isEmpty(s) ? null : s;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String mask(String target) {
        return target.length() >= 7 ? target.substring(0, 3) + "****" + target.substring(target.length() - 4) : target;
    }
}
