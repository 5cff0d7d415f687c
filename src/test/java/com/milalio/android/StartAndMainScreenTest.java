/*
 * Checks the start flow and the main screen's tabs and drawer under Robolectric. Each test starts
 * from Screens.freshApp, which resets BaseActivity's statics as at a first start.
 * Screens.awaitStarted follows the launcher's handoff, and the looper is idled after clicks so
 * posted work runs before asserting. The first test covers a first start and then a second start,
 * relying on the guide having stored that it was shown. The second seeds a stored user. The third
 * runs logged out.
 */
package com.milalio.android;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Views.Fragments.TabKuaiDiDanFragment;
import com.milalio.android.Views.GuideView;
import com.milalio.android.Views.LauncherView;
import com.milalio.android.Views.LoginView;
import com.milalio.android.Views.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1 start and A2 main screen. */
@RunWith(AppTestRunner.class)
public class StartAndMainScreenTest {

    private BaseApplication app;

    /**
     * Runs before each test so that isLogin, userData and isLinkPrinter left by an earlier test do
     * not leak into the next one.
     */
    @Before
    public void setUp() {
        app = Screens.freshApp();
    }

    @Test
    public void a1FirstStartShowsTheGuideAndLaterStartsGoStraightToMain() throws Exception {
        LauncherView launcher = Robolectric.buildActivity(LauncherView.class).setup().get();
        // The launcher starts its next screen from a looper message rather than during setup, so
        // the test polls up to 100 times, 50 ms apart, instead of reading the started intent at
        // once.
        Intent next = Screens.awaitStarted(launcher);
        assertEquals(GuideView.class.getName(), next.getComponent().getClassName());

        // GuideView is built from the launcher's own intent, as Android would deliver it.
        GuideView guide = Robolectric.buildActivity(GuideView.class, next).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(1);
        // Runs what the page change posted before the second page's layout is clicked.
        Screens.idle();
        guide.findViewById(R.id.layout_guide_two_layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide must finish itself so that Back from the main screen does not return to it.
        assertTrue(guide.isFinishing());

        MainActivity main = Screens.startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.activity_content_page_viewpager);
        // Three pages, matching the three tabs: kuaididan 0, fahuodan 1, guobangdan 2.
        assertEquals(3, pager.getAdapter().getCount());
        // Walking through the guide does not log anyone in.
        assertFalse(BaseActivity.isLogin);

        // A second launch must skip the guide because the first walk stored that it was shown;
        // with no user stored, it still stays logged out.
        LauncherView second = Robolectric.buildActivity(LauncherView.class).setup().get();
        assertEquals(MainActivity.class.getName(), Screens.awaitStarted(second).getComponent().getClassName());
        assertFalse(BaseActivity.isLogin);
    }

    @Test
    public void a1AStoredUserIsLoggedInAtStartAndNamedInTheDrawer() throws Exception {
        // Marks the guide as shown so the launcher goes straight to the main screen.
        app.obtainLocalInformationData().setIsShowedGuide(true);
        app.updateLocalInformationData(app.obtainLocalInformationData());
        // A stored user with no phone: id 7, nickname and token are enough for the launcher to
        // count as logged in.
        UserDataEntity user = new UserDataEntity();
        user.setSelfId(7);
        user.setNickName("小王");
        user.setToken("t");
        app.insertUserData(user);

        LauncherView launcher = Robolectric.buildActivity(LauncherView.class).setup().get();
        assertEquals(MainActivity.class.getName(), Screens.awaitStarted(launcher).getComponent().getClassName());
        assertTrue(BaseActivity.isLogin);
        assertEquals("小王", BaseActivity.getUserData().getNickName());

        MainActivity main = Screens.startMain();
        main.findViewById(R.id.main_activity_personal_center).performClick();
        // The drawer slides in over several frames; settle idles 40 rounds of 20 ms and draws each
        // one, so isDrawerOpen sees the end state.
        Screens.settle(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.activity_main_drawerlayout)).isDrawerOpen(Gravity.START));
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.activity_main_recyclerview);
        // The nickname appears in the drawer's header row inside the RecyclerView.
        assertEquals("小王", Screens.text(drawer, R.id.navigation_header_name));
    }

    @Test
    public void a2TabsSwitchTheAddButtonFollowsThePageAndTheDrawerNeedsALogin() {
        MainActivity main = Screens.startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.activity_content_page_viewpager);
        View add = main.findViewById(R.id.main_activity_tab_add);

        main.findViewById(R.id.activity_content_tab_fahuodan).performClick();
        Screens.idle();
        // Tab clicks move the outer pager; the add button shows only on page 1 of those three.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, add.getVisibility());

        main.findViewById(R.id.activity_content_tab_guobangdan).performClick();
        Screens.idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, add.getVisibility());

        main.findViewById(R.id.activity_content_tab_kuaididan).performClick();
        Screens.idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, add.getVisibility());
        // Assumes the first fragment the manager holds is the kuaididan tab.
        TabKuaiDiDanFragment kuaidi = (TabKuaiDiDanFragment) main.getSupportFragmentManager().getFragments().get(0);
        kuaidi.getView().findViewById(R.id.activity_content_page_multipleshipments).performClick();
        Screens.idle();
        // The add button also follows the kuaididan tab's inner pager: its sub-page 1 shows it,
        // although outer page 0 hid it.
        assertEquals(1, kuaidi.getActivityContentPageViewpager().getCurrentItem());
        assertEquals(View.VISIBLE, add.getVisibility());

        main.findViewById(R.id.main_activity_personal_center).performClick();
        Screens.idle();
        // Logged out, the drawer does not open, so a plain idle is enough, and LoginView is
        // started instead.
        assertFalse(((DrawerLayout) main.findViewById(R.id.activity_main_drawerlayout)).isDrawerOpen(Gravity.START));
        assertEquals(LoginView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
