// Stand-in for the Google Mobile Ads SDK's internal transfer listener (JI), not the real SDK.
package com.google.android.gms.internal.ads;

public interface JI {
}
