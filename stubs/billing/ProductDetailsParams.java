// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (not the real library).
package billing;

import builders.ParamsBuilder;

public final class ProductDetailsParams {
    public final ProductDetails details;
    public final String offerToken;

    public ProductDetailsParams(ParamsBuilder builder) {
        details = (ProductDetails) builder.details;
        offerToken = builder.offerToken;
    }
}
