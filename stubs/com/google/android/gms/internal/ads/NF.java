// Stand-in for the Google Mobile Ads SDK's internal data source (NF), not the real SDK.
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public interface NF {
    void a(JI listener);
    long j(pH spec) throws IOException;
    int l(byte[] buffer, int offset, int length) throws IOException;
    Uri zzc();
    void zzd() throws IOException;
    Map zze();
}
