/*
 * Runs account features end to end under Robolectric. Each test drives the app's screens by clicks
 * and typed text, and lets the app talk to the server reached through Screens. It then checks the
 * toasts, the screens, the locally stored user row and the server's table rows. setUp gives each
 * test a fresh application and clears a static field of SingleShipmentFragment. Any test that
 * points a static server address of BaseApplication at Screens.closedServer() puts it back in a
 * finally block, because those statics outlive the test. The helpers at the end act for the user
 * in WeChat, the image picker and the picker dialogs, and read private fields by reflection.
 */
package com.milalio.android;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.milalio.android.Entitys.DaoMaster;
import com.milalio.android.Entitys.UnUploadDataEntity;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Presenters.LoginPresenter;
import com.milalio.android.Utils.XPreferencesService;
import com.milalio.android.Views.AboutUsView;
import com.milalio.android.Views.EmailChangeView;
import com.milalio.android.Views.Fragments.SingleShipmentFragment;
import com.milalio.android.Views.LoginView;
import com.milalio.android.Views.LoginViewOld;
import com.milalio.android.Views.MainActivity;
import com.milalio.android.Views.NickNameChangeView;
import com.milalio.android.Views.PersonalCenterView;
import com.milalio.android.Views.SystemSettingView;
import com.milalio.android.Views.UserCallbackView;
import com.milalio.android.Views.UserGuideView;
import com.milalio.android.Views.WatchWebView;
import com.milalio.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs (issue 6): A3-A8, A19, A22, each from its screen through the app's own classes to the
 * server stand-in and back. WeChat is played by the test: installed as the SDK checks it, it
 * receives the app's request and answers WXEntryActivity as it would.
 */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    /**
     * Package name that installWechat installs, that the login request must target, and that
     * fromWechat reports as the sender.
     */
    private static final String WECHAT = "com.tencent.mm";

    private BaseApplication app;

    @Before
    public void setUp() {
        app = Screens.freshApp();
        // jsonObjectSender is static, so a value left behind by an earlier test is cleared here.
        SingleShipmentFragment.jsonObjectSender = null;
    }

    @Test
    public void a3SmsLoginStoresTheUserAndTheFormTakesTheDefaultSenderAtOnce() throws Exception {
        String phone = "13700000003";
        // The default sender is registered on the server, with a token for this phone, before the
        // app has seen this phone at all.
        Screens.post("addSenderManInterface", "Token", Screens.serverLogin(phone).getString("Token"),
                "sendName", "李寄", "sendTel", "13900000003", "sendAdress", "广州市天河区", "defFlag", "1");
        Screens.logIn("13700000013"); // stored by an earlier login whose token ran out; another person logs in
        // isLogin is static; it is set to false so MainActivity starts logged out while a user row
        // is still stored.
        BaseActivity.isLogin = false;
        MainActivity main = Screens.startMain();
        Screens.click(main.findViewById(R.id.main_activity_personal_center));
        // While logged out, the personal-center tap must have started LoginView, and the screen is
        // built from that very intent.
        LoginView login = Robolectric.buildActivity(LoginView.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Button getCode = (Button) login.findViewById(R.id.btnCode);
        Button logIn = (Button) login.findViewById(R.id.btnLogin);
        EditText code = (EditText) login.findViewById(R.id.login_code_edittext);

        assertFalse(getCode.isEnabled());
        ((EditText) login.findViewById(R.id.login_phone_number_edittext)).setText(phone);
        assertTrue(getCode.isEnabled());
        Screens.click(getCode);
        awaitToast("短信已发送");
        String sent = Screens.server().lastSmsCode(phone);
        // This gives a code that is surely wrong yet still four digits: a sent "0999" becomes
        // "1000", and "9999" wraps round to "0000".
        code.setText(String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        assertTrue(logIn.isEnabled());
        Screens.click(logIn);
        awaitToast("验证码错误");
        assertFalse(BaseActivity.isLogin);

        code.setText(sent);
        Screens.click(logIn);
        Screens.await(login::isFinishing);
        // The row found belongs to the new phone and carries the sender name that only the server
        // knew, and the in-memory user holds the same token.
        UserDataEntity stored = BaseApplication.findUserDataByOne();
        assertEquals(phone, stored.getSelfTel());
        assertEquals("李寄", stored.getDefaultSenderName());
        assertTrue(BaseActivity.isLogin);
        assertEquals(stored.getToken(), BaseActivity.getUserData().getToken());
        // The main screen underneath must update after the login screen closes: the header shows
        // 用户 followed by the phone's last four digits, and the shipment form shows the default
        // sender.
        Screens.idle();
        assertEquals("用户0003", Screens.text(main, R.id.navigation_header_name));
        assertEquals("李寄", Screens.text(main, R.id.single_shipment_username));
    }

    @Test
    public void a3SmsLoginTellsWhenTheServerCannotBeReached() throws Exception {
        LoginView login = Robolectric.buildActivity(LoginView.class).setup().get();
        // sendMessageInterface is a static address; it is saved here and restored in finally so
        // that later tests reach the server again.
        String send = BaseApplication.sendMessageInterface;
        BaseApplication.sendMessageInterface = Screens.closedServer() + "sendMessageInterface";
        // nextStep is called on the presenter directly, skipping the button, so the SMS request
        // goes to the unreachable address.
        try {
            ((LoginPresenter) field(login, "presenter")).nextStep("13700000033");
            awaitToast("短信发送失败");
        } finally {
            BaseApplication.sendMessageInterface = send;
        }
        // A failed SMS request shows its toast and leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void a4WechatLoginRunsFromTheRequestThroughWechatToLoggedIn() throws Exception {
        LoginView login = Robolectric.buildActivity(LoginView.class).setup().get();
        View wechat = login.findViewById(R.id.viewWeChat);
        Screens.click(wechat);
        // Without WeChat installed, the tap only shows a toast and starts no activity.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        installWechat();
        Screens.click(wechat);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(WECHAT, request.getComponent().getPackageName());
        // The request is read back the way WeChat would read it, from the intent's extras, and it
        // must ask for the snsapi_userinfo scope.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "a4-wechat-code";
        // The reply echoes the request's state.
        resp.state = req.state;
        // WXEntryActivity is started with the reply; from there the app must finish both screens
        // and store the WeChat user.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(resp)).setup().get();
        Screens.await(login::isFinishing);
        assertTrue(entry.isFinishing());
        assertTrue(BaseActivity.isLogin);
        UserDataEntity stored = BaseApplication.findUserDataByOne();
        assertTrue(stored.getNickName().startsWith("微信用户"));
        assertEquals("男", stored.getSelfGender());
        assertEquals(stored.getToken(), BaseActivity.getUserData().getToken());
    }

    @Test
    public void a4WechatLoginTakesNoLoginBroadcastFromOtherApps() throws Exception {
        // Preferences already hold WeChat user data for openId a4-other, so a login would go
        // through if the screen accepted the broadcast.
        XPreferencesService.getInstance(app).edit()
                .putString("wechat_login_data", "{\"openid\":\"a4-other\",\"nickname\":\"别人\",\"sex\":1,\"headimgurl\":\"\"}").commit();
        ActivityController<LoginView> controller = Robolectric.buildActivity(LoginView.class).setup();
        // This is an ordinary app-wide broadcast, which any app can send; the login screen must
        // ignore it and stay open and logged out.
        app.sendBroadcast(new Intent("wechat_login_success").putExtra("openId", "a4-other"));
        Screens.idle();
        Screens.quiet();
        assertFalse(controller.get().isFinishing());
        assertFalse(BaseActivity.isLogin);
        controller.destroy(); // LocalBroadcastManager outlives the test: the receiver goes with its screen
    }

    @Test
    public void a5LogoutForgetsTheUserAndClearsTheFormsSender() throws Exception {
        // logIn returns the stored user entity, and its default sender name is set before
        // MainActivity starts so that the form shows it.
        Screens.logIn("13700000005").setDefaultSenderName("赵寄");
        MainActivity main = Screens.startMain();
        assertEquals("赵寄", Screens.text(main, R.id.single_shipment_username));
        // Drawer row 3 opens the system settings, and settings row 7 is logout.
        row((RecyclerView) main.findViewById(R.id.activity_main_recyclerview), 3, R.id.navigation_body_layout);
        SystemSettingView settings = open(main, SystemSettingView.class);
        row((RecyclerView) settings.findViewById(R.id.systemsetting_recyclerview), 7, R.id.systemsetting_layout);

        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isHaveLocalUserInformations());
        assertFalse(BaseActivity.isLogin);
        // After logout the in-memory user still exists but has an empty token, and the form on the
        // still-open main screen shows no sender.
        assertEquals("", BaseActivity.getUserData().getToken());
        assertEquals("", Screens.text(main, R.id.single_shipment_username));
        // Settings ends by starting MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a6ProfileSavesAvatarSexAreaNicknameAndEmail() throws Exception {
        // The member id links the local user to its row in the server's member table.
        int id = Screens.logIn("13700000006").getSelfId();
        photoInMediaStore();
        MainActivity main = Screens.startMain();
        row((RecyclerView) main.findViewById(R.id.activity_main_recyclerview), 0, R.id.navigation_header_layout);
        ActivityController<PersonalCenterView> controller =
                Robolectric.buildActivity(PersonalCenterView.class, shadowOf(main).getNextStartedActivity()).setup();
        PersonalCenterView center = controller.get();
        Object presenter = field(center, "preserter");
        // Uploading the avatar needs the presenter's QINIU upload token, which arrives after the
        // screen opens, so the test waits until it is no longer empty; the presenter field is read
        // as preserter.
        Screens.await(() -> !"".equals(field(presenter, "QINIUUploadToken")));
        Screens.click(center.findViewById(R.id.informationedit_change_the_picture_layout));
        pick(center);
        // The new head image key, starting with Android-, must be the same in the database, in
        // memory and on the server, and the file must be served under BaseApplication.QINIU plus
        // that key.
        Screens.await(() -> stored().getSelfHeadImage().startsWith("Android-"));
        String key = stored().getSelfHeadImage();
        assertEquals(key, BaseActivity.getUserData().getSelfHeadImage());
        assertEquals(key, Screens.rows("member", "id", id).get(0).get("headImage"));
        assertEquals(200, ((HttpURLConnection) new URL(BaseApplication.QINIU + key).openConnection()).getResponseCode());

        Screens.click(center.findViewById(R.id.informationedit_usersex_layout));
        // Row 1 of the sex wheel is 女.
        choose(1);
        Screens.await(() -> "女".equals(stored().getSelfGender()));
        assertEquals("女", Screens.text(center, R.id.informationedit_usersex));
        Screens.click(center.findViewById(R.id.informationedit_area_layout));
        // Rows 1, 0 and 0 of the province, city and district wheels give 浙江省-杭州市-西湖区.
        choose(1, 0, 0);
        Screens.await(() -> "浙江省-杭州市-西湖区".equals(stored().getSelfAddress()));
        assertEquals("浙江省-杭州市-西湖区", Screens.text(center, R.id.informationedit_area));
        assertEquals("浙江省-杭州市-西湖区", Screens.rows("member", "id", id).get(0).get("address"));

        Screens.click(center.findViewById(R.id.informationedit_username_layout));
        // Nickname and email each open their own screen, which finishes once its commit succeeds.
        NickNameChangeView nickname = open(center, NickNameChangeView.class);
        ((EditText) nickname.findViewById(R.id.usernamechange_edittext_username)).setText("小六");
        Screens.click(nickname.findViewById(R.id.usernamechange_commit_button));
        Screens.await(nickname::isFinishing);
        Screens.click(center.findViewById(R.id.informationedit_email_layout));
        EmailChangeView email = open(center, EmailChangeView.class);
        ((EditText) email.findViewById(R.id.usernamechange_edittext_username)).setText("a6@mail.example");
        Screens.click(email.findViewById(R.id.usernamechange_commit_button));
        Screens.await(email::isFinishing);
        // The profile screen is paused and resumed before its texts are checked, as when the user
        // comes back from the edit screens.
        controller.pause().resume();
        assertEquals("小六", Screens.text(center, R.id.informationedit_username));
        assertEquals("a6@mail.example", Screens.text(center, R.id.informationedit_useremail));
        assertEquals("小六", stored().getNickName());
        assertEquals("a6@mail.example", stored().getSelfEmailAddress());
        assertEquals("小六", Screens.rows("member", "id", id).get(0).get("nickname"));
        assertEquals("a6@mail.example", Screens.rows("member", "id", id).get(0).get("email"));
    }

    @Test
    public void a7FeedbackSendsTheKindTextContactAndUpToThreePhotos() throws Exception {
        int id = Screens.logIn("13700000007").getSelfId();
        photoInMediaStore();
        UserCallbackView feedback = Robolectric.buildActivity(UserCallbackView.class).setup().get();
        Object presenter = field(feedback, "presenter");
        RecyclerView kinds = (RecyclerView) feedback.findViewById(R.id.usercallback_type_recyclerview);
        RecyclerView photos = (RecyclerView) feedback.findViewById(R.id.usercallback_photo_recyclerview);
        // Both the upload token and the list of kinds arrive asynchronously, and rows exist only
        // after a layout pass, which row relies on.
        Screens.await(() -> !"".equals(field(presenter, "QINIUUploadToken")) && kinds.getAdapter() != null);
        layout(feedback);
        // Kind 1 is the one the server row must record as 打印问题.
        row(kinds, 1, R.id.user_callback_item);
        for (int i = 1; i <= 3; i++) {
            // The last row of the photo list is the add button. After i photos the list shows
            // min(i + 1, 3) rows: 1 photo gives 2 rows, and 3 photos give 3 rows with the add row
            // gone. Meanwhile finalStringToService holds i comma-separated keys.
            row(photos, photos.getAdapter().getItemCount() - 1, R.id.photo_add_adapter_imageview);
            pick(feedback);
            int count = i;
            Screens.await(() -> photos.getAdapter().getItemCount() == Math.min(count + 1, 3)
                    && ((String) field(presenter, "finalStringToService")).split(",").length == count);
            layout(feedback);
        }
        ((EditText) feedback.findViewById(R.id.usercallback_thinking_edittext)).setText("打印太慢");
        Screens.click(feedback.findViewById(R.id.usercallback_callback_textview));
        // Sending without contact details is refused with a toast.
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.usercallback_contact_edittext)).setText("13700000007");
        Screens.click(feedback.findViewById(R.id.usercallback_callback_textview));
        Screens.await(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        // Exactly one feedback row must reach the server for this member; it holds the kind, the
        // text, the contact and three image keys, each of which must be served under
        // BaseApplication.QINIU.
        List<Map<String, Object>> sent = Screens.rows("feedback", "memberId", id);
        assertEquals(1, sent.size());
        assertEquals("打印问题", sent.get(0).get("problem"));
        assertEquals("打印太慢", sent.get(0).get("feedbackContent"));
        assertEquals("13700000007", sent.get(0).get("contactInformation"));
        String[] keys = ((String) sent.get(0).get("images")).split(",");
        assertEquals(3, keys.length);
        for (String key : keys) {
            assertEquals(200, ((HttpURLConnection) new URL(BaseApplication.QINIU + key).openConnection()).getResponseCode());
        }
    }

    @Test
    public void a7FeedbackShowsTheChosenKindOnItsOwnRowOnlyWhenRowsAreReused() throws Exception {
        Screens.logIn("13700000038");
        UserCallbackView feedback = Robolectric.buildActivity(UserCallbackView.class).setup().get();
        RecyclerView kinds = (RecyclerView) feedback.findViewById(R.id.usercallback_type_recyclerview);
        Screens.await(() -> kinds.getAdapter() != null);
        layout(feedback);
        // width is the step from one row's left edge to the next, including any spacing between
        // rows.
        int width = kinds.getChildAt(1).getLeft() - kinds.getChildAt(0).getLeft();
        kinds.getLayoutParams().width = width; // one kind at a time, as on a narrow screen
        kinds.setItemViewCacheSize(0); // a row scrolled away is bound to the next one at once
        kinds.requestLayout();
        layout(feedback);
        row(kinds, 0, R.id.user_callback_item);
        // The chosen row's text color, which only position 0 may show.
        int chosen = ((TextView) kinds.getChildAt(0)).getCurrentTextColor();
        // Scrolling by +1, +1, -1 and -1 widths brings positions 1, 2, 1 and 0 to the front. With
        // no view cache, each of them is drawn in a recycled row, and only position 0 may show the
        // chosen color.
        int[] steps = {1, 1, -1, -1};
        int[] shown = {1, 2, 1, 0};
        for (int i = 0; i < steps.length; i++) {
            kinds.scrollBy(steps[i] * width, 0);
            layout(feedback);
            TextView kind = (TextView) kinds.getChildAt(0);
            assertEquals(shown[i], kinds.getChildAdapterPosition(kind));
            assertEquals(kind.getText().toString(), shown[i] == 0, kind.getCurrentTextColor() == chosen);
        }
    }

    @Test
    public void a8AboutUsUserGuideJoinUsAndShare() throws Exception {
        Screens.logIn("13700000008");
        MainActivity main = Screens.startMain();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.activity_main_recyclerview);
        // Drawer row 4 opens About us and row 3 opens the settings, whose row 5 is the user guide;
        // drawer row 6 holds both the join-us view and the share view.
        row(drawer, 4, R.id.navigation_body_layout);
        assertEquals("关于我们", Screens.text(open(main, AboutUsView.class), R.id.common_toolbar_text));
        row(drawer, 3, R.id.navigation_body_layout);
        SystemSettingView settings = open(main, SystemSettingView.class);
        row((RecyclerView) settings.findViewById(R.id.systemsetting_recyclerview), 5, R.id.systemsetting_layout);
        assertEquals("http://www.app-guide.example/page-20.html",
                shadowOf((WebView) open(settings, UserGuideView.class).findViewById(R.id.watch_webview)).getLastLoadedUrl());
        row(drawer, 6, R.id.navigation_other_join_us);
        assertEquals("http://www.company.example/",
                shadowOf((WebView) open(main, WatchWebView.class).findViewById(R.id.watch_webview)).getLastLoadedUrl());

        // checkActivities(true) makes startActivity throw when nothing handles the intent, so
        // share must cope with no store app and start nothing.
        shadowOf(app).checkActivities(true);
        row(drawer, 6, R.id.navigation_other_share);
        assertNull(shadowOf(main).getNextStartedActivity());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.milalio.android"));
        // A store app is registered for the market intent, so the second share tap must start it
        // with the same data.
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.example";
        storeApp.activityInfo.name = "store.example.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        row(drawer, 6, R.id.navigation_other_share);
        assertEquals(store.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void a19OldLoginTakesThePhoneThenTheFourCodeBoxes() throws Exception {
        String phone = "13700000019";
        UserDataEntity earlier = new UserDataEntity();
        // An earlier user with id -19 is stored; after the new login it must be gone.
        earlier.setSelfId(-19);
        app.insertUserData(earlier);
        Screens.startMain();
        LoginViewOld old = Robolectric.buildActivity(LoginViewOld.class).setup().get();
        View next = old.findViewById(R.id.login_nextstep_layout);
        // The next-step button is not clickable until a phone number is typed.
        assertFalse(next.isClickable());
        ((EditText) old.findViewById(R.id.login_phone_number_edittext)).setText(phone);
        assertTrue(next.isClickable());
        Screens.click(next);
        awaitToast("短信已发送");
        // On the code step the phone number is shown in groups of 3, 4 and 4 digits.
        assertEquals("137 0000 0019", Screens.text(old, R.id.login_phone_number_textview));
        String code = Screens.server().lastSmsCode(phone);
        int[] boxes = {R.id.login_indentifycode_edittext_one, R.id.login_indentifycode_edittext_two,
                R.id.login_indentifycode_edittext_three, R.id.login_indentifycode_edittext_four};
        // One digit goes in each box; filling the fourth box submits the code without any button
        // tap.
        for (int i = 0; i < 4; i++) {
            ((EditText) old.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        Screens.await(old::isFinishing);
        assertTrue(BaseActivity.isLogin);
        assertEquals(phone, stored().getSelfTel());
        assertEquals(stored().getToken(), BaseActivity.getUserData().getToken());
        assertNull("the one stored user is replaced", app.findUserDataByUserId(-19));
    }

    @Test
    public void a19OldLoginTakesTheCodeAfterABackspaceOnTheEmptyBoxAndAFailedLogin() throws Exception {
        String phone = "13700000039";
        LoginViewOld old = Robolectric.buildActivity(LoginViewOld.class).setup().get();
        ((EditText) old.findViewById(R.id.login_phone_number_edittext)).setText(phone);
        Screens.click(old.findViewById(R.id.login_nextstep_layout));
        awaitToast("短信已发送");
        String code = Screens.server().lastSmsCode(phone);
        EditText[] boxes = {(EditText) old.findViewById(R.id.login_indentifycode_edittext_one), (EditText) old.findViewById(R.id.login_indentifycode_edittext_two),
                (EditText) old.findViewById(R.id.login_indentifycode_edittext_three), (EditText) old.findViewById(R.id.login_indentifycode_edittext_four)};
        // A backspace pressed and released on the empty first box must leave the boxes working.
        boxes[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        boxes[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        String check = BaseApplication.loginInterface;
        // loginInterface points at the closed server so the first code entry fails; the address is
        // restored in finally.
        BaseApplication.loginInterface = Screens.closedServer() + "loginInterface";
        try {
            for (int i = 0; i < 4; i++) {
                boxes[i].setText(code.substring(i, i + 1));
            }
            awaitToast("登陆失败");
        } finally {
            BaseApplication.loginInterface = check;
        }
        // After the failed login the first box is enabled again and the fourth is empty, so the
        // same code can be typed a second time.
        assertTrue(boxes[0].isEnabled());
        assertEquals("", boxes[3].getText().toString());
        for (int i = 0; i < 4; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
        Screens.await(old::isFinishing);
        assertTrue(BaseActivity.isLogin);
        assertEquals(phone, stored().getSelfTel());
    }

    @Test
    public void a22LeftoverRecordsAreUploadedAtStartAndKeptWhileTheServerIsAway() throws Exception {
        int id = Screens.logIn("13700000022").getSelfId();
        for (String barcode : new String[]{"A22-1", "A22-2"}) {
            // Two records are stored as if left over from an earlier run, each a one-entry JSON
            // list for this member with its own barcode.
            app.insertASendRecord(new UnUploadDataEntity(null, "", "[{\"expressId\":\"1\",\"groupId\":\"1\",\"memberId\":" + id
                    + ",\"postBarcode\":\"" + barcode + "\",\"postRemarks\":\"\",\"receiverId\":\"1\",\"senderId\":\"1\"}]", System.currentTimeMillis(), 0));
        }
        String upload = BaseApplication.addSendRecord;
        // The first start meets an unreachable upload address, so both records must stay stored;
        // the address is restored in finally.
        BaseApplication.addSendRecord = Screens.closedServer() + "addSendRecord";
        try {
            Screens.startMain();
            Screens.quiet();
        } finally {
            BaseApplication.addSendRecord = upload;
        }
        assertEquals(2, app.searchSendRecordList().size());

        // A second start with the working address must upload both records and leave none stored.
        Screens.startMain();
        Screens.await(() -> !app.isHaveLocalSendRecord());
        List<Object> barcodes = new ArrayList<>();
        for (Map<String, Object> record : Screens.rows("record", "memberId", id)) {
            barcodes.add(record.get("postBarcode"));
        }
        // The barcodes are sorted because the upload order is not checked.
        Collections.sort((List) barcodes);
        assertEquals(Arrays.asList("A22-1", "A22-2"), barcodes);
    }

    /** WeChat as installed on the phone, signed as the SDK checks it. */
    private void installWechat() throws Exception {
        // The SDK's expected signature is read from its private static field by reflection, so the
        // installed package passes the SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The intent WeChat sends back to the app's WXEntryActivity with its answer. */
    private Intent fromWechat(BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras that WXEntryActivity reads back.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // The _mmessage_checksum extra is filled from a.a.a over the same content, version and
        // package that are set in the other extras.
        return new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, WECHAT));
    }

    /** The user row as the database holds it (read through a session of its own). */
    private UserDataEntity stored() {
        // A separate DaoMaster session keeps the app's session cache from hiding what was actually
        // written; limit(1) stops greenDAO's unique() from throwing when more than one row exists,
        // and unique() returns null when there is none.
        return new DaoMaster(new DaoMaster.DevOpenHelper(app, "milalio.db").getWritableDb()).newSession()
                .getUserDataEntityDao().queryBuilder().limit(1).unique();
    }

    /** The screen the activity started, set up from its intent. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // opened only once, and the class check fails at once on a wrong screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap on the view (by id) of the list's row at that position. */
    private static void row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out yet, so
        // callers run layout first where rows change.
        Screens.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** Lets the screen lay out what changed (its lists' new rows). */
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Measures the decor view at exactly its current size and lays it out again, so lists
        // create and place rows for changed data.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    /** A photo taken on the device: a small image in the MediaStore, as the image picker lists them. */
    private void photoInMediaStore() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The MediaStore row is inserted first so its DATA column gives the path the picker will
        // read, and the file is written there afterwards.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        // A 40 by 30 blue PNG, enough for the picker to list it; pick expects exactly one image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** In the image picker the activity started, the user taps the photo and the result goes back. */
    private static void pick(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, started.intent).setup().get();
        // The picker's grid is taken as the first child of the content view.
        ListView images = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, images.getCount());
        images.performItemClick(images.getChildAt(0), 0, 0);
        // The picker and the intent it was started with go to Screens.returnResult for the
        // starting activity.
        Screens.returnResult(from, started.intent, picker);
    }

    /** Turns the wheels of the picker dialog shown last to these rows and taps 确定. */
    private static void choose(int... rows) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> wheels = new ArrayList<>();
        ArrayList<View> buttons = new ArrayList<>();
        // collect fills both lists in depth-first order, so rows[i] sets the i-th wheel in that
        // order.
        collect(dialog, wheels, buttons);
        for (int i = 0; i < rows.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(rows[i]);
        }
        // Every collected text view whose text is 确定 is clicked.
        for (View button : buttons) {
            if ("确定".equals(((TextView) button).getText().toString())) {
                Screens.click(button);
            }
        }
    }

    private static void collect(View view, List<View> wheels, List<View> buttons) {
        // NumberPicker is checked first: it is a ViewGroup, so otherwise it would be descended
        // into and never collected as a wheel. Buttons are TextViews, so they are caught before
        // the ViewGroup branch.
        if (view instanceof NumberPicker) {
            wheels.add(view);
        } else if (view instanceof TextView) {
            buttons.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, buttons);
            }
        }
    }

    /** A field of the app's own object (what the screen has received so far). */
    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses, and a
            // missing name comes out as IllegalStateException.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper once none of the app's requests is on its way any more (answered or failed). */
    private static void awaitToast(String toast) throws Exception {
        // Waits through Screens.await until the latest toast has exactly this text; an earlier
        // toast with the same text that is still the latest satisfies it at once.
        Screens.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
