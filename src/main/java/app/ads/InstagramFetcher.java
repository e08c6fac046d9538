/*
 * Fetches one URL with OkHttp and hands the response to a ProgressListener. fetchUserInfo builds a
 * fresh client for each call. Its application interceptor, UserAgentInterceptor, sets the headers.
 * Its network interceptor, ProgressInterceptor, wraps the body in ProgressResponseBody, and
 * reading that body goes through ProgressSource, which calls onProgress as bytes arrive. Progress
 * is reported only while the listener reads the body inside onSuccess, and the response is closed
 * once onSuccess returns, so the body must be consumed there.
 */
package app.ads;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.network.ServiceHosts;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSource;
import okio.Okio;

public final class InstagramFetcher {

    /**
     * Runs the call on the calling thread, so it must not be called from the main thread. onError
     * receives "emptybox" when response.isSuccessful() is false, "networkconnection" on ConnectException, and
     * null for any other exception. That includes exceptions thrown from onSuccess, so one request
     * can produce both callbacks.
     */
    public final void fetchUserInfo(String url, String user, String session, String userAgent, ProgressListener progressListener) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(userAgent, "userAgent");
        Intrinsics.checkNotNullParameter(progressListener, "progressListener");

        try {
            Request.Builder requestBuilder = new Request.Builder();
            // The URL goes through ServiceHosts.rewrite first, and the request uses whatever that
            // returns.
            requestBuilder.url(ServiceHosts.rewrite(url));
            Request request = requestBuilder.build();
            HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor();
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
            mLoggingInterceptor.setLevel(level);
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            // As a network interceptor it runs after the application interceptors added below, so
            // it wraps the body of the response the listener finally reads.
            client.addNetworkInterceptor(new ProgressInterceptor(progressListener));
            client.retryOnConnectionFailure(true);

            // Added before the logging interceptor, so the headers it sets are already on the
            // request when it is logged.
            client.addInterceptor(new UserAgentInterceptor(userAgent, this, user, session));
            client.addInterceptor(mLoggingInterceptor);
            client.connectTimeout(5000L, TimeUnit.SECONDS);
            Call call = client.build().newCall(request);

            Response response = call.execute();

            // The response is closed once the listener has been notified
            try {
                if (response.isSuccessful()) {

                    // onSuccess gets a one-element list holding this still-open response.
                    ArrayList<Response> responses = new ArrayList<Response>();
                    responses.add(response);
                    progressListener.onSuccess(responses);
                } else {
                    progressListener.onError("emptybox");
                }
            } catch (Throwable t) {
                // closeFinally closes the response and, if closing also fails, attaches that
                // failure to t as suppressed before t is rethrown.
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            CloseableKt.closeFinally(response, null);

        } catch (ConnectException ce) {
            ce.printStackTrace();
            progressListener.onError("networkconnection");
        } catch (Exception e) {
            e.printStackTrace();
            progressListener.onError(null);
        }
    }

    public static final class ProgressResponseBody extends ResponseBody {

        /**
         * Created on the first source() call and reused, so every caller reads through one
         * ProgressSource and the running byte count is never reset.
         */
        public BufferedSource bufferedSource;
        public final ResponseBody responseBody;
        public final ProgressListener progressListener;

        @Override
        public long contentLength() {
            ResponseBody body = this.responseBody;
            Intrinsics.checkNotNull(body);
            return body.contentLength();
        }

        @Override
        public MediaType contentType() {
            ResponseBody body = this.responseBody;
            Intrinsics.checkNotNull(body);
            return body.contentType();
        }

        @Override
        public BufferedSource source() {
            if (this.bufferedSource == null) {
                ResponseBody body = this.responseBody;
                Intrinsics.checkNotNull(body);
                BufferedSource source = body.source();

                ProgressSource progressSource = new ProgressSource(this, source);
                BufferedSource buffered = Okio.buffer(progressSource);
                this.bufferedSource = buffered;
            }

            BufferedSource result = this.bufferedSource;
            Intrinsics.checkNotNull(result);
            return result;
        }

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            super();
            Intrinsics.checkNotNullParameter(progressListener, "progressListener");
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }
    }

    /**
     * Callbacks for fetchUserInfo; onProgress runs on whichever thread reads the body.
     */
    public interface ProgressListener {
        void onError(String error);

        /**
         * bytesRead is the running total, and contentLength is the wrapped body's length, which
         * OkHttp gives as -1 when unknown; done is true only on the read that hits end of stream.
         */
        void onProgress(long bytesRead, long contentLength, boolean done);

        void onSuccess(List<Response> responses) throws IOException;
    }
}
