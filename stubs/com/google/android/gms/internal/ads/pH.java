// Stand-in for the Google Mobile Ads SDK's internal data spec (pH), not the real SDK.
package com.google.android.gms.internal.ads;

import android.net.Uri;

public class pH {
    public final Uri a;

    public pH(Uri uri) {
        a = uri;
    }
}
