// Stand-in for the UMP consent SDK's consent-info update task, not the real SDK.
package K0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import support.AdConsentInfo;
import ui.ConsentUpdateListener;

public final class d0_2 implements Runnable {
    private final c_2 client;
    private final ConsentUpdateListener success;

    public d0_2(c_2 client, Activity activity, S0.a_2 params, ConsentUpdateListener success,
            X.o_2 failure, int mode) {
        this.client = client;
        this.success = success;
    }

    @Override
    public void run() {
        AdConsentInfo info = (AdConsentInfo) client.l.zza_2();
        synchronized (info.c) {
            info.updated = true;
            info.d = false;
        }
        // Always succeeds; the failure listener is unused.
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }
}
