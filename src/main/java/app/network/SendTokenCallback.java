/*
 * Reports the outcome of a device-token upload back to the messaging service through onTokenSent.
 * Any HTTP response counts as sent, even an error status, because neither the status nor the body
 * is checked. Only a transport or conversion failure reports false.
 */
package app.network;

import com.teldanix.hollywoodwallpapers.pushnotification.MyFirebaseMessagingService;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendTokenCallback implements Callback<Object> {
    final MyFirebaseMessagingService service;

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        this.service.onTokenSent(true);
    }

    @Override
    public void onFailure(Call<Object> call, Throwable throwable) {
        this.service.onTokenSent(false);
    }

    /**
     * Holds the service so the result can be reported back to the instance that started the
     * upload.
     */
    SendTokenCallback(MyFirebaseMessagingService service) {
        this.service = service;
    }
}
