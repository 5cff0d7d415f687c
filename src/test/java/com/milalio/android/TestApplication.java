package com.milalio.android;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's own BaseApplication; Robolectric gives no native library folder, so SoLoader (Fresco)
 * runs in its test mode. ButterKnife's click debounce is static and re-armed by a message of the
 * previous test's looper, which Robolectric drops: each test starts with clicks enabled.
 */
public class TestApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
