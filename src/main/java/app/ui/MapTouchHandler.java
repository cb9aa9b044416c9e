/*
 * Handles touches on the puzzle map in mode 0 and, in any other mode, forwards the event through
 * the target's m field when set and returns false. In mode 0 each event first goes to the pinch
 * detector; a press then picks a piece by the colour under the finger or by its bounds, a move
 * drags that piece or pans the map, and a release snaps a piece near its home, may load an
 * interstitial and, once every piece sits at home, ends the game. The activity's selectedIndex,
 * lastX and lastY carry state from press through move to release.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.ZA;
import com.google.android.gms.internal.ads.n5;
import com.meldatia.game.mappuzzleafrica.GameView;
import com.meldatia.game.mappuzzleafrica.MainActivity;
import com.meldatia.game.mappuzzleafrica.R;

import java.util.Iterator;

public final class MapTouchHandler implements View.OnTouchListener {

    /**
     * 0 selects map handling with a MainActivity target; any other value expects the target to be
     * a zzt.
     */
    public final int mode;
    public final Object target;

    public MapTouchHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        MainActivity activity;
        switch (this.mode) {
            case 0:
                activity = (MainActivity) this.target;
                activity.scaleDetector.onTouchEvent(event);
                // Events are dropped while a pinch runs or within 1000 ms of lastTapTime, which
                // MapScaleListener stamps when a pinch begins, so lifting fingers after zooming
                // does not move pieces.
                if (!activity.dragging && System.currentTimeMillis() - activity.lastTapTime >= 1000) {
                    int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
                    // Before a game is running, only lifting the finger counts, and it starts a
                    // new game.
                    if (!activity.puzzleStarted) {
                        if (maskedAction == MotionEvent.ACTION_UP) {
                            activity.startNewGame();
                        }
                    } else {
                        int eventX = (int) event.getX();
                        int eventY = (int) event.getY();
                        if (maskedAction != MotionEvent.ACTION_DOWN) {
                            if (maskedAction != MotionEvent.ACTION_UP) {
                                if (maskedAction == MotionEvent.ACTION_MOVE) {
                                    int dx = eventX - activity.lastX;
                                    int dy = eventY - activity.lastY;
                                    // With nothing selected the map is panned: lastX was eventX
                                    // minus offsetX, so the offset follows the finger; from offset
                                    // 40 and a press at 100, moving to 130 gives offset 70.
                                    if (activity.selectedIndex == -1) {
                                        activity.gameView.setOffsetX(dx);
                                        activity.gameView.setOffsetY(dy);
                                        activity.gameView.invalidate();
                                    } else {
                                        int viewWidth = activity.gameView.getWidth();
                                        int viewHeight = activity.gameView.getHeight();
                                        // An eighth of the shorter side, e.g. 135 px on a
                                        // 1080x1920 view.
                                        int edgeMargin = Math.min(viewWidth, viewHeight) / 8;
                                        int autoScrollX = 0;
                                        int autoScrollY = 0;
                                        // Scroll the map while a dragged piece is near an edge
                                        if (eventX < edgeMargin || eventY < edgeMargin || viewWidth - eventX < edgeMargin || viewHeight - eventY < edgeMargin) {
                                            int minScroll = Math.min(activity.gameView.getWidth(), activity.gameView.getHeight()) / 8;
                                            int directionX;
                                            if (eventX < minScroll) {
                                                directionX = -1;
                                            } else {
                                                directionX = activity.gameView.getWidth() - eventX < minScroll ? 1 : 0;
                                            }
                                            int directionY;
                                            if (eventY < minScroll) {
                                                directionY = -1;
                                            } else if (activity.gameView.getHeight() - eventY < minScroll) {
                                                directionY = 1;
                                            } else {
                                                directionY = 0;
                                            }
                                            // Each move event near an edge shifts the map by 1/120
                                            // of the view size; at the left edge of a 1080 px wide
                                            // view autoScrollX is -9, so offsetX grows by 9 and
                                            // the map slides right.
                                            autoScrollX = activity.gameView.getWidth() * directionX / 120;
                                            autoScrollY = activity.gameView.getHeight() * directionY / 120;
                                            GameView gameView = activity.gameView;
                                            gameView.setOffsetX(gameView.getOffsetX() - autoScrollX);
                                            gameView.setOffsetY(gameView.getOffsetY() - autoScrollY);
                                            activity.gameView.invalidate();
                                        }
                                        MapPiece draggedPiece = activity.gameView.getPiece(activity.selectedIndex);
                                        GameView gameView = activity.gameView;
                                        // Converts the corner's screen position to map coordinates
                                        // after adding the auto-scroll step: subtract the pan
                                        // offset, divide by zoom; with offsetX 100, zoom 2, no
                                        // edge scroll and lastX 30, a finger at 330 gives x = (300
                                        // - 100) / 2 = 100.
                                        int newX = (int) ((((float) (dx + autoScrollX)) - gameView.offsetX) / gameView.zoom);
                                        int newY = (int) ((((float) (dy + autoScrollY)) - gameView.offsetY) / gameView.zoom);
                                        draggedPiece.x = newX;
                                        draggedPiece.y = newY;
                                        gameView.invalidate();
                                    }
                                }
                            } else {
                                activity.updateTitle("");
                                if (activity.selectedIndex != -1) {
                                    int idx = activity.selectedIndex;
                                    // A piece snaps only when it lies within a twentieth of
                                    // minScreenSize of home on both axes, e.g. within 54 when
                                    // minScreenSize is 1080.
                                    int snapDistance = (activity.minScreenSize / 20);
                                    MapPiece draggedPiece = activity.gameView.getPiece(idx);
                                    if (!(Math.abs(draggedPiece.x - draggedPiece.homeX) > snapDistance || Math.abs(draggedPiece.y - draggedPiece.homeY) > snapDistance)) {
                                        // Snap the piece onto its home position
                                        MapPiece placed = activity.gameView.pieces.get(activity.selectedIndex);
                                        placed.x = placed.homeX;
                                        placed.y = placed.homeY;
                                        placed.solved = true;
                                        // Solved pieces drop below the starting zOrder of 1, and a
                                        // later press on one only shows its label with a tick.
                                        placed.zOrder = 0;
                                        activity.gameView.invalidate();
                                        activity.updateTitle("");
                                        if (activity.vibrator != null) {
                                            activity.vibrator.vibrate(100);
                                        }
                                        if (activity.interstitialAd == null) {
                                            // An interstitial is loaded once more than a third of the pieces are in place
                                            int threshold = activity.gameView.pieces.size() / 3;
                                            Iterator<MapPiece> pieceIt = activity.gameView.pieces.iterator();
                                            int placedCount = 0;
                                            boolean matched = false;
                                            while (pieceIt.hasNext()) {
                                                MapPiece piece = pieceIt.next();
                                                if (piece.x == piece.homeX && piece.y == piece.homeY && ++placedCount > threshold) {
                                                    matched = true;
                                                    break;
                                                }
                                            }
                                            if (matched) {
                                                // Boolean.valueOf is true only for the text true in
                                                // any case, so a missing setting leaves testLab
                                                // unchanged; while testLab is set, no interstitial
                                                // is requested here.
                                                if (Boolean.valueOf(Settings.System.getString(activity.getContentResolver(), "firebase.test.lab"))) {
                                                    activity.testLab = true;
                                                }
                                                if (activity.testLab) {
                                                    activity.interstitialAd = null;
                                                } else if (activity.adsInitialized.get() && (activity.interstitialAd == null)) {
                                                    InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new AdLoadCallback2(activity));
                                                }
                                            }
                                        }
                                    }
                                    // The selection ends on every release, snapped or not, and
                                    // completion is checked even if this piece stayed away from
                                    // home, returning at the first piece off its home.
                                    activity.selectedIndex = -1;
                                    for (MapPiece piece : activity.gameView.pieces) {
                                        if (piece.x != piece.homeX || piece.y != piece.homeY) {
                                            return true;
                                        }
                                    }
                                    // Every piece is home: the view returns to default zoom and is
                                    // centred, the game stops, and the SAVED entry is cleared with
                                    // a synchronous commit before the hint image appears.
                                    GameView gameView = activity.gameView;
                                    gameView.setZoom(gameView.defaultZoom);
                                    gameView.centerBitmap();
                                    activity.puzzleStarted = false;
                                    SharedPreferences.Editor editor = activity.prefs.edit();
                                    editor.putString("SAVED", "");
                                    editor.commit();
                                    activity.hintImage.setOnClickListener(new EmptyClickListener());
                                    activity.hintImage.setVisibility(View.VISIBLE);
                                    Animation anim = AnimationUtils.loadAnimation(activity.activity, R.anim.hint);
                                    // When this animation ends, AnimationEndListener sets up and
                                    // starts the next game through this handler's activity; the
                                    // animation goes to ZA, posted to run after one second.
                                    anim.setAnimationListener(new AnimationEndListener(this));
                                    new Handler().postDelayed(new ZA(this, anim, 19, false), 1000);
                                }
                            }
                        } else {
                            // Find the touched piece by the color under the finger
                            int hitIndex = -1;
                            try {
                                // The view is rendered to a cache so the pixel under the finger
                                // can be read; each piece's bitmap is tinted in its own colour, so
                                // an exact match names the piece, the lowest index winning.
                                activity.gameView.buildDrawingCache();
                                int pixel = activity.gameView.getDrawingCache().getPixel(eventX, eventY);
                                activity.gameView.destroyDrawingCache();
                                GameView gameView = activity.gameView;
                                for (int i = 0; i < gameView.pieces.size(); i++) {
                                    if (gameView.pieces.get(i).color == pixel) {
                                        hitIndex = i;
                                        break;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // Any failure, such as a touch outside the cached bitmap, is swallowed
                            // and leaves hitIndex at -1, which falls through to the bounds test.
                            if (hitIndex == -1) {
                                // Fall back to the topmost piece whose bounds contain the touch
                                GameView gameView = activity.gameView;
                                // The touch is converted to map coordinates as in a drag; bounds
                                // are exclusive on all sides and use the padded bitmap size, and
                                // with >= a later piece wins a zOrder tie, so solved pieces at 0
                                // can still be hit.
                                int mapX = (int) ((((float) eventX) - gameView.offsetX) / gameView.zoom);
                                int mapY = (int) ((((float) eventY) - gameView.offsetY) / gameView.zoom);
                                int topZOrder = 0;
                                for (int i = 0; i < gameView.pieces.size(); i++) {
                                    MapPiece piece = gameView.pieces.get(i);
                                    Rect bounds = new Rect(piece.x, piece.y, piece.width + piece.x, piece.height + piece.y);
                                    if (mapX > bounds.left && mapX < bounds.right && mapY > bounds.top && mapY < bounds.bottom) {
                                        if (piece.zOrder >= topZOrder) {
                                            topZOrder = piece.zOrder;
                                            hitIndex = i;
                                        }
                                    }
                                }
                            }
                            if (hitIndex == -1) {
                                activity.updateTitle("");
                            } else if (!activity.gameView.getPiece(hitIndex).solved) {
                                activity.selectedIndex = hitIndex;
                                MapPiece selected = activity.gameView.getPiece(hitIndex);
                                activity.updateTitle(selected.label);
                                GameView gameView = activity.gameView;
                                // lastX and lastY keep the finger's distance from the piece's
                                // top-left corner on screen; e.g. piece.x 50, zoom 2 and offsetX
                                // 100 put the corner at 200, and a press at 230 gives lastX 30.
                                activity.lastX = eventX - (int) (((float) selected.x) * gameView.zoom + gameView.offsetX);
                                activity.lastY = eventY - (int) (((float) selected.y) * gameView.zoom + gameView.offsetY);
                                int selectedIndex = activity.selectedIndex;
                                int maxZOrder = gameView.getMaxZOrder();
                                // The grabbed piece rises above every other so the bounds test
                                // prefers it next time; returning true here skips the reset below.
                                gameView.getPiece(selectedIndex).zOrder = maxZOrder + 1;
                                activity.gameView.invalidate();
                                return true;
                            } else {
                                activity.updateTitle(activity.gameView.getPiece(hitIndex).label + " \u2714");
                            }
                            // A miss or a solved piece leaves nothing selected and sets lastX and
                            // lastY so that later moves pan the map.
                            activity.selectedIndex = -1;
                            activity.lastX = eventX - activity.gameView.getOffsetX();
                            activity.lastY = eventY - activity.gameView.getOffsetY();
                        }
                    }
                }
                return true;
            default:
                n5 adTouchHandler = ((zzt) this.target).m;
                if (adTouchHandler != null) {
                    adTouchHandler.b.zzk(event);
                }
                // Returning false leaves the event unconsumed for the view's own handling.
                return false;
        }
    }
}
