package com.milalio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.milalio.android.Entitys.LocalInformationEntify;
import com.milalio.android.Views.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: drive the main looper and wait for what the app does off it. */
public final class Screens {

    private Screens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's animations (the drawer's slide) run to their end: they move on each drawing. */
    public static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    /** Idles the main looper until the activity has started another one or the time is up. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing was started by " + activity);
    }

    /** A click as the user gives it, then the main looper idled (ButterKnife re-arms clicks on it). */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        idle();
    }

    /** The printer address as the user stores it in 连接设置, at the printer stand-in's port. */
    public static void usePrinter(BaseApplication app) {
        LocalInformationEntify info = app.obtainLocalInformationData();
        info.setPrinterId("127.0.0.1");
        info.setPrinterPort(System.getProperty("milalio.printer.port", "9100"));
        app.updateLocalInformationData(info);
    }

    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }
}
