package com.bfy.adlibrary.impl;

/**
 * Stand-in for the maker's ad library: what a splash ad reports.
 */
public interface SplashAdCallBack {
    void OnShow(boolean b);

    void OnClick();

    void skipNextPager();

    void OnError(boolean b, String s, int i);
}
