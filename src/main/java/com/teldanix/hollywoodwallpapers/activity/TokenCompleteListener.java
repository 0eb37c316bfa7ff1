package com.teldanix.hollywoodwallpapers.activity;

/**
 * Shared stateless instance; the callback ignores the task's result.
 */
final class TokenCompleteListener<TResult> implements b.c.b.a.f.c_2<com.google.firebase.iid.a_2> {
    public static final TokenCompleteListener instance = new TokenCompleteListener<>();

    @Override
    public final void a(b.c.b.a.f.h_2<com.google.firebase.iid.a_2> task) {
        d.c.b.c_2.b(task, "task");
        task.e();
    }
}
