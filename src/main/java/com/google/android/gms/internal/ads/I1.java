/*
 * Wraps an int b with a mode a: the int constructor sets mode 0, and toString then renders b as
 * four characters, one per byte, high byte first. The no-argument constructor sets mode 1, which
 * falls back to Object.toString.
 */
package com.google.android.gms.internal.ads;

public abstract class I1 {
    public final int a;
    public int b;

    public I1() {
        this.a = 1;
    }

    public static int b(int i) {
        return (i >> 24) & 255;
    }

    public static String c(int i) {
        char first = (char) b(i);
        char second = (char) ((i >> 16) & 255);
        char third = (char) ((i >> 8) & 255);
        return "" + first + second + third + ((char) (i & 255));
    }

    /**
     * True only when every bit set in i is also set in b, so an i of 0 always passes.
     */
    public boolean a(int i) {
        return (this.b & i) == i;
    }

    @Override
    public String toString() {
        switch (this.a) {
            case 0:
                return c(this.b);
            default:
                return super.toString();
        }
    }

    public I1(int i) {
        this.a = 0;
        this.b = i;
    }
}
