/*
 * Declares a two-method callback contract: one receives a long count, the other takes no
 * arguments.
 */
package app.task;

public interface ProgressListener {
    void onProgress(long n);

    void cancel();
}
