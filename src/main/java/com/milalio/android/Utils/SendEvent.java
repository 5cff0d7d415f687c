/*
 * Carries one int in the public msg field, which the constructor sets.
 */
package com.milalio.android.Utils;

public class SendEvent {
    private static final String TAG = "SendEvent";

    public int msg;

    public SendEvent(int msg) {
        this.msg = msg;
    }
}
