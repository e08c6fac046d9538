/*
 * Implements the tap-twice-to-exit path that HomeExitTask launches on the main dispatcher when no
 * downloads are queued, the "starClicked" preference is set and no native ad is loaded. It hides
 * the home progress indicator, then compares the current time with the fragment's lastPauseTime,
 * which persists between runs on the HomeFragment instance.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import kotlin.ResultKt;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.HomeFragment$homeFragmentExitFunction$1$4",
        f = "HomeFragment.kt",
        l = {},
        m = "invokeSuspend")
public final class TapToExitTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public TapToExitTask(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.homeFragment = homeFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TapToExitTask(homeFragment, continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Creates a new task for the completion and runs it at once, returning Unit.
        Continuation continuation = (Continuation) completion;
        TapToExitTask task = new TapToExitTask(homeFragment, continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            View view = this.homeFragment.getView();
            ((ProgressBar) (view == null ? null : view.findViewById(
                    R.id.progressView)))
                    .setVisibility(ProgressBar.GONE);
            // A second tap within three seconds closes the app
            if (System.currentTimeMillis() - this.homeFragment.lastPauseTime <
                    3000L) {
                // Example: a first run at 10000 ms records 10000; a run at 12500 ms (2500 below
                // 3000) finishes the activity, while one at 13500 ms (3500) shows the toast again.
                this.homeFragment.requireActivity().finish();
            } else {
                // Only the toast branch records the time, so the three-second window always starts
                // at the most recent toast.
                this.homeFragment.lastPauseTime = System.currentTimeMillis();
                Toast.makeText(
                                this.homeFragment.requireContext(),
                                this.homeFragment.getResources()
                                        .getString(R.string.taptoexit),
                                Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
    private final HomeFragment homeFragment;
}
