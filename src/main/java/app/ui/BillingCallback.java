package app.ui;

import billing.BillingClientImpl;
import billing.BillingEventLogger;
import billing.BillingResponses;
import billing.Product;
import billing.ProductDetails;
import billing.QueryProductDetailsParams;
import core.BillingResult;
import support.BillingTask;
import support.ProductBuilder;
import support.ValueHolder;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.ZA;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles the billing connection, the product query and the purchase query, and writes their
 * results onto the activity.
 */
public final class BillingCallback {
    public final BaseGameActivity activity;

    public BillingCallback(BaseGameActivity host) {
        activity = host;
    }

    /**
     * Only a b of 0 marks billing as connected. It is set before queryPurchases, which returns
     * early without it. Other results change nothing.
     */
    public void queryPremiumDetails(BillingResult billingResult) {
        if (billingResult.b == 0) {
            activity.connected = true;
            activity.queryPurchases();
            // Do not bother querying available products if premium feature is already unlocked.
            boolean premiumFeatureUnlocked = activity.isPro;
            if (premiumFeatureUnlocked) {
                return;
            }
            // Query the premium product details.
            ArrayList<Product> productList = new ArrayList<>();
            ProductBuilder productParamsBuilder = new ProductBuilder();
            productParamsBuilder.productId = "premium_upgrade";
            productParamsBuilder.productType = "inapp";
            productList.add(new Product(productParamsBuilder));
            // With the single literal product, the empty-list and mixed-type checks below cannot
            // throw.
            QueryProductDetailsParams detailParamsBuilder = new QueryProductDetailsParams();
            // Checks that the input list isn't empty and that all elements use the same
            // product type.
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }

            // Make set of all distinct product types.
            Set<String> productTypes = new HashSet<>();
            for (Product product : productList) {
                // Play Pass subscriptions are left out of the type check.
                if ("play_pass_subs".equals(product.b)) {
                    continue;
                }
                productTypes.add(product.b);
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException(
                        "All products should be of the same product type.");
            }

            detailParamsBuilder.a = com.google.android.gms.internal.play_billing.e_2.k(productList);

            QueryProductDetailsParams detailsParams = new QueryProductDetailsParams();
            detailsParams.a = detailParamsBuilder.a;
            BillingClientImpl client = activity.billingClient;
            // Each failure branch reports an empty list, which onProductDetailsResponse ignores.
            // premiumDetails then stays null, and launchPurchaseFlow shows its failure toast.
            BillingCallback callback = new BillingCallback(activity);
            if (!client.b()) {
                BillingResult disconnected = BillingResponses.SERVICE_DISCONNECTED;
                client.h(BillingEventLogger.create(2, 7, disconnected));
                callback.onProductDetailsResponse(disconnected, new ArrayList<>());
            } else if (!client.p) {
                com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                        "Querying product details is not supported.");
                BillingResult unsupported = BillingResponses.FEATURE_NOT_SUPPORTED;
                client.h(BillingEventLogger.create(20, 7, unsupported));
                callback.onProductDetailsResponse(unsupported, new ArrayList<>());
            } else if (client.g(new BillingTask(client, detailsParams, callback, 1), 30000L,
                    new ZA(15, client, callback), client.d()) == null) {
                BillingResult timeout = client.f();
                client.h(BillingEventLogger.create(25, 7, timeout));
                callback.onProductDetailsResponse(timeout, new ArrayList<>());
            }
        }
    }

    /**
     * premiumDetails is set only for a b of 0 with premium_upgrade as the first entry; anything
     * else leaves a previously cached value as it is.
     */
    public void onProductDetailsResponse(BillingResult billingResult,
                                         ArrayList<ProductDetails> productDetailsList) {
        // Process the result.
        if (billingResult.b == 0 && !productDetailsList.isEmpty()
                && productDetailsList.get(0).c.equals("premium_upgrade")) {
            ProductDetails details = productDetailsList.get(0);
            activity.premiumDetails = details;
            String formattedPrice = details.a().a;
        }
    }


    /**
     * Only a b of 0 changes anything. isPro is reset first, so the absence of a premium purchase
     * revokes pro. apply updates the in-memory preferences at once, so refreshProState already
     * sees the value.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.b == 0) {
            activity.isPro = false;

            if (purchases == null || purchases.isEmpty()) {
                // No purchases: persist the non-pro state.
                activity.sharedPrefs.edit().putBoolean("IS_PRO", activity.isPro).apply();
            } else {
                // Look for a completed premium purchase and acknowledge it if needed.
                for (Object object : purchases) {
                    Purchase purchase = (Purchase) object;
                    List<String> products = purchase.a();
                    // A purchaseState of 4 does not grant pro; a missing state defaults to 1 and
                    // counts as granted.
                    if (products.contains("premium_upgrade") &&
                            purchase.c.optInt("purchaseState", 1) != 4) {
                        activity.isPro = true;
                        // Grant entitlement to the user.

                        try {
                            int state = purchase.c.optInt("purchaseState", 1);
                            if (state == 4) // Pending
                                break;
                            // A missing acknowledged flag counts as true, so only an explicit
                            // false leads to acknowledgement.
                            boolean acked = purchase.c.optBoolean("acknowledged", true);
                            if (!acked) {
                                String purchaseToken = purchase.c.optString("token",
                                        purchase.c.optString("purchaseToken"));
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                ValueHolder acknowledgePurchaseParams = new ValueHolder(2);
                                acknowledgePurchaseParams.value = purchaseToken;
                                CountryCatalog listener = new CountryCatalog();
                                // Any failure here is swallowed by the catch, and pro stays
                                // granted.
                                activity.billingClient.a(acknowledgePurchaseParams, listener);
                            }
                        } catch (Exception ignored) {
                        }
                        // Stops at the first premium purchase; later entries are not examined.
                        break;
                    }
                }

                // Persist IS_PRO state.
                activity.sharedPrefs.edit().putBoolean("IS_PRO", activity.isPro).apply();

            }
            // Reload the pro state and update the UI.
            activity.refreshProState();

        }
    }

}
