/*
 * Single callback that asks the implementer to retry an operation.
 */
package app.listener;

public interface RetryListener {
    void onRetry();
}
