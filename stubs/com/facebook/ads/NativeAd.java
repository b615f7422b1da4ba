// Stand-in for Audience Network (stubs/, see README): no ad service here; every load fills with a blank ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A blank native ad: no text, no image. */
public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public LoadAdConfig<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        LoadAdConfig.post(() -> config.listener.onAdLoaded(this));
    }

    public String getAdHeadline() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /**
     * Empty; the real ad makes these views clickable.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
