/*
 * Each start command keeps the unLockDate extra, puts the service in the foreground under
 * notification id 1 with a fixed title and text, and returns START_STICKY so the system restarts
 * it after killing it.
 */
package com.vr9.cv62.tvl.unlock;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.vr9.cv62.tvl.R;

/**
 * The keep-alive service: runs in the foreground with a notification, and keeps the unlock date
 * it was started with.
 */
public class KeepService extends Service {
    public String unLockDate;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; the field is then left as it was.
        if (intent != null) {
            unLockDate = intent.getStringExtra("unLockDate");
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android 8 a notification needs a channel; "keep" is created at minimum importance,
        // and creating it again later does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("keep", getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, "keep");
        } else {
            builder = new Notification.Builder(this);
        }
        startForeground(1, builder.setSmallIcon(R.mipmap.ic_check_1)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在保护您的隐私").build());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
