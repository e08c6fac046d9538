/*
 * Network interceptor installed by InstagramFetcher.fetchUserInfo. It lets the request proceed,
 * then rebuilds the response with a ProgressResponseBody tied to the same listener, so reading the
 * body drives onProgress through ProgressSource.
 */
package app.ads;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replaces the response body with one that reports read progress.
 */
public final class ProgressInterceptor implements Interceptor {
    public final InstagramFetcher.ProgressListener progressListener;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Response originalResponse = chain.proceed(chain.request());
        ResponseBody responseBody = originalResponse.body();
        final InstagramFetcher.ProgressResponseBody body = new InstagramFetcher.ProgressResponseBody(responseBody, this.progressListener);

        // newBuilder copies the status, headers and other fields; only the body is swapped.
        return originalResponse.newBuilder().body(body).build();
    }

    public ProgressInterceptor(InstagramFetcher.ProgressListener progressListener) {

        this.progressListener = progressListener;
    }
}
