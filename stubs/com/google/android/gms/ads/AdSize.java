// Stand-in for the Google Mobile Ads SDK's AdSize, not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // The height is fixed at 50 or 90 dp here; the SDK derives it from the screen.
        return new AdSize(widthDp, widthDp >= 728 ? 90 : 50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
