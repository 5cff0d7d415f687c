package com.milalio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalio.android.Entitys.LocalInformationEntify;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Views.MainActivity;
import com.milalio.stubs.printer.PrinterStub;
import com.milalio.stubs.server.ApiServer;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: drive the main looper, wait for what the app does off it, reach the stand-ins. */
public final class Screens {

    private Screens() {
    }

    /** The test's app, with BaseActivity's statics as at a first start (initAll) and no printer linked. */
    public static BaseApplication freshApp() {
        new BaseActivity().initAll();
        BaseActivity.isLinkPrinter = false;
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** The server stand-in the runner started. */
    public static ApiServer server() {
        return ApiServer.start(URI.create(BaseApplication.SERVER).getPort());
    }

    /** The printer stand-in the runner started. */
    public static PrinterStub printer() {
        return PrinterStub.start(Integer.parseInt(System.getProperty("milalio.printer.port", "9100")));
    }

    /** An endpoint of the server stand-in posted as the app posts it (name, value, ...): its answer, whose code must be 200. */
    public static JSONObject post(String endpoint, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BaseApplication.SERVER + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JSONObject answer = new JSONObject(s.useDelimiter("\\A").next());
            assertEquals(answer.toString(), 200, answer.getInt("code"));
            return answer;
        }
    }

    /** Logs the phone in on the server stand-in by SMS code, as another device would; the login's data (Token, member). */
    public static JSONObject serverLogin(String phone) throws Exception {
        post("sendMessageInterface", "serviceType", "login", "tel", phone);
        return post("loginInterface", "serviceType", "login", "tel", phone, "code", server().lastSmsCode(phone)).getJSONObject("data");
    }

    /** A user logged in on the server and stored here, as a start with a stored user leaves the app; the stored user. */
    public static UserDataEntity logIn(String phone) throws Exception {
        JSONObject data = serverLogin(phone);
        UserDataEntity user = new UserDataEntity();
        user.setSelfId(data.getJSONObject("member").getInt("id"));
        user.setNickName(data.getJSONObject("member").getString("nickname"));
        user.setSelfTel(phone);
        user.setToken(data.getString("Token"));
        ((BaseApplication) RuntimeEnvironment.getApplication()).insertUserData(user);
        BaseActivity.isLogin = true;
        BaseActivity.userData = BaseApplication.findUserDataByOne();
        return BaseActivity.userData;
    }

    /** The server stand-in's rows of the table whose field holds the value, in the order stored. */
    public static List<Map<String, Object>> rows(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server().rows(table)) {
            if (value.equals(row.get(field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Runs the main looper, its clock 50 ms on a round (Picasso's dispatcher sends its batches after a
     * delay), until the probe gives neither null nor false (HTTP, image and printer answers come from
     * other threads); what it gave. 20 s at most.
     */
    public static <T> T await(Callable<T> probe) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = probe.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the app did not get there in time");
    }

    /**
     * Waits for the app's HTTP requests still under way and runs their answers, so that no answer of
     * one test lands in the next (the runner calls it after each test).
     */
    public static void quiet() throws Exception {
        Field client = RequestCall.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        final Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        await(() -> dispatcher.runningCallsCount() == 0);
        idle();
    }

    /** The text the view shows; null where there is none (a list's placeholder row lacks the view). */
    public static String text(View view) {
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The text of the view with that id below root; null where there is none. */
    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The text of the activity's view with that id; null where there is none. */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The first view below root (root included) that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity's fragment of that type, among its fragments and theirs. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f == null ? null : fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The finished screen's result handed back to the screen that started it with that intent. */
    public static void returnResult(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The shadow Wi-Fi on 127.0.0.1/32: the printer search asks 127.0.0.1 only. */
    public static void useWifi(Context app) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        dhcp.netmask = 0xFFFFFFFF;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** The device's network lost (false) or back on Wi-Fi (true), as the app's connectivity check reads it. */
    public static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The address of a server that is away: a loopback port nothing listens on. */
    public static String closedServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's animations (the drawer's slide) run to their end: they move on each drawing. */
    public static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    /** Idles the main looper until the activity has started another one or the time is up. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing was started by " + activity);
    }

    /** A click as the user gives it, then the main looper idled (ButterKnife re-arms clicks on it). */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        idle();
    }

    /** The printer address as the user stores it in 连接设置, at the printer stand-in's port. */
    public static void usePrinter(BaseApplication app) {
        LocalInformationEntify info = app.obtainLocalInformationData();
        info.setPrinterId("127.0.0.1");
        info.setPrinterPort(System.getProperty("milalio.printer.port", "9100"));
        app.updateLocalInformationData(info);
    }

    /** MainActivity created, started and resumed, its first messages run. */
    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }
}
