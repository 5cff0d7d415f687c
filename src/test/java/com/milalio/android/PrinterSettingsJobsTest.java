package com.milalio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinix.printerlib.DeviceInfo;
import com.milalio.android.Utils.PrinterManager;
import com.milalio.android.Views.Fragments.TabKuaiDiDanFragment;
import com.milalio.android.Views.MainActivity;
import com.milalio.android.Views.PrintWebView;
import com.milalio.android.Views.PrinterAddressView;
import com.milalio.stubs.printer.PrinterStub;
import com.milalio.stubs.server.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A20 printer settings (连接设置) and A21 finding the printer on the Wi-Fi and linking to it. */
@RunWith(AppTestRunner.class)
public class PrinterSettingsJobsTest {

    private BaseApplication app;
    private PrinterStub printer;

    @Before
    public void setUp() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        new BaseActivity().initAll();
        BaseActivity.isLinkPrinter = false;
        ReflectionHelpers.setStaticField(PrinterManager.class, "printerManager", null);
        printer = PrinterStub.start(Integer.parseInt(System.getProperty("milalio.printer.port")));
        printer.reset();
    }

    @After
    public void tearDown() {
        printer.reset();
        BaseActivity.isLinkPrinter = false;
    }

    @Test
    public void a20PrinterIpIsSavedOnTheServerAndLocallyAndAnEmptyIpIsRefused() throws Exception {
        BaseActivity.isLogin = true;
        BaseActivity.userData.setToken(token("13800011201"));
        PrinterAddressView view = Robolectric.buildActivity(PrinterAddressView.class).setup().get();
        EditText ip = (EditText) view.findViewById(R.id.printer_address_ip_edittext);
        TextView button = (TextView) view.findViewById(R.id.printer_address_edit_button);
        assertEquals("连接设置", ((TextView) view.findViewById(R.id.common_toolbar_text)).getText().toString());
        assertEquals("9100", ((TextView) view.findViewById(R.id.printer_address_port_edittext)).getText().toString());
        assertEquals("", ip.getText().toString());

        Screens.click(button);
        assertTrue(ip.hasFocus());
        ip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("ip不能为空", ShadowToast.getTextOfLatestToast());

        ip.setText("127.0.0.1");
        assertEquals("确定", button.getText().toString());
        Screens.click(button);
        await("修改成功", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("127.0.0.1", app.obtainLocalInformationData().getPrinterId());
        assertEquals("127.0.0.1", member("13800011201").get("ip"));
        shadowOf(view.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(view.isFinishing());
    }

    @Test
    public void a21PrintWebViewAndTheWaybillTabFindThePrinterOnTheWifiAndLink() throws Exception {
        Screens.usePrinter(app);
        useWifi();
        PrintWebView web = printWebView();
        DeviceInfo found = awaitDevice(web);
        assertEquals("127.0.0.1", found.ip);
        assertEquals(PrinterStub.MAC, found.mac);
        TextView sure = (TextView) web.findViewById(R.id.tvSure);
        assertEquals("连接", sure.getText().toString());
        Screens.click(sure);
        await("连接成功", () -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打印", sure.getText().toString());
        assertTrue(BaseActivity.isLinkPrinter);
        assertFalse(app.getPrinterManager().isConnected());

        BaseActivity.isLinkPrinter = false;
        BaseActivity.isLogin = true;
        BaseActivity.currentExpressCompanyName = "安捷快递";
        MainActivity main = Screens.startMain();
        TabKuaiDiDanFragment kuaidi = (TabKuaiDiDanFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals("127.0.0.1", awaitDevice(kuaidi).ip);
        TextView link = (TextView) kuaidi.getView().findViewById(R.id.btn_printer);
        ShadowToast.reset();
        Screens.click(link);
        assertEquals("连接中...", link.getText().toString());
        await("连接成功", () -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打印", link.getText().toString());
        assertTrue(BaseActivity.isLinkPrinter);
    }

    @Test
    public void a21AnotherStoredIpOrAPrinterThatDoesNotAnswerShowsTheDialogWithSettings() throws Exception {
        Screens.usePrinter(app);
        app.obtainLocalInformationData().setPrinterId("127.0.0.2");
        app.updateLocalInformationData(app.obtainLocalInformationData());
        useWifi();
        PrintWebView web = printWebView();
        awaitDevice(web);
        TextView sure = (TextView) web.findViewById(R.id.tvSure);
        Screens.click(sure);
        assertSettingsDialog(web);
        assertEquals("连接", sure.getText().toString());

        app.obtainLocalInformationData().setPrinterId("127.0.0.1");
        app.updateLocalInformationData(app.obtainLocalInformationData());
        printer.setSilent(true);
        Screens.click(sure);
        assertEquals("连接中...", sure.getText().toString());
        await("连接打印机", () -> "连接打印机".equals(sure.getText().toString()));
        assertFalse(BaseActivity.isLinkPrinter);
        assertSettingsDialog(web);
    }

    /** The code's dialog 打印机连接不成功, whose 设置 opens 连接设置. */
    private static void assertSettingsDialog(PrintWebView web) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("打印机连接不成功", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(PrinterAddressView.class.getName(), next.getComponent().getClassName());
        ShadowAlertDialog.reset();
    }

    /** The shadow Wi-Fi on 127.0.0.1/32: the discovery probe goes to 127.0.0.1. */
    private void useWifi() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        dhcp.netmask = 0xFFFFFFFF;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    private PrintWebView printWebView() {
        String image = ApiServer.start(serverPort()).baseUrl() + "images/head.png";
        Intent intent = new Intent(app, PrintWebView.class)
                .putExtra("imageUrl", image).putExtra("imageUrlPreview", image)
                .putExtra("title", "过磅单").putExtra(PrintWebView.PAGE_LENGTH_EXTRA, 5.5f);
        return Robolectric.buildActivity(PrintWebView.class, intent).setup().get();
    }

    /** The printer the screen's own search found. */
    private static DeviceInfo awaitDevice(Object screen) throws InterruptedException {
        await("printer found", () -> ReflectionHelpers.getField(screen, "deviceInfo") != null);
        return ReflectionHelpers.getField(screen, "deviceInfo");
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Screens.idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + what);
    }

    private static int serverPort() {
        return URI.create(System.getProperty("milalio.server")).getPort();
    }

    private static Map<String, Object> member(String phone) {
        for (Map<String, Object> row : ApiServer.start(serverPort()).rows("member")) {
            if (phone.equals(row.get("tel"))) {
                return row;
            }
        }
        return null;
    }

    /** Logs the phone in at the server stand-in, as LoginView does, and gives its token. */
    private static String token(String phone) throws Exception {
        post("sendMessageInterface", "tel=" + phone);
        String code = ApiServer.start(serverPort()).lastSmsCode(phone);
        return new JSONObject(post("loginInterface", "tel=" + phone + "&code=" + code))
                .getJSONObject("data").getString("Token");
    }

    private static String post(String endpoint, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("milalio.server") + endpoint).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
