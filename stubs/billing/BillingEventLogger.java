// Stand-in for Play Billing's billing log event (not the real library).
package billing;

import core.BillingResult;

public final class BillingEventLogger {
    private final String text;

    private BillingEventLogger(String text) {
        this.text = text;
    }

    public static BillingEventLogger create(int reason, int operation, BillingResult result) {
        return new BillingEventLogger("operation " + operation + ", reason " + reason + ", " + result);
    }

    public static BillingEventLogger create(int operation) {
        return new BillingEventLogger("operation " + operation);
    }

    @Override
    public String toString() {
        return text;
    }
}
