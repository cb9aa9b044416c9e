// Stand-in for Play Billing's background queries (not the real library): purchases or product details.
package support;

import app.ui.BillingCallback;
import billing.BillingClientImpl;
import billing.BillingResponses;
import billing.Product;
import billing.ProductDetails;
import billing.QueryProductDetailsParams;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BillingTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final QueryProductDetailsParams params; // null: purchases query
    private final BillingCallback cb;

    public BillingTask(BillingClientImpl client, BillingCallback cb) {
        this(client, null, cb, 0);
    }

    public BillingTask(BillingClientImpl client, QueryProductDetailsParams params, BillingCallback cb, int kind) {
        this.client = client;
        this.params = params;
        this.cb = cb;
    }

    @Override
    public Void call() {
        if (params == null) {
            List<Purchase> purchases = new ArrayList<>(BillingClientImpl.owned);
            client.d().post(() -> cb.onPurchasesUpdated(BillingResponses.OK, purchases));
            return null;
        }
        ArrayList<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : BillingClientImpl.offered) {
            for (Product product : params.a) {
                if (product.a.equals(details.c)) {
                    found.add(details);
                    break;
                }
            }
        }
        client.d().post(() -> cb.onProductDetailsResponse(BillingResponses.OK, found));
        return null;
    }
}
