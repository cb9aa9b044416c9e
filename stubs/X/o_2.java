// Stand-in for the UMP consent SDK's update-failure listener, not the real SDK.
package X;

public final class o_2 {
    public o_2(int mode) {
    }
}
