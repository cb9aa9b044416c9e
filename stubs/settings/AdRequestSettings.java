// Stand-in for Play Billing's flow-params settings object (not the real library).
package settings;

public final class AdRequestSettings {
    public boolean enabled;

    public AdRequestSettings(int kind) {
    }
}
