package tasks;

import app.ui.BaseGameActivity;

public final class DelayedExitTask implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedExitTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // mode 8: apply the pro state just read; a pro player gets no ads
        BaseGameActivity activity = (BaseGameActivity) this.target;
        // A player who is not pro is left untouched; ads are never shown again from here.
        if (activity.isPro) {
            activity.destroyAds();
        }
    }
}
