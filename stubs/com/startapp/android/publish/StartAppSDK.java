// Stand-in for the StartApp ad SDK (an ad service, not rebuilt): only the members this app calls; it shows nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    /**
     * Does nothing; the SDK initializes itself with appId.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
