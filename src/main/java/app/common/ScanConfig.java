/*
 * Process-wide mutable scan state plus fixed lookup tables, all static so every screen sees the
 * same values. AppUtil.classifyDevice fills scannedDevices and increments unknownCount, and
 * addDeviceToAll fills allDevices. Nothing shown resets these lists or counters between scans.
 */
package app.common;

import android.os.Environment;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.DeviceBean;

import java.util.ArrayList;

public class ScanConfig {
    /**
     * Evaluated once when the class loads: the external storage path if storage is mounted,
     * otherwise a fixed fallback path.
     */
    public static final String storageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";

    /**
     * 未知设备数量
     */
    public static int unknownCount = 0;
    /**
     * Count fields start at zero and keep their values for the life of the process.
     */
    public static int cautionCount = 0;
    public static int dangerCount = 0;
    /**
     * 扫描到的设备列表
     */
    public static ArrayList<DeviceBean> scannedDevices = new ArrayList<>();

    /**
     * Filled by AppUtil.addDeviceToAll, with no de-duplication.
     */
    public static ArrayList<DeviceBean> allDevices = new ArrayList<>();


    /**
     * These three counters also start at zero and are never reset in the code here.
     */
    public static int pendingCount = 0;
    public static int doneCount = 0;
    public static int errorCount = 0;

    /**
     * 检测小图标
     */
    public static int[] checkIcons = new int[]{
            R.mipmap.ic_check_1,
            R.mipmap.ic_check_2,
            R.mipmap.ic_check_3,
            R.mipmap.ic_check_4,
            R.mipmap.ic_check_5,
            R.mipmap.ic_check_6,
            R.mipmap.ic_check_7,
            R.mipmap.ic_check_8,
            R.mipmap.ic_check_9
    };

    /**
     * 家电列表数据
     */
    public static String[] applianceNames = new String[]{"电视机", "插座", "照明", "感烟器", "淋浴头", "排气扇", "花瓶", "灯罩", "空调"};
    /**
     * 检测工具大图标
     */
    public static int[] checkBigIcons = new int[]{
            R.mipmap.ic_check_big_1,
            R.mipmap.ic_check_big_2,
            R.mipmap.ic_check_big_3,
            R.mipmap.ic_check_big_4,
            R.mipmap.ic_check_big_5,
            R.mipmap.ic_check_big_6,
            R.mipmap.ic_check_big_7,
            R.mipmap.ic_check_big_8,
            R.mipmap.ic_check_big_9
    };

    /**
     * Seven external web video page links, held as plain strings.
     */
    public static String[] videoUrls = new String[]{
            "https://haokan.baidu.com/v?pd=wisenatural&vid=9879869537573852760",
            "https://v.youku.com/v_show/id_XMjg2NzI5NzQzNg==.html",
            "https://haokan.baidu.com/v?pd=wisenatural&vid=8894467385029659655",
            "https://haokan.baidu.com/v?pd=wisenatural&vid=4330084173716412940",
            "https://v.qq.com/x/page/n0806xcfpkb.html",
            "https://v.qq.com/x/page/p0783arbzg5.html",
            "https://haokan.baidu.com/v?pd=wisenatural&vid=7168340258324932179"
    };
}
