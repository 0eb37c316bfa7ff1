/*
 * Builds a Retrofit instance that talks to the app's base URL. It is backed by an OkHttp client
 * with a 20-second connect timeout and by Gson conversion of request and response bodies. The base
 * URL is read from AppState once, when the ApiClient is constructed. getClient creates the
 * Retrofit lazily on its first call and returns the same one on later calls to that ApiClient.
 */
package app.network;

import app.state.AppState;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public final class ApiClient {
    private final String baseUrl = AppState.INSTANCE.getBaseUrl();
    private Retrofit retrofit;
    private final OkHttpClient httpClient;

    public final Retrofit getClient() {
        // The first call builds and caches the Retrofit; later calls skip the builder, so the base
        // URL and client cannot change for this ApiClient.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(this.baseUrl);
            builder.client(this.httpClient);
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
            retrofit = builder.build();
        }

        return retrofit;
    }

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect phase gets a limit here; read and write timeouts keep OkHttp's
        // defaults.
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        if (client == null) {
            Intrinsics.throwNpe();
        }
        httpClient = client;
    }
}
