// Stand-in for Audience Network (stubs/, see README): no ad service here; every load fills with a blank ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
