/*
 * Runs when the completion animation on the hint image ends: it rebuilds the puzzle through the
 * activity held by a mode-0 MapTouchHandler, starts a new game, shows a loaded interstitial
 * outside test runs and hides the hint image again.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.meldatia.game.mappuzzleafrica.MainActivity;

public final class AnimationEndListener implements Animation.AnimationListener {

    public final MapTouchHandler touchHandler;

    public AnimationEndListener(MapTouchHandler handler) {
        this.touchHandler = handler;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The handler's target is cast, so only a handler built in mode 0 with a MainActivity
        // target works here.
        MainActivity activity = (MainActivity) touchHandler.target;
        activity.setupPuzzle();
        if (activity.gridVisible) {
            activity.imgGridClicked(null);
            activity.startNewGame();
        } else {
            activity.gameView.setTextType(2);
            activity.startNewGame();
        }
        if (!activity.testLab) {
            InterstitialAd interstitialAd = activity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        }
        activity.hintImage.setVisibility(View.GONE);
    }
}
