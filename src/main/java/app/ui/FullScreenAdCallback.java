package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final AdLoadCallback2 owner;

    public FullScreenAdCallback(AdLoadCallback2 loadCallback) {
        owner = loadCallback;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Cleared on show rather than on dismiss, so this ad cannot be shown again from the field.
        // LAST_AD_TIME is stored in epoch milliseconds.
        owner.activity.interstitialAd = null;
        owner.activity.sharedPrefs.edit().putLong("LAST_AD_TIME", System.currentTimeMillis()).commit();
    }
}
