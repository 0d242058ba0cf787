/*
 * Static helpers shared across the app: opening system settings pages, deciding whether ads are
 * hidden, persisting a generated user id, producing random placeholder device data, formatting
 * dates and the app version, and fetching remote parameters. classifyDevice inspects a scanned
 * name, records a labelled DeviceBean in ScanConfig.scannedDevices through addScannedDevice, and
 * reports whether the device counts as known. sortDevices then orders these records with
 * suspicious entries first, unknown ones next and safe ones last. getBrandName maps a name to a
 * brand label using the same substring tests as classifyDevice.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.muddzdev.styleabletoast.StyleableToast;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class AppUtil {
    /**
     * Joins the six byte pairs built by randomMacAddress.
     */
    public static String separator = ":";

    /**
     * 打开应用通知设置页面
     */
    public static void openNotificationSettings(Activity context) {
        // Sets banAd to true before leaving the app for the settings screen.
        PreferenceUtil.put("banAd", true);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            // API 21+ sends the notification settings action with the standard package extra and the
            // legacy package and uid extras. API 19 opens the app details page, and older versions open
            // general settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                // Started with request code 0, so the activity gets onActivityResult when the user
                // comes back.
                context.startActivityForResult(intent, 0);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:com.fih.tix.g9mha"));
                context.startActivityForResult(intent, 0);
            } else {
                context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        } catch (Exception e) {
            // Any failure while launching the specific page falls back to the general settings
            // screen.
            context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        }
    }

    /**
     * 判断是否打开手机定位
     */
    public static boolean isLocationEnabled(Context context) {
        // On API 19 and above, a missing LOCATION_MODE setting counts as disabled. Older versions
        // treat a null or empty allowed-providers string as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    //打开定位设置页面
    public static void openLocationSettings(Context context) {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(locationIntent);
    }


    /**
     * True when ads are disabled remotely or the isPro preference is set.
     */
    public static boolean shouldHideAds() {
        return !isAdEnabled() || PreferenceUtil.getBoolean("isPro", false);
    }

    /**
     * Ads are enabled only outside review state and when the show-ad flag is on.
     */
    public static boolean isAdEnabled() {
        return !BFYMethod.isReviewState() && BFYMethod.isShowAdState();
    }

    /**
     * The id is generated once and then read back from preferences; an empty stored value causes a
     * new one. Example shape: "user" + 0–9999 + "a" + 0–999 + the current millis cast to float,
     * which prints in scientific notation.
     */
    public static String getOrCreateUserGameId() {
        if (PreferenceUtil.getString("userGameId", "").equals("")) {
            String userGameId = "user" + new Random().nextInt(10000) + "a" + new Random().nextInt(1000) +
                    (float) System.currentTimeMillis();
            PreferenceUtil.put("userGameId", userGameId);
            return userGameId;
        } else
            return PreferenceUtil.getString("userGameId", "");
    }

    /**
     * Each of the six parts comes from nextInt(255), giving 0–254 formatted as two lowercase hex
     * digits, so a part is never "ff".
     */
    public static String randomMacAddress() {
        Random random = new Random();
        return String.format("%02x", random.nextInt(255)) +
                separator +
                String.format("%02x", random.nextInt(255)) +
                separator +
                String.format("%02x", random.nextInt(255)) +
                separator +
                String.format("%02x", random.nextInt(255)) +
                separator +
                String.format("%02x", random.nextInt(255)) +
                separator +
                String.format("%02x", random.nextInt(255));
    }

    public static String randomBrandName() {
        // Picks one of six fixed brand strings with equal chance, from indexes 0 to 5.
        int tempPos = new Random().nextInt(6);
        switch (tempPos) {
            case 0:
                return "HUAWEI";
            case 1:
                return "Apple";
            case 2:
                return "Meizu";
            case 3:
                return "OPPO";
            case 4:
                return "VIVO";
            case 5:
                return "Xiaomi";
                default:
                    return "HUAWEI";

        }
    }

    /**
     * Builds the JSON object by plain concatenation, so the values are not escaped.
     */
    public static String getAdIdsJson() {
        return "{\"gdt_id\":\"" + "" + "\",\"tt_id\":\"" + "YOUR_TT_APP_ID" + "\"}";
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Every toast uses the long duration and the app's mytoast style.
     */
    public static void showToast(Context context, String msg) {
        StyleableToast.makeText(context, msg, Toast.LENGTH_LONG, R.style.mytoast).show();
    }


    /**
     * Formats in the device's default time zone, with a new formatter on each call.
     */
    public static String formatDate(long time) {
        // 实例化Date类
        Date date = new Date(time);
        // 实例化SimpleDateFormat类并指定时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 格式化Date时间得到字符串
        return sdf.format(date);
    }


    /**
     * Appends without checking for duplicates. Repeated addresses give repeated entries in
     * ScanConfig.allDevices.
     */
    public static void addDeviceToAll(String deviceAddress, String macName, String type) {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setMac(deviceAddress);
        deviceBean.setName(macName);
        deviceBean.setType(type);
        ScanConfig.allDevices.add(deviceBean);
    }

    /**
     * Tests run in order and the first match wins, so a name containing "error" is suspicious even
     * if it also contains a brand. Known brands are stored as safe and return true. MOBILE or
     * Communications names are stored as unknown, increment unknownCount and also return true.
     * Anything else is stored as suspicious and returns false. macName must be non-null, and each
     * call adds one entry.
     */
    public static boolean classifyDevice(String deviceAddress, String macName) {
        if (macName.contains("error")) {
            //可疑
            addScannedDevice(deviceAddress, "可疑", "可疑");
            return false;
        } else if (macName.contains("OPPO") || macName.contains("oppo")) {
            //OPPO
            addScannedDevice(deviceAddress, "OPPO", "安全");
            return true;
        } else if (macName.contains("Smartisan")) {
            //Smartisan
            addScannedDevice(deviceAddress, "Smartisan(锤子)", "安全");
            return true;
        } else if (macName.contains("Xiaomi")) {
            //Xiaomi
            addScannedDevice(deviceAddress, "Xiaomi", "安全");
            return true;
        } else if (macName.contains("Apple")) {
            //Apple
            addScannedDevice(deviceAddress, "Apple", "安全");
            return true;
        } else if (macName.contains("Huawei") || macName.contains("HUAWEI")) {
            //Huawei
            addScannedDevice(deviceAddress, "Huawei", "安全");
            return true;
        } else if (macName.contains("MEIZU") || macName.contains("Meizu")) {
            //MEIZU
            addScannedDevice(deviceAddress, "MEIZU", "安全");
            return true;
        } else if (macName.contains("vivo") || macName.contains("VIVO")) {
            addScannedDevice(deviceAddress, "VIVO", "安全");
            return true;
        } else if (macName.contains("MOBILE") || macName.contains("Communications")) {
            // This is the only branch that changes unknownCount.
            ScanConfig.unknownCount++;
            //未知
            addScannedDevice(deviceAddress, "未知", "未知");
            return true;
        } else {
            //可疑
            addScannedDevice(deviceAddress, "可疑", "可疑");
            return false;
        }

    }

    public static void addScannedDevice(String deviceAddress, String macName, String type) {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setMac(deviceAddress);
        deviceBean.setName(macName);
        deviceBean.setType(type);
        ScanConfig.scannedDevices.add(deviceBean);
    }

    /**
     * Returns new copies grouped as suspicious, then unknown, then safe, keeping the input order
     * inside each group; any other type is dropped. The emptiness check reads
     * ScanConfig.scannedDevices rather than the argument, so an empty global list yields an empty
     * result. Each entry's type must be non-null.
     */
    public static ArrayList<DeviceBean> sortDevices(ArrayList<DeviceBean> scannedDevices) {
        ArrayList<DeviceBean> tempList = new ArrayList<>();
        if (ScanConfig.scannedDevices.size() != 0) {
            for (DeviceBean deviceBean : scannedDevices) {
                if (deviceBean.getType().equals("可疑")) {
                    DeviceBean tempDevice = new DeviceBean();
                    tempDevice.setType(deviceBean.getType());
                    tempDevice.setName(deviceBean.getName());
                    tempDevice.setMac(deviceBean.getMac());
                    tempList.add(tempDevice);
                }
            }
            for (DeviceBean deviceBean : scannedDevices) {
                if (deviceBean.getType().equals("未知")) {
                    DeviceBean tempDevice = new DeviceBean();
                    tempDevice.setType(deviceBean.getType());
                    tempDevice.setName(deviceBean.getName());
                    tempDevice.setMac(deviceBean.getMac());
                    tempList.add(tempDevice);
                }
            }
            for (DeviceBean deviceBean : scannedDevices) {
                if (deviceBean.getType().equals("安全")) {
                    DeviceBean tempDevice = new DeviceBean();
                    tempDevice.setType(deviceBean.getType());
                    tempDevice.setName(deviceBean.getName());
                    tempDevice.setMac(deviceBean.getMac());
                    tempList.add(tempDevice);
                }
            }
        }
        return tempList;
    }

    /**
     * Same order of substring tests as classifyDevice, but it returns a label without recording
     * anything. MOBILE or Communications names map to the "Xiaomi" label.
     */
    public static String getBrandName(String macName) {
        if (macName.contains("error")) {
            //未知
            return "未知";
        } else if (macName.contains("OPPO") || macName.contains("oppo")) {
            //OPPO
            return "OPPO";
        } else if (macName.contains("Smartisan")) {
            //Smartisan
            return "Smartisan";
        } else if (macName.contains("Xiaomi")) {
            //Xiaomi
            return "Xiaomi";
        } else if (macName.contains("Apple")) {
            //Apple
            return "Apple";
        } else if (macName.contains("Huawei") || macName.contains("HUAWEI")) {
            //Huawei
            return "HUAWEI";
        } else if (macName.contains("MEIZU") || macName.contains("Meizu")) {
            //MEIZU
            return "MEIZU";
        } else if (macName.contains("vivo") || macName.contains("Vivo")) {
            //VIVO
            return "vivo";
        } else if (macName.contains("MOBILE") || macName.contains("Communications")) {
            return "Xiaomi";
        } else {
            //未知
            return "未知";
        }
    }

    /**
     * 拉取远程参数
     */
    public static void fetchRemoteParams(ResultCallback callback) {
        // Captured before the fetch: true when no update_version parameter is stored yet.
        boolean isInit = BFYConfig.getOtherParamsForKey("update_version", "").equals("");
        // The server timestamp is requested first and then used to fetch parameters changed since
        // the last update time.
        BFYRequest.getTimeStamp((isSuccess, timestamp) -> {//鉴权
            if (isSuccess) {
                BFYRequest.getParams(timestamp, BFYConfig.getLastUpdateTime(), isSuccess1 -> {
                    Log.e("asfafa0", "asd= " + BFYConfig.getOtherParamsForKey("isNeedAmend", ""));
                    // The caller is notified before isAudit is written, and only the first fetch,
                    // when isInit is true, clears isAudit.
                    callback.onResult(isSuccess1);
                    if (isInit) PreferenceUtil.put("isAudit", false);
                });
            } else {//鉴权失败时使用本地时间戳
                // If the timestamp request fails, local time in seconds is used instead, e.g.
                // 1500000000123 ms becomes "1500000000".
                BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000), BFYConfig.getLastUpdateTime(), isSuccess1 -> {
                    callback.onResult(isSuccess1);
                    if (isInit) PreferenceUtil.put("isAudit", false);
                });
            }
        });
    }


    public interface ResultCallback {
        void onResult(boolean success);
    }

}
