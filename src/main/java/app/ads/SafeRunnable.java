package app.ads;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the wrapped task and swallows any exception it throws.
 */
public final class SafeRunnable implements Runnable {
    public final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    /**
     * Only Exception is caught, so Errors still propagate to the caller.
     */
    @Override
    public final void run() {
        Runnable r = this.task;
        Intrinsics.checkNotNullParameter(r, "$r");
        try {
            r.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
