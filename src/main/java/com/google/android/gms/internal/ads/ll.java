/*
 * Returns one field of a shared kl, chosen by the fixed index a given at construction. Each zzb
 * call reads the field at that moment, so later changes on the kl are seen. Indices 0 to 12 map to
 * fields in a fixed, non-alphabetical order.
 */
package com.google.android.gms.internal.ads;

public final class ll implements nI {
    public final int a;
    public final kl b;

    public ll(kl owner, int i) {
        this.a = i;
        this.b = owner;
    }

    @Override // com.google.android.gms.internal.ads.nI
    public final Object zzb() {
        switch (this.a) {
            case 0:
                return this.b.m;
            case 1:
                return this.b.a;
            case 2:
                return this.b.h;
            case 3:
                return this.b.i;
            case 4:
                return this.b.d;
            case 5:
                return this.b.c;
            case 6:
                return this.b.f;
            case 7:
                return this.b.g;
            case 8:
                return this.b.j;
            case 9:
                return this.b.e;
            case 10:
                return this.b.l;
            case 11:
                return this.b.n;
            case 12:
                return this.b.k;
            // Any index outside 0 to 12, including negatives, returns field b.
            default:
                return this.b.b;
        }
    }
}
