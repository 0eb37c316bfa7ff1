/*
 * Stand-in for Play services' task listener (part of the push service, not rebuilt here).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
