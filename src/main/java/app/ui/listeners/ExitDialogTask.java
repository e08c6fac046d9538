/*
 * Builds and shows the exit confirmation dialog that HomeExitTask launches on the main dispatcher
 * when queued downloads remain. The dialog gets a localized title, the pre-built spanned message,
 * a positive button wired to ExitConfirmListener and a negative one wired to DialogCancelListener.
 * The finished dialog is stored into the shared dialogRef before it is shown, which is what lets
 * the TabLinkSpan inside the message dismiss this same dialog later. Errors anywhere in the block
 * are printed and swallowed.
 */
package app.ui.listeners;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ProgressBar;

import kotlin.ResultKt;
import app.ui.dialog.MessageDialog;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.HomeFragment$homeFragmentExitFunction$1$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class ExitDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public ExitDialogTask(Ref.ObjectRef<MessageDialog> dialogRef, HomeFragment homeFragment, SpannableString spannedMessage, Continuation continuation) {
        super(2, continuation);
        this.dialogRef = dialogRef;
        this.homeFragment = homeFragment;
        this.spannedMessage = spannedMessage;
    }

    // Ignores the value argument and returns a fresh task bound to the same three captured values
    // and the given continuation.
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ExitDialogTask(dialogRef, homeFragment, spannedMessage, continuation);
    }

    // Builds a new task around the completion and runs its body at once on the calling thread; the
    // result is always Unit, since the body never suspends.
    @Override
    public Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        ExitDialogTask task = new ExitDialogTask(dialogRef, homeFragment, spannedMessage, continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            Ref.ObjectRef<MessageDialog> ref = this.dialogRef;
            Context context = this.homeFragment.requireContext();
            MessageDialog dialog = new MessageDialog(context);
            String title = this.homeFragment.getResources().getString(R.string.wanttoexit);
            dialog.withTitle(title);
            dialog.spannedMessage = this.spannedMessage;
            String positiveText = this.homeFragment.getResources()
                    .getString(R.string.cancelallandexit);
            dialog.positiveText = positiveText;
            HomeFragment homeFragment = this.homeFragment;
            // Slot 0 holds the positive button's listener, slot 1 the negative one's
            ExitConfirmListener exitConfirmListener = new ExitConfirmListener(homeFragment);
            dialog.buttonListeners[0] = exitConfirmListener;
            String negativeText = homeFragment.getResources().getString(R.string.cancel);
            dialog.negativeText = negativeText;
            DialogCancelListener dialogCancelListener = new DialogCancelListener();
            dialog.buttonListeners[1] = dialogCancelListener;
            // Publishing the dialog here, after both listeners are set, is what the message span
            // depends on: TabLinkSpan reads dialogRef.element at click time and dismisses nothing
            // while it is still null.
            ref.element = dialog;
            MessageDialog messageDialog = (MessageDialog) this.dialogRef.element;
            if (messageDialog != null) {
                messageDialog.show();
            }
            // The progress indicator is hidden only after show(); if getView() returns null the
            // call throws into the catch below, but the dialog is already visible by then.
            View view = this.homeFragment.getView();
            ((ProgressBar) (view == null ? null : view.findViewById(
                    R.id.progressView)))
                    .setVisibility(ProgressBar.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
    private final Ref.ObjectRef<MessageDialog> dialogRef;
    private final HomeFragment homeFragment;
    private final SpannableString spannedMessage;
}
