package com.selsalio.haofansdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.backend.StandInBackend;
import com.calvira.sdk.ApiClient;
import com.calvira.sdk.util.common.WorkExecutorPool;
import com.selsalio.haofansdk.SelsaLioPlayerActivity;
import com.selsalio.haofansdk.SelsaLioSDK;
import com.taptap.sdk.TapLoginHelper;
import com.unity3d.player.UnityPlayer;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadow.api.Shadow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unity's part under Robolectric: launches the game's activity, then reads one command a line and calls the
 * SelsaLioSDK static method of that name, as Unity does. `tap ID`, `type ID TEXT` and `screen` stand for the
 * player's touches and eyes. Every UnitySendMessage is printed. Not a test (no Surefire name pattern).
 * The SDK talks to the stand-in backend on 127.0.0.1. `press LABEL` presses a button of the shown web page
 * (the page's script call reaches the SDK), `result ok|cancel [KEY=VALUE ...]` answers the activity the SDK
 * started for a result (Weibo share, TapTap sign-in), `mkfile NAME` makes a file for InstallApk in the app's
 * files folder, which a command names as {files}. `sms` shows the last SMS code, which a command
 * names as {sms}. `config KEY VALUE` changes the backend's service config (before Init). `wait SECONDS` lets
 * that time pass, `log` prints the SDK's log lines since the last `log`, and `received` the paths the backend
 * has received since the last `received`, each with its count. `home` presses the Home key and comes back to the
 * game. The device has a TapTap app, which `result` answers. `screen` also prints the toasts shown since the last
 * `screen`. An activity of this app that the SDK starts is launched over the game until it finishes; an intent for
 * another app is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class ExampleScenario {
    /**
     * Controller of the game activity; home and openStarted drive its lifecycle through it.
     */
    private ActivityController<SelsaLioPlayerActivity> game;
    /**
     * The game activity itself. Started intents, pending results, resources, the files folder and
     * the fragment manager are always taken from it, never from opened.
     */
    private Activity activity;
    /**
     * The activity of this app launched over the game, or null while the game is on top; topView
     * looks here first.
     */
    private ActivityController<? extends Activity> opened;
    /**
     * How many of the application's shown toasts were already printed, so screen prints only the
     * later ones.
     */
    private int toastsShown;
    private StandInBackend backend;
    /**
     * Same bookkeeping for ShadowLog's items and the log command.
     */
    private int logsShown;
    /**
     * Per path, the receive count already reported; received prints only the growth.
     */
    private final Map<String, Integer> receivedShown = new HashMap<>();

    @Test
    public void run() throws Exception {
        backend = new StandInBackend();
        backend.start();
        ApiClient.setBaseUrl(backend.url());
        System.out.println("stand-in backend at " + backend.url());
        // Messages to the method "Log" are left out of this echo; every other message prints with
        // its method name.
        UnityPlayer.listener = (object, method, message) -> {
            if (!"Log".equals(method)) System.out.println("  -> " + method + ": " + message);
        };
        // the SDK's log4j lines join android.util.Log's, which `log` prints
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                Log.i(event.getLoggerName(), event.getRenderedMessage());
            }

            @Override
            public void close() {
            }

            @Override
            public boolean requiresLayout() {
                return false;
            }
        });
        // setup takes the activity through create, start and resume, so it is showing before the
        // first command runs.
        game = Robolectric.buildActivity(SelsaLioPlayerActivity.class).setup();
        activity = game.get();
        System.out.println("game activity started: " + activity.getClass().getSimpleName());
        // the device has a TapTap app: TapTap sign-in starts it, and `result` answers it
        ComponentName tapApp = new ComponentName("com.taptap", "com.taptap.Login");
        // Implicit startActivity intents only match filters that declare CATEGORY_DEFAULT. With
        // both the action and the category, the package manager resolves the login action to this
        // component, and openStarted reports it as another app's activity.
        IntentFilter filter = new IntentFilter(TapLoginHelper.ACTION_LOGIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(tapApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(tapApp, filter);
        String file = System.getProperty("example.commands");
        BufferedReader in = new BufferedReader(new InputStreamReader(
                file != null ? new FileInputStream(file) : System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank and # lines are skipped before substitution and are never echoed.
            if (line.isEmpty() || line.startsWith("#")) continue;
            line = line.replace("{files}", activity.getFilesDir().getPath());
            // Placeholders are replaced before the echo, so the printed line shows the real path
            // and code. {sms} is read again for each line, so it holds the code the backend last
            // issued before that line.
            line = line.replace("{sms}", String.valueOf(backend.lastCode()));
            System.out.println("> " + line);
            // A failing command is only printed; settle and openStarted still run after it.
            try {
                command(line);
            } catch (Exception e) {
                System.out.println("  error: " + e);
            }
            settle();
            openStarted();
        }
    }

    private void command(String line) throws Exception {
        // The limit of three keeps spaces in the last word: "type name Ann Lee" gives the id
        // "name" and the text "Ann Lee".
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "screen":
                View root = topView();
                System.out.println("  screen: " + (root == null ? "(nothing shown)" : describe(root)));
                if (root != null) printTexts(root);
                List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
                for (Toast toast : toasts.subList(toastsShown, toasts.size())) {
                    // The text comes from the shadow's private field "text" through reflection.
                    System.out.println("  toast: " + field(Shadow.extract(toast), "text"));
                }
                toastsShown = toasts.size();
                return;
            case "tap":
                find(words[1]).performClick();
                return;
            case "type":
                ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                return;
            case "press":
                // substring(6) drops "press" plus one space, so the label may itself contain
                // spaces.
                press(line.substring(6).trim());
                return;
            case "result":
                // The line is split without a limit here, so each KEY=VALUE pair is its own word.
                result(line.split("\\s+"));
                return;
            case "config":
                backend.putConfig(words[1], words[2]);
                return;
            case "sms":
                System.out.println("  SMS code: " + backend.lastCode());
                return;
            case "home":
                // The game gets the broadcast the system sends on Home, then pause and stop.
                // settle runs in between, so work posted while stopping runs before restart and
                // resume bring the game back.
                activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                game.pause().stop();
                settle();
                game.restart().resume();
                return;
            case "wait":
                // First a real sleep for background threads, then the main looper's clock moves on
                // by the same time so delayed messages come due: "wait 3" sleeps 3000 ms and idles
                // for 3 s.
                Thread.sleep(Long.parseLong(words[1]) * 1000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                return;
            case "log":
                List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
                for (ShadowLog.LogItem item : logs.subList(logsShown, logs.size())) {
                    // Multi-line messages are trimmed and their later lines indented under the
                    // tag.
                    System.out.println("  log " + item.tag + ": " + item.msg.trim().replace("\n", "\n    "));
                }
                logsShown = logs.size();
                return;
            case "received":
                for (String path : backend.paths()) {
                    int count = backend.received(path).size();
                    // put returns the count shown before. A path prints only when its count grew,
                    // with the difference: 2 shown and 5 now prints "x3", and a new path prints
                    // its whole count.
                    Integer before = receivedShown.put(path, count);
                    if (before == null || count > before) {
                        System.out.println("  received " + path + " x" + (count - (before == null ? 0 : before)));
                    }
                }
                return;
            case "mkfile":
                File file = new File(activity.getFilesDir(), words[1]);
                // An existing file is left as it is, and "made" is still printed.
                file.createNewFile();
                System.out.println("  made " + file.getPath());
                return;
            default:
                // Any other first word is taken as a SelsaLioSDK method name.
                call(line);
        }
    }

    /** Calls SelsaLioSDK's static method named by the first word; the last parameter takes the rest of the line. */
    private void call(String line) throws Exception {
        String name = line.split("\\s+", 2)[0];
        for (Method m : SelsaLioSDK.class.getMethods()) {
            if (!m.getName().equals(name)) continue;
            int n = m.getParameterCount();
            String rest = line.substring(name.length()).trim();
            // The split limit n gives the last parameter the rest of the line, spaces included.
            // With no parameters, extra words are ignored. An empty rest still yields one empty
            // string, so a one-parameter method then gets "".
            String[] args = n == 0 ? new String[0] : rest.split("\\s+", n);
            // Overloads whose parameter count does not match the split are skipped, and the next
            // one is tried.
            if (args.length != n) continue;
            Object[] values = new Object[n];
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < n; i++) {
                // Only int, long, float and double are parsed; every other parameter type gets the
                // word as a String. A parse error ends the command through run's catch.
                values[i] = types[i] == int.class ? Integer.parseInt(args[i])
                        : types[i] == long.class ? Long.parseLong(args[i])
                        : types[i] == float.class ? Float.parseFloat(args[i])
                        : types[i] == double.class ? Double.parseDouble(args[i]) : args[i];
            }
            Object result = m.invoke(null, values);
            // Non-void results are printed, null included.
            if (m.getReturnType() != void.class) System.out.println("  = " + result);
            return;
        }
        // Reached when no method has that name or every overload wanted a different count.
        System.out.println("  no SelsaLioSDK method " + name + " takes those arguments: "
                + Arrays.toString(line.split("\\s+")));
    }

    /** Lets the main looper and the SDK's background threads run until they are quiet. */
    private void settle() throws InterruptedException {
        // quiet counts consecutive quiet rounds. The loop ends after 5 in a row, at least 250 ms,
        // or after 100 rounds, about 5 s, if work keeps arriving.
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            // Idleness is read before idle() runs, so a round that still had messages or an active
            // pool thread resets the count.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle()
                    && ((ThreadPoolExecutor) WorkExecutorPool.getInstance()).getActiveCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives background threads time to post results back to the main looper.
            Thread.sleep(50);
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /**
     * Launches the activity of this app that the SDK started over the game, as Android would, and brings the game
     * back once it finishes; an intent for another app is only printed.
     */
    private void openStarted() throws Exception {
        // A finished activity is paused, the game is restarted and resumed, and only then is the
        // activity stopped and destroyed. This follows Android's order, where the next activity
        // resumes before the previous one stops.
        if (opened != null && opened.get().isFinishing()) {
            opened.pause();
            game.restart().resume();
            opened.stop().destroy();
            opened = null;
            settle();
        }
        Intent intent;
        // Drains every intent started from the game activity; only the game's shadow queue is read
        // here.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
            // An intent that resolves to nothing, or to another package, is only printed.
            if (info == null || !activity.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("  started " + intent + (intent.getData() == null ? "" : ", data " + intent.getData()));
                continue;
            }
            // The game pauses before and stops after the new activity's setup. Each launch
            // replaces opened, so with several queued intents only the last stays on top.
            game.pause();
            // The resolved class is built with the started intent, so it sees the intent's extras
            // and data.
            opened = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                    .setup();
            game.stop();
            System.out.println("  started " + info.activityInfo.name);
            settle();
        }
    }

    private View topView() {
        // Order of precedence: the opened activity, then the newest dialog still showing, then the
        // game's own window.
        if (opened != null) return opened.get().getWindow().getDecorView();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i).getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private View find(String idName) {
        // getIdentifier gives 0 for an unknown name. An unknown id, or a view that is not in the
        // top view, throws, and run prints that as an error.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View root = topView();
        View view = id == 0 || root == null ? null : root.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return view;
    }

    private String describe(View root) {
        // A shown dialog is named by the DialogFragment that owns it, else by the dialog's class.
        // A root that is no dialog is named by the opened activity or the game.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView() == root) {
                for (Fragment f : activity.getFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == d) {
                        return f.getClass().getSimpleName();
                    }
                }
                return d.getClass().getName();
            }
        }
        return (opened != null ? opened.get() : activity).getClass().getSimpleName();
    }

    private void printTexts(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            System.out.println("    web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            String idName;
            // An id with no resource entry, such as one set in code, is printed as its number.
            try {
                idName = activity.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                idName = String.valueOf(view.getId());
            }
            System.out.println("    " + idName + ": \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    /** Fetches the shown web page as its WebView did and runs the script call of the button with that label. */
    private void press(String label) throws Exception {
        WebView web = null;
        Fragment page = null;
        // Tags are checked in this order, and a later match overwrites an earlier one. page and
        // web therefore come from the last fragment whose view exists.
        for (String tag : new String[]{"pay", "user_center", "privacy_policy", "user_agreement"}) {
            Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
            if (f instanceof DialogFragment && f.getView() != null) {
                page = f;
                web = findWebView(f.getView());
            }
        }
        if (web == null) throw new IllegalArgumentException("no web page shown");
        String url = shadowOf(web).getLastLoadedUrl();
        String body = null;
        try {
            // A page with private fields url and requestBody is fetched again from that URL with
            // the body "rBody=" plus the request body. A page without url keeps the last loaded
            // URL and a plain GET.
            url = (String) field(page, "url");
            body = "rBody=" + field(page, "requestBody");
        } catch (NoSuchFieldException e) {
            // a page loaded by URL
        }
        // The WebView's client sees the page start before the fetch, as in a real load.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            // setDoOutput turns the connection into a POST carrying the body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        String html;
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The delimiter "\A" makes the whole response one token; an empty response throws.
            html = scanner.useDelimiter("\\A").next();
        }
        // Groups: 1 the script interface, 2 the method, 3 the argument list, 4 the label. Only
        // buttons written exactly as <button onclick="sdk.pay(1,'x')">Pay</button> match, which
        // gives "sdk", "pay", the arguments 1 and "x", and the label "Pay". An argument list
        // cannot contain ")".
        Matcher m = Pattern.compile("<button onclick=[\"'](\\w+)\\.(\\w+)\\(([^)]*)\\)[\"']>([^<]*)</button>").matcher(html);
        while (m.find()) {
            if (!m.group(4).equals(label)) continue;
            // The bridge is the object registered under that interface name with
            // addJavascriptInterface.
            Object bridge = shadowOf(web).getJavascriptInterface(m.group(1));
            List<Object> args = new ArrayList<>();
            for (String a : m.group(3).isEmpty() ? new String[0] : m.group(3).split(",")) {
                a = a.trim();
                // Arguments are split at every comma. Whole integers become Integer; others lose
                // one leading and one trailing quote.
                args.add(a.matches("-?\\d+") ? (Object) Integer.parseInt(a) : a.replaceAll("^['\"]|['\"]$", ""));
            }
            for (Method method : bridge.getClass().getMethods()) {
                // The first public method with the name and argument count is used. setAccessible
                // lets reflection call public methods of a non-public bridge class.
                if (method.getName().equals(m.group(2)) && method.getParameterCount() == args.size()) {
                    method.setAccessible(true);
                    method.invoke(bridge, args.toArray());
                    return;
                }
            }
        }
        // Reached when no button has the label, or when no bridge method fits any button with that
        // label.
        throw new IllegalArgumentException("no button " + label + " on the page");
    }

    private static Object field(Object owner, String name) throws Exception {
        // Only the object's own class is searched, not its superclasses; a missing field throws
        // NoSuchFieldException, which press relies on.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static WebView findWebView(View view) {
        // Depth-first: the first WebView in child order wins, and null means none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the last activity the SDK started for a result: `result ok KEY=VALUE ...` or `result cancel`. */
    private void result(String[] words) {
        // Takes the next pending started-for-result entry off the game's shadow, so each entry can
        // be answered only once.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) throw new IllegalArgumentException("no activity is waiting for a result");
        Intent data = new Intent();
        // Extras start at the third word. Each word must hold "="; a whole-integer value becomes
        // an Integer extra, and any other value a String.
        for (int i = 2; i < words.length; i++) {
            String[] kv = words[i].split("=", 2);
            if (kv[1].matches("-?\\d+")) data.putExtra(kv[0], Integer.parseInt(kv[1]));
            else data.putExtra(kv[0], kv[1]);
        }
        // Any word other than "ok" answers RESULT_CANCELED. The stored intent lets the game
        // receive the result with its original request.
        shadowOf(activity).receiveResult(started.intent,
                "ok".equals(words[1]) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }
}
