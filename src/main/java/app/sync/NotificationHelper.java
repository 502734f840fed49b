/*
 * Static one-call wrappers around Android APIs. They cover notification channel creation and
 * settings, job work queueing, a camera output configuration, an MPEG-4 muxer, a timestamp
 * formatter and a configuration color mode. The channel methods only build and adjust
 * NotificationChannel objects. Registering a channel with NotificationManager is left to the
 * caller, after the setters have run.
 */
package app.sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMuxer;
import android.os.IBinder;
import android.util.Size;

import androidx.core.app.JobIntentService;

import java.io.FileDescriptor;
import java.io.IOException;
import java.time.format.DateTimeFormatter;

public abstract class NotificationHelper {
    public static NotificationChannel createNoticeChannel() {
        // IMPORTANCE_HIGH lets notifications on this channel make sound and show as heads-up. The
        // first argument is the channel id that setChannelId must later match.
        return new NotificationChannel(
                "MINEVEL Notice",
                "Notice",
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    public static NotificationChannel createImageUploadChannel() {
        return new NotificationChannel(
                "ImageUpload_Channel",
                "IMAGE UPLOAD",
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    public static NotificationChannel createChannel(String channelId, CharSequence channelName) {
        // IMPORTANCE_DEFAULT makes sound but does not show heads-up.
        return new NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static JobWorkItem createWorkItem(Intent work) {
        return new JobWorkItem(work);
    }


    public static android.hardware.camera2.params.OutputConfiguration createOutputConfiguration(Size outputSize, Class<?> klass) {
        return new android.hardware.camera2.params.OutputConfiguration(outputSize, klass);
    }

    public static MediaMuxer createMuxer(FileDescriptor fd) throws IOException {
        // Output format 0 is MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4, so the descriptor
        // receives an MP4 container.
        return new MediaMuxer(fd, 0);
    }

    public static IBinder getEngineBinder(JobServiceEngine engine) {
        return engine.getBinder();
    }

    public static  DateTimeFormatter createTimestampFormatter() {
        // Pattern letter Z prints the offset without a colon; an offset of nine hours prints as
        // +0900. Formatting a value that has no offset, such as a LocalDateTime, throws.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public static void setChannelId(Notification.Builder builder, String id) {
        builder.setChannelId(id);
    }

    public static void setAlarmDescription(NotificationChannel channel) {
        // Configure the notification channel.
        channel.setDescription("This alarm will used to announce critical Notification");
    }

    public static void setUploadDescription(NotificationChannel channel) {
        // Configure the notification channel.
        channel.setDescription("IMAGE UPLOAD Notification");
    }

    /**
     * Badge and light settings take effect only when applied before the channel is registered with
     * NotificationManager.createNotificationChannel.
     */
    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void checkBadge(NotificationChannel channel) {
        channel.canShowBadge();
    }

    public static void enableLights(NotificationChannel channel) {
        // Configure the notification channel.
        channel.enableLights(true);
    }

    public static void setLightColor(NotificationChannel channel) {
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        channel.setLightColor(Color.CYAN);
    }

    public static void enqueueWork(JobScheduler scheduler, JobInfo info, JobWorkItem work) {
        // If a job with the same id as info is already pending, the work item is added to that
        // job's queue instead of scheduling a new job.
        scheduler.enqueue(info, work);
    }

    public static void setColorMode(android.content.res.Configuration config, int mode) {
        // The field is written directly; mode is expected to combine Configuration.COLOR_MODE_
        // flag values.
        config.colorMode = mode;
    }
}
