// Stand-in for Play Billing's ProductDetails (not the real library).
package billing;

import java.util.List;

public final class ProductDetails {
    public final String c;
    public final List<Object> h = null; // subscription offers: none, in-app products only
    private final OneTimeOffer offer;

    public ProductDetails(String id, String formattedPrice, String offerToken) {
        c = id;
        offer = new OneTimeOffer(formattedPrice, offerToken);
    }

    public OneTimeOffer a() {
        return offer;
    }

    public static final class OneTimeOffer {
        public final String a;
        public final String b;

        OneTimeOffer(String formattedPrice, String offerToken) {
            a = formattedPrice;
            b = offerToken;
        }
    }
}
