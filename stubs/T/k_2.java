// Stand-in for Play Billing's billing-service connection (not the real library).
package T;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ui.BillingCallback;
import billing.BillingClientImpl;
import billing.BillingResponses;

public final class k_2 implements ServiceConnection {
    private final BillingClientImpl client;
    private final BillingCallback callback;

    public k_2(BillingClientImpl client, BillingCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The library uses this binder; ignored here.
        client.a = 2;
        callback.queryPremiumDetails(BillingResponses.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
