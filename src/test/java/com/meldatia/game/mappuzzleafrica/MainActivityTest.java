package com.meldatia.game.mappuzzleafrica;

import static com.meldatia.game.mappuzzleafrica.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.ui.MapPiece;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launch() {
        MainActivity a = start();
        assertEquals("Africa Map Puzzle", a.titleText.getText().toString());
        // All 50 pieces start at home and unsolved.
        assertEquals(50, a.gameView.getNumPieces());
        for (MapPiece p : a.gameView.pieces) {
            assertEquals(p.homeX, p.x);
            assertEquals(p.homeY, p.y);
            assertFalse(p.solved);
        }
        // PLAYED_COUNT counts starts, so it is 1 after the first.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(a).getInt("PLAYED_COUNT", 0));
        assertTrue(a.keepScreenView.getKeepScreenOn());
    }

    @Test
    public void tapStartsAGame() {
        MainActivity a = start();
        // A tap alone starts the game and moves every piece away from home.
        touch(a.gameView, MotionEvent.ACTION_UP, 100, 100);
        assertTrue(a.puzzleStarted);
        assertEquals("Africa Map Puzzle (0/50)", a.titleText.getText().toString());
        int away = 0;
        for (MapPiece p : a.gameView.pieces) if (p.x != p.homeX || p.y != p.homeY) away++;
        assertEquals(50, away);
    }

    @Test
    public void placePiece() {
        MainActivity a = start();
        touch(a.gameView, MotionEvent.ACTION_UP, 100, 100);
        MapPiece zambia = a.gameView.getPiece(46), chad = a.gameView.getPiece(28);
        // touching a piece selects it and names it
        touch(a.gameView, MotionEvent.ACTION_DOWN, screenX(a, zambia.x) + 7, screenY(a, zambia.y) + 7);
        assertEquals("Africa Map Puzzle : Zambia", a.titleText.getText().toString());
        assertEquals(46, a.selectedIndex);
        touch(a.gameView, MotionEvent.ACTION_UP, screenX(a, zambia.x) + 7, screenY(a, zambia.y) + 7);
        // dropped near home it snaps there and counts
        drag(a, zambia, zambia.homeX + 8, zambia.homeY - 8);
        assertTrue(zambia.solved);
        assertEquals(zambia.homeX, zambia.x);
        assertEquals(zambia.homeY, zambia.y);
        assertEquals("Africa Map Puzzle (1/50)", a.titleText.getText().toString());
        // dropped far away it stays there unsolved
        drag(a, chad, chad.homeX + 200, chad.homeY + 100);
        assertFalse(chad.solved);
        // The 6 px tolerance allows for rounding in the drag.
        assertEquals(chad.homeX + 200, chad.x, 6);
        assertEquals(-1, a.selectedIndex);
        // a solved piece shows its check mark and is not picked up
        touch(a.gameView, MotionEvent.ACTION_DOWN, screenX(a, zambia.x) + 7, screenY(a, zambia.y) + 7);
        assertEquals("Africa Map Puzzle : Zambia \u2714", a.titleText.getText().toString());
        assertEquals(-1, a.selectedIndex);
        touch(a.gameView, MotionEvent.ACTION_UP, screenX(a, zambia.x) + 7, screenY(a, zambia.y) + 7);
        // a drag on the empty map pans it
        int offsetX = a.gameView.offsetX, offsetY = a.gameView.offsetY;
        // Moving from (300, 280) to (280, 270) is a step of (-20, -10), and the offset must follow
        // by the same amounts.
        touch(a.gameView, MotionEvent.ACTION_DOWN, 300, 280);
        touch(a.gameView, MotionEvent.ACTION_MOVE, 280, 270);
        assertEquals(offsetX - 20, a.gameView.offsetX);
        assertEquals(offsetY - 10, a.gameView.offsetY);
    }

    @Test
    public void finishPuzzle() {
        MainActivity a = start();
        // A value is stored first so the test can see completion clear it.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("SAVED", "x").commit();
        touch(a.gameView, MotionEvent.ACTION_UP, 100, 100);
        placeAll(a);
        assertEquals("Africa Map Puzzle (50/50)", a.titleText.getText().toString());
        assertFalse(a.puzzleStarted);
        assertEquals(View.VISIBLE, a.hintImage.getVisibility());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(a).getString("SAVED", null));
        // the hint animation runs, and at its end a new round starts without the grid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, a.hintImage.getVisibility());
        assertTrue(a.puzzleStarted);
        assertFalse(a.gridVisible);
        assertEquals(0, a.gameView.textType);
        assertEquals(0, a.gameView.getCorrectCount());
        assertEquals("Africa Map Puzzle (0/50)", a.titleText.getText().toString());
        // the round after that also hides the labels
        placeAll(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(a.puzzleStarted);
        assertFalse(a.gridVisible);
        assertEquals(2, a.gameView.textType);
    }

    // Puts all pieces but the last home, then drags the last one there.
    private static void placeAll(MainActivity a) {
        // The last piece is dragged so the drop handling runs the completion.
        for (int i = 0; i < 49; i++) putHome(a.gameView.getPiece(i));
        MapPiece last = a.gameView.getPiece(49);
        drag(a, last, last.homeX, last.homeY);
    }

    @Test
    public void pinchZoomStaysInBounds() {
        MainActivity a = start();
        pinch(a, 200, 300);
        // Zoom must stop at the bounds: 2 when enlarging, 0.5 when shrinking.
        assertEquals(2f, a.gameView.zoom, 0.001f);
        pinch(a, 300, 200);
        assertEquals(0.5f, a.gameView.zoom, 0.001f);
    }

    private static void pinch(MainActivity a, int fromSpan, int toSpan) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The two fingers sit at x = 160 ± span / 2, so the midpoint never moves and only the span
        // changes.
        touch(a.gameView, MotionEvent.ACTION_DOWN, 160 - fromSpan / 2f, 150);
        // Pointer index 1 is shifted into the action, so the second finger is the one going down.
        send(a, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, fromSpan);
        // 150 steps move the span linearly from fromSpan to toSpan, using integer division.
        for (int i = 1; i <= 150; i++) send(a, MotionEvent.ACTION_MOVE, ids, fromSpan + (toSpan - fromSpan) * i / 150);
        send(a, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, toSpan);
    }

    private static void send(MainActivity a, int action, MotionEvent.PointerProperties[] ids, int span) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 160 - span / 2f;
        at[1].x = 160 + span / 2f;
        at[0].y = at[1].y = 150;
        a.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void toolbar() {
        MainActivity a = start();
        ImageView grid = a.findViewById(R.id.iv_grid);
        grid.performClick();
        assertFalse(a.gridVisible);
        // ic_vision is shown while the grid is hidden.
        assertEquals(R.drawable.ic_vision, shadowOf(grid.getDrawable()).getCreatedFromResId());
        grid.performClick();
        assertEquals(R.drawable.ic_low_vision, shadowOf(grid.getDrawable()).getCreatedFromResId());

        a.imgScatterClicked(null);
        assertTrue(a.puzzleStarted);
        MapPiece p = a.gameView.getPiece(0);
        p.x = p.homeX;
        // Scatter moves even a piece that has been placed home.
        a.imgScatterClicked(null);
        assertNotEquals(p.homeX, p.x);

        p.x = p.homeX;
        a.imgRefreshClicked(null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Restart Puzzle?", shadowOf(confirm).getTitle().toString());
        // Refresh only asks; pieces stay put until the restart is confirmed.
        assertEquals(p.homeX, p.x);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(p.homeX, p.x);

        a.imgTextClicked(null);
        a.imgTextClicked(null);
        // textType cycles 0, 1, 2, 0.
        assertEquals(2, a.gameView.textType);
        a.imgTextClicked(null);
        assertEquals(0, a.gameView.textType);

        float normal = a.gameView.zoom;
        a.imgZoomInClicked(null);
        // Zoom in multiplies by 1.25. From 1.99 that gives 2.49, which is capped at 2.
        assertEquals(normal * 1.25f, a.gameView.zoom, 0.001f);
        a.gameView.setZoom(1.99f);
        a.imgZoomInClicked(null);
        assertEquals(2f, a.gameView.zoom, 0.001f);
        a.imgZoomOutClicked(null);
        // Zoom out subtracts normal / 4. From 0.51 that falls below 0.5, so it is held at 0.5.
        assertEquals(2f - normal / 4, a.gameView.zoom, 0.001f);
        a.gameView.setZoom(0.51f);
        a.imgZoomOutClicked(null);
        assertEquals(0.5f, a.gameView.zoom, 0.001f);
        a.imgZoomRestoreClicked(null);
        assertEquals(normal, a.gameView.zoom, 0.001f);
        // Restoring from another zoom is silent; restoring when already at normal zoom shows the
        // pinch hint.
        assertNull(ShadowToast.getLatestToast());
        a.imgZoomRestoreClicked(null);
        assertEquals("Use 2 finger pinch to zoom", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idleScreen() {
        MainActivity a = start();
        // 3 min 20 s without input turns keep-screen-on off; a touch turns it back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(20));
        assertFalse(a.keepScreenView.getKeepScreenOn());
        long now = android.os.SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(a.keepScreenView.getKeepScreenOn());
    }

    @Test
    public void backKey() {
        MainActivity a = start();
        a.onBackPressed();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // exit_img2 only closes the popup; exit_img3 finishes the activity.
        popup.findViewById(R.id.exit_img2).performClick();
        assertFalse(popup.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit_img3).performClick();
        assertTrue(a.isFinishing());

        MainActivity b = start();
        b.onBackPressed();
        // exit_img1 opens the publisher search in the Play Store app and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit_img1).performClick();
        Intent store = shadowOf(b).getNextStartedActivity();
        assertEquals("https://play.google.com/store/search?q=pub:ExampleStudio", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(b.isFinishing());
    }

    @Test
    public void proPlayerPressesBackTwice() {
        // A pro player skips the exit popup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IS_PRO", true).commit();
        MainActivity a = start();
        a.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exitPending);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The pending exit lasts no longer than 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(a.exitPending);
    }
}
