/*
 * Handles the reply action of an ongoing "Notes" notification. The typed text is read from the
 * remote-input results, shown in a toast, and saved through NotesDBHelper with the current
 * timestamp. The notification is then posted again, and its action is a PendingIntent that
 * broadcasts back to this same receiver, so each reply comes back here. A broadcast without
 * remote-input results only logs and toasts "Null".
 */
package com.demo.quickaccesstool.ui.notes.receiver;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.notes.dbHelper.NotesDBHelper;
import com.demo.quickaccesstool.ui.notes.model.NotesData;

import java.util.Calendar;
import java.util.Date;

public class NotesNotificationReceiver extends BroadcastReceiver {

    private NotificationManagerCompat notificationManager;
    NotesData notesData;
    NotesDBHelper notesDBHelper;

    @Override
    public void onReceive(Context context, Intent intent) {

        notesDBHelper = new NotesDBHelper(context);
        notesData = new NotesData();

        // Receive user input
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);

        // RemoteInput results are null when the broadcast carries no reply, for example when it
        // was not sent from the reply action.
        if (remoteInput != null) {
            // KEY_TEXT_REPLY must match the key given to the RemoteInput in sendNotification, or
            // no text is found.
            Toast.makeText(context, remoteInput.getCharSequence(NotifyActivity.KEY_TEXT_REPLY).toString(), Toast.LENGTH_LONG).show();
            // Prepare data for database
            notesData.setText(remoteInput.getCharSequence(NotifyActivity.KEY_TEXT_REPLY).toString());
            notesData.setDatetime(getCurrentTimestamp());
            // add data in database
            notesDBHelper.addNotesData(notesData);
            // Posting again under the same NOTES_ID replaces the notification that carried the
            // reply, so its reply field is ready for the next note.
            sendNotification(context);
        } else {
            Log.e("Tag", "Null");
            Toast.makeText(context, "Null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Formats the current local time with the day first, two-digit fields, a four-digit year and a
     * 24-hour clock; this string is what gets stored in the notes datetime column.
     */
    public static String getCurrentTimestamp(){
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = Calendar.getInstance().getTime();
        return simpleDateFormat.format(date);
    }

    public void sendNotification(Context view) {
        notificationManager = NotificationManagerCompat.from(view);
        // Send Notification
        notificationManager.notify(NotifyActivity.NOTES_ID, new NotificationCompat.Builder(view, "App").setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Notes").setOngoing(true).setSound(null).setVibrate(new long[]{0}).setSilent(true).addAction(new NotificationCompat.Action.Builder(R.mipmap.ic_launcher, "Add Note", setintentval_notes("add_notes", view)).addRemoteInput(new androidx.core.app.RemoteInput.Builder(NotifyActivity.KEY_TEXT_REPLY).setLabel("Enter your note here").setLabel("Add").build()).build()).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).build());
    }

    // PendingIntent that broadcasts back to this receiver
    private PendingIntent setintentval_notes(String txt, Context view) {
        Intent intent = new Intent(view, NotesNotificationReceiver.class);
        intent.setAction(txt);
        // From Android 12 (S) a PendingIntent must state its mutability; FLAG_MUTABLE lets the
        // system add the typed reply to the intent, and FLAG_UPDATE_CURRENT with request code 0
        // reuses one PendingIntent for each post.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(view, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(view, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
