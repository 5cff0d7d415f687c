/*
 * Drives the printer settings screen and the Wi-Fi printer search under Robolectric, against a
 * PrinterStub and the test server that Screens provides. setUp clears the static printerManager so
 * each test builds its manager afresh, and tearDown undoes the static link flag that the tests
 * set. The a21 tests open a PrintWebView through printWebView and wait in awaitDevice for the
 * screen's own search to fill its private deviceInfo. They then press the screen's button and read
 * toasts, labels and BaseActivity.isLinkPrinter, and assertSettingsDialog checks the failure
 * dialog and where its positive button leads.
 */
package com.milalio.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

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
        app = Screens.freshApp();
        // PrinterManager is held in a static field, so without clearing it one test's manager
        // would still be in place in the next.
        ReflectionHelpers.setStaticField(PrinterManager.class, "printerManager", null);
        printer = Screens.printer();
        printer.reset();
    }

    @After
    public void tearDown() {
        printer.reset();
        // isLinkPrinter is static and outlives the activity, so it is reset after each test.
        BaseActivity.isLinkPrinter = false;
    }

    @Test
    public void a20PrinterIpIsSavedOnTheServerAndLocallyAndAnEmptyIpIsRefused() throws Exception {
        Screens.logIn("13800011201");
        PrinterAddressView view = Robolectric.buildActivity(PrinterAddressView.class).setup().get();
        EditText ip = (EditText) view.findViewById(R.id.printer_address_ip_edittext);
        TextView button = (TextView) view.findViewById(R.id.printer_address_edit_button);
        assertEquals("连接设置", Screens.text(view, R.id.common_toolbar_text));
        assertEquals("9100", Screens.text(view, R.id.printer_address_port_edittext));
        assertEquals("", ip.getText().toString());

        // The first click makes the field editable and focuses it; the done key on an empty IP
        // only shows a toast.
        Screens.click(button);
        assertTrue(ip.hasFocus());
        ip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("ip不能为空", ShadowToast.getTextOfLatestToast());

        ip.setText("127.0.0.1");
        // With text in the field the button reads 确定, and clicking it saves the IP.
        assertEquals("确定", button.getText().toString());
        Screens.click(button);
        Screens.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The IP is kept both in the local data and in the member row on the server.
        assertEquals("127.0.0.1", app.obtainLocalInformationData().getPrinterId());
        assertEquals("127.0.0.1", Screens.rows("member", "tel", "13800011201").get(0).get("ip"));
        // The screen closes itself after a delay, so the looper is run past it.
        shadowOf(view.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(view.isFinishing());
    }

    @Test
    public void a21PrintWebViewAndTheWaybillTabFindThePrinterOnTheWifiAndLink() throws Exception {
        Screens.usePrinter(app);
        Screens.useWifi(app);
        PrintWebView web = printWebView();
        DeviceInfo found = awaitDevice(web);
        assertEquals("127.0.0.1", found.ip);
        assertEquals(PrinterStub.MAC, found.mac);
        TextView sure = (TextView) web.findViewById(R.id.tvSure);
        assertEquals("连接", sure.getText().toString());
        Screens.click(sure);
        Screens.await(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打印", sure.getText().toString());
        assertTrue(BaseActivity.isLinkPrinter);
        // Linking from this screen sets the static flag while the app's PrinterManager still
        // reports not connected.
        assertFalse(app.getPrinterManager().isConnected());

        // The flag from the first link is cleared so the waybill tab's link must set it again; the
        // login flag and company name are set on the statics before MainActivity starts.
        BaseActivity.isLinkPrinter = false;
        BaseActivity.isLogin = true;
        BaseActivity.currentExpressCompanyName = "安捷快递";
        MainActivity main = Screens.startMain();
        // The waybill tab is the first fragment of the main screen.
        TabKuaiDiDanFragment kuaidi = (TabKuaiDiDanFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals("127.0.0.1", awaitDevice(kuaidi).ip);
        TextView link = (TextView) kuaidi.getView().findViewById(R.id.btn_printer);
        // The earlier 连接成功 toast is cleared so that the wait below sees only this link's toast.
        ShadowToast.reset();
        Screens.click(link);
        // The label changes at once, before the link finishes.
        assertEquals("连接中...", link.getText().toString());
        Screens.await(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("打印", link.getText().toString());
        assertTrue(BaseActivity.isLinkPrinter);
    }

    @Test
    public void a21AnotherStoredIpOrAPrinterThatDoesNotAnswerShowsTheDialogWithSettings() throws Exception {
        Screens.usePrinter(app);
        app.obtainLocalInformationData().setPrinterId("127.0.0.2");
        app.updateLocalInformationData(app.obtainLocalInformationData());
        Screens.useWifi(app);
        PrintWebView web = printWebView();
        awaitDevice(web);
        TextView sure = (TextView) web.findViewById(R.id.tvSure);
        Screens.click(sure);
        assertSettingsDialog(web);
        assertEquals("连接", sure.getText().toString());

        app.obtainLocalInformationData().setPrinterId("127.0.0.1");
        app.updateLocalInformationData(app.obtainLocalInformationData());
        // Now the IP matches but the stub does not answer: the label goes to 连接中... and ends on
        // 连接打印机, not back on 连接.
        printer.setSilent(true);
        Screens.click(sure);
        assertEquals("连接中...", sure.getText().toString());
        Screens.await(() -> "连接打印机".equals(sure.getText().toString()));
        assertFalse(BaseActivity.isLinkPrinter);
        assertSettingsDialog(web);
    }

    /** The code's dialog 打印机连接不成功, whose 设置 opens 连接设置. */
    private static void assertSettingsDialog(PrintWebView web) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("打印机连接不成功", shadowOf(dialog).getTitle().toString());
        // The positive button starts the address screen, read back as the next started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(PrinterAddressView.class.getName(), next.getComponent().getClassName());
        // Reset so that a later call cannot find this same dialog again.
        ShadowAlertDialog.reset();
    }

    private PrintWebView printWebView() {
        // The same server image serves as both the print image and the preview; the extras also
        // carry the title and a page length of 5.5.
        String image = Screens.server().baseUrl() + "images/head.png";
        Intent intent = new Intent(app, PrintWebView.class)
                .putExtra("imageUrl", image).putExtra("imageUrlPreview", image)
                .putExtra("title", "过磅单").putExtra(PrintWebView.PAGE_LENGTH_EXTRA, 5.5f);
        return Robolectric.buildActivity(PrintWebView.class, intent).setup().get();
    }

    /** The printer the screen's own search found. */
    private static DeviceInfo awaitDevice(Object screen) throws Exception {
        // Polls the private deviceInfo field through reflection until the search has set it, since
        // the callers read its ip and mac next.
        return Screens.await(() -> ReflectionHelpers.getField(screen, "deviceInfo"));
    }
}
