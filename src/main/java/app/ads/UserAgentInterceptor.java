/*
 * Application interceptor that rewrites the headers of each outgoing request. It always sets
 * User-Agent, choosing between two fixed strings based on the userAgent setting. When a user id is
 * given, it also adds Referer, authority and a cookie built from the user id and session id before
 * passing the request on.
 */
package app.ads;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    public final String userAgent;
    public final InstagramFetcher fetcher;
    public final String user;
    public final String session;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        Request.Builder newRequestBuilder = request.newBuilder();
        String userAgenttemp = "";

        String value = this.userAgent;
        // Only the exact value "InstaAgent" selects the first string; any other value, including
        // null, gets the second.
        if (Intrinsics.areEqual(value, "InstaAgent")) {
            // fetcher is not otherwise read; this check throws NullPointerException when it is
            // null.
            Objects.requireNonNull(this.fetcher);
            userAgenttemp = "Instagram 10.3.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+";
        } else {
            Objects.requireNonNull(this.fetcher);
            userAgenttemp = "Mozilla/5.0 (Linux; Android 6.0.1; SM-J500M Build/MMB29M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Mobile Safari/537.36";
        }


        String headerName;

        headerName = "User-Agent";

        newRequestBuilder.header(headerName, userAgenttemp);

        value = this.user;
        // An empty user skips all three headers, so such requests carry no cookie from this
        // interceptor.
        if (!Intrinsics.areEqual(value, "")) {

            headerName = "Referer";
            newRequestBuilder.header(headerName, "https://www.instagram.com/");
            headerName = "authority";
            newRequestBuilder.header(headerName, "i.instagram.com/");
            headerName = "COOKIE";
            value = this.session;
            String finalSessionId = "ds_user_id=" + this.user + "; sessionid=" + value + ";";

            // Example: user "42" and session "abc" give "ds_user_id=42; sessionid=abc;". addHeader
            // appends, so a cookie header already on the request is kept alongside this one,
            // unlike header() above, which replaces.
            newRequestBuilder.addHeader(headerName, finalSessionId);
        }
        newRequestBuilder.method(request.method(), request.body());

        final Request newRequest = newRequestBuilder.build();
        return chain.proceed(newRequest);

    }

    public UserAgentInterceptor(String userAgent, InstagramFetcher this_, String user, String session) {
        super();
        this.userAgent = userAgent;
        this.fetcher = this_;
        this.user = user;
        this.session = session;
    }
}
