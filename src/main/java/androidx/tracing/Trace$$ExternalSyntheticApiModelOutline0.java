/*
 * Static helpers that each forward one Android framework call, on a work-manager job or foreground
 * service or on window layout parameters, and return its result unchanged; the class holds no
 * state.
 */
package androidx.tracing;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.view.WindowManager;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ Context getApplicationContext(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }

    public static /* synthetic */ Application getApplication(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    /**
     * Uses the three-argument form, which passes a foreground service type alongside the
     * notification id and notification.
     */
    public static /* synthetic */ void startForeground(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    /**
     * Writes the field directly; the mode value is stored as given, without checking.
     */
    public static /* synthetic */ void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    /**
     * Passing true for wantsReschedule asks the job scheduler to run this job again later.
     */
    public static /* synthetic */ void jobFinished(SystemJobService systemJobService, JobParameters jobParameters, boolean wantsReschedule) {
        systemJobService.jobFinished(jobParameters, wantsReschedule);
    }
}
