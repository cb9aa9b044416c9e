// Stand-in for the Google Mobile Ads SDK's internal zzu, not the real SDK.
package com.google.android.gms.ads.internal;

public class zzu {
    public static void zzp() {
    }
}
