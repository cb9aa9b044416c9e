package app.ui;

import tasks.DelayedExitTask;

import support.AdConsentInfo;
import support.BillingTask;

import billing.BillingClientImpl;
import billing.BillingEventLogger;
import billing.BillingFlowParams;
import billing.BillingResponses;
import billing.ProductDetails;
import billing.ProductDetailsParams;
import billing.PurchasesUpdatedListener;
import builders.ParamsBuilder;
import core.BillingResult;
import settings.AdRequestSettings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.ZA;
import com.google.android.gms.internal.ads.am;
import com.meldatia.game.mappuzzleafrica.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns the banner, the interstitial field and the billing client; subclasses supply hideViews and
 * setViewSize for their layout.
 */
public abstract class BaseGameActivity extends IdleScreenActivity implements PurchasesUpdatedListener {
    // Container for the adaptive banner.
    public LinearLayout adContainer;
    // The banner view; its ad size is chosen from the screen width.
    public AdView adView;
    public AdSize adSize;
    // Loaded interstitial; cleared once it is shown or when loading fails.
    public InterstitialAd interstitialAd;
    // Ad request, built on the first loadAds() call.
    public AdRequest adRequest;
    // Flags: pro status, billing connection ready, ads initialized once after consent,
    // and whether the purchase was started from the consent dialog (the activity is then
    // recreated after the purchase result).
    public boolean isPro;
    public boolean connected;
    public final AtomicBoolean adsInitialized;
    public boolean purchaseRequested;
    // Set on a Firebase Test Lab device: no interstitials there.
    public boolean testLab;
    // Preferences holding IS_PRO and LAST_AD_TIME.
    public SharedPreferences sharedPrefs;
    // Play Billing client.
    public BillingClientImpl billingClient;
    // Premium product details, cached once the product query succeeds.
    public ProductDetails premiumDetails;
    public AdConsentInfo consentInformation;
    // Reference to this activity.
    public final BaseGameActivity host;
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    /**
     * billingClient, sharedPrefs and adContainer are not assigned here and must be set before
     * queryPurchases, loadAds or launchPurchaseFlow use them.
     */
    public BaseGameActivity() {
        keepScreenView = null;
        lastInteractionTime = SystemClock.uptimeMillis();
        host = this;
        adView = null;
        adRequest = null;
        isPro = false;
        connected = false;
        adsInitialized = new AtomicBoolean(false);
        purchaseRequested = false;
    }

    public abstract void hideViews(int... viewIds);

    public abstract void setViewSize(View targetView, int width, int height);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public final void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (adView != null)
            adView.resume();
        super.onResume();
        // Purchases are queried again on every resume, so the pro state is rechecked; nothing
        // happens until billing is connected.
        queryPurchases();
    }

    /**
     * Each early exit still passes a result to the callback.
     */
    public final void queryPurchases() {
        if (!connected) return;
        BillingClientImpl client = billingClient;
        final BillingCallback cb = new BillingCallback(host);
        if (!client.b()) {
            BillingResult result = BillingResponses.SERVICE_DISCONNECTED;
            client.h(BillingEventLogger.create(2, 9, result));
            cb.onPurchasesUpdated(result, com.google.android.gms.internal.play_billing.h_2.j);
            return;
        }
        // The product type is a literal, so this branch does not run with the shown value.
        if (TextUtils.isEmpty("inapp")) {
            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Please provide a valid product type.");
            final BillingResult result = BillingResponses.INVALID_PRODUCT_TYPE;
            client.h(BillingEventLogger.create(50, 9, result));
            cb.onPurchasesUpdated(result, com.google.android.gms.internal.play_billing.h_2.j);
            return;
        }

        if (client.g(new BillingTask(client, cb), 30000L,
                new ZA(14, client, cb),
                client.d()) == null) {
            BillingResult result = client.f();
            client.h(BillingEventLogger.create(25, 9,
                    result));
            cb.onPurchasesUpdated(result, com.google.android.gms.internal.play_billing.h_2.j);
        }

    }

    /**
     * Can be called repeatedly or before any banner exists. Any exception, such as a null
     * adContainer, is swallowed, and the finally block still clears adView and hides the banner
     * and upgrade controls.
     */
    public final void destroyAds() {
        try {
            if (adView != null) adView.destroy();
            adContainer.removeAllViews();
        } catch (Exception ignored) {
        } finally {
            adView = null;
            hideViews(R.id.txtGoPro, R.id.adContainer, R.id.imgRemoveAds);
        }
    }

    /**
     * Purchase flow result. IS_PRO is written with commit, which is synchronous, so
     * refreshProState reads the new value back from preferences.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        if (billingResult.b == 0 && null != list) {
            // Check whether the premium version was purchased.
            for (Object obj : list) {
                if (((Purchase) obj).a().contains("premium_upgrade")) {
                    isPro = true;
                    // Persist IS_PRO state.

                    sharedPrefs.edit().putBoolean("IS_PRO", isPro).commit();
                    Toast.makeText(host, "Upgraded to Pro!", Toast.LENGTH_SHORT).show();
                    refreshProState();
                    // Returning here skips the recreate below, even when the purchase was started
                    // from the consent dialog.
                    return;
                }
            }
        } else if (billingResult.b != 1) {
            // Any error other than the user cancelling.
            Toast.makeText(host, "Unable to complete Purchase.", Toast.LENGTH_SHORT).show();
        }
        // Reached on cancel, on failure, or when no premium purchase is in the list.
        if (purchaseRequested) {
            recreate();
        }

    }

    /**
     * Builds views, so it must run on the UI thread. The banner is built once and reused; each
     * call requests a new ad.
     */
    public final void loadAds() {
        // Devices in Firebase Test Lab are treated as pro.
        boolean isTesting = Boolean.valueOf(Settings.System.getString(this.getContentResolver(),
                "firebase.test.lab"));
        // Boolean.valueOf is true only for "true" in any letter case, so a missing setting leaves
        // isPro unchanged. The forced value is not written to IS_PRO.
        if (isTesting) isPro = true;
        if (isPro) {
            // Pro users get no ads.
            destroyAds();
        } else {
            if (adView == null) {
                adView = new AdView(this);
                WindowManager wm = getWindowManager();
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                float density = dm.density;
                // The adaptive size takes a width in dp. For example, 1080 px at density 2.75
                // gives 392 dp, since the cast truncates 392.7.
                int adWidth = (int) (dm.widthPixels / density);
                adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(host, adWidth);
                adView.setAdSize(adSize);
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // The container gets the banner height in pixels before the ad loads, so the space
                // is reserved in advance.
                int height = adSize.getHeightInPixels(this);
                setViewSize(adContainer, 0, height);
            }
            // Built once and reused for every later load.
            if (adRequest == null) {
                adRequest = new AdRequest.Builder()
                        .build();
            }
            // Show the banner area and the upgrade controls.
            int[] bannerItems = {R.id.txtGoPro, R.id.adContainer, R.id.imgRemoveAds};
            for (int item : bannerItems) {
                // Each of these ids must exist in the current layout; a missing one throws here
                // before loadAd runs.
                findViewById(item).setVisibility(View.VISIBLE);
            }
            adView.loadAd(adRequest);
        }
    }

    /**
     * Reads IS_PRO back from preferences, so callers must write it first. The task is then posted
     * to the UI thread.
     */
    public final void refreshProState() {
        // Reload IS_PRO from preferences.

        isPro = sharedPrefs.getBoolean("IS_PRO", false);

        runOnUiThread(new DelayedExitTask(8, this));
    }

    /**
     * Needs billing connected and premium details cached. Every path that does not start the flow
     * ends in the failure toast.
     */
    public final void launchPurchaseFlow() {
        if (connected && premiumDetails != null) {
            try {
                ArrayList<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                final ProductDetails productDetails = premiumDetails;
                ParamsBuilder productDetailsParamsBuilder = new ParamsBuilder(6,
                        false
                );
                productDetailsParamsBuilder.details = productDetails;
                // The checks below throw inside the try, so they end in the failure toast rather
                // than a crash.
                if (productDetails.a() != null) {
                    String offerToken = productDetails.a().b;
                    if (offerToken != null) {
                        productDetailsParamsBuilder.offerToken = offerToken;
                    }
                }
                ProductDetails requiredDetails = (ProductDetails) productDetailsParamsBuilder.details;
                if (requiredDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (requiredDetails.h != null && productDetailsParamsBuilder.offerToken == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                productDetailsParamsList.add(new ProductDetailsParams(productDetailsParamsBuilder));
                final am flowParamsBuilder =
                        new am(4);
                AdRequestSettings flowSettings = new AdRequestSettings(2);
                flowSettings.enabled = true;
                flowParamsBuilder.h = flowSettings;
                flowParamsBuilder.g = new ArrayList<>(productDetailsParamsList);
                BillingFlowParams flowParams = flowParamsBuilder.f();
                BillingResult billingResult = billingClient.c(this, flowParams);
                // Only a b of 0 returns without the toast; the purchase outcome itself arrives in
                // onPurchasesUpdated.
                if (billingResult.b == 0) {
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        Toast.makeText(host, "Unable to initiate purchase.", Toast.LENGTH_SHORT).show();
    }

    public void imgRemoveAdsClicked(View v) {
        launchPurchaseFlow();
    }
}
