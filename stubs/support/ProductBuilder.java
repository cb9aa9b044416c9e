// Stand-in for Play Billing's QueryProductDetailsParams.Product builder (not the real library).
package support;

public final class ProductBuilder {
    public String productId, productType;
}
