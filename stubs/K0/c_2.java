// Stand-in for the UMP consent SDK's consent client, not the real SDK.
package K0;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import android.content.Context;

public final class c_2 {
    private static c_2 instance;

    public final V_2 l = new V_2(this);
    public final Executor h = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "consent");
        t.setDaemon(true);
        return t;
    });

    private c_2() {
    }

    public static synchronized c_2 b(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }
}
