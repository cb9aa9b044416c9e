package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback2 extends InterstitialAdLoadCallback {
    public final BaseGameActivity activity;

    public AdLoadCallback2(BaseGameActivity baseGameActivity) {
        activity = baseGameActivity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd lad) {
        activity.interstitialAd = lad;
        lad.setFullScreenContentCallback(new FullScreenAdCallback(this));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failed load leaves no interstitial to show.
        activity.interstitialAd = null;
    }

}
