// Stand-in for the Google Mobile Ads SDK's internal touch handler (n5), not the real SDK.
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

public class n5 {
    public n5 b;

    public void zzk(MotionEvent event) {
    }
}
