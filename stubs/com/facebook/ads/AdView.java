// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only the members this app calls.
package com.facebook.ads;

public class AdView {
    /**
     * Empty here; the SDK's destroy() releases the ad view.
     */
    public void destroy() {
    }
}
