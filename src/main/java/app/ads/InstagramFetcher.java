package app.ads;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RealCall;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSource;
import okio.RealBufferedSource;

public final class InstagramFetcher {

    /**
     * Runs the call on the calling thread, so it must not be called from the main thread. onError
     * receives "emptybox" when response.j() is false, "networkconnection" on ConnectException, and
     * null for any other exception. That includes exceptions thrown from onSuccess, so one request
     * can produce both callbacks.
     */
    public final void fetchUserInfo(String url, String user, String session, String userAgent, ProgressListener progressListener) {
        Intrinsics.e(url, "url");
        Intrinsics.e(user, "user");
        Intrinsics.e(session, "session");
        Intrinsics.e(userAgent, "userAgent");
        Intrinsics.e(progressListener, "progressListener");

        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.h(url);
            Request request = requestBuilder.b();
            HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(null, 1);
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
            Intrinsics.f(level, "<set-?>");
            mLoggingInterceptor.c = level;
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.d.add(new ProgressInterceptor(progressListener));
            client.f = true;

            client.a(new UserAgentInterceptor(userAgent, this, user, session));
            client.a(mLoggingInterceptor);
            // The unit is seconds: 5000 s is about 83 minutes.
            client.b(5000L, TimeUnit.SECONDS);
            RealCall call = (RealCall) new OkHttpClient(client).a(request);

            Response response = call.a();

            // The response is closed once the listener has been notified
            try {
                if (response.j()) {

                    // The body must be read inside onSuccess; the listener must not keep the
                    // response for later.
                    ArrayList<Response> responses = new ArrayList<Response>();
                    responses.add(response);
                    progressListener.onSuccess(responses);
                } else {
                    progressListener.onError("emptybox");
                }
            } catch (Throwable t) {
                l.a.a.a.a.n_2.q(response, t);
                throw t;
            }
            l.a.a.a.a.n_2.q(response, null);

        } catch (ConnectException ce) {
            ce.printStackTrace();
            progressListener.onError("networkconnection");
        } catch (Exception e) {
            e.printStackTrace();
            progressListener.onError(null);
        }
    }

    /**
     * Wraps a body so that each read reports progress. Length and media type are forwarded
     * unchanged.
     */
    public static final class ProgressResponseBody extends ResponseBody {

        public BufferedSource bufferedSource;
        public final ResponseBody responseBody;
        public final ProgressListener progressListener;

        @Override
        public long b() {
            ResponseBody body = this.responseBody;
            Intrinsics.c(body);
            return body.b();
        }

        @Override
        public MediaType d() {
            ResponseBody body = this.responseBody;
            Intrinsics.c(body);
            return body.d();
        }

        @Override
        public BufferedSource j() {
            // The wrapped source is created once and reused, so a second call does not reset the
            // running byte count.
            if (this.bufferedSource == null) {
                ResponseBody body = this.responseBody;
                Intrinsics.c(body);
                BufferedSource source = body.j();

                ProgressSource progressSource = new ProgressSource(this, source);
                Intrinsics.f(progressSource, "$receiver");
                RealBufferedSource buffered = new RealBufferedSource(progressSource);
                this.bufferedSource = buffered;
            }

            BufferedSource result = this.bufferedSource;
            Intrinsics.c(result);
            return result;
        }

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            super();
            Intrinsics.e(progressListener, "progressListener");
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }
    }

    public interface ProgressListener {
        void onError(String error);

        void onProgress(long bytesRead, long contentLength, boolean done);

        void onSuccess(List<Response> responses);
    }
}
