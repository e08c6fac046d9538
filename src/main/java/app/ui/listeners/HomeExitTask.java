/*
 * Chooses what happens when the user leaves the home screen and launches the matching UI task in
 * the fragment's lifecycle scope on the main dispatcher. It first asks the download DAO for the
 * number of entries with status "resumed"; a positive count leads to a confirmation dialog whose
 * message carries a highlighted, clickable count. With nothing queued, the "starClicked"
 * preference and the fragment's nativeAd pick one of three other tasks: ShowMainDialogTask,
 * TapToExitTask or ShowExitSheetTask. Exceptions are printed and the task still finishes with
 * Unit.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.PreferenceManager;

import java.util.Objects;

import kotlin.ResultKt;
import app.ui.dialog.MessageDialog;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.HomeFragment$homeFragmentExitFunction$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class HomeExitTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public HomeExitTask(HomeFragment homeFragment, Continuation continuation) {
        super(2, continuation);
        this.homeFragment = homeFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HomeExitTask(homeFragment, continuation);
    }

    // Runs a fresh copy of the task synchronously with the given completion and returns Unit; the
    // scope argument is not used.
    @Override
    public Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        HomeExitTask task = new HomeExitTask(homeFragment, continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            HomeFragment fragment = this.homeFragment;
            int defaultIndex = HomeFragment.DEFAULT_INDEX;
            int resumed = fragment.getViewModel().repository.database.downloadDao().countByStatus("resumed");
            // The empty holder is shared between TabLinkSpan and ExitDialogTask: the span must be
            // built before the dialog exists, so it keeps the holder and ExitDialogTask fills it
            // in later.
            Ref.ObjectRef<MessageDialog> dialogRef = new Ref.ObjectRef<>();
            if (resumed > 0) {
                String itemCount = resumed + " " + this.homeFragment.getResources()
                        .getString(R.string.files);
                String template = this.homeFragment.getResources()
                        .getString(R.string.files_in_Queue);
                // The "$$$" marker in the template is replaced case-sensitively by the count text,
                // which is the number, a space and the files label.
                String message = StringsKt.replace(template, "$$$", itemCount, false);
                // Span bounds come from the first occurrence of the count text; for example, if it
                // starts at index 12 and is 7 characters long, both spans cover 12 up to but not
                // including 19.
                int startOfSpan = StringsKt.indexOf(message, itemCount, 0, false);
                int endOfSpan = itemCount.length() + startOfSpan;
                // The queued-files count is highlighted and opens the downloads tab when tapped
                SpannableString spannedMessage = new SpannableString(message);
                spannedMessage.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(
                                        this.homeFragment.requireContext(),
                                        R.color.progress)), startOfSpan, endOfSpan,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannedMessage.setSpan(new TabLinkSpan(dialogRef, this.homeFragment),
                        startOfSpan, endOfSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The dialog is built in a separate coroutine on the main dispatcher, tied to the
                // fragment's lifecycle scope, so it is cancelled along with that lifecycle.
                LifecycleCoroutineScope homeFragmentExitFunction = LifecycleOwnerKt.getLifecycleScope(
                        this.homeFragment);
                Dispatchers unused = Dispatchers.INSTANCE;
                BuildersKt.launch(homeFragmentExitFunction,
                        Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        new ExitDialogTask(dialogRef, this.homeFragment,
                                spannedMessage, null));
            } else {
                // No queued downloads: the starClicked preference, read with a default of false,
                // decides whether the rate-us dialog path runs before any exit path.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                        this.homeFragment.requireContext());
                Objects.requireNonNull(preferences);
                if (!preferences.getBoolean("starClicked",
                        false)) {
                    LifecycleCoroutineScope homeFragmentExitFunction = LifecycleOwnerKt.getLifecycleScope(
                            this.homeFragment);
                    Dispatchers unused = Dispatchers.INSTANCE;
                    BuildersKt.launch(homeFragmentExitFunction,
                            Dispatchers.getMain(), CoroutineStart.DEFAULT,
                            new ShowMainDialogTask(this.homeFragment, null));
                } else if (this.homeFragment.nativeAd == null) {
                    // With the preference set and no nativeAd loaded, the tap-twice toast path is
                    // used; a loaded nativeAd goes to the bottom sheet instead, which receives
                    // that ad.
                    LifecycleCoroutineScope homeFragmentExitFunction = LifecycleOwnerKt.getLifecycleScope(
                            this.homeFragment);
                    Dispatchers unused = Dispatchers.INSTANCE;
                    BuildersKt.launch(homeFragmentExitFunction,
                            Dispatchers.getMain(), CoroutineStart.DEFAULT,
                            new TapToExitTask(this.homeFragment, null));
                } else {
                    LifecycleCoroutineScope homeFragmentExitFunction = LifecycleOwnerKt.getLifecycleScope(
                            this.homeFragment);
                    Dispatchers unused = Dispatchers.INSTANCE;
                    BuildersKt.launch(homeFragmentExitFunction,
                            Dispatchers.getMain(), CoroutineStart.DEFAULT,
                            new ShowExitSheetTask(this.homeFragment, null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
    private final HomeFragment homeFragment;
}
