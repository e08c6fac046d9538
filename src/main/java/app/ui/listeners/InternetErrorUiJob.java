/*
 * Coroutine body for StoryFragment's connection-error case: it hides the progress spinner, shows
 * the txt_warning layout and starts observeInternetConnectivity. invoke makes a fresh instance for
 * the same fragment through create and runs invokeSuspend on it with Unit.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import kotlin.ResultKt;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.StoryFragment$onInternetConnectionErrorFunction$1", f = "StoryFragment.kt", l = { }, m = "invokeSuspend")
    public final class InternetErrorUiJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public final StoryFragment fragment;

        public InternetErrorUiJob(StoryFragment storyFragment, Continuation<? super InternetErrorUiJob> completion) {
            super(2, (Continuation) completion);
            this.fragment = storyFragment;
        }


        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new InternetErrorUiJob(fragment, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((InternetErrorUiJob) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if resumed with a failure; the success value is unused.
            ResultKt.throwOnFailure(result);
            try {
                
                // If getView() returns null, the lookup yields null and setVisibility throws
                // NullPointerException; the catch prints it, and neither the warning nor
                // observeInternetConnectivity runs.
                View view = this.fragment.getView();
                ProgressBar progressView = view == null ? null : view.findViewById(R.id.progressView);
                ((ProgressBar)progressView).setVisibility(View.GONE);
                ((LinearLayout)(fragment.getView()==null ? null : fragment.getView()
                        .findViewById(R.id.txt_warning))).setVisibility(View.VISIBLE);
                // Reached only after both views were updated, so connectivity is observed only
                // once the warning is on screen.
                this.fragment.observeInternetConnectivity();
            }catch (Exception exception){
                exception.printStackTrace();
            }

            return Unit.INSTANCE;
        }
    }
