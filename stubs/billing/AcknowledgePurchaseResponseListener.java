// Stand-in for Play Billing's acknowledge-purchase listener (not the real library).
package billing;

import core.BillingResult;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
