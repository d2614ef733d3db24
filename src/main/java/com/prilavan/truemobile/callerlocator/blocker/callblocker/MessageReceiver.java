/*
 * Declares a broadcast receiver whose onReceive does no work, so every broadcast it gets is
 * ignored.
 */
package com.prilavan.truemobile.callerlocator.blocker.callblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageReceiver extends BroadcastReceiver {
     Boolean block_number=false;
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
