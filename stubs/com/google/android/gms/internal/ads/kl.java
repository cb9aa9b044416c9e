// Stand-in for the Google Mobile Ads SDK's internal component holder (kl), not the real SDK.
package com.google.android.gms.internal.ads;

public class kl {
    public Object a, b, c, d, e, f, g, h, i, j, k, l, m, n;
}
