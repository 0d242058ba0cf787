/*
 * Starts the lock-screen keep-alive services, but only when ads are shown and the remote parameter
 * isShowKeepService is "1".
 */
package app.unlock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.unlock.BouncedService;
import com.vr9.cv62.tvl.unlock.KeepService;
import com.vr9.cv62.tvl.unlock.MyJobService;

import app.common.AppUtil;

/**
 * 保活服务启动集中入口。
 */
public class KeepAliveStarter {
    /**
     * 启动锁屏保活服务。
     *
     * @param context    组件上下文
     * @param unlockDate 解锁日期，写入 Intent
     */
    public static void startKeepAlive(Context context, String unlockDate) {
        if (AppUtil.shouldHideAds()) {
            return;
        }
        if (!BFYConfig.getOtherParamsForKey("isShowKeepService", "0").equals("1")) {
            return;
        }
        // The intent starts KeepService and carries the unlock date under the key unLockDate.
        Intent keepServiceIntent = new Intent(context, KeepService.class);
        keepServiceIntent.putExtra("unLockDate", unlockDate);
        // The job is scheduled before the services start.
        MyJobService.scheduleJob(context);
        // From API 26, startForegroundService is used for KeepService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(keepServiceIntent);
        } else {
            context.startService(keepServiceIntent);
        }
        Intent bouncedServiceIntent = new Intent(context, BouncedService.class);
        // BouncedService is always started with plain startService, whatever the API level.
        context.startService(bouncedServiceIntent);
    }
}
