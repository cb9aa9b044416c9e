// Stand-in for the UMP consent SDK's request parameters (and their builder), not the real SDK.
package S0;

public final class a_2 {
    public boolean g;

    public a_2(int mode) {
    }

    public a_2(a_2 builder) {
        g = builder.g;
    }
}
