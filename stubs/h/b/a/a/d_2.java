package h.b.a.a;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for an obfuscated app-info helper: the running application's name, package, version
 * code and version name.
 */
public class d_2 {
    public static Application app() {
        return ActivityThread.currentApplication();
    }

    public static PackageInfo info() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's name. */
    public static String a() {
        return app().getApplicationInfo().loadLabel(app().getPackageManager()).toString();
    }

    /** The package name. */
    public static String b() {
        return app().getPackageName();
    }

    /** The version code. */
    public static int c() {
        return info().versionCode;
    }

    /** The version name. */
    public static String d() {
        return info().versionName;
    }
}
