/*
 * Watches a login page in a WebView and, once session cookies appear, hands a new user record to
 * LoginSuccessCoroutine. onLoadResource runs for each loaded resource. It stores the latest cookie
 * string for that URL on the activity. When the sessionid, csrftoken and ds_user_id cookies are
 * all present, it sets cookiesEnabled and copies the values into activity fields. onPageFinished
 * acts only once cookiesEnabled is true: it builds the user from those fields, destroys the
 * WebView and launches the coroutine. The two methods share state only through the LoginActivity
 * fields.
 */
package app.ui.listener;

import android.annotation.TargetApi;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlinx.coroutines.BuildersKt;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.InstagramUser;
import renlalio.instagramdownloader.insta.video.downloader.R;
import renlalio.instagramdownloader.insta.video.downloader.Views.LoginActivity;

import java.util.Objects;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

public final class LoginWebViewClient extends WebViewClient {
    public final LoginActivity activity;

    public LoginWebViewClient(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.webkit.WebViewClient
    @TargetApi(23)
    public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
        // On API 23 and later, errors arrive as request and error objects. This unpacks them into
        // code, description and URL and forwards them to the four-argument overload, so both paths
        // end in one place.
        onReceivedError(webView, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Objects.requireNonNull(this.activity);
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
        LoginActivity loginActivity = this.activity;
        loginActivity.lastCookie = CookieManager.getInstance().getCookie(str);
        try {
            LoginActivity loginActivity2 = this.activity;
            String cookieValue = loginActivity2.getCookieValue(str, "sessionid");
            String cookieValue2 = this.activity.getCookieValue(str, "csrftoken");
            String cookieValue3 = this.activity.getCookieValue(str, "ds_user_id");
            // All three cookies must be found before anything is stored. csrftoken is only
            // checked, not kept. Until then cookiesEnabled keeps its earlier value, so
            // onPageFinished skips its work.
            if (cookieValue != null && cookieValue2 != null && cookieValue3 != null) {
                LoginActivity loginActivity3 = this.activity;
                loginActivity3.cookiesEnabled = true;
                loginActivity3.sessionToken = cookieValue;
                loginActivity3.pendingUrl = cookieValue3;
                loginActivity2.currentUrl = loginActivity2.lastCookie;
                Objects.requireNonNull(loginActivity3);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (this.activity.cookiesEnabled) {
            try {
                InstagramUser instagramUser = new InstagramUser();
                // Only the user id and session id are filled here; the user name is left null.
                instagramUser.setUserName(null);
                instagramUser.setUserId(this.activity.pendingUrl);
                String message = "zabooza:  user id is " + instagramUser.getUserId();
                System.out.println((Object) message);
                instagramUser.setSessinId(this.activity.sessionToken);
                ((WebView) this.activity.findViewById(R.id.webview)).destroy();
                LoginActivity loginActivity = this.activity;
                Objects.requireNonNull(loginActivity);
                // The launch is tied to the activity's lifecycle scope, so LoginSuccessCoroutine
                // is cancelled if the activity is destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(loginActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoginSuccessCoroutine(loginActivity, instagramUser).run(continuation));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
