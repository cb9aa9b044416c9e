/*
 * Sizes a dialog's image when the dialog is shown, deriving padding and a fixed 528:309 aspect
 * from the content view's width.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldatia.game.mappuzzleafrica.MainActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final MainActivity activity;
    public final View contentView;
    public final ImageView imageView;

    public DialogShowListener(MainActivity activity, View contentView, ImageView imageView) {
        this.activity = activity;
        this.contentView = contentView;
        this.imageView = imageView;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // For a 640 px wide view: padding 20, image width 600, height 600*309/528 = 351 after
        // integer division.
        int padding = this.contentView.getWidth() / 32;
        int imageWidth = this.contentView.getWidth() - (padding * 2);
        this.activity.setViewSize(this.imageView, imageWidth, (imageWidth * 309) / 528);
        ((LinearLayout) this.imageView.getParent()).setPadding(padding, padding, padding, padding);
    }
}
