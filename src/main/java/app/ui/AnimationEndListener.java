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
        MapTouchHandler handler = this.touchHandler;
        ((MainActivity) handler.target).setupPuzzle();
        MainActivity activity = (MainActivity) handler.target;
        if (activity.gridVisible) {
            activity.imgGridClicked(null);
            ((MainActivity) handler.target).startNewGame();
        } else {
            activity.gameView.setTextType(2);
            ((MainActivity) handler.target).startNewGame();
        }
        MainActivity activity2 = (MainActivity) handler.target;
        if (!activity2.testLab) {
            InterstitialAd interstitialAd = activity2.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity2);
            }
        }
        ((MainActivity) handler.target).hintImage.setVisibility(View.GONE);
    }
}
