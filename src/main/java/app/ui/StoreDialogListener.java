/*
 * Handles the buttons of a closing dialog: mode 0 dismisses it, opens a Play Store page in the
 * store app and finishes the activity, and other modes only dismiss and finish.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldatia.game.mappuzzleafrica.MainActivity;

public final class StoreDialogListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int mode;
    public final AlertDialog dialog;

    public StoreDialogListener(MainActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String url;
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                AppInfo appInfo = activity.puzzleImage;

                // An empty packageName falls back to a publisher search page; otherwise the app's
                // details page is opened.
                if (appInfo.packageName.isEmpty()) {
                    url = "https://play.google.com/store/search?q=pub:ExampleStudio";
                } else {
                    url = "https://play.google.com/store/apps/details?id=" + appInfo.packageName;
                }

                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // The intent is limited to the store app; if it cannot start, e.g.
                    // ActivityNotFoundException when that app is absent, the error is ignored and
                    // the activity still finishes.
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                activity.finish();
                break;
            default:
                dialog.dismiss();
                this.activity.finish();
                break;
        }
    }
}
