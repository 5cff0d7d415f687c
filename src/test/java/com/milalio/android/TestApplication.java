package com.milalio.android;

import com.facebook.soloader.SoLoader;

/**
 * The app's own BaseApplication; Robolectric gives no native library folder, so SoLoader (Fresco)
 * runs in its test mode.
 */
public class TestApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
