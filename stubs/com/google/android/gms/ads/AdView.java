// Stand-in for the Google Mobile Ads SDK's AdView, not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdSize adSize;
    public String adUnitId;
    public AdRequest request; // the last loaded request

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This only records the request; the SDK fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
