/*
 * Wraps another NF and forwards every call to it, while remembering in g the Uri of the most
 * recent j call. g starts as Uri.EMPTY and is set to the spec's Uri before the wrapped j runs.
 * Once j returns, g is replaced by whatever the wrapped source's zzc() reports.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class II implements NF {
    public final NF f;
    public Uri g;

    public II(NF source) {
        this.f = source;
        this.g = Uri.EMPTY;
        Collections.emptyMap();
    }

    @Override // com.google.android.gms.internal.ads.NF
    public final void a(JI ji) {
        // A null argument throws NullPointerException here, before it reaches the wrapped source.
        ji.getClass();
        this.f.a(ji);
    }

    @Override // com.google.android.gms.internal.ads.NF
    public final long j(pH spec) throws IOException {
        // If the wrapped j throws, g keeps this requested Uri.
        this.g = spec.a;
        Collections.emptyMap();
        NF source = this.f;
        long j = source.j(spec);
        Uri uri = source.zzc();
        // A null Uri from the source throws here, and g then stays at the spec's Uri.
        uri.getClass();
        this.g = uri;
        source.zze();
        return j;
    }

    @Override // com.google.android.gms.internal.ads.NF
    public final int l(byte[] buffer, int offset, int length) throws IOException {
        return this.f.l(buffer, offset, length);
    }

    @Override // com.google.android.gms.internal.ads.NF
    public final Uri zzc() {
        return this.f.zzc();
    }

    @Override // com.google.android.gms.internal.ads.NF
    public final void zzd() throws IOException {
        this.f.zzd();
    }

    @Override // com.google.android.gms.internal.ads.NF
    public final Map zze() {
        return this.f.zze();
    }
}
