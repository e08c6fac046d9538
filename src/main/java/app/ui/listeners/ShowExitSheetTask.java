/*
 * Shows the exit bottom sheet when an ad is loaded, running on the main dispatcher after
 * HomeExitTask picks this path. It hides the home progress indicator, hands the fragment's
 * nativeAd to a new ExitBottomSheet and shows it in the fragment's child fragment manager under
 * the tag "bottom sheet exit". Failures are printed and swallowed.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import app.ui.sheets.ExitBottomSheet;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.HomeFragment$homeFragmentExitFunction$1$3",
        f = "HomeFragment.kt",
        l = {},
        m = "invokeSuspend")
public final class ShowExitSheetTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public ShowExitSheetTask(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.homeFragment = homeFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowExitSheetTask(homeFragment, continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Runs a fresh copy of the body right away with the given completion and returns Unit.
        Continuation continuation = (Continuation) completion;
        ShowExitSheetTask task = new ShowExitSheetTask(homeFragment, continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            // Hiding the progress view comes first, so a null getView() throws into the catch and
            // the sheet is never shown.
            View view = this.homeFragment.getView();
            ((ProgressBar) (view == null ? null : view.findViewById(
                    R.id.progressView)))
                    .setVisibility(ProgressBar.GONE);
            ExitBottomSheet exitBottomSheet = new ExitBottomSheet();
            // nativeAd is read when the body runs, not when the task was launched.
            exitBottomSheet.nativeAd = this.homeFragment.nativeAd;
            exitBottomSheet.show(
                    this.homeFragment.getChildFragmentManager(),
                    "bottom sheet exit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
    private final HomeFragment homeFragment;
}
