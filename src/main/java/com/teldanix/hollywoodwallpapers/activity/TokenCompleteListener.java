/*
 * Completion callback for an instance-id task that checks that the task is non-null and reads its
 * result without using it. Calling getResult on a failed task throws, so a failed lookup surfaces
 * as an exception here.
 */
package com.teldanix.hollywoodwallpapers.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.jvm.internal.Intrinsics;

final class TokenCompleteListener<TResult> implements OnCompleteListener<InstanceIdResult> {
    public static final TokenCompleteListener instance = new TokenCompleteListener<>();

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        task.getResult();
    }
}
