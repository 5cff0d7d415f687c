/*
 * Robolectric tests that drive the sender and receiver address books, from the settings screen,
 * their editors, and the waybill and delivery-note forms, against the server the test runner
 * provides. Each test logs in, posts contacts through the server interfaces, then builds the
 * screens and works them with clicks, editor actions and synthetic touch pulls. Results move
 * between screens the way Android moves them: the test takes the intent a screen started, builds
 * that activity from it, and hands its result back with Screens.returnResult. Assertions check the
 * rows on screen and, through Screens.rows, what the server kept.
 */
package com.milalio.android;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Utils.XPreferencesService;
import com.milalio.android.Views.EditFaHuoRenView;
import com.milalio.android.Views.EditFaJianRenView;
import com.milalio.android.Views.FaHuoRenAddressView;
import com.milalio.android.Views.FaJianRenAddressView;
import com.milalio.android.Views.Fragments.MultipleShipmentsFragment;
import com.milalio.android.Views.Fragments.SingleShipmentFragment;
import com.milalio.android.Views.Fragments.TabFaHuoDanFragment;
import com.milalio.android.Views.MainActivity;
import com.milalio.android.Views.SystemSettingView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A9 waybill address book and A10 delivery-note address book, with the rules they rest on. */
@RunWith(AppTestRunner.class)
public class AddressBookJobsTest {

    /**
     * Set anew before every test; the clipboard, the preferences and the stored user record are
     * all read through it.
     */
    private BaseApplication app;

    @Before
    public void setUp() {
        app = Screens.freshApp();
    }

    /**
     * Eleven senders are posted, so the first load shows ten rows and one load-more adds the
     * eleventh. Rows come newest first, so the first one posted ends up at index 10.
     */
    @Test
    public void a9WaybillBookListSearchPagesAddEditCopyDeleteAndChooseIntoTheForms() throws Exception {
        // Each test logs in with its own number, so the contacts it posts stay apart from those of
        // the other tests.
        String token = Screens.logIn("17708080001").getToken();
        for (int i = 1; i <= 11; i++) {
            // Phones differ per i: for i = 1 the suffix is 1000 + 1 = 1001, which gives eleven
            // digits in all.
            Screens.post("addSenderManInterface", "Token", token, "sendName", "郑寄" + i, "sendTel", "1360808" + (1000 + i), "sendAdress", "广东省深圳市福田区" + i + "号");
        }
        SystemSettingView settings = Robolectric.buildActivity(SystemSettingView.class).setup().get();
        // Settings row 0 opens the sender book with type 1.
        Intent open = setting(settings, 0);
        assertEquals(1, open.getIntExtra("type", 0));
        FaJianRenAddressView book = Robolectric.buildActivity(FaJianRenAddressView.class, open).setup().get();
        assertEquals("发件人地址簿", Screens.text(book, R.id.common_toolbar_text));
        RecyclerView list = (RecyclerView) book.findViewById(R.id.swipe_target);
        awaitRows(list, 10);
        pull(book, false);
        awaitRows(list, 11);
        assertEquals("郑寄1", name(list, 10));
        EditText search = (EditText) book.findViewById(R.id.etName);
        search.setText("郑寄11");
        // The search runs on the IME search action. Text alone does not start it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(list, 1);
        assertEquals("郑寄11", name(list, 0));
        // An empty search brings back the first unfiltered page of ten, not all eleven rows.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(list, 10);

        // 新建发件人: a pasted contact parsed by 确定, made the default
        Screens.click(book.findViewById(R.id.sendermanaddress_new_senderman));
        // Adding opens the editor with request code 1. Editing, below, uses 2.
        ShadowActivity.IntentForResult add = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);
        EditFaJianRenView editor = Robolectric.buildActivity(EditFaJianRenView.class, add.intent).setup().get();
        assertEquals("新增发件人", Screens.text(editor, R.id.common_toolbar_text));
        EditText paste = (EditText) editor.findViewById(R.id.editsenderman_address_edittext);
        Screens.click(paste);
        paste.setText("郑新,13808080001,广东省深圳市南山区科技园1号");
        // 确定 splits the pasted text into the fields. Tapping the default button after that marks
        // the new sender as the default.
        Screens.click(editor.findViewById(R.id.editsenderman_confirm_imageview));
        Screens.click(editor.findViewById(R.id.editsenderman_default_address_status_button));
        save(editor);
        // The editor's result goes back to the book, which reloads. The new contact is newest, so
        // it comes first with the default mark.
        Screens.returnResult(book, add.intent, editor);
        Screens.await(() -> "郑新".equals(name(list, 0)));
        assertEquals("广东省深圳市南山区科技园1号", Screens.text(row(list, 0), R.id.item_sender_man_address_value));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ivDefault).getVisibility());

        // 编辑: the editor opens filled from the row
        Screens.click(row(list, 0).findViewById(R.id.item_sender_man_address_edit));
        ShadowActivity.IntentForResult edit = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(2, edit.requestCode);
        editor = Robolectric.buildActivity(EditFaJianRenView.class, edit.intent).setup().get();
        assertEquals("编辑发件人", Screens.text(editor, R.id.common_toolbar_text));
        // The stored address is split back into the region part and the detail part that were
        // parsed from the paste.
        assertEquals("广东省深圳市南山区", Screens.text(editor, R.id.editsenderman_zero_one_edittext_value));
        assertEquals("科技园1号", Screens.text(editor, R.id.editsenderman_zero_two_edittext_value));
        assertTrue(editor.findViewById(R.id.editsenderman_default_address_status_button).isSelected());
        ((EditText) editor.findViewById(R.id.editsenderman_phone_edittext_value)).setText("13808080002");
        save(editor);
        Screens.returnResult(book, edit.intent, editor);
        Screens.await(() -> "13808080002".equals(Screens.text(row(list, 0), R.id.item_sender_man_address_phonenumber)));

        Screens.click(row(list, 0).findViewById(R.id.item_sender_man_address_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy joins name, phone and full address with single spaces.
        assertEquals("郑新 13808080002 广东省深圳市南山区科技园1号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // 删除 deletes on the server: a refresh does not bring the row back
        Screens.click(row(list, 0).findViewById(R.id.item_sender_man_address_delete));
        // Once the edited contact is deleted, the newest seeded sender moves up to row 0.
        Screens.await(() -> "郑寄11".equals(name(list, 0)));
        // The delete reached the server, not just the list: no sender row with the edited phone is
        // left.
        assertTrue(Screens.rows("sender", "sendTel", "13808080002").isEmpty());
        pull(book, true);
        awaitRows(list, 10);
        assertEquals("郑寄11", name(list, 0));

        // 收件人地址簿: a receiver typed in, its area from the city picker
        FaJianRenAddressView receivers = Robolectric.buildActivity(FaJianRenAddressView.class, setting(settings, 1)).setup().get();
        assertEquals("收件人地址簿", Screens.text(receivers, R.id.common_toolbar_text));
        Screens.click(receivers.findViewById(R.id.sendermanaddress_new_senderman));
        add = shadowOf(receivers).getNextStartedActivityForResult();
        assertEquals(2, add.intent.getIntExtra("type", 0));
        editor = Robolectric.buildActivity(EditFaJianRenView.class, add.intent).setup().get();
        assertEquals(View.GONE, editor.findViewById(R.id.viewDefault).getVisibility());
        fill(editor, "郑收", "13908080001", "体育西路5号");
        save(editor);
        Screens.returnResult(receivers, add.intent, editor);
        RecyclerView receiverList = (RecyclerView) receivers.findViewById(R.id.swipe_target);
        awaitRows(receiverList, 1);
        // The area chosen in the picker is shown with its parts joined by dashes, and the typed
        // detail follows straight after.
        assertEquals("广东省-广州市-天河区体育西路5号", Screens.text(row(receiverList, 0), R.id.item_sender_man_address_value));

        // a tapped row goes back into the single and the multiple waybill forms
        MainActivity main = Screens.startMain();
        View single = Screens.fragment(main, SingleShipmentFragment.class).getView();
        Screens.click(single.findViewById(R.id.single_shipment_sender_list_textview));
        // The single form's sender pick starts request code 2 with no type extra, so -1 is read.
        // Row 0 is the newest sender left after the delete.
        choose(main, 2, -1, 0);
        assertEquals("郑寄11", Screens.text(single, R.id.single_shipment_username));
        Screens.click(single.findViewById(R.id.single_shipment_reciver_list_textview));
        // The receiver pick uses request code 4 and type 2 and takes the only receiver.
        choose(main, 4, 2, 0);
        assertEquals("郑收", Screens.text(single, R.id.single_shipment_receiver_name));
        RecyclerView multiple = (RecyclerView) Screens.fragment(main, MultipleShipmentsFragment.class)
                .getView().findViewById(R.id.mulitshipments_recyclerview);
        Screens.click(row(multiple, 0).findViewById(R.id.single_shipment_sender_list_textview));
        // Row 0 of the multiple form picks with request code 1. Index 1 is the second-newest
        // sender.
        choose(main, 1, -1, 1);
        assertEquals("郑寄10", Screens.text(row(multiple, 0), R.id.single_shipment_username));
        Screens.click(row(multiple, 1).findViewById(R.id.single_shipment_reciver_list_textview));
        choose(main, 4, 2, 0);
        assertEquals("郑收", Screens.text(row(multiple, 1), R.id.single_shipment_receiver_name));

        // 删除 in the receiver book deletes the receiver on the server
        Screens.click(row(receiverList, 0).findViewById(R.id.item_sender_man_address_delete));
        // Waits until position 0 is no longer a contact row, which means the list holds a
        // placeholder now that the one receiver is gone.
        Screens.await(() -> receiverList.getAdapter().getItemViewType(0) != 1);
        assertTrue(Screens.rows("receiver", "receiverTel", "13908080001").isEmpty());
    }

    /**
     * Eleven consignees are paged and searched, and one is edited and deleted. A new default
     * shipper then takes over as the delivery-note form's default, ahead of one posted with
     * defFlag 0.
     */
    @Test
    public void a10DeliveryNoteBookListSearchPagesAddEditDeleteAndChooseIntoTheForm() throws Exception {
        String token = Screens.logIn("17708080002").getToken();
        for (int i = 1; i <= 11; i++) {
            Screens.post("xinzengfahuodanshouhuoren", "Token", token, "receiverName", "钱收" + i, "receiverTel", "1370808" + (1000 + i), "receiverAddress", "浙江省杭州市西湖区" + i + "号");
        }
        Screens.post("xinzengfahuodanfahuoren", "Token", token, "senderName", "钱发乙", "senderTel", "13708082001", "senderAddress", "浙江省宁波市海曙区2号", "defFlag", "0");
        SystemSettingView settings = Robolectric.buildActivity(SystemSettingView.class).setup().get();

        // 收货人 (row 3): pages, search, edit, delete
        Intent open = setting(settings, 3);
        assertEquals(2, open.getIntExtra("type", 0));
        FaHuoRenAddressView consignees = Robolectric.buildActivity(FaHuoRenAddressView.class, open).setup().get();
        assertEquals("收货人", Screens.text(consignees, R.id.common_toolbar_text));
        RecyclerView list = (RecyclerView) consignees.findViewById(R.id.swipe_target);
        awaitRows(list, 10);
        pull(consignees, false);
        awaitRows(list, 11);
        EditText search = (EditText) consignees.findViewById(R.id.etName);
        search.requestFocus();
        // Gives the activity a current focus, as a tap on the search field would.
        shadowOf(consignees).setCurrentFocus(search);
        search.setText("钱收11");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(list, 1);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(list, 10);
        // Row 0 is the newest consignee, the eleventh posted. Its editor opens filled with its
        // name and region, and it has no default toggle.
        Screens.click(row(list, 0).findViewById(R.id.item_sender_man_edit_layout));
        ShadowActivity.IntentForResult edit = shadowOf(consignees).getNextStartedActivityForResult();
        assertEquals(2, edit.requestCode);
        EditFaHuoRenView editor = Robolectric.buildActivity(EditFaHuoRenView.class, edit.intent).setup().get();
        assertEquals("编辑收货人", Screens.text(editor, R.id.common_toolbar_text));
        assertEquals("钱收11", Screens.text(editor, R.id.editsenderman_username_edittext_value));
        assertEquals("浙江省杭州市西湖区", Screens.text(editor, R.id.editsenderman_zero_one_edittext_value));
        assertEquals(View.GONE, editor.findViewById(R.id.viewDefault).getVisibility());
        ((EditText) editor.findViewById(R.id.editsenderman_phone_edittext_value)).setText("13708089999");
        save(editor);
        Screens.returnResult(consignees, edit.intent, editor);
        Screens.await(() -> "13708089999".equals(Screens.text(row(list, 0), R.id.item_sender_man_address_phonenumber)));
        Screens.click(row(list, 0).findViewById(R.id.item_sender_man_address_delete));
        // After the delete, the tenth consignee is first. The server check uses the phone set by
        // the edit.
        Screens.await(() -> "钱收10".equals(name(list, 0)));
        assertTrue(Screens.rows("noteReceiver", "receiverTel", "13708089999").isEmpty());

        // 发货人 (row 2): a new default shipper with fax, its area from the city picker
        FaHuoRenAddressView shippers = Robolectric.buildActivity(FaHuoRenAddressView.class, setting(settings, 2)).setup().get();
        assertEquals("发货人", Screens.text(shippers, R.id.common_toolbar_text));
        Screens.click(shippers.findViewById(R.id.sendermanaddress_new_senderman));
        ShadowActivity.IntentForResult add = shadowOf(shippers).getNextStartedActivityForResult();
        // Adding a shipper also uses request code 2. This editor shows a fax field.
        assertEquals(2, add.requestCode);
        editor = Robolectric.buildActivity(EditFaHuoRenView.class, add.intent).setup().get();
        assertEquals("新建发货人", Screens.text(editor, R.id.common_toolbar_text));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.viewFax).getVisibility());
        fill(editor, "钱发", "13708082000", "中山大道1号");
        ((EditText) editor.findViewById(R.id.editsenderman_fax_edittext_value)).setText("020-80808080");
        Screens.click(editor.findViewById(R.id.editsenderman_default_address_status_button));
        save(editor);
        Screens.returnResult(shippers, add.intent, editor);
        RecyclerView shipperList = (RecyclerView) shippers.findViewById(R.id.swipe_target);
        // Two rows: the shipper posted earlier and the new one, which is newest and so first.
        awaitRows(shipperList, 2);
        assertEquals("钱发", name(shipperList, 0));
        assertEquals("广东省-广州市-天河区中山大道1号", Screens.text(row(shipperList, 0), R.id.item_sender_man_address_value));
        // The default shipper is kept in preferences as JSON under default_fahuoren, and the fax
        // field goes with it.
        JSONObject kept = new JSONObject(XPreferencesService.getInstance(app).getString("default_fahuoren", ""));
        assertEquals("020-80808080", kept.getString("senderFax"));

        // the 发货单 form starts with the default shipper and takes the rows chosen in the books
        MainActivity main = Screens.startMain();
        View form = Screens.fragment(main, TabFaHuoDanFragment.class).getView();
        // The form opens filled with the default shipper, not with the one posted with defFlag 0.
        assertEquals("钱发", Screens.text(form, R.id.single_shipment_username));
        Screens.click(form.findViewById(R.id.single_shipment_reciver_list_textview));
        // The receiver pick uses request code 101 and type 2. Index 0 is the tenth consignee,
        // because the eleventh was deleted.
        choose(main, 101, 2, 0);
        assertEquals("钱收10", Screens.text(form, R.id.single_shipment_receiver_name));
        Screens.click(form.findViewById(R.id.single_shipment_sender_list_textview));
        // The shipper pick uses request code 100 and type 1. Index 1 is the older shipper, since
        // the new default is at 0.
        choose(main, 100, 1, 1);
        assertEquals("钱发乙", Screens.text(form, R.id.single_shipment_username));
    }

    /**
     * Both books stop on a short page. For the senders, 12 rows give pages of 10 and then 2; the
     * 2-row page is short, so a third pull starts no load-more. For the delivery-note book, the
     * first page of 3 is already short.
     */
    @Test
    public void pagingStopsOnAShortPageInBothBooks() throws Exception {
        String token = Screens.logIn("17708080003").getToken();
        for (int i = 1; i <= 12; i++) {
            Screens.post("addSenderManInterface", "Token", token, "sendName", "孙寄" + i, "sendTel", "1360808" + (3000 + i), "sendAdress", "广东省广州市越秀区" + i + "号");
        }
        for (int i = 1; i <= 3; i++) {
            Screens.post("xinzengfahuodanfahuoren", "Token", token, "senderName", "孙发" + i, "senderTel", "1370808" + (3000 + i), "senderAddress", "江苏省南京市玄武区" + i + "号");
        }
        FaJianRenAddressView book = Robolectric.buildActivity(FaJianRenAddressView.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = (RecyclerView) book.findViewById(R.id.swipe_target);
        awaitRows(list, 10);
        pull(book, false);
        awaitRows(list, 12);
        SwipeToLoadLayout layout = (SwipeToLoadLayout) book.findViewById(R.id.swipeToLoadLayout);
        pull(book, false);
        // Read right after the pull: no load-more is running.
        assertFalse(layout.isLoadingMore());

        FaHuoRenAddressView notes = Robolectric.buildActivity(FaHuoRenAddressView.class, new Intent().putExtra("type", 1)).setup().get();
        awaitRows((RecyclerView) notes.findViewById(R.id.swipe_target), 3);
        pull(notes, false);
        assertFalse(((SwipeToLoadLayout) notes.findViewById(R.id.swipeToLoadLayout)).isLoadingMore());
    }

    /** Offline, the contacts already loaded stay on screen and a refresh's spinner stops, so the next pull runs. */
    @Test
    public void offlineWaybillBookKeepsItsContactsAndStopsItsSpinner() throws Exception {
        String token = Screens.logIn("17708080006").getToken();
        for (int i = 1; i <= 3; i++) {
            Screens.post("addSenderManInterface", "Token", token, "sendName", "周寄" + i, "sendTel", "1360808" + (6000 + i), "sendAdress", "广东省佛山市禅城区" + i + "号");
        }
        FaJianRenAddressView book = Robolectric.buildActivity(FaJianRenAddressView.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = (RecyclerView) book.findViewById(R.id.swipe_target);
        awaitRows(list, 3);
        Screens.network(false);
        // Rebinds the rows while offline. The contacts already loaded must still be shown.
        list.getAdapter().notifyDataSetChanged();
        assertEquals("周寄3", name(list, 0));
        pull(book, true);
        // The failed refresh has already stopped its spinner, so the next pull can start one.
        assertFalse(((SwipeToLoadLayout) book.findViewById(R.id.swipeToLoadLayout)).isRefreshing());
        Screens.network(true);
        // Back online, a refresh reloads the same three contacts.
        pull(book, true);
        awaitRows(list, 3);
    }

    /** A load-more that cannot reach the server is asked for again by the next pull. */
    @Test
    public void aFailedLoadMoreIsAskedForAgainInTheDeliveryNoteBook() throws Exception {
        String token = Screens.logIn("17708080007").getToken();
        for (int i = 1; i <= 12; i++) {
            Screens.post("xinzengfahuodanfahuoren", "Token", token, "senderName", "吴发" + i, "senderTel", "1370808" + (7000 + i), "senderAddress", "江苏省无锡市梁溪区" + i + "号");
        }
        FaHuoRenAddressView notes = Robolectric.buildActivity(FaHuoRenAddressView.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView noteList = (RecyclerView) notes.findViewById(R.id.swipe_target);
        SwipeToLoadLayout noteLayout = (SwipeToLoadLayout) notes.findViewById(R.id.swipeToLoadLayout);
        awaitRows(noteList, 10);
        String listUrl = BaseApplication.fahuodanfahuorenliebiao;
        // The list address is a shared static field. It is pointed at a closed server for just one
        // load-more and restored in finally, so later tests get the real address even if this step
        // throws.
        BaseApplication.fahuodanfahuorenliebiao = Screens.closedServer();
        try {
            pull(notes, false);
            // Waits for the failed load-more to end before the address is restored.
            Screens.await(() -> !noteLayout.isLoadingMore());
        } finally {
            BaseApplication.fahuodanfahuorenliebiao = listUrl;
        }
        // The pull after the failure asks for the page again instead of skipping it. Rows 11 and
        // 12 arrive, so there are 12 rows.
        pull(notes, false);
        awaitRows(noteList, 12);
    }

    /**
     * Each book starts with one contact posted with defFlag 1. A new contact saved as the default
     * must take the mark, and the old row must lose it.
     */
    @Test
    public void aNewDefaultSenderTakesTheMarkFromTheOldOneInBothBooks() throws Exception {
        String token = Screens.logIn("17708080004").getToken();
        Screens.post("addSenderManInterface", "Token", token, "sendName", "李甲", "sendTel", "13608084001", "sendAdress", "广东省广州市海珠区1号", "defFlag", "1");
        Screens.post("xinzengfahuodanfahuoren", "Token", token, "senderName", "李丙", "senderTel", "13708084001", "senderAddress", "江苏省苏州市姑苏区1号", "defFlag", "1");

        FaJianRenAddressView book = Robolectric.buildActivity(FaJianRenAddressView.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = (RecyclerView) book.findViewById(R.id.swipe_target);
        awaitRows(list, 1);
        Screens.click(book.findViewById(R.id.sendermanaddress_new_senderman));
        ShadowActivity.IntentForResult add = shadowOf(book).getNextStartedActivityForResult();
        EditFaJianRenView editor = Robolectric.buildActivity(EditFaJianRenView.class, add.intent).setup().get();
        fill(editor, "李乙", "13608084002", "2号");
        Screens.click(editor.findViewById(R.id.editsenderman_default_address_status_button));
        save(editor);
        Screens.returnResult(book, add.intent, editor);
        awaitRows(list, 2);
        assertEquals("李乙", name(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ivDefault).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ivDefault).getVisibility());
        // The app's stored user record takes the new default sender's name and address. The
        // address is the picker's first entries, joined by dashes, followed by the typed detail.
        UserDataEntity user = app.findUserDataByUserId(BaseActivity.userData.getSelfId());
        assertEquals("李乙", user.getDefaultSenderName());
        assertEquals("广东省-广州市-天河区2号", user.getDefaultSenderAddress());

        FaHuoRenAddressView notes = Robolectric.buildActivity(FaHuoRenAddressView.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView noteList = (RecyclerView) notes.findViewById(R.id.swipe_target);
        awaitRows(noteList, 1);
        Screens.click(notes.findViewById(R.id.sendermanaddress_new_senderman));
        add = shadowOf(notes).getNextStartedActivityForResult();
        EditFaHuoRenView noteEditor = Robolectric.buildActivity(EditFaHuoRenView.class, add.intent).setup().get();
        fill(noteEditor, "李丁", "13708084002", "3号");
        Screens.click(noteEditor.findViewById(R.id.editsenderman_default_address_status_button));
        save(noteEditor);
        Screens.returnResult(notes, add.intent, noteEditor);
        awaitRows(noteList, 2);
        assertEquals("李丁", name(noteList, 0));
        assertEquals(View.VISIBLE, row(noteList, 0).findViewById(R.id.ivDefault).getVisibility());
        assertEquals(View.GONE, row(noteList, 1).findViewById(R.id.ivDefault).getVisibility());
        // For the delivery-note book, the new default is recorded in the default_fahuoren
        // preference instead.
        assertEquals("李丁", new JSONObject(XPreferencesService.getInstance(app).getString("default_fahuoren", "")).getString("senderName"));
    }

    /**
     * Tests the paste parser and the save checks without saving anything.
     */
    @Test
    public void a9EditorParsesAPastedContactAndRefusesMissingFields() throws Exception {
        Screens.logIn("17708080005");
        EditFaJianRenView editor = Robolectric.buildActivity(EditFaJianRenView.class, new Intent().putExtra("type", 1)).setup().get();
        EditText paste = (EditText) editor.findViewById(R.id.editsenderman_address_edittext);
        View confirm = editor.findViewById(R.id.editsenderman_confirm_imageview);
        Screens.click(paste);
        // Tapping the paste field shows the 确定 button.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        String[][] parsed = {
                // full-width commas, the region ends at 县
                {"李四，13908085001，浙江省宁波市象山县丹城路3号", "李四", "13908085001", "浙江省宁波市象山县", "丹城路3号"},
                // spaces, '#' left out of the name, the region ends at the last 市
                {"#王五 13908085002 广东省东莞市长安镇4号", "王五", "13908085002", "广东省东莞市", "长安镇4号"},
                // 区 before 县; parts after the third are left out
                {"赵六,13908085003,广东省深圳市南山区西丽县道5号,备注", "赵六", "13908085003", "广东省深圳市南山区", "西丽县道5号"},
        };
        // Each case pastes, confirms and checks the four fields against columns 1 to 4 of its row.
        for (String[] c : parsed) {
            paste.setText(c[0]);
            Screens.click(confirm);
            assertEquals(c[1], Screens.text(editor, R.id.editsenderman_username_edittext_value));
            assertEquals(c[2], Screens.text(editor, R.id.editsenderman_phone_edittext_value));
            assertEquals(c[3], Screens.text(editor, R.id.editsenderman_zero_one_edittext_value));
            assertEquals(c[4], Screens.text(editor, R.id.editsenderman_zero_two_edittext_value));
        }
        // A paste with fewer than three parts is refused with a toast. The fields keep the last
        // good parse, which is still the third case's name.
        for (String refused : new String[]{"孙七,13908085004", "孙七13908085004"}) {
            ShadowToast.reset();
            paste.setText(refused);
            Screens.click(confirm);
            assertEquals("请按格式填入联系人信息", ShadowToast.getTextOfLatestToast());
            assertEquals("赵六", Screens.text(editor, R.id.editsenderman_username_edittext_value));
        }

        // 保存 names the first missing field and sends nothing
        int[] cleared = {R.id.editsenderman_zero_one_edittext_value, R.id.editsenderman_phone_edittext_value, R.id.editsenderman_username_edittext_value};
        String[] messages = {"请选择省市区", "请输入电话", "请输入名称"};
        for (int i = 0; i < cleared.length; i++) {
            ((TextView) editor.findViewById(cleared[i])).setText(" ");
            Screens.click(editor.findViewById(R.id.editsenderman_save));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // Leaves time for any request to run before checking that the editor stayed open and that
        // the server holds no sender with the last parsed phone.
        Thread.sleep(200);
        Screens.idle();
        assertFalse(editor.isFinishing());
        assertTrue(Screens.rows("sender", "sendTel", "13908085003").isEmpty());
    }

    // ---- helpers ----

    /** Waits until the list shows exactly n contacts (not a placeholder row). */
    private static void awaitRows(RecyclerView list, int n) throws Exception {
        // Both parts are needed: the count alone would also match a single placeholder row when n
        // is 1.
        Screens.await(() -> list.getAdapter().getItemCount() == n && list.getAdapter().getItemViewType(0) == 1);
    }

    private static View row(RecyclerView list, int i) {
        // Scrolls first and lets the layout run. The view holder for a position only exists once
        // it is laid out.
        list.scrollToPosition(i);
        Screens.idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String name(RecyclerView list, int i) {
        return Screens.text(row(list, i), R.id.item_sender_man_address_username);
    }

    /** A finger pulling the list down at its top (refresh) or up at its end (load more). */
    private static void pull(Activity screen, boolean down) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.swipe_target);
        // A load-more needs the list at its end, so it is scrolled to the last row first. A
        // refresh starts from wherever the list is.
        if (!down) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Screens.idle();
        }
        View layout = screen.findViewById(R.id.swipeToLoadLayout);
        // The drag starts at the centre and moves 200 px: downward for a refresh, upward for a
        // load-more.
        float x = layout.getWidth() / 2f, from = layout.getHeight() / 2f, to = from + (down ? 200 : -200);
        long t = SystemClock.uptimeMillis();
        // Down, move and up, 50 ms apart, all dispatched to the layout so it sees one whole
        // gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** 系统设置's row tapped; the screen it opens. */
    private static Intent setting(SystemSettingView settings, int index) {
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.systemsetting_recyclerview);
        Screens.click(row(rows, index));
        // Returns the intent started by the tap, without building the activity.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Name, phone and detail typed; the area from the city picker's first entries, confirmed with 确定. */
    private static void fill(Activity editor, String name, String phone, String detail) {
        ((EditText) editor.findViewById(R.id.editsenderman_username_edittext_value)).setText(name);
        ((EditText) editor.findViewById(R.id.editsenderman_phone_edittext_value)).setText(phone);
        // Opens the city picker. 确定 in the latest dialog accepts the entries it starts on.
        Screens.click(editor.findViewById(R.id.view_area));
        Screens.click(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ((EditText) editor.findViewById(R.id.editsenderman_zero_two_edittext_value)).setText(detail);
    }

    private static void save(Activity editor) throws Exception {
        Screens.click(editor.findViewById(R.id.editsenderman_save));
        // Returns only after the save has finished the editor, so the caller can hand its result
        // back to the book.
        Screens.await(editor::isFinishing);
    }

    /** The book a form opened (its request code and type checked), row index tapped there, back to the form. */
    @SuppressWarnings("unchecked")
    private static void choose(Activity form, int requestCode, int type, int index) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // Masked to the low 16 bits because the support library packs the fragment's index above a
        // request code started from a fragment. For example, code 4 from a fragment reads back as
        // 4.
        assertEquals(requestCode, started.requestCode & 0xffff);
        // A missing type extra reads as -1.
        assertEquals(type, started.intent.getIntExtra("type", -1));
        // Builds whichever book class the intent names, so one helper serves both kinds of book.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity book = Robolectric.buildActivity(screen, started.intent).setup().get();
        RecyclerView list = (RecyclerView) book.findViewById(R.id.swipe_target);
        // Waits for contact rows and for enough of them to reach the index.
        Screens.await(() -> list.getAdapter().getItemViewType(0) == 1 && list.getAdapter().getItemCount() > index);
        // Tapping a row's main layout chooses it. The book's result then goes back to the form.
        Screens.click(row(list, index).findViewById(R.id.item_sender_man_layout));
        Screens.returnResult(form, started.intent, book);
    }
}
