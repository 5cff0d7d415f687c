/*
 * Covers the record screens under Robolectric. RecordView is exercised with its three kinds of
 * record, paging, search, delete and select mode, SendRecordView with copy, tracking and delete,
 * and MainActivity with the local action_new_order broadcast that fills its forms. Each test first
 * posts receivers, records, invoices or weighing tickets to the test server through receiver and
 * record, built as the app sends them, and only then opens the screens. The helpers at the end
 * drive RecordView as a user would: search and choose set the query and the kind, pull sends touch
 * gestures, and awaitRows, row and title wait for rows and read them after a layout frame.
 */
package com.milalio.android;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.milalio.android.Adapters.RecordAdapter;
import com.milalio.android.Beans.MoreReceiversBean;
import com.milalio.android.Views.Fragments.MultipleShipmentsFragment;
import com.milalio.android.Views.Fragments.TabFaHuoDanFragment;
import com.milalio.android.Views.Fragments.TabGuoBangDanFragment;
import com.milalio.android.Views.Fragments.TabKuaiDiDanFragment;
import com.milalio.android.Views.MainActivity;
import com.milalio.android.Views.RecordView;
import com.milalio.android.Views.SendRecordView;
import com.milalio.android.Views.WatchWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A17 records (RecordView and the action_new_order broadcast into the forms) and A18 the old send-record list. */
@RunWith(AppTestRunner.class)
public class RecordJobsTest {

    /**
     * Invoice posted as a 发货单 record and also sent as type 2 broadcast data; its sender, receiver
     * and second goods row are checked on screen.
     */
    private static final String INVOICE = "{\"invoiceType\":\"A4\",\"invoiceSender\":{\"senderName\":\"华东五金\",\"senderTel\":\"02150001111\",\"senderAddress\":\"上海市示例区一路1号\"},"
            + "\"invoiceReceiver\":{\"receiverName\":\"城南商行\",\"receiverTel\":\"13900002222\",\"receiverAddress\":\"杭州市示例区二路2号\"},"
            + "\"invoiceGoods\":[{\"goodsName\":\"螺丝\",\"goodsCode\":\"LS-01\",\"goodsAmount\":\"12\"},{\"goodsName\":\"螺母\",\"goodsCode\":\"LM-02\",\"goodsAmount\":\"8\"}],"
            + "\"smallTotal\":\"20\",\"bigTotal\":\"贰拾元整\",\"operator\":\"王制单\",\"salesman\":\"李业务\",\"number\":\"1001\",\"delivery\":\"自提\",\"deliveryTime\":\"2024年01月02日\"}";
    /**
     * Weighing ticket posted as a record and sent as type 3 broadcast data; its weightType of 1
     * shows up as rb1 checked.
     */
    private static final String TICKET = "{\"weightType\":\"1\",\"company\":\"甲钢厂\",\"comeGoCompany\":\"乙建材\",\"serialNo\":\"No.7\",\"vehigleNo\":\"粤B12345\","
            + "\"grossMember\":\"张\",\"tareMember\":\"李\",\"productName\":\"螺纹钢\",\"spec\":\"12mm\",\"gross\":\"30\",\"tare\":\"10\",\"net\":\"20\",\"type\":\"入库\",\"remark\":\"加急\"}";

    @Before
    public void setUp() {
        Screens.freshApp();
    }

    @Test
    public void a17RecordsOfThreeKindsListSearchMorePagesDeleteAndReuseInTheMultipleForm() throws Exception {
        String token = Screens.logIn("13710100017").getToken();
        JSONArray post = new JSONArray();
        List<Integer> receivers = new ArrayList<>();
        // Ten receivers with one record each, PL0 to PL9, plus one receiver with two records make
        // 12 records, so the list needs a second page.
        for (int i = 0; i < 10; i++) {
            receivers.add(receiver(token, "批量收件人" + i));
            post.put(record(receivers.get(i), "PL" + i));
        }
        int twice = receiver(token, "待删收件人");
        post.put(record(twice, "DEL1")).put(record(twice, "DEL2"));
        Screens.post("addSendRecord", "Token", token, "post", post.toString());
        Screens.post("xinzengfahuodan", "invoice", INVOICE, "Token", token);
        Screens.post("url_weight_add", "weight", TICKET, "Token", token);

        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        // The weighing tab is picked first, so the later check that the main pager is back at 0
        // proves that the import moved it.
        Screens.click(main.findViewById(R.id.activity_content_tab_guobangdan));
        main.findViewById(R.id.main_activity_personal_center).performClick();
        Screens.settle(main);
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.activity_main_recyclerview);
        // Drawer row 1 is the entry that opens the record screen.
        Screens.click(drawer.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.navigation_body_layout));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordView.class.getName(), started.getComponent().getClassName());
        // MainActivity is paused while RecordView is in front and resumed further down, as on
        // return.
        mc.pause();
        final RecordView rv = Robolectric.buildActivity(RecordView.class, started).setup().get();

        awaitRows(rv, 10);
        // Newest first: the last posted record, DEL2, is on top.
        assertEquals("待删收件人", title(rv, 0));
        RecyclerView list = (RecyclerView) rv.findViewById(R.id.swipe_target);
        list.scrollToPosition(9);
        frame();
        // With the last row in sight, a pull up loads the second page, so 10 + 2 = 12 rows with
        // the oldest, PL0, last.
        pull(rv, -200);
        awaitRows(rv, 12);
        assertEquals("批量收件人0", title(rv, 11));

        search(rv, "待删");
        awaitRows(rv, 2);
        // both rows carry the same receiver id: only their own postId deletes each of them
        Screens.click(row(rv, 0).findViewById(R.id.record_item_delete));
        awaitRows(rv, 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Screens.click(row(rv, 0).findViewById(R.id.record_item_delete));
        // With no rows left, the bottom bar is hidden.
        Screens.await(() -> rv.findViewById(R.id.viewBottom).getVisibility() == View.GONE);
        // 12 - 2 = 10 records stay on the server, and none of them is a DEL one.
        assertEquals(10, Screens.rows("record", "memberId", BaseActivity.userData.getSelfId()).size());
        for (Map<String, Object> r : Screens.rows("record", "memberId", BaseActivity.userData.getSelfId())) {
            assertFalse(String.valueOf(r.get("postBarcode")).startsWith("DEL"));
        }

        ((EditText) rv.findViewById(R.id.etName)).setText("");
        // Clearing the search and pulling down reloads the first page.
        pull(rv, 200);
        awaitRows(rv, 10);

        choose(rv, R.id.tv2);
        awaitRows(rv, 1);
        // Invoice rows are titled sender → receiver, and ticket rows show serial number and plate.
        assertEquals("华东五金 → 城南商行", title(rv, 0));
        choose(rv, R.id.tv3);
        awaitRows(rv, 1);
        assertEquals("No.7  粤B12345", title(rv, 0));
        choose(rv, R.id.tv1);
        awaitRows(rv, 10);

        TextView sure = (TextView) rv.findViewById(R.id.tvSure);
        assertEquals("新建多件打印订单", sure.getText().toString());
        // Enters select mode. Once both DEL rows are gone, rows 0 and 2 are PL9 and PL7, and
        // ticking them turns the label to confirm.
        Screens.click(sure);
        Screens.click(row(rv, 0));
        Screens.click(row(rv, 2));
        assertEquals("确认多件打印订单", sure.getText().toString());
        Screens.click(sure);
        assertEquals("已完成数据导入", ShadowToast.getTextOfLatestToast());
        // The screen closes itself after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(rv.isFinishing());

        // The import lands when MainActivity resumes: its pager is on the waybill tab at 0, the
        // tab's inner pager is on page 1, and the two receivers appear in row order.
        mc.resume();
        Screens.idle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.activity_content_page_viewpager)).getCurrentItem());
        assertEquals(1, Screens.fragment(main, TabKuaiDiDanFragment.class).getActivityContentPageViewpager().getCurrentItem());
        List<MoreReceiversBean> beans = MultipleShipmentsFragment.presenter.beans;
        assertEquals(2, beans.size());
        assertEquals("批量收件人9", beans.get(0).currentReceiverName);
        assertEquals(String.valueOf(receivers.get(9)), beans.get(0).currentReceiverId);
        assertEquals("批量收件人7", beans.get(1).currentReceiverName);
        assertEquals(String.valueOf(receivers.get(7)), beans.get(1).currentReceiverId);
    }

    @Test
    public void a18SendRecordListCopyDeleteAndTrackOnKuaidi100() throws Exception {
        String token = Screens.logIn("13710100018").getToken();
        int tracked = receiver(token, "查件人");
        int plain = receiver(token, "无单号人");
        Screens.post("addSendRecord", "Token", token, "post", new JSONArray().put(record(tracked, "YT9001")).put(record(plain, "")).toString());

        final SendRecordView sv = Robolectric.buildActivity(SendRecordView.class).setup().get();
        final RecyclerView list = (RecyclerView) sv.findViewById(R.id.sendrecord_recyclerview);
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        frame();
        // Because it was posted second, the record without a barcode is newer and sits at position
        // 0.
        View noBarcode = list.findViewHolderForAdapterPosition(0).itemView;
        View withBarcode = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("无单号人", Screens.text(noBarcode, R.id.item_sender_man_address_username));

        // Copy puts name, phone and address, joined by spaces, on the clipboard.
        Screens.click(withBarcode.findViewById(R.id.item_sender_man_address_copy));
        ClipboardManager clipboard = (ClipboardManager) sv.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("查件人 13800000000 广东省深圳市示例区示例路1号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // For a row with a barcode, the edit button opens WatchWebView on a kuaidi100 query with
        // the barcode as nu and com left empty.
        Screens.click(withBarcode.findViewById(R.id.item_sender_man_address_edit));
        Intent track = shadowOf(sv).getNextStartedActivity();
        assertEquals(WatchWebView.class.getName(), track.getComponent().getClassName());
        WatchWebView web = Robolectric.buildActivity(WatchWebView.class, track).setup().get();
        assertEquals("http://www.kuaidi100.com/chaxun?com=&nu=YT9001", shadowOf((WebView) web.findViewById(R.id.watch_webview)).getLastLoadedUrl());

        // Without a barcode it only shows a toast and starts nothing.
        Screens.click(noBarcode.findViewById(R.id.item_sender_man_address_edit));
        assertEquals("查询不到快递单号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sv).getNextStartedActivity());

        // Deleting the barcode-less row leaves only YT9001 on the server.
        Screens.click(noBarcode.findViewById(R.id.item_sender_man_address_delete));
        Screens.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> left = Screens.rows("record", "memberId", BaseActivity.userData.getSelfId());
        assertEquals(1, left.size());
        assertEquals("YT9001", left.get(0).get("postBarcode"));
    }

    /**
     * MainActivity's receiver: each type fills its form and shows its tab when MainActivity resumes; without its data, or
     * sent as a system broadcast that any app could send, nothing moves.
     */
    @Test
    public void newOrderBroadcastFillsTheFormOfItsTypeAndIgnoresOneWithoutData() throws Exception {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.activity_content_page_viewpager);
        // Starting on the weighing tab (pager index 2) shows whether a broadcast moves the pager.
        Screens.click(main.findViewById(R.id.activity_content_tab_guobangdan));

        // a system broadcast, which any app could send, is not taken
        main.sendBroadcast(new Intent("action_new_order").putExtra("data", "{\"type\":2,\"data\":[" + INVOICE + "]}"));
        Screens.idle();
        // No data extra, a type with no data, and an empty data array all leave the pager at 2.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("action_new_order"));
        broadcast(main, "{\"type\":2}");
        broadcast(main, "{\"type\":2,\"data\":[]}");
        assertEquals(2, pager.getCurrentItem());

        broadcast(main, "{\"type\":2,\"data\":[" + INVOICE + "]}");
        // Type 2 moves to the 发货单 page at index 1, and its form is filled only after a pause and
        // resume.
        assertEquals(1, pager.getCurrentItem());
        mc.pause().resume();
        View note = Screens.fragment(main, TabFaHuoDanFragment.class).getView();
        assertTrue(((RadioButton) note.findViewById(R.id.rbA4)).isChecked());
        assertEquals("华东五金", Screens.text(note, R.id.single_shipment_username));
        assertEquals("城南商行", Screens.text(note, R.id.single_shipment_receiver_name));
        ViewGroup goods = (ViewGroup) note.findViewById(R.id.viewContentWrap);
        assertEquals(2, goods.getChildCount());
        // Two goods give two rows, and the second of them is 螺母.
        assertEquals("螺母", Screens.text(goods.getChildAt(1), R.id.tvName));

        broadcast(main, "{\"type\":3,\"data\":[" + TICKET + "]}");
        assertEquals(2, pager.getCurrentItem());
        mc.pause().resume();
        View ticket = Screens.fragment(main, TabGuoBangDanFragment.class).getView();
        // weightType 1 checks rb1 and fills the tv fields from the ticket.
        assertTrue(((RadioButton) ticket.findViewById(R.id.rb1)).isChecked());
        assertEquals("螺纹钢", Screens.text(ticket, R.id.tvPinMing));
        assertEquals("甲钢厂", Screens.text(ticket, R.id.tvName1));
        assertEquals("乙建材", Screens.text(ticket, R.id.tvName2));
        assertEquals("入库", Screens.text(ticket, R.id.tvLeiXing));
        assertEquals("加急", Screens.text(ticket, R.id.tvBeiZhu));

        // Switching to the waybill tab first shows that a type 3 broadcast brings the pager back
        // to 2.
        Screens.click(main.findViewById(R.id.activity_content_tab_kuaididan));
        broadcast(main, "{\"type\":3,\"data\":[{\"weightType\":\"2\",\"serialNo\":\"No.8\",\"vehigleNo\":\"京A00001\",\"cargoNo\":\"H-3\",\"gross\":\"9\",\"tare\":\"4\",\"net\":\"5\",\"disgount\":\"1\",\"remark\":\"散装\"}]}");
        assertEquals(2, pager.getCurrentItem());
        mc.pause().resume();
        // weightType 2 checks rb2 and fills the et fields, with net 5 in etJingZhong, in the same
        // fragment view read before.
        assertTrue(((RadioButton) ticket.findViewById(R.id.rb2)).isChecked());
        assertEquals("No.8", Screens.text(ticket, R.id.etXuHao));
        assertEquals("京A00001", Screens.text(ticket, R.id.etCheHao));
        assertEquals("H-3", Screens.text(ticket, R.id.etHuoHao));
        assertEquals("5", Screens.text(ticket, R.id.etJingZhong));
        assertEquals("散装", Screens.text(ticket, R.id.tvBeiZhu2));
    }

    /** Offline, both record lists keep the records they hold and a load-more's spinner stops; back online, the next pull brings the page that could not load. */
    @Test
    public void offlineRecordListsKeepTheirRowsAndTheNextPullBringsTheMissedPage() throws Exception {
        String token = Screens.logIn("13710100020").getToken();
        JSONArray post = new JSONArray();
        // Twelve records, LX0 to LX11, so RecordView shows one page of 10 and has 2 more to load.
        for (int i = 0; i < 12; i++) {
            post.put(record(receiver(token, "离线收件人" + i), "LX" + i));
        }
        Screens.post("addSendRecord", "Token", token, "post", post.toString());
        final SendRecordView sv = Robolectric.buildActivity(SendRecordView.class).setup().get();
        final RecyclerView sent = (RecyclerView) sv.findViewById(R.id.sendrecord_recyclerview);
        Screens.await(() -> sent.getAdapter() != null && sent.getAdapter().getItemCount() == 12);
        final RecordView rv = Robolectric.buildActivity(RecordView.class).setup().get();
        awaitRows(rv, 10);

        Screens.network(false);
        // Rebinding the sent list while offline still shows the newest record on top.
        sent.getAdapter().notifyDataSetChanged();
        frame();
        assertEquals("离线收件人11", Screens.text(sent.findViewHolderForAdapterPosition(0).itemView, R.id.item_sender_man_address_username));
        // Scrolls to the last row so that the pull up asks for more.
        row(rv, 9);
        pull(rv, -200);
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        // The failed load-more stops its spinner rather than staying on.
        assertFalse(((SwipeToLoadLayout) rv.findViewById(R.id.swipeToLoadLayout)).isLoadingMore());
        Screens.network(true);
        pull(rv, -200);
        // Online again, the same pull brings the missed page, so 12 rows with LX0 last.
        awaitRows(rv, 12);
        assertEquals("离线收件人0", title(rv, 11));
    }

    /** An answer that comes after the list was reset is not added to it; a scroll right after a delete, while the list has not come back, does not break it. */
    @Test
    public void recordListStaysWholeWhenResetWhileAnAnswerIsUnderWay() throws Exception {
        String token = Screens.logIn("13710100021").getToken();
        JSONArray post = new JSONArray();
        for (int i = 0; i < 12; i++) {
            post.put(record(receiver(token, "重载收件人" + i), "CZ" + i));
        }
        Screens.post("addSendRecord", "Token", token, "post", post.toString());
        final RecordView rv = Robolectric.buildActivity(RecordView.class).setup().get();
        awaitRows(rv, 10);

        // A search and its immediate clearing: the answer to the first search may arrive after the
        // reset, and it must not be mixed in.
        search(rv, "重载收件人1");
        search(rv, "");
        Screens.quiet();
        awaitRows(rv, 10);
        // Row 9 is the tenth newest, 重载收件人2, so the first page holds only 11 down to 2.
        assertEquals("重载收件人2", title(rv, 9));

        // the network drops right after the delete went out, so the list it clears does not come back before the scroll
        row(rv, 0).findViewById(R.id.record_item_delete).performClick();
        new Handler(Looper.getMainLooper()).post(() -> Screens.network(false));
        Screens.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        ((RecyclerView) rv.findViewById(R.id.swipe_target)).scrollBy(0, 2000);
        Screens.network(true);
        pull(rv, 200);
        awaitRows(rv, 10);
        // The refresh after reconnecting has 重载收件人10 on top, because 11 was deleted.
        assertEquals("重载收件人10", title(rv, 0));
    }

    /** The bottom button: hidden without rows, 新建… out of select mode, 取消 until a row is ticked, then 确认…; a kind switch leaves select mode. */
    @Test
    public void selectModeButtonLabelsForEachKind() throws Exception {
        String token = Screens.logIn("13710100019").getToken();
        Screens.post("addSendRecord", "Token", token, "post", new JSONArray().put(record(receiver(token, "标签收件人"), "BQ1")).toString());
        Screens.post("xinzengfahuodan", "invoice", INVOICE, "Token", token);
        Screens.post("url_weight_add", "weight", TICKET, "Token", token);
        final RecordView rv = Robolectric.buildActivity(RecordView.class).setup().get();
        TextView sure = (TextView) rv.findViewById(R.id.tvSure);
        // Row k holds the idle and ticked labels of kind k, in the order of kinds.
        String[][] labels = {{"新建多件打印订单", "确认多件打印订单"}, {"新建发货单", "确认发货单"}, {"新建过磅单", "确认过磅单"}};
        int[] kinds = {R.id.tv1, R.id.tv2, R.id.tv3};
        for (int k = 0; k < 3; k++) {
            // Kind 0 is shown at start. Each later switch must also leave select mode, which the
            // label check below proves.
            if (k > 0) {
                choose(rv, kinds[k]);
            }
            awaitRows(rv, 1);
            assertEquals(labels[k][0], sure.getText().toString());
            Screens.click(sure);
            assertEquals("取消", sure.getText().toString());
            // In select mode each row shows its tick box.
            assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.record_item_select).getVisibility());
            Screens.click(row(rv, 0));
            assertEquals(labels[k][1], sure.getText().toString());
            Screens.click(row(rv, 0));
            assertEquals("取消", sure.getText().toString());
            // Pressing 取消 leaves select mode and hides the boxes.
            Screens.click(sure);
            assertEquals(labels[k][0], sure.getText().toString());
            assertEquals(View.GONE, row(rv, 0).findViewById(R.id.record_item_select).getVisibility());
            // Re-entering and ticking leaves the loop in select mode, so the next choose has to
            // clear it.
            Screens.click(sure);
            Screens.click(row(rv, 0));
            assertEquals(labels[k][1], sure.getText().toString());
        }
        search(rv, "没有这一单");
        // A search with no match empties the list and hides the bottom bar.
        Screens.await(() -> rv.findViewById(R.id.viewBottom).getVisibility() == View.GONE);
    }

    // ---- the server side, posted as the app posts it ----

    private static int receiver(String token, String name) throws Exception {
        // The new receiver's id is read from data.id of the server's answer.
        return Screens.post("addReceiverInterface", "memberId", "0", "receiverName", name, "receiverTel", "13800000000",
                "receiverAddress", "广东省深圳市示例区示例路1号", "Token", token).getJSONObject("data").getInt("id");
    }

    private static JSONObject record(int receiverId, String barcode) throws Exception {
        // A record links a receiver, by id as a string, to the logged-in member, with senderId
        // left empty.
        return new JSONObject().put("expressId", "1").put("groupId", "1").put("memberId", BaseActivity.userData.getSelfId())
                .put("postBarcode", barcode).put("postRemarks", "").put("receiverId", "" + receiverId).put("senderId", "");
    }

    // ---- the screens ----

    private static void broadcast(MainActivity main, String data) {
        // Sent through LocalBroadcastManager, the path the receiver takes, then idled so the pager
        // has moved before the caller checks it.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("action_new_order").putExtra("data", data));
        Screens.idle();
    }

    /** Types into the search field (focused, as a tap leaves it) and presses the keyboard's search key. */
    private static void search(RecordView rv, String text) {
        EditText search = (EditText) rv.findViewById(R.id.etName);
        search.requestFocus();
        // Robolectric's record of the activity's focus is set by hand as well as the view's own
        // focus.
        shadowOf(rv).setCurrentFocus(search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the kind drop-down under the title and picks a kind. */
    private static void choose(RecordView rv, int kind) {
        Screens.click(rv.findViewById(R.id.ivTitle));
        assertEquals(View.VISIBLE, rv.findViewById(R.id.viewWrap).getVisibility());
        Screens.click(rv.findViewById(kind));
        assertEquals(View.GONE, rv.findViewById(R.id.viewWrap).getVisibility());
    }

    /** A finger pulling the list down (dy > 0, refresh) or up (dy < 0, more). */
    private static void pull(RecordView rv, float dy) {
        SwipeToLoadLayout layout = (SwipeToLoadLayout) rv.findViewById(R.id.swipeToLoadLayout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        // DOWN, two MOVEs, then UP, 10 ms apart. With dy = -200 the y offsets are 0, -100, -200
        // and -200.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], x, y + dy * Math.min(i, 2) / 2, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        Screens.idle();
    }

    /** Waits until the list holds n records (an empty list shows one placeholder row of another type). */
    private static void awaitRows(final RecordView rv, final int n) throws Exception {
        final RecyclerView.Adapter adapter = ((RecyclerView) rv.findViewById(R.id.swipe_target)).getAdapter();
        ArrayList<JSONObject> one = new ArrayList<>();
        one.add(new JSONObject());
        // The view type of a record row is learned from an adapter over one empty record, so a
        // placeholder row is not counted as a record.
        final int record = new RecordAdapter(rv, one).getItemViewType(0);
        Screens.await(() -> adapter.getItemCount() == n && adapter.getItemViewType(0) == record);
    }

    /** The row of record i, scrolled into sight. */
    private static View row(RecordView rv, int i) {
        RecyclerView list = (RecyclerView) rv.findViewById(R.id.swipe_target);
        // Scrolls first and runs a frame, because the holder exists only once the row is laid out.
        list.scrollToPosition(i);
        frame();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String title(RecordView rv, int i) {
        return Screens.text(row(rv, i), R.id.record_item_title);
    }

    /** Lets the main looper run a frame, so that lists lay out their rows. */
    private static void frame() {
        // Runs 20 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
