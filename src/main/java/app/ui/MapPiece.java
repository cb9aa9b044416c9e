/*
 * Builds one draggable map piece: it loads the piece's drawable, centres it on a transparent
 * bitmap that is larger when the shape is small, and tints the shape in the piece's own colour,
 * which MapTouchHandler later matches against screen pixels to find the touched piece.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class MapPiece {

    public final String label;
    public final String key;
    public final int color;
    public final int textColor;
    public final int labelOffsetX;
    public final int labelOffsetY;
    /**
     * Current position in map coordinates; it starts at 0,0 rather than at home and stays there
     * until set.
     */
    public int x = 0;
    public int y = 0;
    public boolean solved;
    public int height = 0;
    public int width = 0;
    public int homeX;
    public int homeY;
    /**
     * MapTouchHandler drops solved pieces to 0 and raises a grabbed piece above all others.
     */
    public int zOrder = 1;
    public Bitmap bitmap = null;

    public MapPiece(Context context, String label, String key, int color, int textColor, int drawable, int x, int y, int labelOffsetX, int labelOffsetY, boolean solved) {
        BitmapFactory.Options options;
        Bitmap source;
        Paint paint;
        int padded_w;
        int padded_h;
        int offset_x;
        int offset_y;
        this.label = label;
        this.key = key;
        this.color = color;
        this.textColor = textColor;
        this.homeX = x;
        this.homeY = y;
        this.labelOffsetX = labelOffsetX;
        this.labelOffsetY = labelOffsetY;
        this.solved = solved;
        options = new BitmapFactory.Options();
        options.inMutable = true;
        source = BitmapFactory.decodeResource(context.getResources(), drawable, options);
        this.width = source.getWidth();
        this.height = source.getHeight();
        // Pad small pieces to at least 80x80 so they stay easy to grab
        padded_w = Math.max(this.width, 80);
        padded_h = Math.max(this.height, 80);
        this.bitmap = Bitmap.createBitmap(padded_w, padded_h, Bitmap.Config.ARGB_8888);
        offset_x = (padded_w - this.width) / 2;
        offset_y = (padded_h - this.height) / 2;
        this.width = padded_w;
        this.height = padded_h;
        // Home shifts back by the padding so the visible shape still lands on the same spot: a
        // 50x120 source becomes 80x120 with offset_x 15, and homeX drops by 15.
        this.homeX -= offset_x;
        this.homeY -= offset_y;
        paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_IN keeps the source's alpha but replaces its colour, so the whole shape becomes one
        // flat colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(this.bitmap).drawBitmap(source, (float) offset_x, (float) offset_y, paint);
    }
}
