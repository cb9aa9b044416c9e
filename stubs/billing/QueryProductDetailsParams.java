// Stand-in for Play Billing's QueryProductDetailsParams (not the real library).
package billing;

import com.google.android.gms.internal.play_billing.e_2;

public final class QueryProductDetailsParams {
    public e_2<Product> a;
}
