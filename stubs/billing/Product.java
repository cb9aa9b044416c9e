// Stand-in for Play Billing's QueryProductDetailsParams.Product (not the real library).
package billing;

import support.ProductBuilder;

public final class Product {
    public final String a;
    public final String b;

    public Product(ProductBuilder builder) {
        a = builder.productId;
        b = builder.productType;
    }
}
