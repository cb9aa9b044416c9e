// Stand-in for Play Billing's BillingResult (not the real library).
package core;

public final class BillingResult {
    public final int b;
    public final String a;

    public BillingResult(int code, String message) {
        b = code;
        a = message;
    }

    @Override
    public String toString() {
        return "Response Code: " + b + ", Debug Message: " + a;
    }
}
