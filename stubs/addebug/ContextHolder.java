// Stand-in for a Google Mobile Ads SDK debug-dialog context holder, not the real SDK.
package addebug;

import android.content.Context;

public class ContextHolder {
    public Context context;
}
