// Stand-in for Play Billing's PurchasesUpdatedListener (not the real library).
package billing;

import core.BillingResult;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List list);
}
