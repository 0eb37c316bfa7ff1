package app.network;

import com.teldanix.hollywoodwallpapers.pushnotification.MyFirebaseMessagingService;

import d.c.b.Intrinsics;

import g.u;

/**
 * Any response, whatever its content, counts as the token being sent. Only a failure reports
 * false.
 */
public final class SendTokenCallback implements g.d_2<Object> {
    final MyFirebaseMessagingService service;

    @Override
    public void a(g.b_2<Object> call, u<Object> response) {
        Intrinsics.b(call, "call");
        Intrinsics.b(response, "response");
        this.service.onTokenSent(true);
    }

    @Override
    public void a(g.b_2<Object> call, Throwable throwable) {
        this.service.onTokenSent(false);
    }

    SendTokenCallback(MyFirebaseMessagingService service) {
        this.service = service;
    }
}
