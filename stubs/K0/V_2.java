// Stand-in for the UMP consent SDK's consent-information provider, not the real SDK.
package K0;

import support.AdConsentInfo;

public final class V_2 {
    private final AdConsentInfo info;

    V_2(c_2 client) {
        info = new AdConsentInfo(client);
    }

    public Object zza_2() {
        return info;
    }
}
