package app.network;

import app.state.AppState;

import d.c.b.Intrinsics;

import e.F;

import g.w;

import java.util.concurrent.TimeUnit;

public final class ApiClient {
    /**
     * Read once when the instance is built, so later changes to AppState do not reach an existing
     * client.
     */
    private final String baseUrl = AppState.INSTANCE.getSearchQuery();
    private w retrofit;
    private final F httpClient;

    /**
     * Builds lazily and caches per instance. WallpaperRepository creates a new ApiClient on every
     * call, so the cache is not shared.
     */
    public final w getClient() {
        if (retrofit == null) {
            w.a_2 builder = new w.a_2();
            builder.a(this.baseUrl);
            builder.a(this.httpClient);
            builder.a(g.a.a.a_2.a());
            retrofit = builder.a();
        }

        return retrofit;
    }

    public ApiClient() {
        F.a_2 builder = new F.a_2();
        // Configured with 20 seconds.
        builder.a(20L, TimeUnit.SECONDS);
        F client = builder.a();
        if (client == null) {
            Intrinsics.a();
        }
        httpClient = client;
    }
}
