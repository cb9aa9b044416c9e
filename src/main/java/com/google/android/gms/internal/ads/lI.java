/*
 * Abstract nI base that keeps a read-only view of the given map; later changes to that map stay
 * visible through it.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Map;

public abstract class lI implements nI {
    public final Map a;

    public lI(Map map) {
        this.a = Collections.unmodifiableMap(map);
    }
}
