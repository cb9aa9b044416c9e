// Stand-in for Play Billing's shaded empty immutable list (not the real library).
package com.google.android.gms.internal.play_billing;

public final class h_2<E> extends e_2<E> {
    public static final h_2<Object> j = new h_2<>();

    private h_2() {
        super(new Object[0]);
    }
}
