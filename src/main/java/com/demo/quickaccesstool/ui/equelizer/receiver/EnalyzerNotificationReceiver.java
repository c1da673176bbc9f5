/*
 * Drives an ongoing notification that works as a five-band equalizer. Each button in the
 * notification is a PendingIntent that sends its own action string back to this receiver. The
 * "init" action opens NotifyActivity. Every "plus_" or "minus_" action steps one band value by
 * 100, then redraws the notification with all five values, applies the level to an Equalizer on
 * audio session 0, and copies it into Settings.seekbarpos. The current band values are kept in
 * static fields of NotifyActivity, so they carry over from one broadcast to the next even though a
 * new Equalizer is made each time.
 */
package com.demo.quickaccesstool.ui.equelizer.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.equllizer.Settings;
import com.demo.quickaccesstool.ui.NotifyActivity;

public class EnalyzerNotificationReceiver extends BroadcastReceiver {
    /**
     * Assigned on each notification build from the context of the current broadcast.
     */
    private NotificationManagerCompat notificationManager;
    public Equalizer mEqualizer;
    /**
     * Set from the device's equalizer on each broadcast; it decides whether band index 4 may be
     * written.
     */
    short bands = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        // A new Equalizer on session 0 is made on every broadcast and released at its end, and the
        // band count is read from it before any band is set.
        mEqualizer = new Equalizer(0,0);
        bands = mEqualizer.getNumberOfBands();
        // The receiver is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to start
        // NotifyActivity from here.
        if (intent.getAction().equals("init")) {
            Intent toolsIntent = new Intent(context, NotifyActivity.class);
            toolsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(toolsIntent);
        }
        else if (intent.getAction().equals("plus_60hdz")) {
            // All five values are read so the redrawn notification shows every band, not only the
            // one that changed. The local copy and the NotifyActivity static are stepped together,
            // so they stay equal.
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // Steps of 100 are in millibels, the unit Equalizer band levels use, so each tap is 1
            // dB. For example, 1400 is below 1500 and becomes 1500. A further tap leaves it at
            // 1500 but still redraws the notification and reapplies the level.
            if (value_60hdz < 1500) {
                value_60hdz += 100;
                NotifyActivity.value_60hdz+=100;
            }
            // The notification is rebuilt before the level is applied, so the displayed number
            // matches the stored static even if setBandLevel throws.
            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            // Band index 0 is the first band reported by the device's equalizer. The int is cast
            // to short, which holds the range reachable here.
            mEqualizer.setBandLevel((short)0, (short) value_60hdz);
            // The seekbarpos slot has the same index as the band, so a screen that reads Settings
            // sees the change made from the notification.
            Settings.seekbarpos[0] = value_60hdz;

        }
        else if (intent.getAction().equals("minus_60hdz")) {
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // Mirror of the plus case: -1400 becomes -1500, and at -1500 the value stays put.
            if (value_60hdz > -1500) {
                value_60hdz -= 100;
                NotifyActivity.value_60hdz-=100;
            }

            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            mEqualizer.setBandLevel((short)0, (short) value_60hdz);
            Settings.seekbarpos[0] = value_60hdz;

        }
        else if (intent.getAction().equals("plus_230hdz")) {
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // Same steps as the 60 Hz branch, applied to NotifyActivity.value_230hdz and band
            // index 1.
            if (value_230hdz < 1500) {
                value_230hdz += 100;
                NotifyActivity.value_230hdz+=100;
            }
            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            mEqualizer.setBandLevel((short)1, (short) value_230hdz);
            Settings.seekbarpos[1] = value_230hdz;

        }
        else if (intent.getAction().equals("minus_230hdz")) {
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // Lower bound check for band index 1, as in the 60 Hz minus branch.
            if (value_230hdz > -1500) {
                value_230hdz -= 100;
                NotifyActivity.value_230hdz-=100;
            }

            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            mEqualizer.setBandLevel((short)1, (short) value_230hdz);
            Settings.seekbarpos[1] = value_230hdz;

        }
        else if (intent.getAction().equals("plus_910hdz")) {
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // Same steps as the 60 Hz branch, applied to NotifyActivity.value_910hdz and band
            // index 2.
            if (value_910hdz < 1500) {
                value_910hdz += 100;
                NotifyActivity.value_910hdz+=100;
            }
            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            mEqualizer.setBandLevel((short)2, (short) value_910hdz);
            Settings.seekbarpos[2] = value_910hdz;

        }
        else if (intent.getAction().equals("minus_910hdz")) {
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // Lower bound check for band index 2.
            if (value_910hdz > -1500) {
                value_910hdz -= 100;
                NotifyActivity.value_910hdz-=100;
            }

            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            mEqualizer.setBandLevel((short)2, (short) value_910hdz);
            Settings.seekbarpos[2] = value_910hdz;

        }
        else if (intent.getAction().equals("plus_3600hdz")) {
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // Same steps as the 60 Hz branch, applied to NotifyActivity.value_3600hdz and band
            // index 3.
            if (value_3600hdz < 1500) {
                value_3600hdz += 100;
                NotifyActivity.value_3600hdz+=100;
            }
            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            mEqualizer.setBandLevel((short)3, (short) value_3600hdz);
            Settings.seekbarpos[3] = value_3600hdz;

        }
        else if (intent.getAction().equals("minus_3600hdz")) {
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // Lower bound check for band index 3.
            if (value_3600hdz > -1500) {
                value_3600hdz -= 100;
                NotifyActivity.value_3600hdz-=100;
            }

            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            mEqualizer.setBandLevel((short)3, (short) value_3600hdz);
            Settings.seekbarpos[3] = value_3600hdz;

        }
        else if (intent.getAction().equals("plus_14000hdz")) {
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // The static value and the notification text change even on a device with four or
            // fewer bands; only the equalizer write and seekbarpos below are skipped there.
            if (value_14000hdz < 1500) {
                value_14000hdz += 100;
                NotifyActivity.value_14000hdz+=100;
            }
            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            // band index 4 exists only when the device has at least five bands
            if (bands > 4) {

                mEqualizer.setBandLevel((short)4, (short) value_14000hdz);
                Settings.seekbarpos[4] = value_14000hdz;
            }

        }
        else if (intent.getAction().equals("minus_14000hdz")) {
            int value_60hdz = NotifyActivity.value_60hdz;
            int value_230hdz = NotifyActivity.value_230hdz;
            int value_910hdz = NotifyActivity.value_910hdz;
            int value_3600hdz = NotifyActivity.value_3600hdz;
            int value_14000hdz = NotifyActivity.value_14000hdz;

            // Lower bound check for the fifth value; as in the plus branch, only the equalizer
            // write depends on the band count.
            if (value_14000hdz > -1500) {
                value_14000hdz -= 100;
                NotifyActivity.value_14000hdz-=100;
            }

            adddatainotification("" + value_60hdz, "" + value_230hdz, "" +value_910hdz,"" + value_3600hdz,"" + value_14000hdz,context);

            // band index 4 exists only when the device has at least five bands
            if (bands > 4) {

                mEqualizer.setBandLevel((short)4, (short) value_14000hdz);
                Settings.seekbarpos[4] = value_14000hdz;
            }

        }
        // Every path, including an action that matches no branch, ends here, so each broadcast
        // frees the Equalizer it created.
        mEqualizer.release();
    }
    /**
     * Inflates the expanded layout and binds ten buttons, one plus and one minus per band, each to
     * a PendingIntent carrying its action. It fills the five text fields with the given strings.
     * The result is posted under NotifyActivity.EQUALIZER_ID, so each call replaces the earlier
     * notification rather than adding another.
     */
    private void adddatainotification(String  value_60hdz,String  value_230hdz, String  value_910hdz,String  value_3600hdz,String  value_14000hdz,Context context) {
        notificationManager = NotificationManagerCompat.from(context);

        RemoteViews notification_Extended = new RemoteViews(context.getPackageName(), R.layout.notify_equalizer);

        notification_Extended.setOnClickPendingIntent(R.id.plus_60hdz, setintentval_enalyzer("plus_60hdz",context));
        notification_Extended.setTextViewText(R.id.dencity_60hdz, value_60hdz);
        notification_Extended.setOnClickPendingIntent(R.id.minus_60hdz, setintentval_enalyzer("minus_60hdz",context));

        notification_Extended.setOnClickPendingIntent(R.id.plus_230hdz, setintentval_enalyzer("plus_230hdz",context));
        notification_Extended.setTextViewText(R.id.dencity_230hdz, value_230hdz);
        notification_Extended.setOnClickPendingIntent(R.id.minus_230hdz, setintentval_enalyzer("minus_230hdz",context));

        notification_Extended.setOnClickPendingIntent(R.id.plus_910hdz, setintentval_enalyzer("plus_910hdz",context));
        notification_Extended.setTextViewText(R.id.dencity_910hdz, value_910hdz);
        notification_Extended.setOnClickPendingIntent(R.id.minus_910hdz, setintentval_enalyzer("minus_910hdz",context));

        notification_Extended.setOnClickPendingIntent(R.id.plus_3600hdz, setintentval_enalyzer("plus_3600hdz",context));
        notification_Extended.setTextViewText(R.id.dencity_3600hdz, value_3600hdz);
        notification_Extended.setOnClickPendingIntent(R.id.minus_3600hdz, setintentval_enalyzer("minus_3600hdz",context));

        notification_Extended.setOnClickPendingIntent(R.id.plus_14000hdz, setintentval_enalyzer("plus_14000hdz",context));
        notification_Extended.setTextViewText(R.id.dencity_14000hdz, value_14000hdz);
        notification_Extended.setOnClickPendingIntent(R.id.minus_14000hdz, setintentval_enalyzer("minus_14000hdz",context));

        // A tap on the collapsed notification sends "init". The custom view is the big content
        // view, so the band controls appear when the notification is expanded. setOngoing keeps it
        // from being swiped away, and the sound, vibration and silent settings keep each redraw
        // from alerting the user.
        Notification customnotification = new NotificationCompat.Builder(context, "App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Equilizer")
                .setContentIntent(setintentval_enalyzer("init",context))
                .setCustomBigContentView(notification_Extended)
                .setOngoing(true)
                //Making this notification silent
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setNotificationSilent()
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();

        notificationManager.notify(NotifyActivity.EQUALIZER_ID,customnotification);

    }

    /**
     * Every PendingIntent uses request code 0 and differs only by action. Because the action is
     * part of intent matching, each button still gets its own PendingIntent. FLAG_IMMUTABLE states
     * mutability, which newer Android versions require when a PendingIntent is created.
     */
    private PendingIntent setintentval_enalyzer(String action, Context context) {
        Intent i = new Intent(context, EnalyzerNotificationReceiver.class);
        i.setAction(action);
        return PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
