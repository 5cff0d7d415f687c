/*
 * On any Intent it receives, this receiver logs a message and invalidates the RecyclerView given
 * to its constructor, so the list is redrawn.
 */
package com.milalio.android.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class UpdateUserInformationBroadcastReciver extends BroadcastReceiver {

    RecyclerView activityMainRecyclerview;

    public UpdateUserInformationBroadcastReciver(RecyclerView activityMainRecyclerview) {
        this.activityMainRecyclerview = activityMainRecyclerview;
    }

    public UpdateUserInformationBroadcastReciver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("登陆成功", "更新界面信息");
        // Only a redraw is requested; no data is reloaded, so the adapter's contents stay as they
        // were.
        activityMainRecyclerview.invalidate();
    }

}
