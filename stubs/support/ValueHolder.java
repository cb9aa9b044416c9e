// Stand-in for a value holder shared by the UMP consent SDK (the form error) and Play Billing
// (the acknowledge-purchase parameters, holding the purchase token). Not the real SDKs' class.
package support;

public final class ValueHolder {
    public final int kind;
    public String value;

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
