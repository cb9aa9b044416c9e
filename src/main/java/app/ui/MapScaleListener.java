/*
 * Turns pinch gestures into zoom changes on the game view and flags the activity as dragging, so
 * MapTouchHandler ignores touches while a pinch is in progress.
 */
package app.ui;

import android.view.ScaleGestureDetector;

import com.meldatia.game.mappuzzleafrica.MainActivity;

public final class MapScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final MainActivity activity;

    public MapScaleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float zoomDelta;
        float newZoom;
        float previousSpan = detector.getPreviousSpan();
        float currentSpan = detector.getCurrentSpan();
        // Only the direction counts: each scale event changes zoom by 2%, clamped to 0.5..2.0;
        // e.g. 1.98 spreading gives 2.0196, stored as 2.0.
        if (currentSpan > previousSpan) {
            zoomDelta = 0.02F;
        } else {
            zoomDelta = -0.02F;
        }
        newZoom = activity.gameView.getZoom() * (zoomDelta + 1.0F);
        if (newZoom < 0.5F) {
            newZoom = 0.5F;
        } else if (newZoom > 2.0F) {
            newZoom = 2.0F;
        }
        activity.gameView.setZoom(newZoom);
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        activity.dragging = true;
        // Stamps the time so touches within a second of the pinch starting are also ignored.
        activity.lastTapTime = System.currentTimeMillis();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        activity.dragging = false;
    }
}
