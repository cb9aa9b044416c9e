package ui;

import app.ui.BaseGameActivity;
import app.ui.ConsentChecker;

// Success listener of the consent information update.
public final class ConsentUpdateListener {
    public final int mode;
    public final Object target;

    public ConsentUpdateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public final void onConsentInfoUpdateSuccess() {
        // No consent form is shown here, so there is no form error.
        new ConsentChecker((BaseGameActivity) this.target).checkForYourPrivacyConsent(null);
    }
}
