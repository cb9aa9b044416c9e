package com.meldatia.game.mappuzzleafrica;

import static com.meldatia.game.mappuzzleafrica.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import billing.BillingClientImpl;
import billing.ProductDetails;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void emptyStore() {
        // offered and owned are static and outlive each test, so they are emptied to keep tests
        // independent.
        BillingClientImpl.offered.clear();
        BillingClientImpl.owned.clear();
    }

    private static void installPlayStore() {
        // The shadow package manager has no billing service unless one is registered; the service
        // and its BIND filter let the client connect.
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    private static Purchase premium() throws Exception {
        // Left unacknowledged, so a later purchases query must acknowledge it.
        return new Purchase("{\"productIds\":[\"premium_upgrade\"],\"purchaseToken\":\"token-1\","
                + "\"purchaseState\":1,\"acknowledged\":false}");
    }

    @Test
    public void unavailableWithoutPlayStore() throws InterruptedException {
        // With no store service the client never connects, so the player stays non-pro and buying
        // fails.
        MainActivity a = start();
        assertEquals(0, a.billingClient.a);
        assertFalse(a.connected);
        assertFalse(a.isPro);
        waitFor(() -> a.adView != null);
        a.findViewById(R.id.imgRemoveAds).performClick();
        assertEquals("Unable to initiate purchase.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectedWithNothingOnOffer() throws InterruptedException {
        installPlayStore();
        MainActivity a = start();
        // IS_PRO appears only once the purchases query has finished.
        waitFor(() -> prefs.contains("IS_PRO"));
        assertTrue(a.billingClient.b());
        assertTrue(a.connected);
        // The default of true makes an absent key fail the check.
        assertFalse(prefs.getBoolean("IS_PRO", true));
        assertNull(a.premiumDetails);
        a.findViewById(R.id.imgRemoveAds).performClick();
        assertEquals("Unable to initiate purchase.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyPremium() throws Exception {
        installPlayStore();
        BillingClientImpl.offered.add(new ProductDetails("premium_upgrade", "$1.99", "offer-1"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        waitFor(() -> a.premiumDetails != null);
        // the player cancels the flow: nothing changes
        a.findViewById(R.id.imgRemoveAds).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isPro);
        // Cancelling shows no toast.
        assertNull(ShadowToast.getLatestToast());
        // the store now has the premium purchase for this player
        Purchase purchase = premium();
        // From here on, the store's query returns this purchase.
        BillingClientImpl.owned.add(purchase);
        a.findViewById(R.id.imgRemoveAds).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Upgraded to Pro!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isPro);
        assertTrue(prefs.getBoolean("IS_PRO", false));
        assertEquals(View.GONE, a.findViewById(R.id.adContainer).getVisibility());
        assertNull(a.adView);
        // A pro player gets the press-again toast instead of the exit popup.
        a.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // back in the game, the purchases query finds it unacknowledged and acknowledges it
        controller.pause().resume();
        waitFor(() -> purchase.c.optBoolean("acknowledged"));
        assertTrue(a.isPro);
    }

    @Test
    public void purchaseRules() throws Exception {
        installPlayStore();
        // a pending purchase does not make the player pro
        BillingClientImpl.owned.add(new Purchase("{\"productIds\":[\"premium_upgrade\"],\"purchaseToken\":\"t\","
                + "\"purchaseState\":4,\"acknowledged\":false}"));
        MainActivity a = start();
        waitFor(() -> prefs.contains("IS_PRO"));
        assertFalse(a.isPro);
        assertFalse(prefs.getBoolean("IS_PRO", true));
        // A pending purchase is never acknowledged.
        assertFalse(BillingClientImpl.owned.get(0).c.optBoolean("acknowledged"));
        // a failed purchase says so; a cancelled one asked for by the consent dialog recreates the game
        a.onPurchasesUpdated(billing.BillingResponses.ERROR, null);
        assertEquals("Unable to complete Purchase.", ShadowToast.getTextOfLatestToast());
        // Set as the consent dialog's buy button would set it.
        a.purchaseRequested = true;
        a.onPurchasesUpdated(billing.BillingResponses.USER_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // PLAYED_COUNT 2 shows that the game was recreated.
        assertEquals(2, prefs.getInt("PLAYED_COUNT", 0));
    }
}
