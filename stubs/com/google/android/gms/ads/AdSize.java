// Stand-in for Google Mobile Ads (stubs/, see README): no ad service here; every load fills with a blank ad.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
