// Stand-in for Play Billing's BillingFlowParams (not the real library).
package billing;

import settings.AdRequestSettings;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public final List<ProductDetailsParams> productDetailsParams;
    public final AdRequestSettings settings;

    public BillingFlowParams(List<ProductDetailsParams> productDetailsParams, AdRequestSettings settings) {
        this.productDetailsParams = new ArrayList<>(productDetailsParams);
        this.settings = settings;
    }
}
