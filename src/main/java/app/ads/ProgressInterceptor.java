package app.ads;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Replaces the response body with one that reports read progress.
 */
public final class ProgressInterceptor implements Interceptor {
    public final InstagramFetcher.ProgressListener progressListener;

    @Override
    public Response a(Interceptor.Chain chain) {
        Intrinsics.f(chain, "chain");
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        // Proceeds first, then rebuilds the returned response, copying every field except the
        // body.
        Response originalResponse = realChain.d(realChain.f);
        Intrinsics.f(originalResponse, "response");

        Request request = originalResponse.f;
        Protocol protocol = originalResponse.g_4;
        int code = originalResponse.i;
        String message = originalResponse.h;
        Handshake handshake = originalResponse.j;
        Headers.Builder headers = originalResponse.k.h();
        Response networkResponse = originalResponse.m_3;
        Response cacheResponse = originalResponse.n;
        Response priorResponse = originalResponse.o_3;
        long sentRequestAtMillis = originalResponse.p;
        long receivedResponseAtMillis = originalResponse.q;
        Exchange exchange = originalResponse.r;
        ResponseBody responseBody = originalResponse.l;
        // The original body is wrapped rather than read, so progress is reported only as the
        // consumer reads.
        final InstagramFetcher.ProgressResponseBody body = new InstagramFetcher.ProgressResponseBody(responseBody, this.progressListener);


        // These checks apply the rules of a built response. The values are copied from one, so in
        // practice they hold.
        boolean codeValid = code >= 0;

        if (!codeValid) {

            String errorMessage = "code < 0: " + code;
            throw new IllegalStateException(errorMessage.toString());
        } else {

            if (request == null) {
                throw new IllegalStateException("request == null".toString());
            } else if (protocol == null) {
                throw new IllegalStateException("protocol == null".toString());
            } else if (message == null) {
                throw new IllegalStateException("message == null".toString());
            } else {

                Headers newHeaders = headers.d();
                final Response response = new Response(request, protocol, message, code, handshake, newHeaders, body, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
                return response;
            }
        }
    }

    public ProgressInterceptor(InstagramFetcher.ProgressListener progressListener) {

        this.progressListener = progressListener;
    }
}
