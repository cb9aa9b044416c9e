// Stand-in for the Google Mobile Ads SDK's internal provider (nI), not the real SDK.
package com.google.android.gms.internal.ads;

public interface nI {
    Object zzb();
}
