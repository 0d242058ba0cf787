package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush service, which is not served: no push arrives.
 */
public class JPushInterface {
    public static void init(Context context) {
        Log.i("JPush", "init");
    }
}
