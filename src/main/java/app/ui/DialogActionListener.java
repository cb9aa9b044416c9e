/*
 * Handles a click according to mode: mode 0 dismisses the AlertDialog held as target, while any
 * other value casts the target to zzm, sets its A field to 2 and calls finish on its f field.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.ads.internal.overlay.zzm;

public final class DialogActionListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public DialogActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                break;
            default:
                zzm overlay = (zzm) this.target;
                overlay.A = 2;
                overlay.f.finish();
                break;
        }
    }
}
