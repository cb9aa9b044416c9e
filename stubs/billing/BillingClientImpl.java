// Stand-in for Play Billing's BillingClient implementation (not the real library).
// The store behind it answers unpaid: it offers and owns only what a test puts in `offered` / `owned`.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.o_2;

import core.BillingResult;
import org.json.JSONException;
import support.ValueHolder;
import v0.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class BillingClientImpl {
    public static final List<ProductDetails> offered = new CopyOnWriteArrayList<>();
    public static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    private static final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "PlayBillingLibrary");
        thread.setDaemon(true);
        return thread;
    });

    public int a; // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public final String b = "7.1.1";
    public final Context e;
    public ServiceConnection h;
    public boolean p = true;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(i_2 pending, Context context, PurchasesUpdatedListener listener) {
        this.e = context.getApplicationContext();
        this.listener = listener;
    }

    public boolean b() {
        return a == 2;
    }

    public void h(BillingEventLogger event) {
        o_2.e("BillingClient", "Billing failure: " + event);
    }

    public void i(BillingEventLogger event) {
        o_2.d("BillingClient", "Billing event: " + event);
    }

    public Handler d() {
        return mainHandler;
    }

    public Future<?> g(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        final Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException ex) {
            o_2.e("BillingClient", "Async task throws exception! " + ex);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                o_2.e("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    public BillingResult f() {
        return b() ? BillingResponses.ERROR : BillingResponses.SERVICE_DISCONNECTED;
    }

    public BillingResult c(Activity activity, BillingFlowParams params) {
        if (!b()) {
            h(BillingEventLogger.create(2, 2, BillingResponses.SERVICE_DISCONNECTED));
            return BillingResponses.SERVICE_DISCONNECTED;
        }
        // No purchase screen is ever shown. Only the first product is looked at: if it is owned,
        // it is reported bought; otherwise the flow is reported as canceled.
        String productId = params.productDetailsParams.get(0).details.c;
        for (Purchase purchase : owned) {
            if (purchase.a().contains(productId)) {
                List<Purchase> list = new ArrayList<>(Collections.singletonList(purchase));
                mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponses.OK, list));
                return BillingResponses.OK;
            }
        }
        mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponses.USER_CANCELED, null));
        return BillingResponses.OK;
    }

    public void a(ValueHolder params, AcknowledgePurchaseResponseListener listener) {
        if (!b()) {
            listener.onAcknowledgePurchaseResponse(BillingResponses.SERVICE_DISCONNECTED);
            return;
        }
        for (Purchase purchase : owned) {
            if (purchase.c.optString("purchaseToken").equals(params.value)) {
                try {
                    // Marks the purchase acknowledged in memory only; unlike the library, nothing
                    // is sent to Play.
                    purchase.c.put("acknowledged", true);
                } catch (JSONException impossible) {
                    throw new IllegalStateException(impossible);
                }
                listener.onAcknowledgePurchaseResponse(BillingResponses.OK);
                return;
            }
        }
        listener.onAcknowledgePurchaseResponse(BillingResponses.ITEM_NOT_OWNED);
    }
}
