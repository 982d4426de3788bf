/*
 * Callback pair that reports an int result as either accepted or rejected.
 */
package app.callback;

public interface IntCallback {
    void onAccepted(int result);
    void onRejected(int result);
}
