/*
 * scheduleJob registers job id 1 to run this service every 15 minutes (15 × 60 × 1000 = 900000
 * ms); each run returns false at once, so no work is left pending.
 */
package com.vr9.cv62.tvl.unlock;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * A periodic job that wakes the app to keep it alive.
 */
public class MyJobService extends JobService {
    public static final int JOB_ID = 1;

    public static void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Scheduling again with the same JOB_ID replaces the earlier job instead of adding
        // another.
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, MyJobService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
