/*
 * Runs the launch screen. init asks TinkerPatch to fetch patch updates, shows the launcher image
 * decoded from a raw resource, and starts a timer that ticks once a second. After about three
 * seconds the timer checks local state through the application to route to the guide or the main
 * screen, restoring login state and the default sender and receiver flags first, then cancels
 * itself. releaseLauncherBackgroundResource detaches and recycles the background bitmap.
 */
package com.milalio.android.Presenters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;

import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.BasePresenter;
import com.milalio.android.R;
import com.milalio.android.Views.LauncherView;
import com.tinkerpatch.sdk.TinkerPatch;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class LauncherPresenter extends BasePresenter
{

    LauncherView view;
    /**
     * Milliseconds counted by the timer task, in steps of 1000; it is shared across that task's
     * runs.
     */
    private int seconds = 0;

    public LauncherPresenter(LauncherView view)
    {
        this.view = view;
        init();
    }

    /**
     * 创建默认显示图片
     *
     * @return
     */
    public Bitmap createBitmapFromDefault()
    {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory for a
        // full-screen image that needs no transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream inputStream = view.getResources().openRawResource(R.raw.launcher_image);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opt);
        try
        {
            // The stream is closed after decoding; a close failure is only printed and the decoded
            // bitmap is still returned.
            inputStream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void init()
    {
        // 获取补丁更新的数据
        TinkerPatch.with().fetchPatchUpdate(true);

        // The image is set before the timer starts, so it shows during the whole wait.
        view.setLauncherImage(createBitmapFromDefault());

        initializeTheQuery();
    }

    @Override
    public void dispalyErrorMessageToast(String code, String message)
    {

    }

    @Override
    public void displayReLoginDialog()
    {

    }

    /**
     * 初始化启动页面查询
     */
    public void initializeTheQuery()
    {

        Timer timer = new Timer();

        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // Trace: runs at 0 s, 1 s and 2 s raise seconds to 1000, 2000 and 3000; the run at
                // about 3 s sees 3000 and routes.
                if (seconds == 3000)
                {
                    if (view.obtainApplication().isHaveLocalInformations())//判断是否展示过引导页
                    {
                        Log.i("是否展示过引导页", "有");
                        if (view.obtainApplication().isHaveLocalUserInformations())
                        {
                            Log.i("是否有本地用户信息", "有");
                            // Login is marked true before userData is loaded, and that load can
                            // return null, which is why the next two lines test for null.
                            BaseActivity.isLogin=true;//该用户已经登录
                            BaseActivity.userData= BaseApplication.findUserDataByOne();// 获取用户数据
                            // The default sender flag, like the receiver flag below, is only set
                            // to true when a non-empty name is stored; nothing here sets it back
                            // to false.
                            if (BaseActivity.userData != null&&BaseActivity.userData.getDefaultSenderName()!=null&&!BaseActivity.userData.getDefaultSenderName().equals("")) BaseActivity.isHaveDefaultSender = true;
                            if (BaseActivity.userData != null&&BaseActivity.userData.getDefaultReceiverName()!=null&&!BaseActivity.userData.getDefaultReceiverName().equals("")) BaseActivity.isHaveDefaultReceiver = true;
                        }
                        else Log.i("是否有本地用户信息", "没有");
                        // Main opens whether or not local user data exists; only the login fields
                        // differ.
                        view.toMain();
                    }
                    else
                    {
                        Log.i("是否展示过引导页", "否");
                        view.toGuide();
                    }
                    // Without this cancel, seconds would stay at 3000 and routing would repeat
                    // every second.
                    timer.cancel();
                }
                else
                {
                    seconds = seconds + 1000;
                }
            }
        };
        // Starts at once and repeats every 1000 ms; the task runs on the Timer's own thread, not
        // the UI thread.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 释放启动页背景图片内存
     */
    public void releaseLauncherBackgroundResource()
    {
        // 释放背景资源
        if (view.getLauncherRelativelayout() != null && view.getLauncherRelativelayout().getBackground() != null)
        {
            // The cast requires the background to be a BitmapDrawable; any other drawable throws
            // ClassCastException here.
            BitmapDrawable bd = (BitmapDrawable) view.getLauncherRelativelayout().getBackground();
            Bitmap backGroundBitmap = bd.getBitmap();
            // setBackground exists from API 16 on; older versions need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                view.getLauncherRelativelayout().setBackground(null);
            else
                view.getLauncherRelativelayout().setBackgroundDrawable(null);

            // Recycling comes after detaching so the view no longer draws a recycled bitmap.
            if (backGroundBitmap != null)
                backGroundBitmap.recycle();
        }
        // Only asks the VM to collect; it does not guarantee the memory is freed at once.
        System.gc();
    }

}
