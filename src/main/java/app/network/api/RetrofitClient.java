package app.network.api;

import app.network.ServiceHosts;

import com.google.gson.Gson;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    public static final RetrofitClient INSTANCE = new RetrofitClient();
    public static final ApiService api;

    static {
        // An exception thrown in this block surfaces as ExceptionInInitializerError on first use,
        // and later uses of the class then fail with NoClassDefFoundError.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and full request and response bodies.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        loggingInterceptor.setLevel(level);

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Intrinsics.checkNotNullParameter(chain, "chain");
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                // Rebuilds the request with its own method and body, so it is passed on unchanged.
                builder.method(request.method(), request.body());
                return chain.proceed(builder.build());
            }
        };
        clientBuilder.addInterceptor(headerInterceptor);

        clientBuilder.addInterceptor(loggingInterceptor);

        String baseUrl = ServiceHosts.rewrite("https://www.instagram.com");

        // The Retrofit below is built without client(...), so it calls through its own default
        // OkHttpClient and the two interceptors above are never used.
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // create returns a proxy implementing ApiService; checkNotNullExpressionValue throws if it
        // is null before it is stored in api.
        Object proxyInstance = retrofit.create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(proxyInstance, "retrofit.create(RetrofitInterface::class.java)");
        api = (ApiService) proxyInstance;
    }
}
