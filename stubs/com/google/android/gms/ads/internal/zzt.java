// Stand-in for the Google Mobile Ads SDK's internal zzt (touch forwarding), not the real SDK.
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.n5;

public class zzt {
    public n5 m;
}
