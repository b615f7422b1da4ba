// Stand-in for Audience Network (stubs/, see README): no ad service here; every load fills with a blank ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
