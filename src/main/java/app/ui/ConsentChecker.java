package app.ui;

import support.ValueHolder;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;

public final class ConsentChecker {
    public final BaseGameActivity activity;

    public ConsentChecker(BaseGameActivity host) {
        activity = host;
    }

    /**
     * A null consentError counts as allowed; any other value only tears down the banner.
     */
    public final void checkForYourPrivacyConsent(ValueHolder consentError) {
        boolean consentAllowed = consentError == null;
        if (consentAllowed) {
            // Inspect the IABTCF consent values stored in the default preferences.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.host);

            // Unless gdprApplies is 1, no consent strings are checked and ads start directly.
            boolean hasGdpr = prefs.getInt("IABTCF_gdprApplies", 0) == 1;

            if (hasGdpr) {
                String purposes = prefs.getString("IABTCF_PurposeConsents", "");
                String vendors = prefs.getString("IABTCF_VendorConsents", "");
                // Requires consent for vendor 755 and for purposes 1, 3 and 4.
                boolean fullConsent =
                        vendors.length() >= 755 && vendors.charAt(754) == '1' && allSet(purposes, 1, 3, 4);

                // Vendor 755 is read at index 754; consent strings too short for a position count
                // as refused.
                if (!fullConsent) {
                    // Offer to reset the consent, exit the app or buy the ad-free version.
                    (new AlertDialog.Builder(activity.host)).setTitle(2131492864).setMessage(2131492917)
                            .setCancelable(false)
                            .setPositiveButton(2131492918, new DialogClickListener(activity, 2))
                            .setNeutralButton(2131492888, new DialogClickListener(activity, 1))
                            .setNegativeButton(2131492865, new DialogClickListener(activity, 0))
                            .show();
                    // The banner is removed while the dialog is up. The dialog cannot be
                    // cancelled, so one of its three buttons decides.
                    activity.destroyAds();
                    return;
                }
            }

            // getAndSet ensures initialization runs once per activity instance, even if consent is
            // reported several times.
            if (activity.adsInitialized.getAndSet(true)) {
                return;
            }
            // Consent criteria satisfied: initialize the mobile advertising SDK and request ads.
            MobileAds.initialize(activity);
            activity.loadAds();
            return;
        }
        activity.destroyAds();
    }

    // True if every given 1-based position in data holds '1'.
    private boolean allSet(String data, int... offsets) {
        for (int offset : offsets) {
            if (data.length() < offset || data.charAt(offset - 1) != '1') {
                return false;
            }
        }
        return true;
    }
}
