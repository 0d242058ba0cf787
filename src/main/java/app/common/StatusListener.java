/*
 * Two-outcome callback: one method for success, one for failure.
 */
package app.common;

public interface StatusListener {
    void onSuccess();

    void onFailure();
}
