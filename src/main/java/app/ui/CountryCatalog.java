package app.ui;

import billing.AcknowledgePurchaseResponseListener;
import core.BillingResult;

import com.meldatia.game.mappuzzleafrica.R;

// ARGB color values.
public final class CountryCatalog implements AcknowledgePurchaseResponseListener {
    /**
     * Stored as signed ints, so opaque ARGB values appear negative.
     */
    public static final int[] colors = {-47032, -8388480, -11053057, -14693558, -4539871, -589824, -23388, -458503, -38691,
            -7921273, -10311169, -10906276, -3623936, -4643249, -1201732, -2263587, -40272, -6683650, -10301185,
            -11994355, -2119680, -6750055, -915713, -4367106, -104469, -7786780, -16327429, -13776896, -2385664,
            -9170036, -3450392, -5345043, -1807874, -13032490, -16646929, -10887424, -19416, -16777010, -5723905,
            -6977300, -2791171, -14063944, -16520282, -6447872, -27855, -14710617, -7416086, -10447653, -6919682,
            -14450276, -16649410, -4802024, -32755, -11889274, -4136742, -12274475};

    // The base map, with and without its grid.
    public final int assetResId = R.drawable.africa_grid;
    /**
     * Both ids are fixed, so every instance refers to the same pair of drawables.
     */
    public final int nogridAssetId = R.drawable.africa_nogrid;

    // The acknowledgement needs no follow-up: the purchase is already granted.
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
