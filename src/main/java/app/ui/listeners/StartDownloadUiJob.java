/*
 * Coroutine body for the start of a download in HomeFragment. It switches the recent-download
 * panel into its progress state: the content image is cleared, the progress layout is shown, and
 * the user-info, error, private-post and login layouts are hidden. invoke makes a fresh copy for
 * the same fragment through create and runs invokeSuspend on it with Unit.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.ResultKt;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.HomeFragment$onStartDownload$1", f = "HomeFragment.kt", l = { }, m = "invokeSuspend")
public final class StartDownloadUiJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // The fragment whose view is updated; create passes it on to each copy.
    public final HomeFragment fragment;

    public StartDownloadUiJob(HomeFragment homeFragment, Continuation<? super StartDownloadUiJob> completion) {
        super(2, (Continuation) completion);
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new StartDownloadUiJob(fragment, (Continuation) completion);
    }


    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StartDownloadUiJob) (Continuation) create(p1, ((Continuation) p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure.
        ResultKt.throwOnFailure(result);
        try {
            // A null view or a missing layout makes a cast null, and the next call throws a
            // NullPointerException that the catch prints; nothing after the failing call is
            // changed.
            View view= this.fragment.getView();
            // The reset runs unless layout_progress and layout_recentDownload are both already
            // visible. Example: if progress is visible but the recent download is gone, the
            // condition is true and the panel is reset; if both are visible, nothing changes.
            // setVisibility(0) below is View.VISIBLE.
            ConstraintLayout layoutProgress = view==null ? null : view.findViewById(R.id.layout_progress);
            // Leave the layout alone while a recent download is already shown in progress.
            if(((ConstraintLayout)layoutProgress).getVisibility()!=View.VISIBLE || ((LinearLayout)(fragment.getView()==null ? null :
                    fragment.getView().findViewById(R.id.layout_recentDownload))).getVisibility()!=View.VISIBLE) {
                ((ImageView)(fragment.getView()==null ? null :
                        fragment.getView().findViewById(R.id.img_content))).setImageBitmap(null);
                ((LinearLayout)(fragment.getView()==null ? null :
                        fragment.getView().findViewById(R.id.layout_recentDownload))).setVisibility(0);

                ((ConstraintLayout)(fragment.getView()==null ? null :
                        fragment.getView().findViewById(R.id.layout_userInfo))).setVisibility(View.GONE);
                ((ConstraintLayout)(fragment.getView()==null ? null :
                        fragment.getView().findViewById(R.id.layout_progress_error))).setVisibility(View.GONE);
                ((ConstraintLayout)(fragment.getView()==null ? null :
                        fragment.getView().findViewById(R.id.layout_progress))).setVisibility(View.VISIBLE);
                ((ConstraintLayout)(fragment.getView()==null ? null :
                        fragment.getView().findViewById(R.id.layout_for_privatepost))).setVisibility(View.GONE);
                ((LinearLayout)(fragment.getView()==null ? null :
                        fragment.getView().findViewById(R.id.layout_login))).setVisibility(View.GONE);
            }

        }catch (Exception exception){
            exception.printStackTrace();
        }

        // Returns Unit whether or not the panel changed.
        return Unit.INSTANCE;
    }
}
