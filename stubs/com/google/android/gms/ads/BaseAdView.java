// Stand-in for the Google Mobile Ads SDK's BaseAdView, not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class BaseAdView extends View {
    public BaseAdView(Context context) {
        super(context);
    }

    /**
     * These are empty here; in the SDK they pause, resume and free the ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
