// Stand-in for Audience Network (stubs/, see README): no ad service here; every load fills with a blank ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What buildLoadAdConfig() gives: the listener that a load reports to. */
public class LoadAdConfig<L extends AdListener> {
    L listener;

    public LoadAdConfig<L> withAdListener(L adListener) {
        listener = adListener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    /** Every report comes on the main thread, after the call that asked for it has returned. */
    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
