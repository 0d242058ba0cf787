/*
 * Lets splash ads tell the caller to move on to the next page.
 */
package app.common;

public interface SplashSkipListener {
    void skipNextPager();
}
