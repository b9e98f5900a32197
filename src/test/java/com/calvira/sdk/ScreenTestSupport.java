/*
 * Shared JUnit harness for the SDK's screen tests under Robolectric. Before each test it starts a
 * fresh backend, lets a subclass add config through configure, and points ApiClient at that
 * backend. It then records every message passed to UnityPlayer.listener, builds the game activity
 * and waits for Init to report true. After each test it closes dialogs, stops heartbeats and stops
 * the backend. Tests act through tap, type, login and account and observe through shown, showing,
 * sent and unity, which idle the main looper because SDK results are delivered on it.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvira.backend.StandInBackend;
import com.calvira.sdk.constant.SdkConstants;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.XJGame;
import com.selsalio.haofansdk.SelsaLioPlayerActivity;
import com.selsalio.haofansdk.SelsaLioSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The game's activity, the SDK initialised against the stand-in backend, and the player's taps. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public abstract class ScreenTestSupport {
    protected StandInBackend backend;
    /**
     * Kept alongside activity so tests can drive lifecycle steps such as pause and resume.
     */
    protected ActivityController<SelsaLioPlayerActivity> game;
    protected Activity activity;
    /** Every message Unity got, as {gameObject, method, message}, in order. */
    protected final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    @Before
    public void startGame() throws Exception {
        // A new backend for each test means accounts and config never carry over between tests.
        backend = new StandInBackend();
        backend.start();
        // configure runs after the backend starts and before Init, so whatever it puts in the
        // config is what Init fetches.
        configure();
        SdkConstants.config = new com.calvira.sdk.entity.Config(); // as in a new process: no service config until Init fetches it
        // Must come before Init so every SDK request goes to this test's backend.
        ApiClient.setBaseUrl(backend.url());
        // Messages can arrive from background threads, which is why the list is synchronized.
        UnityPlayer.listener = (object, method, message) -> messages.add(new String[]{object, method, message});
        game = Robolectric.buildActivity(SelsaLioPlayerActivity.class).setup();
        activity = game.get();
        SelsaLioSDK.Init("1001", "2002", "Demo");
        // Each test starts with Init finished; because waitFor asserts, a failed Init fails setup
        // for every test here.
        waitFor(() -> "true".equals(unity("InitCallback")));
    }

    /** Service-config changes before Init. */
    protected void configure() {
    }

    @After
    public void stopBackend() {
        // Closing the dialogs and idling lets their dismissals run while the backend is still up.
        DialogManager.getInstance().closeAllDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Stops periodic heartbeat requests so none outlives this test's backend.
        XJGame.stopHeartbeats();
        backend.stop();
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps (about 10 s plus looper time), running queued
     * main-thread work each round so that callbacks posted from network threads are delivered. The
     * final assert fails the test if the condition still does not hold, and a condition that
     * throws ends the wait at once.
     */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    /** Every message Unity got on that method, in order. */
    protected List<String> sent(String method) {
        List<String> list = new ArrayList<>();
        // Iterating a synchronizedList needs the list's own lock; without it, a message added from
        // another thread could throw ConcurrentModificationException.
        synchronized (messages) {
            for (String[] m : messages) {
                // m[1] is the method name and m[2] the message, in the order the listener in
                // startGame stores them.
                if (m[1].equals(method)) {
                    list.add(m[2]);
                }
            }
        }
        return list;
    }

    /** The last message Unity got on that method, or null. */
    protected String unity(String method) {
        List<String> list = sent(method);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Logs in with account and password from the home dialog and waits for a new LoginSuccess. */
    protected void login(String name, String password) throws Exception {
        // Counting the LoginSuccess messages already received lets the wait below detect this
        // login even after earlier logins in the same test.
        int before = Collections.frequency(sent("LoginCallback"), "LoginSuccess");
        SelsaLioSDK.Login();
        tap(shown("home"), "ll_account_login");
        DialogFragment login = shown("normal_login");
        type(login, "et_login_account", name);
        type(login, "et_login_password", password);
        tap(login, "btn_login");
        waitFor(() -> Collections.frequency(sent("LoginCallback"), "LoginSuccess") > before);
    }

    /** The dialog shown under that DialogManager tag, once it is showing. */
    protected DialogFragment shown(String tag) throws Exception {
        // A fragment counts only once it exists and its Dialog is actually showing; one that is
        // added but not yet shown, or already dismissed, keeps the wait going.
        waitFor(() -> {
            DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected boolean showing(String tag) {
        // Idles first so pending shows and dismissals are applied; unlike shown, it checks once
        // and does not wait.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return d != null && d.getDialog() != null && d.getDialog().isShowing();
    }

    protected <T extends View> T view(DialogFragment dialog, String id) {
        // Resolves the id from its resource name at run time, so tests refer to views by the same
        // names as the layouts.
        return dialog.getView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    protected void tap(DialogFragment dialog, String id) {
        // Idling after the click runs whatever the click posted, such as showing the next dialog.
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(DialogFragment dialog, String id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }

    /** An account on the backend, made as the register dialog makes one. */
    protected void account(String name, String password) throws Exception {
        RegisterRequest request = new RegisterRequest();
        request.setLoginName(name);
        request.setLoginPwd(password);
        request.setYwPwd(password);
        request.setVisitor("101");
        // Goes straight through ApiClient, so no screen is shown; tests then call login with the
        // same name and password.
        ApiClient.register(activity, request);
    }
}
