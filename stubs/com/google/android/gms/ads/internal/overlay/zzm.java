// Stand-in for the Google Mobile Ads SDK's internal overlay zzm, not the real SDK.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;

public class zzm {
    public int A;
    public Activity f;
}
