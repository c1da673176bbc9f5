/*
 * Drives one microphone recording from notification buttons. onReceive maps the broadcast action
 * record, stop, pause or play to a MediaRecorder call on the static NotifyActivity.mediaRecorder,
 * which each of these methods reads or replaces. It then reposts the notification under
 * NotifyActivity.VOICENOTE_ID, so the new notification replaces the old one. The recording
 * notification carries stop plus a toggle, and the stopped one carries a record button. Each
 * button is a PendingIntent that broadcasts back to this receiver.
 */
package com.demo.quickaccesstool.ui.voicenotes.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.NotifyActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoiceNoteNotificationReceiver extends BroadcastReceiver {

    private NotificationManagerCompat notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("record")) {
            // After record or play, the button offers "pause"; after pause, it offers "play". The
            // label is also the action that the button sends next. A recording that fails to
            // start leaves the record notification in place.
            if (startAudioRecorder(context)) {
                sendStartNotification(context, "pause");
            }
        } else if (intent.getAction().equals("stop")) {
            // Stop always posts the record notification, even when stopping failed or no recorder
            // exists.
            stopRecording(context);
            sendStopNotification(context);
        } else if (intent.getAction().equals("pause")) {
            pauseRecording(context);
            sendStartNotification(context, "play");
        } else if (intent.getAction().equals("play")) {
            playRecording(context);
            sendStartNotification(context, "pause");
        }
    }

    public boolean startAudioRecorder(Context context) {
        // Files go to Notification Tools/Received under the app's external files directory; mkdir
        // makes only that last folder, whose parent getExternalFilesDir provides.
        String rootFilepath = context.getExternalFilesDir("Notification Tools").getAbsolutePath() + File.separator + "Received";
        // HH is the 24-hour clock; two starts within one second still take the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyyHHmmss");
        if (!new File(rootFilepath).exists()) {
            new File(rootFilepath).mkdir();
        }
        String s = "REC_" + dateFormat.format(new Date()) + ".mp3";
        Log.d("path:", "" + s);
        File f = new File(rootFilepath);
        File file = new File(f.getPath() + File.separator + "/" + s);
        Log.d("path:","" + file);
        // Each start replaces the shared recorder, releasing the earlier instance.
        if (NotifyActivity.mediaRecorder != null) {
            NotifyActivity.mediaRecorder.release();
        }
        NotifyActivity.mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, then prepare and start; calling them out of order throws IllegalStateException.
        NotifyActivity.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        NotifyActivity.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // The setOutputFile(File) overload exists only from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotifyActivity.mediaRecorder.setOutputFile(file);
        }
        NotifyActivity.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // A failure in prepare or start is logged and returns false instead of throwing.
        try {
            NotifyActivity.mediaRecorder.prepare();
            NotifyActivity.mediaRecorder.start();
            return true;
        } catch (Exception e) {
            Log.e("Tag", "Error(Record) --> " + e);
            return false;
        }
    }

    private void stopRecording(Context context) {
        MediaRecorder mediaRecorder = NotifyActivity.mediaRecorder;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                // reset returns the recorder to its idle state but leaves it in the static field,
                // where the next start releases it; reset is skipped when stop throws.
                NotifyActivity.mediaRecorder.reset();
            } catch (RuntimeException e) {
                // stop() throws a RuntimeException when no data was recorded, as on a stop right
                // after the start.
                Log.e("Tag", "Error(Stop) --> " + e);
                e.printStackTrace();
            }
        } else {
            Log.e("Tag", "Null");
            Toast.makeText(context, "Null", Toast.LENGTH_SHORT).show();
        }
    }

    private void pauseRecording(Context context) {
        MediaRecorder mediaRecorder = NotifyActivity.mediaRecorder;
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.pause and resume need API 24 or later and throw
                // IllegalStateException when called before start or after stop; here that is
                // logged and ignored.
                mediaRecorder.pause();
            } catch (IllegalStateException e) {
                Log.e("Tag", "Error(Stop) --> " + e);
                e.printStackTrace();
            }
        } else {
            // With no recorder, the user sees a short "Null" toast, and onReceive still posts the
            // next notification.
            Log.e("Tag", "Null");
            Toast.makeText(context, "Null", Toast.LENGTH_SHORT).show();
        }
    }

    private void playRecording(Context context) {
        MediaRecorder mediaRecorder = NotifyActivity.mediaRecorder;
        if (mediaRecorder != null) {
            try {
                mediaRecorder.resume();
            } catch (IllegalStateException e) {
                Log.e("Tag", "Error(Stop) --> " + e);
                e.printStackTrace();
            }
        } else {
            Log.e("Tag", "Null");
            Toast.makeText(context, "Null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the recording notification; action becomes both the toggle's text and the broadcast
     * action it sends, so passing pause shows a pause button that sends pause.
     */
    public void sendStartNotification(Context context, String action) {

        notificationManager = NotificationManagerCompat.from(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_collapsed);
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notify_voice_recording);

        remoteViews.setTextViewText(R.id.title_text,"Voice Note Notification");

        expandedView.setOnClickPendingIntent(R.id.stop_recording, setintentval_voice_note("stop", context));
        expandedView.setTextViewText(R.id.pause_tv, action);
        expandedView.setOnClickPendingIntent(R.id.pause_recording, setintentval_voice_note(action, context));

        // On API 26+ the notification shows only if a channel with id App exists. Ongoing keeps it
        // from being swiped away, and silent mode, null sound and the zero vibration pattern keep
        // each repost quiet.
        Notification notification = new NotificationCompat.Builder(context, "App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Voice Note")
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(expandedView)
                .setOngoing(true)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setSilent(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();

        notificationManager.notify(NotifyActivity.VOICENOTE_ID, notification);
    }

    public void sendStopNotification(Context context) {

        notificationManager = NotificationManagerCompat.from(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_collapsed);
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notify_voice_record);

        remoteViews.setTextViewText(R.id.title_text,"Voice Note Notification");

        // The idle notification's only action starts a new recording file through the record
        // broadcast.
        expandedView.setOnClickPendingIntent(R.id.add_notes, setintentval_voice_note("record", context));

        Notification notification = new NotificationCompat.Builder(context, "App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Voice Note")
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(expandedView)
                .setOngoing(true)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setSilent(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();

        notificationManager.notify(NotifyActivity.VOICENOTE_ID, notification);
    }

    /**
     * Builds an explicit broadcast to this receiver tagged with name as its action. All buttons
     * share request code 0, but PendingIntents with different actions stay separate because the
     * action takes part in the match; FLAG_IMMUTABLE is required when targeting API 31 or later.
     */
    private PendingIntent setintentval_voice_note(String name, Context context) {
        Intent intentbuttonactionreceiver = new Intent(context, VoiceNoteNotificationReceiver.class);
        intentbuttonactionreceiver.setAction(name);
        return PendingIntent.getBroadcast(context, 0, intentbuttonactionreceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
