package com.bafenyi.zh.bafenyilib.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the maker's parameter server. The time stamp needs a network, as the server's
 * would; the parameters come from the properties file named by the system property bfy.params,
 * which a run can change without a rebuild.
 */
public class BFYRequest {
    public static void getTimeStamp(BFYRequestListener.TimeStampListener listener) {
        ConnectivityManager manager = (ConnectivityManager) BFYConfig.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onRequestResult(true, String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            listener.onRequestResult(false, "");
        }
    }

    /** Replaces the stored parameters with the file's and stores the time stamp of the fetch. */
    public static void getParams(String timestamp, String lastUpdateTime, BFYRequestListener.ParamsListener listener) {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(System.getProperty("bfy.params", "")), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            listener.onRequestResult(false);
            return;
        }
        SharedPreferences.Editor editor = BFYConfig.params().edit().clear();
        for (String key : properties.stringPropertyNames()) {
            editor.putString(key, properties.getProperty(key));
        }
        editor.apply();
        PreferenceUtil.put("isAudit", "1".equals(properties.getProperty("isAudit")));
        PreferenceUtil.put("lastUpdateTime", timestamp);
        listener.onRequestResult(true);
    }
}
