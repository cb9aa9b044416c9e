// Stand-in for Play Billing's BillingFlowParams builder (not the real library).
package com.google.android.gms.internal.ads;

import billing.BillingFlowParams;
import billing.ProductDetailsParams;
import settings.AdRequestSettings;

import java.util.ArrayList;

public final class am {
    public ArrayList<ProductDetailsParams> g;
    public AdRequestSettings h;

    public am(int kind) {
    }

    public BillingFlowParams f() {
        return new BillingFlowParams(g, h);
    }
}
