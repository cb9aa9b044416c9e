// Stand-in for the Google Mobile Ads SDK's internal set holder (Hl), not the real SDK.
package com.google.android.gms.internal.ads;

import java.util.Set;

public class Hl {
    public final Set a;

    public Hl(Set set) {
        a = set;
    }
}
