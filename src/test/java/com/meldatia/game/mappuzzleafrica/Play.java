package com.meldatia.game.mappuzzleafrica;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ui.MapPiece;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

// What a player does: start the game, touch and drag on the map.
final class Play {
    /**
     * setup() takes the activity through its whole start-up lifecycle, so its views exist before a
     * test touches them.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the 0 is the meta state, so no modifier
        // keys are held.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static float screenX(MainActivity a, int mapX) {
        // Turns map units into screen pixels. For example, mapX 100 at zoom 2 with offsetX 30
        // gives 230.
        return mapX * a.gameView.zoom + a.gameView.offsetX;
    }

    static float screenY(MainActivity a, int mapY) {
        return mapY * a.gameView.zoom + a.gameView.offsetY;
    }

    // Drags a piece by its middle so that its corner lands on (mapX, mapY), and lets go.
    static void drag(MainActivity a, MapPiece p, int mapX, int mapY) {
        // The grab offset is in screen pixels, so it scales with zoom. The same offset is added at
        // down, move and up, so the drag spans exactly the corner's shift.
        float grabX = p.width / 2f * a.gameView.zoom, grabY = p.height / 2f * a.gameView.zoom;
        touch(a.gameView, MotionEvent.ACTION_DOWN, screenX(a, p.x) + grabX, screenY(a, p.y) + grabY);
        touch(a.gameView, MotionEvent.ACTION_MOVE, screenX(a, mapX) + grabX, screenY(a, mapY) + grabY);
        touch(a.gameView, MotionEvent.ACTION_UP, screenX(a, mapX) + grabX, screenY(a, mapY) + grabY);
    }

    // Runs the main looper until the condition holds; work on other threads posts back to it.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, so about 5 s plus the time spent idling the looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met on the last idle still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    // Puts a piece home as if it had been placed.
    static void putHome(MapPiece p) {
        p.x = p.homeX;
        p.y = p.homeY;
        p.solved = true;
        p.zOrder = 0;
    }
}
