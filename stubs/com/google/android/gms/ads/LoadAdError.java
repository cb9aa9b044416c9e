// Stand-in for the Google Mobile Ads SDK's LoadAdError, not the real SDK.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
