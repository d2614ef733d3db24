// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only the members this app calls.
// With no ad server here, every load succeeds with empty texts and no images, so the app fills its own
// custom_nativead layout.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    public static class Image {
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    /**
     * Draws nothing; the SDK loads the image into the view.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    /**
     * Ignored here; the SDK tracks clicks on the view.
     */
    public void registerViewForInteraction(View view) {
    }
}
