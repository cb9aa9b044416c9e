/*
 * Dialog button listener whose mode picks the action; in mode 0 the Runnable field actually holds
 * the MainActivity, and only its setupPuzzle is called, never run.
 */
package app.ui;

import android.content.DialogInterface;
import android.net.Uri;

import addebug.ContextHolder;

import com.google.android.gms.ads.internal.util.zzt;
import com.google.android.gms.ads.internal.zzu;
import com.meldatia.game.mappuzzleafrica.MainActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final Runnable action;
    public final int mode;

    public DialogButtonListener(Runnable action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                ((MainActivity) this.action).setupPuzzle();
                break;
            // Any other mode needs a ContextHolder as the action and passes its context, with a
            // fixed help-page Uri, to zzt.zzU after calling zzu.zzp.
            default:
                zzu.zzp();
                zzt.zzU(((ContextHolder) this.action).context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                break;
        }
    }
}
