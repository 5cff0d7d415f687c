/*
 * Drives the A15 delivery-note and A16 weighbridge-ticket flows end to end under AppTestRunner.
 * MainActivity's tabs start editor activities, whose results the test hands back by hand with
 * receiveResult. The next step posts to the server stub and starts PrintWebView. printOn then
 * loads the page the server drew, links the PrinterStub and checks that the bytes it received
 * equal PrintContent.getByteData for that page. Smaller tests pin the goods-row arithmetic, the
 * row limits and the checks made on Next, the exact summing of amounts, NumberToCN and the layout
 * of the print bytes.
 */
package com.milalio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinix.printerlib.RemotePrinter;
import com.dorvinix.printerlib.VAR;
import com.milalio.android.Utils.NumberToCN;
import com.milalio.android.Utils.PrintContent;
import com.milalio.android.Utils.PrinterManager;
import com.milalio.android.Views.BianJianFaHuoDanView;
import com.milalio.android.Views.EditFaHuoRenView;
import com.milalio.android.Views.Fragments.TabFaHuoDanFragment;
import com.milalio.android.Views.Fragments.TabGuoBangDanFragment;
import com.milalio.android.Views.MainActivity;
import com.milalio.android.Views.PinMingGuiGeView;
import com.milalio.android.Views.PrintWebView;
import com.milalio.android.Views.WanShanXinXiView;
import com.milalio.android.Views.WuPinGuiGeView;
import com.milalio.stubs.printer.PrinterStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A15 delivery notes and A16 weighbridge tickets, from their tabs to the server and the printer stand-ins. */
@RunWith(AppTestRunner.class)
public class DeliveryNoteAndTicketJobsTest {

    /**
     * Application rebuilt by Screens.freshApp in each setUp; it is the Context for hand-made
     * intents and for PrintContent.getByteData.
     */
    private BaseApplication app;
    /**
     * The printer stub shared by every test class; printOn compares what it received with the
     * expected bytes, and the failure test makes it silent.
     */
    private PrinterStub printer;

    @Before
    public void setUp() {
        // The app must exist before usePrinter and useWifi, which are given it below.
        app = Screens.freshApp();
        // PrinterManager is reached through getInstance, so its config is reset here so that no
        // earlier test's printer choice carries into this one.
        PrinterManager.getInstance().resetConfig();
        printer = Screens.printer();
        // Reset before the test as well as after, so a silent mode or received bytes left by
        // another class do not leak in.
        printer.reset();
        Screens.usePrinter(app);
        Screens.useWifi(app);
    }

    /** The printer stand-in is shared by every test class: leave it healthy. */
    @After
    public void tearDown() {
        printer.reset();
    }

    @Test
    public void a15DeliveryNoteFromTheTabIsDrawnByTheServerAndPrinted() throws Exception {
        // Logs in first; the note posted later is read back as the last row of the server's
        // invoice table.
        Screens.logIn("13915150001");
        MainActivity main = Screens.startMain();
        Screens.click(main.findViewById(R.id.activity_content_tab_fahuodan));
        View form = Screens.fragment(main, TabFaHuoDanFragment.class).getView();

        faHuoRen(main, form.findViewById(R.id.single_shipment_sender_layout), "张发货", "13800000151", "朝阳区建国路88号");
        faHuoRen(main, form.findViewById(R.id.single_shipment_reciver_layout), "李收货", "13800000152", "海淀区中关村1号");
        assertEquals("张发货", Screens.text(form, R.id.single_shipment_username));
        assertEquals("李收货", Screens.text(form, R.id.single_shipment_receiver_name));

        // The tab starts with two goods rows: one tap on the add tab makes three, and deleting the
        // third brings it back to two.
        LinearLayout rows = (LinearLayout) form.findViewById(R.id.viewContentWrap);
        Screens.click(main.findViewById(R.id.main_activity_tab_add));
        assertEquals(3, rows.getChildCount());
        Screens.click(rows.getChildAt(2).findViewById(R.id.ibDelete));
        assertEquals(2, rows.getChildCount());
        // Tapping a row starts WuPinGuiGeView, but Robolectric does not run a started activity, so
        // the test builds it from the captured intent and hands its result back to main with
        // receiveResult.
        Screens.click(rows.getChildAt(0).findViewById(R.id.viewWrap));
        Intent edit = Screens.awaitStarted(main);
        WuPinGuiGeView goods = Robolectric.buildActivity(WuPinGuiGeView.class, edit).setup().get();
        type(goods, R.id.etName, "螺丝");
        type(goods, R.id.etPiHao, "B01");
        type(goods, R.id.etShuLiang, "3");
        type(goods, R.id.etDanJia, "12.50");
        type(goods, R.id.etZheKou, "80");
        Screens.click(goods.findViewById(R.id.tvSave));
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        assertEquals("螺丝", Screens.text(rows.getChildAt(0), R.id.tvName));
        assertEquals("B01", Screens.text(rows.getChildAt(0), R.id.tvDesc));

        // The chosen format becomes the note's invoiceType, and the print screen later gets it as
        // its title.
        check(form.findViewById(R.id.rbA4));
        Screens.click(form.findViewById(R.id.btnNext));
        Intent next = Screens.awaitStarted(main);
        JSONObject note = new JSONObject(next.getStringExtra("data"));
        assertEquals("A4", note.getString("invoiceType"));
        assertEquals(1, note.getJSONArray("invoiceGoods").length());
        // One filled row of 12.50 × 3 at 80% gives goodsAmount 30.00. The note's smallTotal is the
        // same sum written as 30.0, and bigTotal is its capital form, as
        // numberToCNWritesCapitalAmounts checks for 30.
        assertEquals("30.00", note.getJSONArray("invoiceGoods").getJSONObject(0).getString("goodsAmount"));
        assertEquals("30.0", note.getString("smallTotal"));
        assertEquals("叁拾元整", note.getString("bigTotal"));
        assertEquals("张发货", note.getJSONObject("invoiceSender").getString("senderName"));

        BianJianFaHuoDanView details = Robolectric.buildActivity(BianJianFaHuoDanView.class, next).setup().get();
        type(details, R.id.etZhiDanRen, "王制单");
        type(details, R.id.etYeWuYuan, "赵业务");
        type(details, R.id.etDingHuoDanHao, "D-15");
        // The delivery way and the time both come from dialogs: ziti picks the entry stored as 自提,
        // and confirming the date dialog unchanged leaves today's date in the field.
        Screens.click(details.findViewById(R.id.viewFaHuoFangShi));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.ziti));
        Screens.click(details.findViewById(R.id.viewFaHuoShiJian));
        Screens.click(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The expected text is formatted at run time with the same pattern, so it matches
        // whichever day the test runs.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals(today, Screens.text(details, R.id.etFaHuoShiJian));
        Screens.click(details.findViewById(R.id.btnNext));
        Intent print = Screens.awaitStarted(details);
        assertEquals("A4", print.getStringExtra("title"));
        // btnNext has already posted the note, so once the print screen's intent is seen, the last
        // invoice row on the server carries the details typed here.
        Map<String, Object> stored = last(Screens.server().rows("invoice"));
        assertEquals("王制单", stored.get("operator"));
        assertEquals("赵业务", stored.get("salesman"));
        assertEquals("自提", stored.get("delivery"));
        assertEquals("D-15", stored.get("orderNumber"));
        assertEquals(today, stored.get("deliveryTime"));
        assertEquals("叁拾元整", stored.get("bigTotal"));

        // A4 pages print at 11 inches, and the page drawn for this note is expected to be 2233
        // pixels high.
        printOn(print, 2233, 11f);
        // The print screen's OK finishes the details screen, and main gets the details' own result
        // code. The tab then keeps the sender, clears the receiver and refills two empty goods
        // rows.
        shadowOf(details).receiveResult(print, Activity.RESULT_OK, null);
        assertTrue(details.isFinishing());
        shadowOf(main).receiveResult(next, shadowOf(details).getResultCode(), null);
        assertEquals("张发货", Screens.text(form, R.id.single_shipment_username));
        assertEquals("", Screens.text(form, R.id.single_shipment_receiver_name));
        assertEquals(2, rows.getChildCount());
        assertEquals("", Screens.text(rows.getChildAt(0), R.id.tvName));
        // Built with no intent, the screen shows the operator typed above prefilled, so the
        // operator is kept between notes.
        BianJianFaHuoDanView nextNote = Robolectric.buildActivity(BianJianFaHuoDanView.class).setup().get();
        assertEquals("王制单", Screens.text(nextNote, R.id.etZhiDanRen));
    }

    @Test
    public void a16WeighbridgeTicketsFromBothFormsAreDrawnByTheServerAndPrinted() throws Exception {
        Screens.logIn("13916160001");
        MainActivity main = Screens.startMain();
        Screens.click(main.findViewById(R.id.activity_content_tab_guobangdan));
        View form = Screens.fragment(main, TabGuoBangDanFragment.class).getView();

        // Company info, product, type and remark are each filled before Next; every editor returns
        // through receiveResult as in A15.
        Screens.click(form.findViewById(R.id.tvWanShan));
        Intent wanShan = Screens.awaitStarted(main);
        WanShanXinXiView company = Robolectric.buildActivity(WanShanXinXiView.class, wanShan).setup().get();
        type(company, R.id.etName, "东方建材");
        type(company, R.id.etName1, "西山砂场");
        type(company, R.id.etNO, "G-16");
        type(company, R.id.etChePai, "京A16016");
        type(company, R.id.etMaoSiBangYuan, "老周");
        type(company, R.id.etPiSiBangYuan, "小吴");
        Screens.click(company.findViewById(R.id.tvSave));
        shadowOf(main).receiveResult(wanShan, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        assertEquals("东方建材", Screens.text(form, R.id.tvName1));
        assertEquals("西山砂场", Screens.text(form, R.id.tvName2));

        Screens.click(form.findViewById(R.id.viewPinMing));
        Intent pinMing = Screens.awaitStarted(main);
        PinMingGuiGeView product = Robolectric.buildActivity(PinMingGuiGeView.class, pinMing).setup().get();
        type(product, R.id.etName, "河沙");
        type(product, R.id.etGuiGe, "中粗");
        type(product, R.id.etMaoZhong, "45.6");
        type(product, R.id.etPiZhong, "15.2");
        type(product, R.id.etJingZhong, "30.4");
        type(product, R.id.etJieSuanDunWei, "30");
        // viewNote opens a dialog of fixed notes; tijida is the entry the server stores as 体积大.
        Screens.click(product.findViewById(R.id.viewNote));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tijida));
        Screens.click(product.findViewById(R.id.tvSave));
        shadowOf(main).receiveResult(pinMing, Activity.RESULT_OK, shadowOf(product).getResultIntent());
        assertEquals("河沙", Screens.text(form, R.id.tvPinMing));

        // The dialog entry tv2 of viewLeiXing sets the type to 销售, and the remark dialog takes
        // free text.
        Screens.click(form.findViewById(R.id.viewLeiXing));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv2));
        Screens.click(form.findViewById(R.id.viewBeiZhu));
        Dialog remark = ShadowDialog.getLatestDialog();
        type(remark.findViewById(R.id.note_dialog_edittext), "雨天");
        Screens.click(remark.findViewById(R.id.note_dialog_sure));
        assertEquals("销售", Screens.text(form, R.id.tvLeiXing));
        assertEquals("雨天", Screens.text(form, R.id.tvBeiZhu));

        // With the first form, Next posts weightType 1 and starts the print screen titled 过磅单,
        // printed at 5.5 inches from a 1117-pixel page.
        Screens.click(form.findViewById(R.id.btnNext));
        Intent print = Screens.awaitStarted(main);
        assertEquals("过磅单", print.getStringExtra("title"));
        Map<String, Object> ticket = last(Screens.server().rows("weight"));
        assertEquals("1", ticket.get("weightType"));
        assertEquals("东方建材", ticket.get("company"));
        assertEquals("京A16016", ticket.get("vehigleNo"));
        assertEquals("河沙", ticket.get("productName"));
        assertEquals("30.4", ticket.get("net"));
        assertEquals("体积大", ticket.get("notes"));
        assertEquals("销售", ticket.get("type"));
        assertEquals("雨天", ticket.get("remark"));
        printOn(print, 1117, 5.5f);

        // rb2 hides the first form's scroll view and shows the second. Each form keeps its own
        // remark, so 雨天 still shows after 易碎品 is picked for the second form.
        check(form.findViewById(R.id.rb2));
        assertEquals(View.GONE, form.findViewById(R.id.scrollView1).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.scrollView2).getVisibility());
        type(form.findViewById(R.id.etXuHao), "S-16");
        type(form.findViewById(R.id.etCheHao), "京B16016");
        type(form.findViewById(R.id.etHuoHao), "H-9");
        type(form.findViewById(R.id.etZongLiang), "40");
        type(form.findViewById(R.id.etPiZhong), "12");
        type(form.findViewById(R.id.etJingZhong), "28");
        type(form.findViewById(R.id.etKouLv), "1");
        Screens.click(form.findViewById(R.id.viewBeiZhu2));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.yisuipin));
        assertEquals("易碎品", Screens.text(form, R.id.tvBeiZhu2));
        assertEquals("雨天", Screens.text(form, R.id.tvBeiZhu));
        Screens.click(form.findViewById(R.id.btnNext));
        Intent print2 = Screens.awaitStarted(main);
        // The second ticket is sent with weightType 2, and its print intent carries the image URL
        // the server stored for it, with the same 5.5-inch page length.
        ticket = last(Screens.server().rows("weight"));
        assertEquals("2", ticket.get("weightType"));
        assertEquals("H-9", ticket.get("cargoNo"));
        assertEquals("28", ticket.get("net"));
        assertEquals("易碎品", ticket.get("remark"));
        assertEquals(ticket.get("imageUrl"), print2.getStringExtra("imageUrl"));
        assertEquals(5.5f, print2.getFloatExtra("pageLength", 0), 0);

        // A new company screen built without extras shows the values saved above, so the company
        // info outlives the ticket.
        WanShanXinXiView again = Robolectric.buildActivity(WanShanXinXiView.class).setup().get();
        assertEquals("东方建材", Screens.text(again, R.id.etName));
        assertEquals("京A16016", Screens.text(again, R.id.etChePai));
    }

    @Test
    public void printViewOffersARetryForAFailedImageAndReportsAPrinterThatDoesNotAnswer() throws Exception {
        // A path the server stub has no image for, so the load in PrintWebView fails.
        String missing = Screens.server().baseUrl() + "images/none.png";
        Intent intent = new Intent(app, PrintWebView.class).putExtra("imageUrl", missing)
                .putExtra("imageUrlPreview", missing).putExtra("pageLength", 5.5f);
        final PrintWebView view = Robolectric.buildActivity(PrintWebView.class, intent).setup().get();
        // Waits for both the failure dialog and the printer search (found), so the printer part
        // below starts with a device already known.
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && found(view));
        final AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("图片加载失败，点击重试！", shadowOf(failed).getMessage().toString());
        // Retrying replaces the dialog: the wait is for a different instance, which fails again
        // with the same message.
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
        assertEquals("图片加载失败，点击重试！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A silent printer stub never answers. The button shows 连接中... and is disabled while
        // linking, then is enabled again as 连接打印机, with a failure dialog and isLinkPrinter left
        // false.
        printer.setSilent(true);
        final TextView sure = (TextView) view.findViewById(R.id.tvSure);
        Screens.click(sure);
        assertEquals("连接中...", sure.getText().toString());
        Screens.await(() -> sure.isEnabled());
        assertEquals("连接打印机", sure.getText().toString());
        assertEquals("打印机连接不成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(BaseActivity.isLinkPrinter);
    }

    @Test
    public void goodsRowRefusesABadPriceAndGivesPriceTimesQuantityTimesDiscount() throws Exception {
        WuPinGuiGeView goods = Robolectric.buildActivity(WuPinGuiGeView.class).setup().get();
        // Each refused price leaves a toast naming the fault. The price doubles as the assertion
        // message, so a failure shows which input slipped through.
        String[][] refused = {{".5", "小数点不能填在第一个"}, {"3.141", "小数点后不能超过两位"},
                {"1.2.3", "只能填一个小数点"}, {"5-", "负号只能在第一个"}};
        for (String[] price : refused) {
            type(goods, R.id.etDanJia, price[0]);
            Screens.click(goods.findViewById(R.id.tvSave));
            assertEquals(price[0], price[1], ShadowToast.getTextOfLatestToast());
        }
        // Quantity -1 and then discount 120 are refused in turn, and the screen stays open.
        type(goods, R.id.etDanJia, "12.50");
        type(goods, R.id.etShuLiang, "-1");
        Screens.click(goods.findViewById(R.id.tvSave));
        assertEquals("数量输入有误", ShadowToast.getTextOfLatestToast());
        type(goods, R.id.etShuLiang, "3");
        type(goods, R.id.etZheKou, "120");
        Screens.click(goods.findViewById(R.id.tvSave));
        assertEquals("折扣不能大于100", ShadowToast.getTextOfLatestToast());
        assertFalse(goods.isFinishing());
        // 12.50 × 3 = 37.5, and 87.5% of that is 32.8125, written with two decimals as 32.81; 80%
        // gives 30.00, and the discount is stored with a percent sign.
        type(goods, R.id.etZheKou, "87.5");
        Screens.click(goods.findViewById(R.id.tvSave));
        assertEquals("32.81", new JSONObject(shadowOf(goods).getResultIntent().getStringExtra("data")).getString("goodsAmount"));
        type(goods, R.id.etZheKou, "80");
        Screens.click(goods.findViewById(R.id.tvSave));
        JSONObject row = new JSONObject(shadowOf(goods).getResultIntent().getStringExtra("data"));
        assertEquals("30.00", row.getString("goodsAmount"));
        assertEquals("80%", row.getString("goodsDiscount"));

        // the row opens again with its discount as a bare number; a minus first and no discount are taken
        Intent again = new Intent(app, WuPinGuiGeView.class).putExtra("data", row.toString());
        // Trace: -2.5 × 3 with no discount gives -7.50, and goodsDiscount is stored as an empty
        // string.
        goods = Robolectric.buildActivity(WuPinGuiGeView.class, again).setup().get();
        assertEquals("80", Screens.text(goods, R.id.etZheKou));
        type(goods, R.id.etDanJia, "-2.5");
        type(goods, R.id.etZheKou, "");
        Screens.click(goods.findViewById(R.id.tvSave));
        row = new JSONObject(shadowOf(goods).getResultIntent().getStringExtra("data"));
        assertEquals("-7.50", row.getString("goodsAmount"));
        assertEquals("", row.getString("goodsDiscount"));
    }

    @Test
    public void goodsListKeepsThePageLimitsAndNextChecksTheForm() throws Exception {
        MainActivity main = Screens.startMain();
        Screens.click(main.findViewById(R.id.activity_content_tab_fahuodan));
        TabFaHuoDanFragment tab = Screens.fragment(main, TabFaHuoDanFragment.class);
        View form = tab.getView();
        LinearLayout rows = (LinearLayout) form.findViewById(R.id.viewContentWrap);
        View add = main.findViewById(R.id.main_activity_tab_add);
        // The tab starts with two rows and the A5 limit is 12, so 10 of these 11 taps add a row
        // and the eleventh only shows the toast.
        for (int i = 0; i < 11; i++) {
            Screens.click(add);
        }
        assertEquals(12, rows.getChildCount());
        assertEquals("A5格式发货单货品信息不超过12条", ShadowToast.getTextOfLatestToast());
        check(form.findViewById(R.id.rbA4));
        // After the switch to A4, 23 of the 24 taps take 12 rows up to the A4 limit of 35, and the
        // last tap is refused.
        for (int i = 0; i < 24; i++) {
            Screens.click(add);
        }
        assertEquals(35, rows.getChildCount());
        assertEquals("A4格式发货单货品信息不超过35条", ShadowToast.getTextOfLatestToast());
        // At this size the first row shows no delete button.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ibDelete).getVisibility());

        // a goods row coming back while no row is open (the tab made anew) replaces none
        tab.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", "{\"goodsName\":\"螺母\"}"));
        assertEquals(35, rows.getChildCount());
        assertEquals("", Screens.text(rows.getChildAt(0), R.id.tvName));

        // Next checks in order the sender, the receiver, the row count against the chosen format
        // and then whether the first row is filled. Request codes 100 and 101 feed the sender and
        // receiver directly.
        Screens.click(form.findViewById(R.id.btnNext));
        assertEquals("请先选择发货人", ShadowToast.getTextOfLatestToast());
        tab.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("data", "{\"senderName\":\"甲\"}"));
        Screens.click(form.findViewById(R.id.btnNext));
        assertEquals("请先选择收货人", ShadowToast.getTextOfLatestToast());
        tab.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("data", "{\"receiverName\":\"乙\"}"));
        // Going back to A5 with 35 rows is not refused at the switch; Next refuses it by the row
        // limit.
        check(form.findViewById(R.id.rbA5));
        Screens.click(form.findViewById(R.id.btnNext));
        assertEquals("A5格式发货单货品信息不超过12条", ShadowToast.getTextOfLatestToast());
        check(form.findViewById(R.id.rbA4));
        Screens.click(form.findViewById(R.id.btnNext));
        assertEquals("第一条货品信息为空", ShadowToast.getTextOfLatestToast());
        // No check passed, so nothing was started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void nextSendsTheExactSumOfTheGoodsAmounts() throws Exception {
        MainActivity main = Screens.startMain();
        Screens.click(main.findViewById(R.id.activity_content_tab_fahuodan));
        TabFaHuoDanFragment tab = Screens.fragment(main, TabFaHuoDanFragment.class);
        LinearLayout rows = (LinearLayout) tab.getView().findViewById(R.id.viewContentWrap);
        // In double arithmetic 0.10 + 0.20 is 0.30000000000000004, so the asserted 0.3 shows that
        // the amounts are summed exactly.
        String[] amounts = {"0.10", "0.20"};
        for (int i = 0; i < amounts.length; i++) {
            Screens.click(rows.getChildAt(i).findViewById(R.id.viewWrap));
            Intent edit = Screens.awaitStarted(main);
            shadowOf(main).receiveResult(edit, Activity.RESULT_OK,
                    new Intent().putExtra("data", "{\"goodsName\":\"螺丝\",\"goodsAmount\":\"" + amounts[i] + "\"}"));
        }
        tab.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("data", "{\"senderName\":\"甲\"}"));
        tab.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("data", "{\"receiverName\":\"乙\"}"));
        Screens.click(tab.getView().findViewById(R.id.btnNext));
        JSONObject note = new JSONObject(Screens.awaitStarted(main).getStringExtra("data"));
        assertEquals("0.3", note.getString("smallTotal"));
    }

    @Test
    public void detailsPostTheNoteWithoutPassedData() throws Exception {
        Screens.logIn("13915150002");
        // Built with no data extra, the details screen still posts the note, with the operator
        // typed here.
        BianJianFaHuoDanView details = Robolectric.buildActivity(BianJianFaHuoDanView.class).setup().get();
        type(details, R.id.etZhiDanRen, "王制单");
        Screens.click(details.findViewById(R.id.btnNext));
        Screens.awaitStarted(details);
        assertEquals("王制单", last(Screens.server().rows("invoice")).get("operator"));
    }

    @Test
    public void numberToCNWritesCapitalAmounts() {
        // A zero inside a group or between groups is written once as 零, and whole amounts end in
        // 整; 1010.05 and 300050006 show both.
        assertEquals("壹拾贰元叁角肆分", NumberToCN.number2CNMontrayUnit(new BigDecimal("12.34")));
        assertEquals("伍角", NumberToCN.number2CNMontrayUnit(new BigDecimal("0.5")));
        assertEquals("壹仟零壹拾元零伍分", NumberToCN.number2CNMontrayUnit(new BigDecimal("1010.05")));
        assertEquals("壹拾万零壹拾元整", NumberToCN.number2CNMontrayUnit(new BigDecimal("100010")));
        assertEquals("叁亿零伍万零陆元整", NumberToCN.number2CNMontrayUnit(new BigDecimal("300050006")));
        // new BigDecimal(0.1 + 0.2) holds the double's exact binary value, just above 0.3, yet the
        // result is still 叁角, so the amount is rounded to cents before it is written. Zero gives
        // 零元整.
        assertEquals("叁拾元整", NumberToCN.number2CNMontrayUnit(new BigDecimal(30.0)));
        assertEquals("叁角", NumberToCN.number2CNMontrayUnit(new BigDecimal(0.1 + 0.2)));
        assertEquals("零元整", NumberToCN.number2CNMontrayUnit(new BigDecimal(0)));
    }

    @Test
    public void byteDataSetsThePageLengthBeforeTheImageAndFeedsAfterIt() {
        // An all-black 16×8 bitmap; its conversion by RemotePrinter is the expected middle of the
        // data.
        Bitmap bitmap = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        byte[] image = RemotePrinter.ConvertImage(VAR.PrinterType.PT_THERMAL, bitmap);
        float[] inches = {11f, 5.5f};
        // The page length counts six lines per inch: 11 inches give 66 and 5.5 give 33.
        int[] lines = {66, 33};
        for (int i = 0; i < inches.length; i++) {
            byte[] data = PrintContent.getByteData(app, bitmap, inches[i]);
            // Layout checked: 0x1B 0x43 and the line count first, then the converted image, then a
            // single 0x0C at the end.
            assertArrayEquals(new byte[]{0x1B, 0x43, (byte) lines[i]}, Arrays.copyOf(data, 3));
            assertArrayEquals(image, Arrays.copyOfRange(data, 3, data.length - 1));
            assertEquals(0x0C, data[data.length - 1]);
        }
    }

    /**
     * Opens PrintWebView as it was started: the drawn page comes from the server stand-in through
     * Picasso, 连接 links the printer it found, 打印 sends the page and the screen closes with OK.
     */
    private void printOn(Intent intent, int height, float inches) throws Exception {
        // The page loads asynchronously, and the wait also needs found, the printer search result,
        // before 连接 is tapped.
        final PrintWebView view = Robolectric.buildActivity(PrintWebView.class, intent).setup().get();
        final ImageView photo = (ImageView) view.findViewById(R.id.photoView);
        final TextView sure = (TextView) view.findViewById(R.id.tvSure);
        Screens.await(() -> photo.getDrawable() != null && found(view));
        Bitmap page = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The drawn page is 576 pixels wide for both forms; its height depends on the form, and
        // its top-left pixel is white.
        assertEquals(576, page.getWidth());
        assertEquals(height, page.getHeight());
        assertEquals(Color.WHITE, page.getPixel(0, 0));
        assertEquals("连接", sure.getText().toString());
        // The first tap links the printer and turns the button into 打印. The second sends the page,
        // toasts 打印成功 and finishes with RESULT_OK.
        Screens.click(sure);
        Screens.await(() -> "打印".equals(sure.getText().toString()));
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        Screens.click(sure);
        Screens.await(() -> view.isFinishing());
        assertEquals("打印成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(view).getResultCode());
        // The stub must have received exactly what getByteData makes from the shown bitmap at the
        // given length, so the image on screen is the one printed.
        assertArrayEquals(PrintContent.getByteData(app, page, inches), printer.received());
    }

    /** Saves a contact of the delivery-note book from the tab's sender or receiver row. */
    private static void faHuoRen(MainActivity main, View row, String name, String tel, String address) throws Exception {
        // The sender or receiver row starts EditFaHuoRenView. The editor does not finish at once
        // on save, so the wait comes before its result is handed back to main.
        Screens.click(row);
        Intent intent = Screens.awaitStarted(main);
        final EditFaHuoRenView edit = Robolectric.buildActivity(EditFaHuoRenView.class, intent).setup().get();
        type(edit, R.id.editsenderman_username_edittext_value, name);
        type(edit, R.id.editsenderman_phone_edittext_value, tel);
        type(edit, R.id.editsenderman_zero_one_edittext_value, address);
        Screens.click(edit.findViewById(R.id.editsenderman_save));
        Screens.await(() -> edit.isFinishing());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    private static boolean found(PrintWebView view) {
        // Reads PrintWebView's private deviceInfo by reflection; it is non-null once a printer has
        // been found.
        return ReflectionHelpers.getField(view, "deviceInfo") != null;
    }

    private static Map<String, Object> last(List<Map<String, Object>> rows) {
        // Newest row of a server table; an empty table would make get(-1) throw.
        return rows.get(rows.size() - 1);
    }

    /** A radio button as the user taps it (it has no click listener of its own). */
    private static void check(View radio) {
        // Screens.idle runs what the click posted, such as the form switch or format change,
        // before the next step.
        radio.performClick();
        Screens.idle();
    }

    private static void type(Activity activity, int id, String text) {
        // Looks the view up by id; type(View, String) then needs a TextView or one of its
        // subclasses, or the cast fails.
        type(activity.findViewById(id), text);
    }

    /**
     * setText fires text watchers but no key events; a view that is not a TextView throws
     * ClassCastException.
     */
    private static void type(View view, String text) {
        ((TextView) view).setText(text);
    }
}
