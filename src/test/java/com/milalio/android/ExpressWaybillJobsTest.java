/*
 * Robolectric tests that drive the express-waybill screens the way a user would: choosing a
 * company, filling single and multiple shipment forms, printing labels and scanning barcodes. Each
 * screen the app starts is caught with Screens.awaitStarted, built from that intent with
 * Robolectric, and its result is passed back with Screens.returnResult. Printing is replayed by
 * hand. The LabelWebView shadow records the javascript: calls, the bbb arguments are parsed and
 * filled into the asset template, and the resulting HTML is passed to the app's showSource
 * interface. The tests then check the bytes the PrinterStub received and the record rows on the
 * server. Static fields on BaseActivity, both shipment fragments, LabelWebView.scripts and the
 * printer are shared across tests, so setUp resets them before each one.
 */
package com.milalio.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.milalio.android.Adapters.ContentFragmentPagerAdapter;
import com.milalio.android.Adapters.ExpressAdater;
import com.milalio.android.Beans.MoreReceiversBean;
import com.milalio.android.Views.FaJianRenAddressView;
import com.milalio.android.Views.EditFaJianRenView;
import com.milalio.android.Views.ExpressCompanyView;
import com.milalio.android.Views.LoginView;
import com.milalio.android.Views.Fragments.MultipleShipmentsFragment;
import com.milalio.android.Views.Fragments.SingleShipmentFragment;
import com.milalio.android.Views.Fragments.TabKuaiDiDanFragment;
import com.milalio.android.Views.MainActivity;
import com.milalio.android.Views.ScanView;
import com.milalio.android.Views.WuPinGuiGeView;
import com.milalio.stubs.printer.PrinterStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A11-A14: the express company, single and multiple waybills printed on the printer stand-in, scanning. */
@RunWith(AppTestRunner.class)
@Config(shadows = ExpressWaybillJobsTest.LabelWebView.class)
public class ExpressWaybillJobsTest {

    /**
     * count encodes expected text with this charset, so a match means the job holds that text as
     * GBK bytes.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Static and shared by every test; setUp and print reset it, so each assertion sees only the
     * job under test.
     */
    private static final PrinterStub printer = Screens.printer();

    /** The label's WebView: keeps every script the app runs in it (Robolectric runs none). */
    @Implements(WebView.class)
    public static class LabelWebView extends ShadowWebView {
        /**
         * Static so the shadow instance and the test read the same list. print expects exactly two
         * entries per page, so setUp and print clear it first.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (url.startsWith("javascript:")) {
                scripts.add(url);
            }
            // Every URL still reaches ShadowWebView, which keeps its own last-loaded record. print
            // reads that record right after the click, before it calls onPageFinished.
            super.loadUrl(url);
        }
    }

    /**
     * A new application per test; print reads its assets and awaitRecords asks it whether send
     * records are still held locally.
     */
    private BaseApplication app;

    @Before
    public void setUp() {
        app = Screens.freshApp();
        // The company, sender and receiver live in static fields that outlive a test. Without this
        // reset, a sender left from an earlier test would keep a12PrintRefuses from seeing
        // "请先选择发件人".
        BaseActivity.currentExpressName = "";
        BaseActivity.currentExpressCompanyName = null;
        SingleShipmentFragment.jsonObjectSender = null;
        SingleShipmentFragment.jsonObjectReceiver = null;
        MultipleShipmentsFragment.jsonObjectSender = null;
        // Earlier tests' scripts would shift the even/odd indexes that print reads.
        LabelWebView.scripts.clear();
        // The printer is emptied before usePrinter hands it to the fresh app, so received() holds
        // only this test's bytes.
        printer.reset();
        Screens.usePrinter(app);
    }

    /**
     * The short 260dp screen cannot show all four company rows at once, which is what lets the
     * index-bar checks see the list scroll.
     */
    @Test
    @Config(qualifiers = "w320dp-h260dp")
    public void a11CompaniesListedSearchedIndexedLikedAndChosen() throws Exception {
        Screens.logIn("13709091101");
        MainActivity main = Screens.startMain();
        // The button starts ExpressCompanyView with an intent, and the test builds that activity
        // from the caught intent.
        Screens.click(in(tab(main), R.id.btn_express_company));
        Intent started = Screens.awaitStarted(main);
        ExpressCompanyView view = Robolectric.buildActivity(ExpressCompanyView.class, started).setup().get();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.express_recyclerview);
        // Each company appears with its initial as a section header, since each initial here has a
        // single company.
        assertEquals("A 安捷快递|B 百通速运|C 诚达快运|D 鼎信物流", companies(list));

        // the index bar scrolls to a letter's first company
        Screens.settle(view);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // Touching D scrolls so that row 3, the last row, is visible, and row 0 has left the
        // screen (first visible > 0).
        touchLetter(view, "D");
        assertEquals(3, rows.findLastVisibleItemPosition());
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        touchLetter(view, "A");
        assertEquals(0, rows.findFirstVisibleItemPosition());

        // A search replaces the adapter with the matches only; an empty search brings back all
        // four rows.
        search(view, "诚达");
        assertEquals("C 诚达快运", companies(list));
        search(view, "");
        assertEquals("A 安捷快递|B 百通速运|C 诚达快运|D 鼎信物流", companies(list));

        // like, unlike: the list comes back with the liked companies first, under 关注
        like(list, 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("关注 百通速运|A 安捷快递|C 诚达快运|D 鼎信物流", companies(list));
        like(list, 0);
        assertEquals("A 安捷快递|B 百通速运|C 诚达快运|D 鼎信物流", companies(list));
        // After re-liking row 1, the list is 关注 百通速运, A 安捷快递, C 诚达快运, D 鼎信物流. Row 2 is then 诚达快运,
        // and it joins the 关注 section without a header of its own.
        like(list, 1);
        like(list, 2);
        assertEquals("关注 百通速运|诚达快运|A 安捷快递|D 鼎信物流", companies(list));

        // Row 1 is now 诚达快运. Tapping it fills the BaseActivity statics with id "3", template
        // "3.html", max height 5.5 and max length 14.
        Screens.click(row(list, 1).findViewById(R.id.express_item_layout));
        assertEquals(Arrays.asList("3", "3.html", "诚达快运", 5.5, 14), Arrays.asList(BaseActivity.currentExpressId, BaseActivity.currentExpressName,
                BaseActivity.currentExpressCompanyName, BaseActivity.currentExpressMaxHeight, BaseActivity.currentExpressMaxLength));
        // The chosen name reaches the tab's button only once the company screen's result has been
        // handed back to main.
        Screens.returnResult(main, started, view);
        assertEquals("诚达快运", Screens.text(in(tab(main), R.id.btn_express_company)));
    }

    @Test
    public void a12SingleWaybillIsLinkedPrintedStoredAndUploaded() throws Exception {
        // The token authorizes the direct server call that puts one sender into the address book,
        // so book row 0 is 张三.
        String token = Screens.logIn("13709091201").getToken();
        Screens.post("addSenderManInterface", "Token", token, "sendName", "张三", "sendTel", "13800000001", "sendAdress", "甲省乙市丙区一路1号");
        MainActivity main = Screens.startMain();
        SingleShipmentFragment single = single(main);
        chooseCompany(main, "百通速运");

        Screens.click(in(single, R.id.single_shipment_sender_list_textview));
        fromBook(main, 0);
        // The receiver is typed into a new contact form rather than picked. Its two address parts
        // are joined on the label as "丁省戊市己区二路2号".
        Screens.click(in(single, R.id.single_shipment_reciver_layout));
        typed(main, "李四", "13900000002", "丁省戊市己区", "二路2号");
        assertEquals("李四", Screens.text(single.getSingleShipmentReceiverName()));

        // item type from the server's sheet, a preset note, the number typed
        Screens.click(in(single, R.id.single_shipment_thing_type_button));
        // Position 1 of the server's item types is 日用品.
        pickType(1);
        assertEquals("日用品", single.getSingleShipmentThingTypeValue());
        Screens.click(in(single, R.id.single_shipment_thing_note_button));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.yisuipin));
        assertEquals("易碎品", single.getSingleShipmentNoteValue());
        single.getSingleShipmentExpressNumber().setText("BT0001");

        // The first 打印 tap only links the printer; the second tap, inside print, loads the label.
        link(main);
        // 2.html is the template of 百通速运, with one page for the single waybill.
        List<List<String>> pages = print(main, "2.html", 1);
        // The eleven bbb arguments in order: sender name, tel, address, second address line and
        // line flag; receiver name, tel, address, second line and flag; then the note followed by
        // the item type.
        assertEquals(Arrays.asList("张三", "13800000001", "甲省乙市丙区一路1号", "", "1", "李四", "13900000002", "丁省戊市己区二路2号", "", "1", "易碎品日用品"), pages.get(0));

        byte[] job = awaitPrinted();
        // Each text must occur exactly once in the job's GBK bytes, which includes the company
        // name.
        for (String text : new String[]{"百通速运", "张三", "13800000001", "李四", "13900000002", "易碎品日用品"}) {
            assertEquals(text, 1, count(job, text));
        }
        List<Map<String, Object>> records = awaitRecords(1);
        assertEquals("BT0001", records.get(0).get("postBarcode"));
        // After a print the receiver and express number are cleared, but the sender stays for the
        // next waybill.
        assertEquals("", Screens.text(single.getSingleShipmentReceiverName()));
        assertEquals("", Screens.text(single.getSingleShipmentExpressNumber()));
        assertEquals("张三", Screens.text(single.getSingleShipmentUsername()));
    }

    @Test
    public void a13MultipleWaybillsAddedRemovedFoldedFilledAndPrintedInOneJob() throws Exception {
        String token = Screens.logIn("13709091301").getToken();
        // The ids of the posted sender and receiver are what the record's senderId and receiverId
        // must carry.
        JSONObject sender = Screens.post("addSenderManInterface", "Token", token, "sendName", "王五", "sendTel", "13800001301", "sendAdress", "庚省辛市壬区三路3号").getJSONObject("data");
        JSONObject first = Screens.post("addReceiverInterface", "Token", token, "receiverName", "赵六", "receiverTel", "13900001302", "receiverAddress", "癸省子市丑区四路4号").getJSONObject("data");
        MainActivity main = Screens.startMain();
        chooseCompany(main, "安捷快递");
        Screens.click(in(tab(main), R.id.activity_content_page_multipleshipments));
        // The add button only appears once the multiple tab is shown.
        View add = main.findViewById(R.id.main_activity_tab_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        // The adapter holds one row ahead of the receiver rows; row 0 carries the sender, and row
        // i+1 belongs to beans.get(i).
        RecyclerView rows = (RecyclerView) in(multi(main), R.id.mulitshipments_recyclerview);
        Screens.click(add);
        Screens.click(add);
        // Two adds turn 1+1 rows into 1+3; deleting row 3 leaves 1+2.
        assertEquals(1 + 3, rows.getAdapter().getItemCount());
        Screens.click(row(rows, 3).findViewById(R.id.ivDelete));
        assertEquals(1 + 2, rows.getAdapter().getItemCount());
        // Tapping the receiver title folds the row's content away, and viewWanShan unfolds it
        // again.
        Screens.click(row(rows, 2).findViewById(R.id.tvShouJianRen));
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.viewContentWrap).getVisibility());
        Screens.click(row(rows, 2).findViewById(R.id.viewWanShan));
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.viewContentWrap).getVisibility());

        Screens.click(row(rows, 0).findViewById(R.id.single_shipment_sender_list_textview));
        fromBook(main, 0);
        // Book row 0 is 赵六, posted above, so row 1 gets the book receiver and row 2 a typed one.
        Screens.click(row(rows, 1).findViewById(R.id.single_shipment_reciver_list_textview));
        fromBook(main, 0);
        Screens.click(row(rows, 2).findViewById(R.id.single_shipment_reciver_layout));
        typed(main, "钱七", "13900001303", "寅省卯市辰区", "五路5号");

        Screens.click(row(rows, 1).findViewById(R.id.single_shipment_thing_type_button));
        // Type 0 is 文件 and the preset note is 生鲜品, so page 0's last argument is "生鲜品文件".
        pickType(0);
        Screens.click(row(rows, 1).findViewById(R.id.single_shipment_thing_note_button));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.shengxianpin));
        ((EditText) row(rows, 1).findViewById(R.id.single_shipment_express_number)).setText("AJ0001");
        // Row 2 gets a typed note and no item type, so its last argument is only "放门卫".
        Screens.click(row(rows, 2).findViewById(R.id.single_shipment_thing_note_button));
        typeNote("放门卫");
        assertEquals("放门卫", Screens.text(row(rows, 2).findViewById(R.id.single_shipment_note_value)));
        ((EditText) row(rows, 2).findViewById(R.id.single_shipment_express_number)).setText("AJ0002");

        link(main);
        List<List<String>> pages = print(main, "1.html", 2);
        // Indexes 0, 5 and 10 are the sender name, receiver name and note-plus-type arguments.
        assertEquals(Arrays.asList("王五", "赵六", "生鲜品文件"), Arrays.asList(pages.get(0).get(0), pages.get(0).get(5), pages.get(0).get(10)));
        assertEquals(Arrays.asList("王五", "钱七", "放门卫"), Arrays.asList(pages.get(1).get(0), pages.get(1).get(5), pages.get(1).get(10)));
        byte[] job = awaitPrinted();
        // The company name is printed on both pages, and each receiver on its own page only.
        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(count(job, "安捷快递"), count(job, "赵六"), count(job, "钱七")));

        List<Map<String, Object>> records = awaitRecords(2);
        Map<String, Object> one = records.get(0);
        // groupId follows the picked type position plus one: position 0 gives "1", and position 3
        // gives "4" in the single-record test.
        assertEquals(Arrays.asList("1", "1", "AJ0001", "生鲜品", String.valueOf(first.getInt("id")), String.valueOf(sender.getInt("id"))), Arrays.asList(
                one.get("expressId"), one.get("groupId"), one.get("postBarcode"), one.get("postRemarks"), one.get("receiverId"), one.get("senderId")));
        assertEquals(Arrays.asList("AJ0002", "放门卫"), Arrays.asList(records.get(1).get("postBarcode"), records.get(1).get("postRemarks")));
        // After printing, the list falls back to the sender row and one empty receiver row.
        assertEquals(1 + 1, rows.getAdapter().getItemCount());
        assertEquals("", multi(main).getPresenter().beans.get(0).currentReceiverName);
    }

    @Test
    public void a14ScannedNumbersLandInTheirFieldsAndBlankFramesKeepTheScanGoing() throws Exception {
        // The code asks for no permission at run time: the camera is granted at install only below 23.
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M);
        Screens.logIn("13709091401");
        MainActivity main = Screens.startMain();
        Screens.click(in(single(main), R.id.single_shipment_scan_button));
        // Two blank frames come first; the scan must stay open through them and end on the
        // barcode.
        scan(main, false, null, null, "YT1234567890");
        assertEquals("YT1234567890", Screens.text(single(main).getSingleShipmentExpressNumber()));

        Screens.click(in(single(main), R.id.single_shipment_scan_button));
        // The turned frame draws its bars down the sensor's columns, as the screen shows them
        // level in an upright preview.
        scan(main, true, null, "YT1234567891");
        assertEquals("YT1234567891", Screens.text(single(main).getSingleShipmentExpressNumber()));

        RecyclerView rows = (RecyclerView) in(multi(main), R.id.mulitshipments_recyclerview);
        // The scan result goes both into the row's field and into the row's bean, beans.get(0) for
        // row 1.
        Screens.click(row(rows, 1).findViewById(R.id.single_shipment_scan_button));
        scan(main, false, "SF20240001");
        assertEquals("SF20240001", multi(main).getPresenter().beans.get(0).currentReceiverExpressNumber);
        assertEquals("SF20240001", Screens.text(row(rows, 1).findViewById(R.id.single_shipment_express_number)));

        // The goods screen starts the same ScanView, and the result lands in etPiHao.
        WuPinGuiGeView goods = Robolectric.buildActivity(WuPinGuiGeView.class).setup().get();
        Screens.click(goods.findViewById(R.id.ivScan));
        scan(goods, false, "6901234567892");
        assertEquals("6901234567892", Screens.text(goods.findViewById(R.id.etPiHao)));
    }

    @Test
    public void a12PrintRefusesWithoutLoginCompanySenderOrReceiver() throws Exception {
        MainActivity main = Screens.startMain();
        View print = in(tab(main), R.id.btn_printer);
        // With no one logged in, 打印 starts LoginView instead of printing.
        Screens.click(print);
        assertEquals(LoginView.class.getName(), Screens.awaitStarted(main).getComponent().getClassName());
        Screens.logIn("13709091202");
        Screens.click(print);
        assertEquals("请先选择快递公司", ShadowToast.getTextOfLatestToast());
        // Linking happens before the sender and receiver checks, and the printer is reset
        // afterwards, so the final empty-job check covers only the refused taps.
        chooseCompany(main, "安捷快递");
        link(main);
        printer.reset();

        Screens.click(print);
        assertEquals("请先选择发件人", ShadowToast.getTextOfLatestToast());
        // Setting the static sender directly gets past the sender check without going through the
        // address screens.
        SingleShipmentFragment.jsonObjectSender = contact("send", 1, "张三", "某地");
        Screens.click(print);
        assertEquals("请先选择收件人", ShadowToast.getTextOfLatestToast());

        // The multiple tab keeps its own static sender, so its check fails again until that field
        // is set too.
        Screens.click(in(tab(main), R.id.activity_content_page_multipleshipments));
        Screens.click(print);
        assertEquals("请先选择发件人", ShadowToast.getTextOfLatestToast());
        MultipleShipmentsFragment.jsonObjectSender = SingleShipmentFragment.jsonObjectSender;
        Screens.click(print);
        assertEquals("请先选择收件人", ShadowToast.getTextOfLatestToast());

        // Each refusal stopped before loading the label: no script ran, no URL was loaded and no
        // byte was sent.
        assertTrue(LabelWebView.scripts.isEmpty());
        assertNull(shadowOf((WebView) in(tab(main), R.id.activity_main_webview)).getLastLoadedUrl());
        assertEquals(0, printer.received().length);
    }

    /** The rules of the multiple print: addresses split at the company's line length with their flag; only rows with a receiver printed and recorded. */
    @Test
    public void multiplePrintSplitsLongAddressesAndLeavesOutRowsWithoutReceiver() throws Exception {
        Screens.logIn("13709091501");
        MainActivity main = Screens.startMain();
        chooseCompany(main, "鼎信物流");
        // 鼎信物流 splits addresses at 14 characters.
        assertEquals(14, BaseActivity.currentExpressMaxLength);
        Screens.click(in(tab(main), R.id.activity_content_page_multipleshipments));
        Screens.click(main.findViewById(R.id.main_activity_tab_add));
        Screens.click(main.findViewById(R.id.main_activity_tab_add));
        // The sender address is exactly 14 characters, so it fits one line: second line "" and
        // flag "1".
        MultipleShipmentsFragment.jsonObjectSender = contact("send", 8, "孙八", "一二三四五六七八九十一二三四");
        List<MoreReceiversBean> beans = multi(main).getPresenter().beans;
        // This 20-character address splits into its first 14 characters and the remaining 6, with
        // flag "2". Bean 1 gets no receiver and is left out, so only two pages print.
        receiver(beans.get(0), "周九", "21", "甲乙丙丁戊己庚辛壬癸子丑寅卯辰巳午未申酉");
        receiver(beans.get(2), "吴十", "22", "短地址");
        link(main);

        List<List<String>> pages = print(main, "4.html", 2);
        assertEquals(Arrays.asList("一二三四五六七八九十一二三四", "", "1"), pages.get(0).subList(2, 5));
        assertEquals(Arrays.asList("周九", "1", "甲乙丙丁戊己庚辛壬癸子丑寅卯", "辰巳午未申酉", "2"), pages.get(0).subList(5, 10));
        // Page 1 is bean 2's short address, with flag "1" at index 9.
        assertEquals(Arrays.asList("吴十", "1", "短地址"), pages.get(1).subList(5, 8));
        assertEquals("1", pages.get(1).get(9));
        byte[] job = awaitPrinted();
        // the second line stays off the page whose flag is "1", though bbb still gets the last one
        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(count(job, "一二三四五六七八九十一二三四"), count(job, "辰巳午未申酉"), count(job, "短地址")));

        List<Map<String, Object>> records = awaitRecords(2);
        // Receiver ids "21" and "22" come from beans 0 and 2; bean 1 gets no record.
        assertEquals(Arrays.asList("21", "22"), Arrays.asList(records.get(0).get("receiverId"), records.get(1).get("receiverId")));
    }

    /** A receiver picked for a row through the address-list action, and a note chosen for a second row, land on their own row only. */
    @Test
    public void multipleRowPicksAndNotesLandOnTheirOwnRow() throws Exception {
        String token = Screens.logIn("13709091701").getToken();
        JSONObject picked = Screens.post("addReceiverInterface", "Token", token, "receiverName", "冯二", "receiverTel", "13900001702", "receiverAddress", "某省某市某区").getJSONObject("data");
        MainActivity main = Screens.startMain();
        Screens.click(in(tab(main), R.id.activity_content_page_multipleshipments));
        Screens.click(main.findViewById(R.id.main_activity_tab_add));
        MultipleShipmentsFragment.jsonObjectSender = contact("send", 9, "陈一", "某地");
        RecyclerView rows = (RecyclerView) in(multi(main), R.id.mulitshipments_recyclerview);
        List<MoreReceiversBean> beans = multi(main).getPresenter().beans;

        // Row 2 belongs to beans.get(1), and addresslist is called with that row's views and bean
        // to start the book.
        View second = row(rows, 2);
        multi(main).addresslist((TextView) second.findViewById(R.id.single_shipment_receiver_name),
                (TextView) second.findViewById(R.id.single_shipment_receiver_phone_number), (TextView) second.findViewById(R.id.single_shipment_receiver_address), beans.get(1));
        fromBook(main, 0);
        // Book row 0 is 冯二, posted above; its id goes to bean 1 only.
        assertEquals(Arrays.asList("冯二", String.valueOf(picked.getInt("id"))), Arrays.asList(beans.get(1).currentReceiverName, beans.get(1).currentReceiverId));
        // Picking a receiver leaves the shared static sender untouched.
        assertEquals("陈一", MultipleShipmentsFragment.jsonObjectSender.getString("sendName"));

        Screens.click(row(rows, 1).findViewById(R.id.single_shipment_thing_note_button));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.yisuipin));
        // Both note views are read before the second pick, so a note written to the wrong row
        // would show in firstNote.
        TextView firstNote = (TextView) row(rows, 1).findViewById(R.id.single_shipment_note_value);
        TextView secondNote = (TextView) row(rows, 2).findViewById(R.id.single_shipment_note_value);
        Screens.click(row(rows, 2).findViewById(R.id.single_shipment_thing_note_button));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.shengxianpin));
        assertEquals(Arrays.asList("易碎品", "生鲜品"), Arrays.asList(Screens.text(firstNote), Screens.text(secondNote)));
    }

    /** The record printSuccess builds for a single waybill, and the next waybill's, whose item type was not chosen. */
    @Test
    public void singleRecordCarriesTheFormAndTheNextForgetsTheItemType() throws Exception {
        Screens.logIn("13709091601");
        MainActivity main = Screens.startMain();
        chooseCompany(main, "诚达快运");
        SingleShipmentFragment single = single(main);
        // Ids 31 and 32 set here are the senderId and receiverId the record must carry.
        SingleShipmentFragment.jsonObjectSender = contact("send", 31, "郑一", "某地");
        SingleShipmentFragment.jsonObjectReceiver = contact("receiver", 32, "王二", "某处");
        Screens.click(in(single, R.id.single_shipment_thing_type_button));
        // Type position 3 is 衣物, so groupId is "4" and the last argument is "轻放衣物".
        pickType(3);
        Screens.click(in(single, R.id.single_shipment_thing_note_button));
        typeNote("轻放");
        single.getSingleShipmentExpressNumber().setText("CD0001");
        link(main);
        assertEquals("轻放衣物", print(main, "3.html", 1).get(0).get(10));
        awaitPrinted();
        Map<String, Object> record = awaitRecords(1).get(0);
        // expressId "3" is 诚达快运's id, as chosen in a11.
        assertEquals(Arrays.asList("3", "4", "CD0001", "轻放", "32", "31"), Arrays.asList(record.get("expressId"), record.get("groupId"),
                record.get("postBarcode"), record.get("postRemarks"), record.get("receiverId"), record.get("senderId")));
        // The print clears the static receiver and the chosen item type.
        assertNull(SingleShipmentFragment.jsonObjectReceiver);
        assertEquals("", single.getSingleShipmentThingTypeValue());

        // The printer is still linked, so print loads the label straight away. The note was
        // cleared too, so argument 10 and the record's groupId and postRemarks are empty.
        SingleShipmentFragment.jsonObjectReceiver = contact("receiver", 33, "李三", "别处");
        single.getSingleShipmentExpressNumber().setText("CD0002");
        assertEquals("", print(main, "3.html", 1).get(0).get(10));
        awaitPrinted();
        Map<String, Object> next = awaitRecords(2).get(1);
        assertEquals(Arrays.asList("", "", "33"), Arrays.asList(next.get("groupId"), next.get("postRemarks"), next.get("receiverId")));
    }

    private static View in(Fragment fragment, int id) {
        // getView is null until the fragment has created its view.
        return fragment.getView().findViewById(id);
    }

    /** The item type at position in the bottom sheet of the server's types. */
    private static void pickType(int position) throws Exception {
        // The types sheet opens only after the server answers, so this waits for a dialog to
        // exist.
        Dialog sheet = Screens.await(() -> ShadowDialog.getLatestDialog());
        Screens.click(row((RecyclerView) sheet.findViewById(R.id.bottomsheets_recyclerview), position));
    }

    /** A note typed in the note sheet, then 确定. */
    private static void typeNote(String note) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_edittext)).setText(note);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_sure));
    }

    private static TabKuaiDiDanFragment tab(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.activity_content_page_viewpager);
        // The 快递单 tab is fragment 0 of the main pager's adapter.
        return (TabKuaiDiDanFragment) ((ContentFragmentPagerAdapter) pager.getAdapter()).getFragments().get(0);
    }

    private static SingleShipmentFragment single(MainActivity main) {
        // Inside the tab's own adapter, fragment 0 is the single form and fragment 1 the multiple
        // one.
        return (SingleShipmentFragment) tab(main).adapter.getFragments().get(0);
    }

    private static MultipleShipmentsFragment multi(MainActivity main) {
        return (MultipleShipmentsFragment) tab(main).adapter.getFragments().get(1);
    }

    /** 快递公司 on the 快递单 tab, the company's row tapped, its result back to the tab. */
    private void chooseCompany(MainActivity main, String name) throws Exception {
        Screens.click(in(tab(main), R.id.btn_express_company));
        Intent started = Screens.awaitStarted(main);
        ExpressCompanyView companies = Robolectric.buildActivity(ExpressCompanyView.class, started).setup().get();
        RecyclerView list = (RecyclerView) companies.findViewById(R.id.express_recyclerview);
        // The loop has no bound of its own; for a missing name, row throws "no row" once it runs
        // past the list.
        for (int i = 0; ; i++) {
            View row = row(list, i);
            if (name.equals(Screens.text(row.findViewById(R.id.express_item_title)))) {
                Screens.click(row.findViewById(R.id.express_item_layout));
                break;
            }
        }
        Screens.returnResult(main, started, companies);
    }

    /** The address book the screen started (FaJianRenAddressView), its row at position chosen once loaded (not a placeholder). */
    private static void fromBook(Activity from, int position) throws Exception {
        Intent started = Screens.awaitStarted(from);
        FaJianRenAddressView book = Robolectric.buildActivity(FaJianRenAddressView.class, started).setup().get();
        RecyclerView list = (RecyclerView) book.findViewById(R.id.swipe_target);
        // Rows come from the server, so this waits until the row's layout exists before tapping
        // it.
        Screens.click(Screens.await(() -> row(list, position).findViewById(R.id.item_sender_man_layout)));
        Screens.returnResult(from, started, book);
    }

    /** The contact form the screen started (EditFaJianRenView), filled in and saved on the server. */
    private static void typed(Activity from, String name, String tel, String area, String street) throws Exception {
        Intent started = Screens.awaitStarted(from);
        EditFaJianRenView form = Robolectric.buildActivity(EditFaJianRenView.class, started).setup().get();
        // The four fields are name, tel and the two address parts, matched by index to values.
        int[] fields = {R.id.editsenderman_username_edittext_value, R.id.editsenderman_phone_edittext_value,
                R.id.editsenderman_zero_one_edittext_value, R.id.editsenderman_zero_two_edittext_value};
        String[] values = {name, tel, area, street};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(fields[i])).setText(values[i]);
        }
        Screens.click(form.findViewById(R.id.editsenderman_save));
        // Saving goes to the server first, so the result is handed back only once the form is
        // finishing.
        Screens.await(() -> form.isFinishing());
        Screens.returnResult(from, started, form);
    }

    /** A sender ("send") or receiver ("receiver") as the address screens hand it back. */
    private static JSONObject contact(String side, int id, String name, String address) throws Exception {
        // The keys differ by side, and the address key is spelled "sendAdress" for a sender. For
        // example, contact("send", 1, "张三", "某地") gives {"id":1, "sendName":"张三", "sendTel":"1",
        // "sendAdress":"某地"}.
        return new JSONObject().put("id", id).put(side + "Name", name).put(side + "Tel", "1").put("send".equals(side) ? "sendAdress" : "receiverAddress", address);
    }

    private static void receiver(MoreReceiversBean bean, String name, String id, String address) {
        // The bean's fields are filled directly, bypassing the receiver screens; the phone is "1".
        bean.currentReceiverName = name;
        bean.currentReceiverPhone = "1";
        bean.currentReceiverAddress = address;
        bean.currentReceiverId = id;
    }

    /** The list's row at position, once the list has it laid out (answers come back from the server). */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Up to 100 tries at 30 ms apart. Each try runs the main looper and lays the list out at a
        // fixed 480×2000, so the holder is bound even if the activity has not laid it out.
        for (int i = 0; i < 100; i++) {
            Screens.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                return holder.itemView;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("no row " + position);
    }

    /** 打印 while no printer is linked: the app links the printer at the stored address. */
    private void link(MainActivity main) throws Exception {
        Screens.click(in(tab(main), R.id.btn_printer));
        // Linking is done when the static BaseActivity.isLinkPrinter turns true.
        Screens.await(() -> BaseActivity.isLinkPrinter);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 打印 while linked: the label page loads and the test plays the page for each waybill (bbb
     * run as a browser would, the page to showSource). Returns the bbb arguments of each page.
     */
    private List<List<String>> print(MainActivity main, String template, int pages) throws Exception {
        TabKuaiDiDanFragment tab = tab(main);
        // Scripts, toasts and bytes are cleared first, so the counts below and awaitPrinted's
        // toast belong to this print only.
        LabelWebView.scripts.clear();
        ShadowToast.reset();
        printer.reset();
        Screens.click(in(tab, R.id.btn_printer));
        WebView web = (WebView) in(tab, R.id.activity_main_webview);
        // The template is checked before onPageFinished; after that, the last-loaded URL would be
        // a script.
        assertEquals("file:///android_asset/" + template, shadowOf(web).getLastLoadedUrl());
        String page;
        try (InputStream in = app.getAssets().open(template); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole asset as one string.
            page = s.useDelimiter("\\A").next();
        }
        // Robolectric never finishes a page load, so the client's onPageFinished is called by
        // hand; that is what makes the app run its first bbb.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Object local = shadowOf(web).getJavascriptInterface("local_obj");
        Method showSource = local.getClass().getMethod("showSource", String.class);
        // setAccessible lets the method be invoked even if the interface class is not public.
        showSource.setAccessible(true);
        List<List<String>> calls = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            Screens.idle();
            List<String> scripts = LabelWebView.scripts;
            // Each page adds two scripts: the bbb call at index 2i and the showSource call at
            // 2i+1. For pages = 2, that is 2 scripts after the first round and 4 after the second.
            assertEquals(2 * (i + 1), scripts.size());
            assertTrue(scripts.get(2 * i + 1).contains("local_obj.showSource"));
            List<String> args = args(scripts.get(2 * i));
            calls.add(args);
            // Handing back the filled page is what moves the app to the next page or to printing.
            showSource.invoke(local, filled(page, args));
        }
        Screens.idle();
        // No further script may appear after the last page.
        assertEquals(2 * pages, LabelWebView.scripts.size());
        return calls;
    }

    /** The arguments of javascript:bbb("\\u5f20...", ...): string literals JSON reads alike. */
    private static List<String> args(String script) throws Exception {
        assertTrue(script, script.startsWith("javascript:bbb(") && script.endsWith(")"));
        JSONArray literals = new JSONArray("[" + script.substring(15, script.length() - 1) + "]");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < literals.length(); i++) {
            out.add(literals.getString(i));
        }
        // bbb takes exactly eleven arguments.
        assertEquals(11, out.size());
        return out;
    }

    /**
     * The label as the page holds it after its bbb ran, read back as the app reads it
     * ('<html>' + innerHTML + '</html>'): bbb puts each argument into the element named like its
     * parameter, a second address line only under the flag "2".
     */
    private static String filled(String template, List<String> args) {
        Matcher sig = Pattern.compile("function bbb\\(([^)]*)\\)").matcher(template);
        assertTrue(sig.find());
        // Parameter names come from bbb's own signature, and each is matched by position to an
        // argument.
        String[] names = sig.group(1).split(",\\s*");
        assertEquals(11, names.length);
        // The page is cut from the end of the opening <html…> tag to </html>, because the app
        // reads innerHTML wrapped in new html tags.
        String page = template.substring(template.indexOf('>', template.indexOf("<html")) + 1, template.indexOf("</html>"));
        for (int i = 0; i < names.length; i++) {
            // A name ending in Addr2 is followed by its flag. For example, with arguments "辰巳午未申酉"
            // and "2" the line is kept, and with "1" it becomes "".
            String value = names[i].endsWith("Addr2") && !"2".equals(args.get(i + 1)) ? "" : args.get(i);
            // Only an empty element written as <tag id="name"></tag> is filled; otherwise the page
            // stays unchanged. The value is escaped for & and <, and quoteReplacement keeps $ and
            // \ literal.
            page = page.replaceFirst("(<(\\w+) id=\"" + names[i] + "\">)(</\\2>)",
                    "$1" + Matcher.quoteReplacement(value.replace("&", "&amp;").replace("<", "&lt;")) + "$3");
        }
        return "<html>" + page + "</html>";
    }

    /** The whole job the printer stand-in received once 打印成功 shows: ESC @, the pages, a form feed. */
    private static byte[] awaitPrinted() throws Exception {
        // The lambda yields null until the toast reads 打印成功, so the bytes are taken only once
        // printing has finished.
        byte[] job = Screens.await(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()) ? printer.received() : null);
        assertEquals(Arrays.asList((byte) 0x1B, (byte) 0x40, (byte) 0x0C), Arrays.asList(job[0], job[1], job[job.length - 1]));
        return job;
    }

    /** The send records of this member on the server, in the order sent, once there are n and none is left locally. */
    private List<Map<String, Object>> awaitRecords(int n) throws Exception {
        // Records are filtered by the logged-in member's id.
        int member = BaseActivity.getUserData().getSelfId();
        return Screens.await(() -> {
            List<Map<String, Object>> mine = Screens.rows("record", "memberId", member);
            // Both conditions must hold: n rows on the server, and no send record still held
            // locally by the app.
            return mine.size() == n && !app.isHaveLocalSendRecord() ? mine : null;
        });
    }

    /** "initials name" of each listed company: a section header only at the first of its initials. */
    private static String companies(RecyclerView list) throws Exception {
        // The adapter may be set only after the server answers, so this waits for it.
        ExpressAdater adapter = Screens.await(() -> (ExpressAdater) list.getAdapter());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TextView tag = (TextView) row(list, i).findViewById(R.id.express_item_tag);
            // express_item_tag is null on rows without a header, which then show just the name;
            // dataList is indexed by position.
            out.append(i == 0 ? "" : "|").append(tag == null ? "" : tag.getText() + " ").append(adapter.dataList[i].getCompanyName());
        }
        return out.toString();
    }

    private static void search(Activity view, String text) throws Exception {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.express_recyclerview);
        RecyclerView.Adapter before = list.getAdapter();
        EditText search = (EditText) view.findViewById(R.id.etName);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search or like is done once the screen has set a new adapter; the old one is kept for
        // comparison.
        Screens.await(() -> list.getAdapter() != before);
    }

    private static void like(RecyclerView list, int position) throws Exception {
        RecyclerView.Adapter before = list.getAdapter();
        Screens.click(row(list, position).findViewById(R.id.express_item_favorite));
        Screens.await(() -> list.getAdapter() != before);
    }

    private static void touchLetter(Activity activity, String letter) {
        View bar = activity.findViewById(R.id.express_slide_bar);
        // The bar is split into 27 equal slots, and +0.5 aims at a slot's middle. For example,
        // with a 270-pixel bar, D is index 4, so y = 4.5 × 270 / 27 = 45.
        float y = (Arrays.asList("关注", "A", "B", "C", "D").indexOf(letter) + 0.5f) * bar.getHeight() / 27;
        // A down followed by an up at x = 5 is a tap at that height.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        Screens.settle(activity);
    }

    /**
     * ScanView as started from the screen: the camera's preview gives a frame for each barcode
     * (null a blank one, level on the upright screen when turned), the result goes back after the last.
     */
    private static void scan(Activity from, boolean turned, String... barcodes) throws Exception {
        Intent started = Screens.awaitStarted(from);
        ScanView scan = Robolectric.buildActivity(ScanView.class, started).setup().get();
        // The activity's private camera field is read by reflection to reach its preview callback.
        Field field = ScanView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan);
        // Frames are built at the camera's preview size, so they match the buffer size the
        // callback expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (String barcode : barcodes) {
            // The scan must still be open before each frame, so a blank frame that closes it fails
            // here.
            assertFalse(scan.isFinishing());
            shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, barcode, turned));
        }
        Screens.returnResult(from, started, scan);
    }

    /**
     * An NV21 frame: white, with the CODE_128 barcode zxing draws for text in its luminance plane,
     * running across the sensor's rows or, turned, down its columns as the 90° preview shows it level.
     */
    private static byte[] frame(int width, int height, String text, boolean turned) throws Exception {
        // NV21 holds a luminance plane of width × height bytes followed by half as much chroma; a
        // 640×480 frame would be 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 0xFF);
        // 0x80 in every chroma byte makes the frame colourless, so only the luminance carries the
        // bars.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        if (text != null) {
            BitMatrix bars = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128,
                    turned ? height * 3 / 4 : width * 3 / 4, turned ? width / 3 : height / 3);
            for (int y = 0; y < bars.getHeight(); y++) {
                for (int x = 0; x < bars.getWidth(); x++) {
                    if (bars.get(x, y)) {
                        // Flat, bar pixel (x, y) goes to row height/3 + y and column width/8 + x.
                        // Turned, it goes to row height/8 + x and column width/3 + y, so the bars
                        // run down the columns.
                        nv21[turned ? (height / 8 + x) * width + width / 3 + y : (height / 3 + y) * width + width / 8 + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** How often the printer bytes of text (GBK) occur in the job. */
    private static int count(byte[] job, String text) {
        // ISO_8859_1 maps each byte to exactly one char, so matching GBK bytes becomes plain
        // substring matching.
        String all = new String(job, StandardCharsets.ISO_8859_1);
        String part = new String(text.getBytes(GBK), StandardCharsets.ISO_8859_1);
        // The characters removed, divided by the pattern length, count the non-overlapping
        // matches. For example, "赵六" is 4 GBK bytes, so two matches remove 8 characters, and 8 / 4
        // = 2.
        return (all.length() - all.replace(part, "").length()) / part.length();
    }
}
