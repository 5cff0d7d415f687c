/*
 * Holds one integer code for a connection event, set by the constructor.
 */
package com.milalio.android.Utils;

public class ConnectEvent {
    private static final String TAG = "ConnectEvent";
    public int msg;

    public ConnectEvent(int msg) {
        this.msg = msg;
    }
}
