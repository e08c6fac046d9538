/*
 * Coroutine body that runs when the network returns for a NoConnectionFragment. For a logged-in
 * user, it reloads the web view if the connection had been marked lost, then hides the login and
 * no-internet panels and shows the web view. The body has no suspension points, so one call to
 * invokeSuspend does all the work. It shares two flags with the fragment: noInternet, which the
 * lost-network callback sets and this body clears, and webViewVisible, which this body sets. Any
 * exception inside the try is printed and skips the remaining steps, including the flag updates at
 * the end.
 */
package app.ui.listeners;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import kotlin.ResultKt;
import renlalio.instagramdownloader.insta.video.downloader.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.InstagramFragment$observeInternetConnectivity$1$onAvailable$1", f = "InstagramFragment.kt", l = {}, m = "invokeSuspend")
public final class ReconnectWebViewTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NoConnectionFragment fragment;

    public ReconnectWebViewTask(NoConnectionFragment fragment2, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object obj) {
        // Each invocation builds a fresh instance through create and runs it with Unit as the
        // incoming result, so no state carries over between runs.
        return ((ReconnectWebViewTask) create(scope, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReconnectWebViewTask(this.fragment, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure; otherwise the result is ignored.
        ResultKt.throwOnFailure(result);
        try {
            // The page is for a logged-in user only (as in updateLoginUi); logged out, the login panel stays.
            if (!PreferenceManager.getDefaultSharedPreferences(this.fragment.requireContext()).getBoolean("islogedin", false)) return Unit.INSTANCE;
            if (this.fragment.noInternet) {
                // Reload the page after reconnecting and restore the scroll position
                View rootView = this.fragment.getView();
                WebView webView = (WebView) (rootView == null ? null : rootView.findViewById(R.id.webviewInsta));
                // Both scroll offsets are read before the reload so the same position can be
                // requested afterwards.
                int scrollX = webView.getScrollX();
                View rootView2 = this.fragment.getView();
                WebView webView2 = (WebView) (rootView2 == null ? null : rootView2.findViewById(R.id.webviewInsta));
                int scrollY = webView2.getScrollY();
                View rootView3 = this.fragment.getView();
                WebView webView3 = (WebView) (rootView3 == null ? null : rootView3.findViewById(R.id.webviewInsta));
                webView3.reload();
                View rootView4 = this.fragment.getView();
                WebView webView4 = (WebView) (rootView4 == null ? null : rootView4.findViewById(R.id.webviewInsta));
                webView4.scrollTo(scrollX, scrollY);
            }
            View rootView5 = this.fragment.getView();
            LinearLayout linearLayout = (LinearLayout) (rootView5 == null ? null : rootView5.findViewById(R.id.layout_login));
            // 8 is View.GONE, so the panel also takes no layout space; the 0 passed below is
            // View.VISIBLE.
            linearLayout.setVisibility(8);
            View rootView6 = this.fragment.getView();
            LinearLayout linearLayout2 = (LinearLayout) (rootView6 == null ? null : rootView6.findViewById(R.id.txt_internet));
            linearLayout2.setVisibility(8);
            View rootView7 = this.fragment.getView();
            WebView webView5 = (WebView) (rootView7 == null ? null : rootView7.findViewById(R.id.webviewInsta));
            webView5.setVisibility(0);
            this.fragment.webViewVisible = true;
            // This flag is cleared last, so if an earlier step fails, noInternet stays true and
            // the next reconnect reloads again.
            this.fragment.noInternet = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
