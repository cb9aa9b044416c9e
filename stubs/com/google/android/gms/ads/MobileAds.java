// Stand-in for the Google Mobile Ads SDK's MobileAds, not the real SDK: there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
