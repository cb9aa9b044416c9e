package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    // 0: reset the stored consent and restart, 1: exit, otherwise start the purchase flow.
    public final int action;
    public final BaseGameActivity activity;

    public DialogClickListener(BaseGameActivity baseGameActivity, int action) {
        this.action = action;
        activity = baseGameActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The action is fixed at construction; which button was pressed is ignored.
        switch (action) {
            case 0:
                SharedPreferences defPrefs =
                        PreferenceManager.getDefaultSharedPreferences(activity.host);
                Map<String, ?> storedPreferences = defPrefs.getAll();
                SharedPreferences.Editor editPrefs = defPrefs.edit();
                for (Map.Entry<String, ?> e : storedPreferences.entrySet()) {
                    String key = e.getKey();
                    // Only IABTCF_ keys are removed; other keys in the default preferences survive
                    // the reset.
                    if (key.startsWith("IABTCF_"))
                        editPrefs.remove(key);
                }
                // commit is synchronous, so the keys are gone before recreate runs.
                editPrefs.commit();
                activity.recreate();
                break;
            case 1:
                activity.finish();
                System.exit(0);
                break;
            default:
                try {
                    // Set before the flow starts so that the purchase result recreates the
                    // activity.
                    activity.purchaseRequested = true;
                    activity.launchPurchaseFlow();
                } catch (Exception ex) {
                    activity.finish();
                }
                break;
        }
    }
}
