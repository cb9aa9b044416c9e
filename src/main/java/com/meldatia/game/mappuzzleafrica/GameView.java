/*
 * Custom ImageView that draws a base map bitmap, the puzzle pieces with their text, and a faint
 * copy of the map over them, all under a shared zoom and pixel offset. Piece coordinates are in
 * bitmap units: drawing multiplies them by zoom and adds offsetX/offsetY, and getVisibleArea
 * reverses that. setBaseBmp and onSizeChanged compute the fit-to-view defaultZoom and center the
 * map. layoutPieces arranges the unsolved pieces in rows across the visible area. textPaint and
 * overlayPaint exist only once setBaseBmp has run, and onDraw uses them whenever baseBmp is set.
 */
package com.meldatia.game.mappuzzleafrica;

import app.ui.MapPiece;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class GameView extends ImageView {
   /**
    * Valid textType values: 0 draws each piece's key, 1 its label at half size, and 2 no text.
    */
   public final static int[] textTypes = {0, 1, 2};

   public ArrayList<MapPiece> pieces = new ArrayList<MapPiece>();
   public float zoom = 1f;
   public float defaultZoom = 1f;
   public float zoomStep = 0f;
   /**
    * Screen position, in view pixels, of the bitmap's top-left corner.
    */
   public int offsetX = 0;
   public int offsetY = 0;
   public Bitmap baseBmp = null;
   public int textType = 0;
   /**
    * Pixel size of the platform's small text style; onDraw never lets text drop below half of it.
    */
   public float textSize;
   public Paint textPaint;
   public Paint overlayPaint;


   public GameView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Centers only while zoom equals the fit zoom, so a user-zoomed view keeps its offsets. A
    * 1000x500 bitmap at zoom 0.5 in a 600x400 view gives offsets (50, 75).
    */
   public final void centerBitmap() {
      if (null != baseBmp && zoom == defaultZoom) {
         int width = (int) (baseBmp.getWidth() * zoom);
         int height = (int) (baseBmp.getHeight() * zoom);

         offsetX = (getWidth() - width) / 2;
         offsetY = (getHeight() - height) / 2;

         invalidate();
      }
   }

   /**
    * Picks the scale that fits the whole bitmap inside the view: width limits when the view is
    * relatively taller than the bitmap, otherwise height does. A 600x400 view (ratio 0.667) and a
    * 1000x500 bitmap (ratio 0.5) give a width-limited 0.6, drawing the bitmap at 600x300.
    */
   public final void fitZoomToView() {
      if (null != baseBmp) {
         int bmpWidth = baseBmp.getWidth();
         int bmpHeight = baseBmp.getHeight();

         int viewWidth = getWidth();
         int viewHeight = getHeight();

         float viewRatio = viewHeight / (float)viewWidth;
         float bmpRatio = bmpHeight / (float)bmpWidth;

         if (viewRatio > bmpRatio) {
            defaultZoom = viewWidth / (float)bmpWidth;
         } else {
            defaultZoom = viewHeight / (float)bmpHeight;
         }

         // A quarter of the fit zoom, for example 0.15 when defaultZoom is 0.6.
         zoomStep = 25.0f * defaultZoom / 100.0f;
         // Resets any user zoom, which also lets the equality check in centerBitmap pass.
         zoom = defaultZoom;
         centerBitmap();
      }
   }

   /**
    * Returns null instead of throwing for an out-of-range index.
    */
   public final MapPiece getPiece(int index) {
      if (index < 0 || index >= this.pieces.size()) {
         return null;
      } else {
         return pieces.get(index);
      }
   }

   /**
    * Places each unsolved piece left to right in rows across the current visible area, shortest
    * first, and wraps to a new row when a piece would pass the right edge. Solved pieces keep
    * their positions.
    */
   public final void layoutPieces() {
      ArrayList<String> ary = new ArrayList<String>();

      for (int i = 0; i < this.pieces.size(); ++i) {
         if (!this.getPiece(i).solved) {
            // Zero-padding makes string order match numeric height order up to 99999. Equal
            // heights fall back to string order of the index after the underscore, so index 10
            // sorts before 2.
            String s = String.format("%05d", this.pieces.get(i).height) + "_" + i;
            ary.add(s);
         }
      }

      // sort by piece height
      Collections.sort(ary);
      Rect r = getVisibleArea();

      int x = r.left;
      int y = r.top;
      int sideW = r.right - r.left;
      int sideH = r.bottom - r.top;
      // Horizontal gap between pieces, one twentieth of the shorter side, for example 15 for a
      // 600x300 area; rows are stacked with no gap.
      int margin = Math.min(sideW, sideH) / 20;

      int maxRowHeightPoint = 0;

      r.right += margin; // allow a little overflow past the right edge

      for (int i = 0; i < ary.size(); ++i) {
         String s = ary.get(i);
         String ss[] = s.split("_");
         int index = Integer.parseInt(ss[1]);

         MapPiece piece = this.pieces.get(index);

         // start next row?
         if (x + piece.width > r.right) {
            x = r.left;
            y += maxRowHeightPoint;
            maxRowHeightPoint = 0;
         }

         piece.x = x;
         piece.y = y;

         // The next row starts below the tallest piece of this row.
         if (maxRowHeightPoint < piece.height) {
            maxRowHeightPoint = piece.height;
         }

         x += piece.width + margin;
      }
      invalidate();
   }

   public Bitmap getBaseBmp() {
      return baseBmp;
   }

   public int getCorrectCount() {
      int correct = 0;
      for (MapPiece p : pieces) {
         if (p.solved) {
            ++correct;
         }
      }
      return correct;
   }

   public float getDefaultZoom() {
      return defaultZoom;
   }

   public int getMaxZOrder() {
      int zOrder = 0;

      for (MapPiece p : pieces) {
         if (p.zOrder > zOrder) {
            zOrder = p.zOrder;
         }
      }

      return zOrder;
   }

   public int getNumPieces() {
      return pieces.size();
   }

   public int getOffsetX() {
      return offsetX;
   }
   public int getOffsetY() {
      return offsetY;
   }

   public ArrayList<MapPiece> getPieces() {
      return pieces;
   }

   public int getTextType() {
      return textType;
   }

   /**
    * Inverts the draw transform (screen = bitmap × zoom + offset) to give the view's bounds in
    * bitmap units. offsetX -100, zoom 2 and width 600 give left 50 and right 350.
    */
   public Rect getVisibleArea() {
      return new Rect(
            (int)((0 - offsetX) / zoom),
            (int)((0 - offsetY) / zoom),
            (int)((getWidth() - offsetX) / zoom),
            (int)((getHeight() - offsetY) / zoom));
   }

   public float getZoom() {
      return zoom;
   }

   @Override public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.drawColor(Color.TRANSPARENT);

      RectF rc = null;

      float textSizeCurrent = 0;
      boolean drawText = false;

      if (baseBmp != null) {
         rc = new RectF(
               offsetX,
               offsetY,
               offsetX + baseBmp.getWidth() * zoom - 1,
               offsetY + baseBmp.getHeight() * zoom - 1);
         canvas.drawBitmap(baseBmp, null, rc, null);

         if (textType != 2) {
            drawText = true;
            // Text size follows the map's drawn width: a 1000-wide bitmap at zoom 0.6 gives 20,
            // halved to 10 for labels.
            textSizeCurrent = (int)(baseBmp.getWidth() * zoom / 30);

            if (textType == 1) {
               textSizeCurrent /= 2;
            }

            // within reason
            textSizeCurrent = Math.max(textSizeCurrent, textSize / 2);
            textPaint.setTextSize(textSizeCurrent);
         }
      }

      if (pieces.isEmpty()) {
         return;
      }

      // Each outer pass draws the pieces whose zOrder equals the pass number, so lower zOrders end
      // up underneath, and equal ones follow list order. i counts every matching piece, even one
      // without a bitmap, and the loop ends when i reaches the list size. Every zOrder must
      // therefore be 0 or more; gaps only cost empty passes.
      for (int i = 0, zOrder = 0; i < pieces.size(); ++zOrder) {
         for (MapPiece piece : pieces) {
            if (piece.zOrder == zOrder) {
               if (null != piece.bitmap) {
                  float x = piece.x * zoom + offsetX;
                  float y = piece.y * zoom + offsetY;
                  float wd = piece.width * zoom;
                  float hi = piece.height * zoom;

                  RectF pieceRect = new RectF(x, y, x + wd - 1, y + hi - 1);
                  canvas.drawBitmap(piece.bitmap, null, pieceRect, null);

                  if (drawText) {
                     String txt = textType == 1 ? piece.label : piece.key;

                     int textX = (int) (wd / 2 + x + (int) (piece.labelOffsetX * zoom));
                     // Centered on the piece plus its scaled label offset; adding half the text
                     // size lowers the baseline so the text sits roughly mid-height.
                     int textY = (int) (textSizeCurrent / 2 + (hi / 2 + y) + (int) (piece.labelOffsetY * zoom));

                     // A contrasting copy is drawn first, black behind white text and white
                     // otherwise, then the real text one pixel up and left of it.
                     textPaint.setColor(piece.textColor == Color.WHITE ? Color.BLACK : Color.WHITE);
                     canvas.drawText(txt, textX, textY, textPaint);

                     textPaint.setColor(piece.textColor);
                     canvas.drawText(txt, textX - 1, textY - 1, textPaint);
                  }
               }
               ++i;
            }
         }
      }

      if (baseBmp != null) {
         // Paints the map again over the pieces, using overlayPaint's alpha of 0x3F out of 255.
         canvas.drawBitmap(baseBmp, null, rc, overlayPaint);
      }
   }

   @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);

      // Also resets any user zoom and recenters the map on every resize.
      fitZoomToView();
   }

   /**
    * Runs fitZoomToView before building the paints; a null bitmap skips the fit but still creates
    * the paints.
    */
   public void setBaseBmp(Bitmap baseBmp) {
      this.baseBmp = baseBmp;
      fitZoomToView();
      invalidate();

      textPaint = new Paint();
      textPaint.setAntiAlias(true);
      textPaint.setColor(Color.BLACK);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setTypeface(Typeface.DEFAULT_BOLD);

      TextView tv = new TextView(getContext());
      tv.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
      // A throwaway TextView supplies the pixel size of the small text style.
      textSize = tv.getTextSize();

      overlayPaint = new Paint();
      overlayPaint.setAlpha(0x3F);
   }

   public void setBaseBmpResource(int id) {
      this.setBaseBmp(BitmapFactory.decodeResource(getResources(), id));
   }

   /**
    * Does not redraw by itself; call invalidate afterwards.
    */
   public void setOffsetX(int offsetX) {
      this.offsetX = offsetX;
   }

   public void setOffsetY(int offsetY) {
      this.offsetY = offsetY;
   }

   /**
    * Keeps the caller's list itself, so later changes to it affect layout and drawing; does not
    * redraw.
    */
   public void setPieces(ArrayList<MapPiece> pieces) {
      this.pieces = pieces;
   }

   public void setTextType(int textType) {
      this.textType = textType;
   }

   /**
    * Requires a base bitmap. Shifts the offsets by half the change in scaled size, keeping the
    * bitmap's center fixed on screen. A 1000x500 bitmap going from zoom 0.6 to 0.75 moves offsetX
    * by -75 and offsetY by -37.5, truncated to int.
    */
   public void setZoom(float newZoom) {
      float zoomDiff = newZoom - zoom;
      offsetX -= getBaseBmp().getWidth() * zoomDiff / 2;
      offsetY -= getBaseBmp().getHeight() * zoomDiff / 2;

      this.zoom = newZoom;
      invalidate();
   }
}
