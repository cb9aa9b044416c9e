// Stand-in for the Google Mobile Ads SDK's MobileAds, not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
