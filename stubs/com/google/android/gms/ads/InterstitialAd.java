// Stand-in for Google Mobile Ads (stubs/, see README): no ad service here; every load fills with a blank ad.
package com.google.android.gms.ads;

import android.content.Context;

/** Once shown, reports opened and closed on a later turn of the main loop, as if closed at once. */
public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Always loads; the real ad can report onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        MobileAds.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
