// Stand-in for the StartApp ad SDK (an ad service, not rebuilt): only the members this app calls; it shows nothing.
// Each call is logged under the tag StartAppAd, since there is no ad to show.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private static final String TAG = "StartAppAd";

    public StartAppAd(Context context) {
    }

    public boolean showAd() {
        Log.d(TAG, "showAd");
        return false;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd");
    }

    public void onResume() {
    }
}
