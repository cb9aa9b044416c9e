// Stand-in for Play Billing's ProductDetailsParams builder (not the real library).
package builders;

public final class ParamsBuilder {
    public Object details;
    public String offerToken;

    public ParamsBuilder(int kind, boolean unused) {
    }
}
