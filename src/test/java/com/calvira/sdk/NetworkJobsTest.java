/*
 * Runs the SDK's network tasks and presenters one at a time. Each test builds a request and starts
 * the task, then checks the code and data it answers with, what the backend recorded and what
 * changed in SDK state. setUp starts a fresh backend, points ApiClient at it, clears the current
 * user and installs recording callbacks. tearDown stops the heartbeats and resets the static
 * config and share code that tests alter. Tasks answer on the main looper, so a Result is read
 * only after await has pumped the looper. Requests that answer nobody are checked with waitFor
 * against the backend's log.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calvira.backend.StandInBackend;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.DictArea;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The network jobs of the game SDK, each through its task or presenter against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    /**
     * A new instance for each test, so accounts and received requests never carry over.
     */
    private StandInBackend backend;
    private Activity activity;
    /**
     * Each game callback in order as a short tag such as login:alice or track:ta_login, so one
     * string assertion checks the whole sequence.
     */
    private final List<String> events = new ArrayList<>();

    /** Collects what a task hands its ActionCallBack. */
    private static class Result implements ActionCallBack {
        /**
         * Null until the task answers, and await polls on it. Codes seen here: 100 for success,
         * 201 for a refused login or registration, 104 for a wrong verification code, and 101 for
         * an unknown number.
         */
        String code;
        /**
         * What the task passes along: a message on failure, or a response such as ConfigResponse
         * or a DictArea list on success.
         */
        Object data;

        @Override
        public void onActionResult(String code, Object data) {
            this.code = code;
            this.data = data;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        backend.start();
        // Set before any task is built, so every request in the test goes to this backend.
        ApiClient.setBaseUrl(backend.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static SDK state outlives a test, so the current user and the callbacks are reset before
        // each one.
        UserManager.setCurrentUser(null);
        CallBackManager.getInstance().clearCallBacks();
        CallBackManager.getInstance().setLoginCallBack(new LoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                events.add("login:" + userInfo.getLoginName());
            }

            @Override
            public void onLoginFail() {
                events.add("loginFail");
            }

            @Override
            public void onLoginCancel() {
                events.add("loginCancel");
            }
        });
        // Only tracking events are recorded; authorization results are not checked here.
        CallBackManager.getInstance().setAuthCallBack(new AuthCallBack() {
            @Override
            public void onAuthSuccess() {
            }

            @Override
            public void onAuthFailed() {
            }

            @Override
            public void onTrackEvents(String eventName, String params) {
                events.add("track:" + eventName);
            }
        });
        CallBackManager.getInstance().setRegisterCallBack(new RegisterCallBack() {
            @Override
            public void onRegisterSuccess(UserInfo userInfo) {
                events.add("register:" + userInfo.getLoginName());
            }

            @Override
            public void onRegisterFail() {
                events.add("registerFail");
            }
        });
    }

    @After
    public void tearDown() {
        // Login and registration start heartbeat reports, and stopping them here keeps them from
        // running on after the backend stops.
        XJGame.stopHeartbeats();
        // Tests change the static config and the share code, so both are put back for the next
        // test.
        SdkConstants.config = new Config();
        ShareManager.shareCode = null;
        backend.stop();
    }

    /** Runs the main looper until the task has answered. */
    private Result await(Result result) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper each time because
        // the answer is delivered there.
        for (int i = 0; i < 250 && result.code == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs anything posted after the code was set, such as the callbacks the
        // assertions check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no answer", result.code);
        return result;
    }

    private Result register(String name, String password, String visitor) throws InterruptedException {
        RegisterRequest request = new RegisterRequest();
        request.setLoginName(name);
        request.setLoginPwd(password);
        request.setYwPwd(password);
        request.setVisitor(visitor);
        // The visitor argument is 100 for a visitor account and 101 for a normal one, as the
        // callers use it.
        request.setTypeId(1);
        Result result = new Result();
        new RegisterTask(activity, request, "", result).execute();
        return await(result);
    }

    private Result login(String loginId, String password) throws InterruptedException {
        LoginRequest request = new LoginRequest();
        request.setLoginId(loginId);
        request.setLoginPwd(password);
        // Password login goes through LoginControl. In isUserTellsKnownFromNewNumbers, LoginTask
        // answers only whether a number is known.
        request.setTypeId("2");
        Result result = new Result();
        new LoginControl(activity, request, "", result).execute();
        return await(result);
    }

    private String sendCode(String phone) throws InterruptedException {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setPhone(phone);
        request.setAreaCode("86");
        request.setSmsCodeStatus("100");
        Result result = new Result();
        // The backend keeps the last code it issued, so tests read it there and type it in as a
        // player would.
        new VerifyCodeTask(activity, request, "", null, result).execute();
        assertEquals("100", await(result).code);
        return backend.lastCode();
    }

    private Result validate(String phone, String code) throws InterruptedException {
        ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();
        request.setPhone(phone);
        request.setCodeType("1");
        request.setCode(code);
        Result result = new Result();
        new ValidVerifyCodeTask(activity, request, "", result).execute();
        return await(result);
    }

    /** Starts the real-name certification of the current user with that id card. */
    private Result certify(String idCode) {
        CertificationRequest request = new CertificationRequest();
        request.setRealName("张三");
        request.setIdCode(idCode);
        Result result = new Result();
        // Not awaited here, so the caller can act while the request is still in flight and call
        // await afterwards.
        new CertificationTask(activity, request, "", result).runCertification();
        return result;
    }

    /**
     * Polls the backend log for up to 300 rounds of 20 ms, about six seconds, without idling the
     * looper. It serves requests whose effect shows only at the backend.
     */
    private void waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 300 && backend.received(path).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse(path + " not received", backend.received(path).isEmpty());
    }

    @Test
    public void serviceConfigArrivesThroughAuthorization() throws Exception {
        Result result = new Result();
        // Authorization answers with the service config; applying it fills in the user-center URL
        // and the visitor switch.
        new AuthorizationTask(activity, new DeviceSessionInfo(), "", result).startTask();
        ConfigResponse config = (ConfigResponse) await(result).data;
        assertEquals("100", result.code);
        SdkConstants.setConfig(config.getData());
        assertEquals(backend.url() + "/page/userCenter.html", SdkConstants.userCenterUrl);
        assertEquals("100", SdkConstants.visitorLoginSwitch);
    }

    @Test
    public void baseUrlComesFromTheShippedSetting() {
        // With baseUrl cleared, configure must fill it in from the setting shipped with the app.
        ApiClient.baseUrl = null;
        ApiClient.configure(activity);
        assertEquals("http://127.0.0.1:18080", ApiClient.baseUrl);
    }

    @Test
    public void isUserTellsKnownFromNewNumbers() throws Exception {
        LoginRequest request = new LoginRequest();
        request.setLoginId("13800000001");
        request.setAreaCode("86");
        Result result = new Result();
        new LoginTask(activity, request, "", result).execute();
        // 101 means the number is not yet registered; after it is registered the same request
        // answers 100.
        assertEquals("101", await(result).code);

        register("13800000001", "secret1", "101");
        result = new Result();
        new LoginTask(activity, request, "", result).execute();
        assertEquals("100", await(result).code);
    }

    @Test
    public void loginSavesTheUserAndAnswersTheGame() throws Exception {
        register("alice", "secret1", "101");
        UserManager.setCurrentUser(null);
        events.clear();

        Result result = login("alice", "secret1");

        assertEquals("100", result.code);
        // The login callback fires before the ta_login tracking event, and nothing else is
        // reported.
        assertEquals("[login:alice, track:ta_login]", events.toString());
        assertEquals("alice", UserManager.getCurrentUser().getLoginName());
        // The logged-in userNo is also copied into SdkConstants.
        assertEquals(UserManager.getCurrentUser().getUserNo(), SdkConstants.userNo);
        // the saved password is the player's, so the account list can log in again with it
        UserInfo saved = new UserInfoDao(activity).getLastLoginUser();
        assertEquals("secret1", saved.getLoginPwd());
        assertEquals("100", login(saved.getLoginName(), saved.getLoginPwd()).code);
        // A successful login starts the online-time heartbeat.
        waitFor("/public/onlineTimeHeartRequest.jhtml");
    }

    @Test
    public void loginWithWrongPasswordFails() throws Exception {
        register("bob", "secret1", "101");
        UserManager.setCurrentUser(null);
        events.clear();

        Result result = login("bob", "wrong-pw");

        // A wrong password answers 201 with the server's message, leaves no current user and
        // reports nothing to the game, not even onLoginFail.
        assertEquals("201", result.code);
        assertEquals("账号或密码错误", result.data);
        assertNull(UserManager.getCurrentUser());
        assertTrue(events.isEmpty());
    }

    @Test
    public void registerMakesTheAccountCurrentAndRefusesDuplicates() throws Exception {
        Result result = register("carol", "secret1", "101");
        assertEquals("100", result.code);
        assertEquals("carol", UserManager.getCurrentUser().getLoginName());
        assertEquals("[register:carol, track:ta_register]", events.toString());

        // A second registration under the same name answers 201 and appends registerFail after the
        // earlier events.
        result = register("carol", "other1", "101");
        assertEquals("201", result.code);
        assertEquals("该账号已存在", result.data);
        assertEquals("[register:carol, track:ta_register, registerFail]", events.toString());
    }

    @Test
    public void registerReportsTheShareCodeThePlayerCameWith() throws Exception {
        // With gameShareStatus at 100, the share code the player came with is reported after
        // registration.
        SdkConstants.config.gameShareStatus = 100;
        ShareManager.shareCode = "shareCode10001";
        com.calvira.sdk.manager.ActivityStack.getInstance().push(activity);

        register("hank", "secret1", "101");

        waitFor("/web/callbackShareCfg.jhtml");
        assertEquals("shareCode10001", backend.received("/web/callbackShareCfg.jhtml").get(0).get("shareCode").getAsString());
    }

    @Test
    public void visitorRegistersWhileAnotherUserIsLoggedIn() throws Exception {
        register("dave", "secret1", "101");
        assertEquals("dave", UserManager.getCurrentUser().getLoginName());

        // A visitor registration succeeds with another player logged in, and the visitor's name
        // and password are kept locally for later quick logins.
        assertEquals("100", register("VIS1234567", "1234567890123", "100").code);

        assertNotNull(backend.account("VIS1234567"));
        assertEquals("VIS1234567", SpCache.getInstance(activity).getString("visitor_account"));
        VisitorStore store = new VisitorStore(activity);
        assertEquals("1234567890123", store.getVisitor("VIS1234567").getLoginPwd());
        // the visitor's play time counts towards the forced upgrade
        for (int i = 0; i < 300 && "0".equals(store.getVisitor("VIS1234567").getHeartbeat()); i++) {
            Thread.sleep(20);
        }
        assertEquals("1", store.getVisitor("VIS1234567").getHeartbeat());
        store.close();
    }

    @Test
    public void verifyCodeIsSentAndChecked() throws Exception {
        String code = sendCode("13900000002");
        // Issued codes are six characters long.
        assertEquals(6, code.length());
        assertEquals("100", validate("13900000002", code).code);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String code = sendCode("13900000003");
        // Any code other than the sent one is refused with 104; choosing 111111 when 000000 was
        // sent keeps the guess wrong.
        Result wrong = validate("13900000003", code.equals("000000") ? "111111" : "000000");
        assertEquals("104", wrong.code);
        assertEquals("验证码错误", wrong.data);
    }

    @Test
    public void passwordUpdateNeedsAVerifiedPhone() throws Exception {
        register("13700000004", "secret1", "101");
        UpdatePwdRequest request = new UpdatePwdRequest();
        request.setPhone("13700000004");
        request.setNewLoginPwd("newpass1");
        Result refused = new Result();
        // Without a verified phone, the request reaches the backend but the task never answers.
        // The short sleep and the idle give a late answer time to show before the test asserts
        // that none came.
        new RequestTask(activity, request, "", refused).execute();
        waitFor("/web/updatePwdByName.jhtml");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(refused.code);
        // The old password still holds, so logging in with the new one is refused.
        assertEquals("201", login("13700000004", "newpass1").code);

        // Sending and validating a code for the phone is what lets the same update succeed.
        validate("13700000004", sendCode("13700000004"));
        request = new UpdatePwdRequest();
        request.setPhone("13700000004");
        request.setNewLoginPwd("newpass1");
        Result result = new Result();
        new RequestTask(activity, request, "", result).execute();
        assertEquals("100", await(result).code);
        assertEquals("100", login("13700000004", "newpass1").code);
    }

    @Test
    public void minorCertificationStartsThePlayTimeReport() throws Exception {
        register("erin", "secret1", "101");
        // Builds an eighteen-character id whose birth year is ten years back, so the holder is a
        // minor. With the current year Y it reads 110101, then Y-10, then 0101001X.
        Result result = certify("110101" + (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10) + "0101001X");

        assertEquals("100", await(result).code);
        assertEquals("1", SdkConstants.isCertification);
        // whetherAdult reads 101 for this minor, and certification starts the online-time report.
        assertEquals("101", backend.account("erin").whetherAdult);
        waitFor("/public/onlineTimeRequest.jhtml");
    }

    @Test
    public void certificationAnsweredAfterLogoutStillAnswers() throws Exception {
        register("ivan", "secret1", "101");
        // The birth digits in this id make the holder an adult.
        Result result = certify("110101199001011234");
        waitFor("/web/desIdCardUpdate.jhtml");
        // The player logs out after the request has reached the backend but before the answer
        // arrives, and the answer must still reach the callback as 100.
        UserManager.setCurrentUser(null);

        assertEquals("100", await(result).code);
    }

    @Test
    public void requestRefusedByTheServerIsSentOnceAndSaysSo() throws Exception {
        try {
            // A request to a page the backend does not serve fails with the generic request error.
            HttpUtil.postForm(backend.url() + "/page/none.html", new HashMap<String, String>(), true);
            fail();
        } catch (BaseXJException e) {
            assertEquals("请求异常，请联系客服", e.getMessage());
        }
        // The request was sent exactly once, so a refused request is not retried.
        assertEquals(1, backend.received("/page/none.html").size());
    }

    @Test
    public void visitorUpgradeBindsAVerifiedPhone() throws Exception {
        register("VIS7654321", "1234567890123", "100");
        final List<String> seen = new ArrayList<>();
        // The presenter reports through its view, and the test records the code result and the
        // bind result in the order they come.
        PhoneBindPresenter presenter = new PhoneBindPresenter();
        presenter.attachView(new PhoneBindPresenter.PhoneBindView() {
            @Override
            public void onBindResult(boolean result) {
                seen.add("bind:" + result);
            }

            @Override
            public void onCodeSent(boolean result) {
                seen.add("code:" + result);
            }

            @Override
            public void showMessage(String msg) {
            }
        });
        presenter.sendVerifyCode(activity, "13600000005", 1);
        // Waits for the code result before verifying, since verifyNewPhone needs the code the
        // backend issued.
        for (int i = 0; i < 250 && seen.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        presenter.verifyNewPhone(activity, "13600000005", backend.lastCode());
        for (int i = 0; i < 250 && seen.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("[code:true, bind:true]", seen.toString());
        assertEquals("13600000005", backend.account("VIS7654321").phone);
        // Binding upgrades the visitor from 100 to 101, and the current user takes the new phone.
        assertEquals("101", backend.account("VIS7654321").visitor);
        assertEquals("13600000005", UserManager.getCurrentUser().getNewBindMobileNo());
    }

    @Test
    public void areaCodesAreListed() throws Exception {
        Result result = new Result();
        new AreaTask(activity, new DeviceSessionInfo(), "", result).execute();
        @SuppressWarnings("unchecked")
        List<DictArea> areas = (List<DictArea>) await(result).data;
        // The first listed area is 86.
        assertEquals("86", areas.get(0).getAreaCode());
    }

    @Test
    public void gameRoleReachesTheBackend() throws Exception {
        register("frank", "secret1", "101");
        UserGameRoleRequest request = new UserGameRoleRequest();
        request.setGamersRole("knight");
        request.setGamersGrade("12");
        request.setServerNum("s1");
        XJGame.submitUserGameRole(activity, request);

        waitFor("/web/submitUserGameRole.jhtml");
        JsonObject sent = backend.received("/web/submitUserGameRole.jhtml").get(0);
        assertEquals("knight", sent.get("gamersRole").getAsString());
        // The role report carries the userNo of the player registered above.
        assertEquals(backend.account("frank").userNo, sent.get("userNo").getAsString());
    }

    @Test
    public void shareLinkComesDecoded() throws Exception {
        register("gina", "secret1", "101");
        final List<String> links = new ArrayList<>();
        com.calvira.sdk.manager.ActivityStack.getInstance().push(activity);
        // The link arrives through the listener on the main looper; a failure is recorded with a
        // fail: prefix so the assertion message shows it.
        ShareManager.getInstance().getShareLink(new com.calvira.sdk.base.share.XJOnGetShareLinkListener() {
            @Override
            public void onGetShareUrlSuc(String shareUrl) {
                links.add(shareUrl);
            }

            @Override
            public void onGetShareUrlFail(String errorMessage) {
                links.add("fail:" + errorMessage);
            }
        });
        for (int i = 0; i < 250 && links.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The link is the backend's share page with the code shareCode followed by the player's
        // userNo, delivered in plain form.
        assertEquals(backend.url() + "/page/share.html?code=shareCode" + backend.account("gina").userNo, links.get(0));
    }
}
