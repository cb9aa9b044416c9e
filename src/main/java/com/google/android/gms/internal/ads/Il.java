/*
 * Each zzb call fetches a Set from the wrapped tI and returns a new Hl built from it.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class Il implements nI {
    public final vI a;

    public Il(tI provider) {
        this.a = provider;
    }

    @Override // com.google.android.gms.internal.ads.nI
    public final Object zzb() {
        Set items = ((tI) this.a).zzb();
        return new Hl(items);
    }
}
