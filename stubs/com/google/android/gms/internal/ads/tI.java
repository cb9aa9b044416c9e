// Stand-in for the Google Mobile Ads SDK's internal set provider (tI), not the real SDK.
package com.google.android.gms.internal.ads;

import java.util.Set;

public class tI implements vI {
    public final Set a;

    public tI(Set set) {
        a = set;
    }

    public Set zzb() {
        return a;
    }
}
