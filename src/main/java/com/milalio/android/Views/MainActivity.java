/*
 * Runs the main screen: a three-page ViewPager with a bottom tab row, a floating add button and a
 * side drawer. The presenter created in onCreate is handed this activity, and
 * createContentPageAdapter and createNavigationViewList receive the pager and drawer adapters. The
 * pager adapter goes into the static pagerAdater, and updateAddBar, the add button and the local
 * broadcast receiver then cast its fragments by index: 0 is TabKuaiDiDanFragment, 1 is
 * TabFaHuoDanFragment, 2 is TabGuoBangDanFragment. A local "action_new_order" broadcast carries
 * JSON whose "type" selects which fragment gets record data and which page is shown. Pressing back
 * twice within two seconds ends the process.
 */
package com.milalio.android.Views;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.Adapters.ContentFragmentPagerAdapter;
import com.milalio.android.Adapters.DrawerLayoutAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.Entitys.UnUploadDataEntity;
import com.milalio.android.Presenters.MainPresenter;
import com.milalio.android.R;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.Fragments.MultipleShipmentsFragment;
import com.milalio.android.Views.Fragments.SingleShipmentFragment;
import com.milalio.android.Views.Fragments.TabFaHuoDanFragment;
import com.milalio.android.Views.Fragments.TabGuoBangDanFragment;
import com.milalio.android.Views.Fragments.TabKuaiDiDanFragment;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements DrawerLayoutAdapter.DrawerLayoutAdapterClickListener {

    public MainPresenter presenter;
    /**
     * Static, so it is shared by every MainActivity instance. It stays null until
     * createContentPageAdapter runs, and each fragment lookup by index depends on it being set
     * first.
     */
    private static ContentFragmentPagerAdapter pagerAdater;
    public static RecyclerView tempRecyclerView;
    static BaseApplication application;
    @BindView(R.id.main_activity_personal_center)
    ImageView mainActivityPersonalCenter;
    @BindView(R.id.main_activity_tab_add)
    ImageView mainActivityTabAdd;
    @BindView(R.id.activity_main_recyclerview)
    RecyclerView activityMainRecyclerview;
    @BindView(R.id.activity_main_drawerlayout)
    DrawerLayout activityMainDrawerlayout;
    @BindView(R.id.activity_content_tab_kuaididan)
    LinearLayout activityContentTabKuaididan;
    @BindView(R.id.activity_content_tab_fahuodan)
    LinearLayout activityContentTabFahuodan;
    @BindView(R.id.activity_content_tab_guobangdan)
    LinearLayout activityContentTabGuobangdan;
    @BindView(R.id.activity_content_page_viewpager)
    ViewPager activityContentPageViewpager;


    private MyReceiver myReceiver;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always count as a first press.
     */
    private long firstTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A limit of 4 on each side covers all three pages, so no tab fragment is destroyed when
        // it scrolls off-screen.
        activityContentPageViewpager.setOffscreenPageLimit(4);

        presenter = new MainPresenter(this);
        application = this.obtainApplication();
        searchLocalSendRecord();

        // Highlights the first tab at startup, because onPageSelected does not fire for the
        // initial page.
        setSelection(R.id.activity_content_tab_kuaididan);
        activityContentPageViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Maps a pager position to its tab id, e.g. position 2 maps to the guobangdan tab.
                // A position outside 0..2 skips highlighting but still refreshes the add button.
                int arr[] = {R.id.activity_content_tab_kuaididan, R.id.activity_content_tab_fahuodan, R.id.activity_content_tab_guobangdan};
                if (position >= 0 && position < arr.length) {
                    setSelection(arr[position]);
                }
                updateAddBar();
            }
        });

        myReceiver = new MyReceiver();
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter("action_new_order");
        // Registered with LocalBroadcastManager, so on every release only this app (RecordView)
        // can send it; broadcasts from other apps never reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, intentFilter);

        //延迟构建打印预览的 Intent（不启动），并输出友盟初始化状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                String url = BaseApplication.QINIU + "fhsq-fhd-1527560923217";


                Intent intent = new Intent(getContext(), PrintWebView.class);
                intent.putExtra("imageUrl", url);
                intent.putExtra("imageUrlPreview", url);
                XL.e("UMConfigure.getInitStatus()=" + UMConfigure.getInitStatus());
            }
        }, 1000);

    }


    //底部添加按钮
    public void updateAddBar() {
        // The add button shows on page 1, and on page 0 only when the inner pager is on item 1.
        // Page 0 with inner item 0 hides it, as does page 2.
        int index = activityContentPageViewpager.getCurrentItem();
        if (index == 1) {
            mainActivityTabAdd.setVisibility(View.VISIBLE);
        } else if (index == 0) {
            TabKuaiDiDanFragment tabKuaiDiDanFragment = (TabKuaiDiDanFragment) pagerAdater.getFragments().get(0);
            if (tabKuaiDiDanFragment.getActivityContentPageViewpager().getCurrentItem() == 1) {
                mainActivityTabAdd.setVisibility(View.VISIBLE);
            } else {
                mainActivityTabAdd.setVisibility(View.GONE);
            }
        } else {
            mainActivityTabAdd.setVisibility(View.GONE);
        }
    }

    /*
     * 查询本地发货记录
     * 若本地没有记录，返回空
     * */
    public List<UnUploadDataEntity> searchLocalSendRecord() {
        // Returns null, not an empty list, when the application reports no local record. Callers
        // must check for null.
        List<UnUploadDataEntity> recordList = null;
        if (obtainApplication().isHaveLocalSendRecord()) {
            recordList = obtainApplication().searchSendRecordList();
        }
        return recordList;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the drawer list only when logged in and after the presenter has created its
        // adapter.
        if (this.presenter != null && this.presenter.drawerLayoutAdapter != null) {
            if (isLogin) {
                this.presenter.drawerLayoutAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when no receiver was registered.
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
        }

    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no extras or no "data" string the broadcast is ignored, and the page stays as
            // it is.
            Bundle extras = intent.getExtras();
            if (extras == null || extras.getString("data") == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(extras.getString("data"));
                XL.e("接收到数据：" + jsonObject.toString());
                // getInt and getJSONArray throw JSONException when a key is missing or has the
                // wrong type. The outer catch then skips the page switch.
                final int type = jsonObject.getInt("type");
                final JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (type == 1) {
                    TabKuaiDiDanFragment tabKuaiDiDanFragment = (TabKuaiDiDanFragment) pagerAdater.getFragments().get(0);
                    // Inner item 1 of the express tab is the multiple-shipments page. It receives
                    // the whole array, and its inner pager is moved there so the data shows.
                    MultipleShipmentsFragment multipleShipmentsFragment = (MultipleShipmentsFragment) tabKuaiDiDanFragment.adapter.getFragments().get(1);
                    multipleShipmentsFragment.jsonDataFromRecord = jsonArray;
                    tabKuaiDiDanFragment.getActivityContentPageViewpager().setCurrentItem(1);
                    try {
                        XL.e("tabKuaiDiDanFragment:" + tabKuaiDiDanFragment.toString());
                        XL.e("multipleShipmentsFragment:" + multipleShipmentsFragment.toString());
                        XL.e("multipleShipmentsFragment.jsonDataFromRecord:" + multipleShipmentsFragment.jsonDataFromRecord.toString());
                        XL.e("tabKuaiDiDanFragment.getActivityContentPageViewpager():" + tabKuaiDiDanFragment.getActivityContentPageViewpager().toString());

                        SingleShipmentFragment singleShipmentFragment = (SingleShipmentFragment) tabKuaiDiDanFragment.adapter.getFragments().get(0);

                        XL.e("备注：" + singleShipmentFragment.getSingleShipmentNoteValue());

                    } catch (Exception e) {
                        e.printStackTrace();
                        XL.e("发生异常：" + e.getMessage());
                    }


                } else if (type == 2) {
                    // Types 2 and 3 use only the first array element. An empty array throws
                    // JSONException, so nothing is stored and the page does not change.
                    JSONObject json = jsonArray.getJSONObject(0);

                    TabFaHuoDanFragment tabFaHuoDanFragment = (TabFaHuoDanFragment) pagerAdater.getFragments().get(1);
                    // Re-parsing json.toString() gives the fragment its own JSONObject, separate
                    // from the received array.
                    tabFaHuoDanFragment.jsonDataFromRecord = new JSONObject(json.toString());

                } else if (type == 3) {
                    JSONObject json = jsonArray.getJSONObject(0);

                    TabGuoBangDanFragment tabGuoBangDanFragment = (TabGuoBangDanFragment) pagerAdater.getFragments().get(2);
                    tabGuoBangDanFragment.jsonDataFromRecord = new JSONObject(json.toString());

                }

                // Converts type to a page index: 1 gives 0, 2 gives 1, 3 gives 2. Any other type
                // stores nothing but is still passed here as type - 1.
                activityContentPageViewpager.setCurrentItem(type - 1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void createNavigationViewList(DrawerLayoutAdapter adapter) {
        // Makes this activity the target of the drawer's item callbacks, which handle the clicks
        // below.
        adapter.setaDrawerLayoutAdapterClickListener(this);
        activityMainRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        activityMainRecyclerview.setAdapter(adapter);

        //设置标识
        tempRecyclerView = activityMainRecyclerview;

    }

    @Override
    public void headClick() {
        // Each drawer callback follows the same order: start the target screen, then close the
        // drawer on the START side.
        Intent intent = new Intent(MainActivity.this, PersonalCenterView.class);
        startActivity(intent);
        activityMainDrawerlayout.closeDrawer(Gravity.START);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    public void createContentPageAdapter(ContentFragmentPagerAdapter adapter) {
        pagerAdater = adapter;
        activityContentPageViewpager.setAdapter(adapter);
    }

    @Override
    public void deliveryRecordClick() {

        Intent intent = new Intent(MainActivity.this, RecordView.class);
        startActivity(intent);
        activityMainDrawerlayout.closeDrawer(Gravity.START);

    }

    @Override
    public void informationsFeedback() {

        Intent intent = new Intent(MainActivity.this, UserCallbackView.class);
        startActivity(intent);
        activityMainDrawerlayout.closeDrawer(Gravity.START);

    }

    @Override
    public void systemSettingClick() {

        Intent intent = new Intent(MainActivity.this, SystemSettingView.class);
        startActivity(intent);
        activityMainDrawerlayout.closeDrawer(Gravity.START);

    }

    @Override
    public void aboutUsClick() {

        Intent intent = new Intent(MainActivity.this, AboutUsView.class);
        startActivity(intent);
        activityMainDrawerlayout.closeDrawer(Gravity.START);

    }

    @Override
    public void shareClick() {

        // Share opens this package's store page rather than a share sheet.
        goToMarket(getContext(), "com.milalio.android");

        activityMainDrawerlayout.closeDrawer(Gravity.START);

    }


    /**
     * 跳转到应用商店
     *
     * @param context     跳转的上下文
     * @param packageName 必填：应用包名
     */
    public static void goToMarket(Context context, String packageName) {
        // The market: scheme is handled by an installed app store. If none is installed,
        // ActivityNotFoundException is caught and only printed, so the tap has no visible effect.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出提示
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: one press at t=10000 shows the toast and stores 10000. A second press at
            // t=11500 is 1500 ms later, which is not over 2000, so the activity finishes and the
            // process exits.
            if (System.currentTimeMillis() - firstTime > 2000) {
                firstTime = System.currentTimeMillis();
                Toast.makeText(MainActivity.this, "再次点击返回键退出程序", Toast.LENGTH_SHORT).show();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the key here stops the default back handling from finishing the activity
            // on the first press.
            return true;
        } else {
            // Other keys, and back key events that are not ACTION_DOWN, get the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void joinusClick() {
        Intent intent = new Intent(MainActivity.this, WatchWebView.class);
        intent.putExtra("url", "http://www.company.example/");
        startActivity(intent);
        activityMainDrawerlayout.closeDrawer(Gravity.START);

    }

    @OnClick({R.id.main_activity_personal_center, R.id.main_activity_tab_add, R.id.activity_content_tab_kuaididan, R.id.activity_content_tab_fahuodan, R.id.activity_content_tab_guobangdan})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.main_activity_personal_center:
                hideKeyboardIfShowed();
                // Logged-out users are sent to login, because the drawer holds account actions.
                if (!isLogin) {
                    Intent intent = new Intent(MainActivity.this, LoginView.class);
                    startActivity(intent);
                } else {
                    activityMainDrawerlayout.openDrawer(Gravity.START);
                }
                break;
            case R.id.main_activity_tab_add:

                // The add action goes to the current page's fragment. On page 0 it always targets
                // the multiple-shipments page, the only inner page where updateAddBar shows the
                // button. Page 2 does nothing.
                int index = activityContentPageViewpager.getCurrentItem();
                if (index == 1) {
                    //发货页面
                    TabFaHuoDanFragment tabFaHuoDanFragment = (TabFaHuoDanFragment) pagerAdater.getFragments().get(1);

                    tabFaHuoDanFragment.addData();

                } else if (index == 0) {
                    //快递页面
                    TabKuaiDiDanFragment tabKuaiDiDanFragment = (TabKuaiDiDanFragment) pagerAdater.getFragments().get(0);

                    MultipleShipmentsFragment multipleShipmentsFragment = (MultipleShipmentsFragment) tabKuaiDiDanFragment.adapter.getFragments().get(1);

                    multipleShipmentsFragment.addData();
                }

                break;
            case R.id.activity_content_tab_kuaididan:

                activityContentPageViewpager.setCurrentItem(0);
                // setSelection is called directly because ViewPager fires onPageSelected only when
                // the page actually changes. Tapping the current tab would otherwise leave the
                // highlight unchanged.
                setSelection(R.id.activity_content_tab_kuaididan);


                break;
            case R.id.activity_content_tab_fahuodan:

                activityContentPageViewpager.setCurrentItem(1);
                setSelection(R.id.activity_content_tab_fahuodan);

                break;
            case R.id.activity_content_tab_guobangdan:

                activityContentPageViewpager.setCurrentItem(2);
                setSelection(R.id.activity_content_tab_guobangdan);
                break;
        }
    }

    private void setSelection(int id) {
        // Exactly one tab is selected when id matches one of the three. An unknown id deselects
        // all three.
        activityContentTabKuaididan.setSelected(activityContentTabKuaididan.getId() == id);
        activityContentTabFahuodan.setSelected(activityContentTabFahuodan.getId() == id);
        activityContentTabGuobangdan.setSelected(activityContentTabGuobangdan.getId() == id);
    }

}
