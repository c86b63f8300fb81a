package com.ixlaren.core.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * scheduleJob uses id 0 and networkScheduleJob uses id 1, so scheduling either one replaces only a
 * pending job of the same kind. The returned id is the job's id.
 */
public class OfflineSchedulerJob {

    public static int scheduleJob(Context context) {
        JobScheduler scheduler;
        JobInfo jobInfo;
        ComponentName componentName = new ComponentName(context, OfflineSentService.class);

        JobInfo.Builder builder = new JobInfo.Builder(0, componentName);

        // The job waits for charging and a network. Once the 2-second override deadline passes, it
        // may run even if those conditions are not met.
        builder.setRequiresCharging(true);
        builder.setMinimumLatency(1000); //1 seconds
        builder.setOverrideDeadline(2000); //2 seconds

        int networkType = JobInfo.NETWORK_TYPE_ANY;
        builder.setRequiredNetworkType(networkType);

        // Keeping the job across reboots needs the RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true);
        jobInfo = builder.build();
        scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(jobInfo);
        return jobInfo.getId();
    }

    /**
     * Same settings as scheduleJob, but uses id 1 and runs NetworkSchedulerService.
     */
    public static int networkScheduleJob(Context context) {
        JobScheduler scheduler;
        JobInfo jobInfo;
        ComponentName componentName = new ComponentName(context, NetworkSchedulerService.class);

        JobInfo.Builder builder = new JobInfo.Builder(1, componentName);

        builder.setRequiresCharging(true);
        builder.setMinimumLatency(1000); //1 seconds
        builder.setOverrideDeadline(2000); //2 seconds

        int networkType = JobInfo.NETWORK_TYPE_ANY;
        builder.setRequiredNetworkType(networkType);

        builder.setPersisted(true);
        jobInfo = builder.build();
        scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(jobInfo);
        return jobInfo.getId();
    }
}
