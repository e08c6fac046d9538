package app.network.api;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService proxy inside the static initializer. Any exception thrown here reaches
 * callers as an ExceptionInInitializerError the first time the class is used.
 */
public final class RetrofitClient {

    public static final RetrofitClient INSTANCE = new RetrofitClient();
    public static final ApiService api;

    static {
        new ArrayDeque<>();
        new ArrayDeque<>();
        new ArrayDeque<>();
        new RealConnectionPool(5, 5, TimeUnit.MINUTES);

        ArrayList interceptors = new ArrayList<>();
        new ArrayList<>();

        EventListener eventListener = EventListener.a;
        byte[] emptyBytes = Util.a_4;
        Intrinsics.f(eventListener, "$this$asFactory");
        Intrinsics.b(SocketFactory.getDefault(), "SocketFactory.getDefault()");

        OkHttpClient.Companion connectionBuilder = OkHttpClient.g_4;

        List<ConnectionSpec> connectionSpecs = OkHttpClient.f;
        List<Protocol> protocols = OkHttpClient.e;

        CertificatePinner certificatePinner = CertificatePinner.a_4;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(null, 1);
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        Intrinsics.f(level, "<set-?>");
        loggingInterceptor.c = level;

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response a(Interceptor.Chain chain) {
                Intrinsics.f(chain, "chain");
                RealInterceptorChain realChain = (RealInterceptorChain) chain;
                Request request = realChain.f;
                Request.Builder builder = new Request.Builder(request);
                builder.e(request.c_3, request.e);
                return realChain.d(builder.b());
            }
        };
        Intrinsics.f(headerInterceptor, "interceptor");
        interceptors.add(headerInterceptor);

        Intrinsics.f(loggingInterceptor, "interceptor");
        interceptors.add(loggingInterceptor);

        Platform platform = Platform.a;

        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();

        String baseUrl = "https://www.instagram.com";
        Intrinsics.f(baseUrl, "$this$toHttpUrl");

        HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder();
        httpUrlBuilder.d(null, baseUrl);
        HttpUrl httpUrl = httpUrlBuilder.a();
        List<String> segments = httpUrl.i;

        if ("".equals(segments.get(segments.size() - 1))) {
            Gson gson = new Gson();
            converterFactories.add(new GsonConverterFactory(gson));
        } else {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }

        OkHttpClient client = new OkHttpClient(new OkHttpClient.Builder());
        Executor executor = platform.a();

        // Caller-supplied call adapter factories come first and the platform defaults after them.
        // The CompletableFuture adapter is included only when platform.b is set.
        ArrayList callAdapterFactoriesInternal = new ArrayList(callAdapterFactories);
        DefaultCallAdapterFactory defaultAdapter = new DefaultCallAdapterFactory(executor);

        // Combine adapters based on platform support
        callAdapterFactoriesInternal.addAll(platform.b
                ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.a, defaultAdapter})
                : Collections.singletonList(defaultAdapter));

        // Combine converter factories
        ArrayList converterFactoriesInternal = new ArrayList(1 + converterFactories.size() + (platform.b ? 1 : 0));
        // BuiltInConverters goes first so it is consulted before Gson. The Optional converter,
        // when present, is the last choice.
        converterFactoriesInternal.add(new BuiltInConverters());
        converterFactoriesInternal.addAll(converterFactories);

        // Platform-specific converter factories
        converterFactoriesInternal.addAll(platform.b ? Collections.singletonList(OptionalConverterFactory.a) : Collections.emptyList());

        Retrofit retrofit = new Retrofit(client, httpUrl, Collections.unmodifiableList(converterFactoriesInternal), Collections.unmodifiableList(callAdapterFactoriesInternal), executor, false);

        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }

        // Reject generic API interfaces, including inherited ones
        ArrayDeque queue = new ArrayDeque(1);
        queue.add(ApiService.class);

        // Walks the interface hierarchy breadth-first. ApiService has no type parameters and no
        // superinterfaces, so the loop runs once.
        while (!queue.isEmpty()) {
            Class<?> clazz = (Class<?>) queue.removeFirst();
            if (clazz.getTypeParameters().length != 0) {
                StringBuilder errorBuilder = new StringBuilder();
                errorBuilder.append("Type parameters are unsupported on ").append(clazz.getName());
                if (clazz != ApiService.class) {
                    errorBuilder.append(" which is an interface of ").append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(errorBuilder.toString());
            }
            Collections.addAll(queue, clazz.getInterfaces());
        }

        // Default methods are skipped only when platform.b is set. Static methods are always
        // skipped.
        if (retrofit.f) {
            Platform platformCheck = Platform.a;
            Method[] methods = ApiService.class.getDeclaredMethods();
            int methodCount = methods.length;

            for (int i = 0; i < methodCount; ++i) {
                Method method = methods[i];
                boolean canSkip = platformCheck.b && method.isDefault();

                if (!canSkip && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }

        // ApiService declares no methods, so the proxy has nothing to dispatch until methods are
        // added to it.
        Object proxyInstance = Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class}, new s.b0(retrofit, ApiService.class));
        Intrinsics.d(proxyInstance, "retrofit.create(RetrofitInterface::class.java)");
        api = (ApiService) proxyInstance;
    }
}
