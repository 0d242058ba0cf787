package app.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for runtime permissions from a screen and hands the answer to a callback.
 */
public class PermissionHelper {
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Answers true at once when every permission is held; otherwise shows the reason and asks the
     * system with the request code, through a fragment without a view that receives the answer.
     */
    public static void requestPermissions(Context context, String key, int requestCode, String reason,
                                          String[] permissions, PermissionCallback callback) {
        boolean held = true;
        for (String permission : permissions) {
            held &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            callback.onResult(true);
            return;
        }
        AppUtil.showToast(context, reason);
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, key).commitNow();
        fragment.requestPermissions(permissions, requestCode);
    }

    public static class RequestFragment extends Fragment {
        public PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(granted);
        }
    }
}
