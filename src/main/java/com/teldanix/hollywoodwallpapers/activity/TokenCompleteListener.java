package com.teldanix.hollywoodwallpapers.activity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared stateless instance; the callback ignores the task's result.
 */
final class TokenCompleteListener<TResult> implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult> {
    public static final TokenCompleteListener instance = new TokenCompleteListener<>();

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        task.getResult();
    }
}
