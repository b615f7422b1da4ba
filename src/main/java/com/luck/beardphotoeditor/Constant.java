/*
 * Puts the headline, body and call-to-action of a native ad from either network into the same
 * three TextViews of ad_content, then registers the view with that network's ad object. The
 * Audience Network path first inflates the layout into the container, replacing what was there,
 * and makes only the call-to-action view clickable.
 */
package com.luck.beardphotoeditor;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Collections;

/**
 * Fills the native ad views of both networks from res/layout/ad_content.xml.
 */
public class Constant {
    /**
     * fill matches texts to these ids by position, so callers pass texts in this order and never
     * more than three.
     */
    private static final int[] AD_TEXT_IDS = {R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action};

    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        fill(adView, nativeAd.getHeadline(), nativeAd.getBody(), nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    public static void inflateAd(Activity activity, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        View adView = activity.getLayoutInflater().inflate(R.layout.ad_content, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);
        fill(adView, nativeAd.getAdHeadline(), nativeAd.getAdBodyText(), nativeAd.getAdCallToAction());
        nativeAd.registerViewForInteraction(adView, Collections.singletonList(adView.findViewById(R.id.ad_call_to_action)));
    }

    /**
     * Texts in the order of AD_TEXT_IDS; a view whose text the ad lacks is hidden.
     */
    private static void fill(View adView, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            TextView view = adView.findViewById(AD_TEXT_IDS[i]);
            view.setText(texts[i]);
            view.setVisibility(texts[i] == null ? View.GONE : View.VISIBLE);
        }
    }
}
