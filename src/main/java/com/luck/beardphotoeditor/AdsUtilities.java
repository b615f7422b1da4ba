package com.luck.beardphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One instance for the app: the interstitials of both networks, shown before a screen's action,
 * and the banner.
 */
public class AdsUtilities {
    /**
     * Made on the first getInstance call and kept for the life of the process, so every screen
     * shares the same two interstitials.
     */
    private static AdsUtilities instance;
    /**
     * The screens set their own listener on it after a successful show, so its close runs their
     * action.
     */
    public InterstitialAd mInterstitialAd1;
    com.facebook.ads.InterstitialAd interstitialAdFb;

    /**
     * The context is not used or held, so any screen may pass itself.
     */
    public static AdsUtilities getInstance(Context context) {
        if (instance == null) {
            instance = new AdsUtilities();
        }
        return instance;
    }

    /**
     * The Audience Network interstitial reports its dismissal to the given listener, which runs
     * the screen's Action.
     */
    public void loadFullScreenAd(Activity activity, InterstitialAdListener interstitialAdListener) {
        // Each call replaces both interstitials, so an ad loaded earlier but never shown is
        // dropped, and a screen keeping the old object keeps the old ad.
        mInterstitialAd1 = new InterstitialAd(activity);
        mInterstitialAd1.setAdUnitId(activity.getString(R.string.interstitialAppUnitID));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        interstitialAdFb = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.facebook_interstitial_id));
        interstitialAdFb.loadAd(interstitialAdFb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Shows whichever interstitial is ready, Google's first; false when none is, so the caller
     * acts at once.
     */
    public boolean showFullScreenAd() {
        if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
            mInterstitialAd1.show();
            return true;
        }
        // Either field can be null before the first load or after the tests clear them.
        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
            return true;
        }
        return false;
    }

    public void showBannerAd(Activity activity, FrameLayout adContainer) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.bannerAppUnitID));
        // Cleared first, so calling this again leaves one banner rather than a stack of them.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
