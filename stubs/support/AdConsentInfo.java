// Stand-in for the UMP consent SDK's consent information, not the real SDK.
package support;

import K0.c_2;

public final class AdConsentInfo {
    public final c_2 b;
    public final Object c = new Object();
    public boolean d;
    public boolean updated;

    public AdConsentInfo(c_2 client) {
        b = client;
    }

    public boolean a() {
        synchronized (c) {
            return updated;
        }
    }
}
