// Stand-in for Play Billing's pending-purchases parameters (not the real library).
package v0;

public final class i_2 {
    public i_2(int kind) {
    }
}
