/*
 * Reads screen size and orientation, and getCenteredRect combines both to place a rectangle of a
 * given size.
 */
package app.display;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * Returns {width, height} in pixels, starting from the display metrics and replacing them with
     * the real display size when available.
     */
    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
                Point realSize = new Point();
                // getRealSize is called reflectively and includes areas such as system bars that
                // getMetrics may exclude; any failure keeps the metrics values.
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            } catch (Throwable ignored) {

            }
        }

        size[0] = widthPixels;
        size[1] = heightPixels;
        return size;
    }

    /**
     * 是否竖屏目前
     */
    public static boolean isPortrait(Context context) {
        return context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Portrait centers the box horizontally at the top: screen width 1080, width 720, height 400
     * gives left 180, top 0, right 900, bottom 400. Landscape anchors it at the left, centers it
     * vertically and swaps the sizes: screen height 1080 gives left 0, top 180, right 400, bottom
     * 900.
     */
    public static Rect getCenteredRect(Context context, int width, int height) {
        int[] screenSize = getScreenSize(context);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];

        int left;
        int top;
        int right;
        int bottom;

        if (isPortrait(context)) {
            left = (screenWidth - width) / 2;
            top = 0;
            right = left + width;
            bottom = height;
        } else {
            left = 0;
            top = (screenHeight - width) / 2;
            right = left + height;
            bottom = top + width;
        }

        return new Rect(left, top, right, bottom);
    }
}
