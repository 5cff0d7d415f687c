/*
 * Returns the app's preferences: always the same named file in private mode, so every caller reads
 * and writes one store.
 */
package com.milalio.android.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用唯一的 SharedPreferences 文件
 */
public class XPreferencesService {

    private static final String NAME = "milalio_preferences";

    public static SharedPreferences getInstance(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
