package com.meldatia.game.mappuzzleafrica;

import static com.meldatia.game.mappuzzleafrica.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import app.ui.MapPiece;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    /**
     * 755 characters with only the last one set, so position 755 (index 754) grants vendor 755.
     */
    private static final String VENDOR_755 = "0".repeat(754) + "1";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void assertBanner(MainActivity a, int visibility) {
        // These three banner views must always share one visibility.
        for (int id : new int[] {R.id.txtGoPro, R.id.adContainer, R.id.imgRemoveAds}) {
            assertEquals(visibility, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void bannerAfterConsent() throws InterruptedException {
        MainActivity a = start();
        waitFor(() -> a.adView != null);
        assertTrue(a.adsInitialized.get());
        assertBanner(a, View.VISIBLE);
        assertEquals(1, a.adContainer.getChildCount());
        assertTrue(a.adContainer.getChildAt(0) instanceof AdView);
        assertEquals(a.adSize.getHeightInPixels(a), a.adContainer.getLayoutParams().height);
        assertEquals(50, a.adContainer.getLayoutParams().height);
    }

    @Test
    public void consentRules() throws InterruptedException {
        // full consent under GDPR: vendor 755 and purposes 1, 3 and 4
        prefs().edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_VendorConsents", VENDOR_755)
                .putString("IABTCF_PurposeConsents", "1011").commit();
        MainActivity a = start();
        waitFor(() -> a.adView != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // each missing consent asks again and hides the ads
        String[][] missing = {{VENDOR_755.substring(1), "1011"}, {"0".repeat(755), "1111"},
                {VENDOR_755, "0011"}, {VENDOR_755, "1001"}, {VENDOR_755, "1010"}, {VENDOR_755, "101"}};
        for (String[] consent : missing) {
            // Resetting first makes the wait see this start's dialog, not the one left from the
            // previous case.
            ShadowAlertDialog.reset();
            prefs().edit().putString("IABTCF_VendorConsents", consent[0]).putString("IABTCF_PurposeConsents", consent[1]).commit();
            MainActivity b = start();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertNull(b.adView);
            assertBanner(b, View.GONE);
        }
    }

    @Test
    public void consentDialogButtons() throws InterruptedException {
        // No vendor consents are stored, so the consent dialog must appear.
        prefs().edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1111").commit();
        MainActivity a = start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your privacy choices", shadowOf(dialog).getTitle().toString());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // the exit button ends the process (System.exit), so it is not pressed here
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Billing is not available here, so the requested purchase fails with a toast.
        assertTrue(a.purchaseRequested);
        assertEquals("Unable to initiate purchase.", ShadowToast.getTextOfLatestToast());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining clears the stored consent keys and recreates the game; PLAYED_COUNT 2 shows
        // the second start.
        assertFalse(prefs().contains("IABTCF_gdprApplies"));
        assertFalse(prefs().contains("IABTCF_PurposeConsents"));
        assertEquals("recreated", 2, prefs().getInt("PLAYED_COUNT", 0));
    }

    @Test
    public void interstitialAfterAThirdOfThePieces() throws InterruptedException {
        MainActivity a = start();
        waitFor(() -> a.adView != null);
        touch(a.gameView, android.view.MotionEvent.ACTION_UP, 100, 100);
        // 15 pieces are placed directly; the dragged 16th must not load an interstitial, and the
        // 17th must. 50 / 3 ≈ 16.7, so 17 is the first count past a third.
        for (int i = 0; i < 15; i++) putHome(a.gameView.getPiece(i));
        MapPiece sixteenth = a.gameView.getPiece(15), seventeenth = a.gameView.getPiece(16);
        drag(a, sixteenth, sixteenth.homeX, sixteenth.homeY);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.interstitialAd);
        drag(a, seventeenth, seventeenth.homeX, seventeenth.homeY);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.interstitialAd);
        // The ad is loaded but not yet shown, and LAST_AD_TIME is written only when it is shown.
        assertFalse(prefs().contains("LAST_AD_TIME"));
        // shown once the puzzle is complete
        for (int i = 17; i < 49; i++) putHome(a.gameView.getPiece(i));
        MapPiece last = a.gameView.getPiece(49);
        drag(a, last, last.homeX, last.homeY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(a.interstitialAd);
        assertTrue(prefs().getLong("LAST_AD_TIME", 0) > 0);
    }

    @Test
    public void noAdsOnTestLabDevices() throws InterruptedException {
        // With this setting, start must treat the player as pro and load no ads.
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "firebase.test.lab", "true");
        MainActivity a = start();
        waitFor(() -> a.adsInitialized.get());
        assertTrue(a.isPro);
        assertNull(a.adView);
        assertBanner(a, View.GONE);
        touch(a.gameView, android.view.MotionEvent.ACTION_UP, 100, 100);
        // 16 placed plus one dragged reaches the 17th piece, where an interstitial would otherwise
        // load.
        for (int i = 0; i < 16; i++) putHome(a.gameView.getPiece(i));
        MapPiece seventeenth = a.gameView.getPiece(16);
        drag(a, seventeenth, seventeenth.homeX, seventeenth.homeY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.testLab);
        assertNull(a.interstitialAd);
    }
}
