/*
 * Runs on the main dispatcher when no downloads are queued and the "starClicked" preference is
 * still false, as decided by HomeExitTask. It hides the home progress indicator and then shows a
 * RateUsDialog built on the hosting MainActivity, passing false as its second argument. Any
 * exception, including a failed cast, is printed and swallowed, so the task always returns Unit.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import app.ui.dialog.RateUsDialog;
import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.HomeFragment$homeFragmentExitFunction$1$2",
        f = "HomeFragment.kt",
        l = {},
        m = "invokeSuspend")
public final class ShowMainDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public ShowMainDialogTask(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.homeFragment = homeFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowMainDialogTask(homeFragment, continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a new task for the completion and runs its body synchronously, ignoring the scope
        // argument.
        Continuation continuation = (Continuation) completion;
        ShowMainDialogTask task = new ShowMainDialogTask(homeFragment, continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            // With no fragment view the progress call throws into the catch before the dialog
            // step, so nothing is shown.
            View view = this.homeFragment.getView();
            ((ProgressBar) (view == null ? null : view.findViewById(
                    R.id.progressView)))
                    .setVisibility(ProgressBar.GONE);
            Context itemCount = this.homeFragment.getActivity();
            // No dialog is shown when getActivity() returns null.
            if (itemCount != null) {
                // An activity of any other type throws ClassCastException here, which the catch
                // below prints.
                MainActivity mainActivity = (MainActivity) itemCount;
                RateUsDialog rateUsDialog = new RateUsDialog(
                        mainActivity, false);
                rateUsDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
    private final HomeFragment homeFragment;
}
