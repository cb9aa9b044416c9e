package com.google.android.gms.internal.ads;

import android.view.animation.Animation;

import app.ui.BillingCallback;
import app.ui.MapTouchHandler;
import billing.BillingResponses;

import com.meldatia.game.mappuzzleafrica.MainActivity;

import java.util.ArrayList;

/**
 * Runs one of three actions chosen by a; b and c hold the objects that action casts, so they must
 * match the types expected for that mode.
 */
public final class ZA implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public ZA(int mode, Object first, Object second) {
        // This form always leaves d false.
        this(first, second, mode, false);
    }

    public ZA(Object first, Object second, int mode, boolean flag) {
        this.a = mode;
        this.b = first;
        this.c = second;
        this.d = flag;
    }

    @Override
    public final void run() {
        // Any mode other than 14 or 15 falls to the default branch, so a wrong mode fails there
        // with a ClassCastException.
        switch (this.a) {
            case 14:
                // the purchases query timed out
                ((BillingCallback) this.c).onPurchasesUpdated(BillingResponses.SERVICE_TIMEOUT,
                        com.google.android.gms.internal.play_billing.h_2.j);
                break;
            case 15:
                // the product details query timed out
                ((BillingCallback) this.c).onProductDetailsResponse(BillingResponses.SERVICE_TIMEOUT, new ArrayList<>());
                break;
            default:
                // mode 19: start the hint animation
                ((MainActivity) ((MapTouchHandler) this.b).target).hintImage.startAnimation((Animation) this.c);
                break;
        }
    }
}
