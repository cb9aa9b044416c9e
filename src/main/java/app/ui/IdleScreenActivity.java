/*
 * Keeps the screen on while the user interacts: each interaction, click or resume turns
 * keep-screen-on back on and stamps the time, which run compares against.
 */
package app.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

public abstract class IdleScreenActivity extends Activity implements Runnable {

    public long lastInteractionTime;
    /**
     * Must be set before onResume or the first interaction, since every reset dereferences it.
     */
    public View keepScreenView;

    private void resetIdleTimer() {
        keepScreenView.setKeepScreenOn(true);
        lastInteractionTime = SystemClock.uptimeMillis();
    }

    public void onClick(View view) {
        resetIdleTimer();
    }

    @Override
    public void onResume() {
        resetIdleTimer();
        super.onResume();
    }

    @Override
    public final void onUserInteraction() {
        resetIdleTimer();
        super.onUserInteraction();
    }

    // Lets the screen turn off after three minutes without interaction
    @Override
    public final void run() {
        if (SystemClock.uptimeMillis() - this.lastInteractionTime > 180000) {
            this.keepScreenView.setKeepScreenOn(false);
        }
        // Reposts itself every 10 s, so one post keeps the check running.
        this.keepScreenView.postDelayed(this, 10000);
    }
}
