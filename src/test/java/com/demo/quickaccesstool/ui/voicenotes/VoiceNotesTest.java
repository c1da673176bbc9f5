/*
 * Drives the voice-notes feature under Robolectric: the record, pause and stop controls in the
 * notification, the cases where the recorder throws on start or on stop, and the play, share and
 * delete actions of the list screen. The recording tests build NotifyActivity, click its voice
 * notes switch, and then tap buttons of the VOICENOTE_ID notification through the
 * NotificationViews helpers. They read the recorder's state from the static
 * NotifyActivity.mediaRecorder through its shadow. The list test writes small files into the
 * Received folder, registers them with ShadowMediaPlayer so playback can prepare, and checks the
 * RecyclerView rows.
 */
package com.demo.quickaccesstool.ui.voicenotes;

import static com.demo.quickaccesstool.NotificationViews.expanded;
import static com.demo.quickaccesstool.NotificationViews.tap;
import static com.demo.quickaccesstool.NotificationViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.voicenotes.activity.VoiceNotesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VoiceNotesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File received = new File(app.getExternalFilesDir("Notification Tools"), "Received");

    @Test
    public void theNotificationRecordsPausesResumesAndStops() {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        activity.findViewById(R.id.voice_notes_switch).performClick();
        tap(NotifyActivity.VOICENOTE_ID, R.id.add_notes);

        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(NotifyActivity.mediaRecorder).getState());
        // Reads the File that MediaRecorder stores when it is given an output file, so the test
        // can check where and under what name the recording goes.
        File output = ReflectionHelpers.getField(NotifyActivity.mediaRecorder, "mFile");
        assertEquals(received, output.getParentFile());
        // The name must be REC_, exactly 14 digits, then .mp3; the name is also the failure
        // message, so a wrong name shows up in the report.
        assertTrue(output.getName(), output.getName().matches("REC_\\d{14}\\.mp3"));
        assertNotNull(expanded(NotifyActivity.VOICENOTE_ID).findViewById(R.id.stop_recording));
        assertEquals("pause", text(NotifyActivity.VOICENOTE_ID, R.id.pause_tv));

        // Each tap on pause_recording flips the label: "pause" while recording, "play" while
        // paused, then "pause" again after the second tap.
        tap(NotifyActivity.VOICENOTE_ID, R.id.pause_recording);
        assertEquals("play", text(NotifyActivity.VOICENOTE_ID, R.id.pause_tv));
        tap(NotifyActivity.VOICENOTE_ID, R.id.pause_recording);
        assertEquals("pause", text(NotifyActivity.VOICENOTE_ID, R.id.pause_tv));

        tap(NotifyActivity.VOICENOTE_ID, R.id.stop_recording);
        assertNotNull(expanded(NotifyActivity.VOICENOTE_ID).findViewById(R.id.add_notes));
        // The static field still holds the same recorder after stop, and its shadow is back in the
        // initial state.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(NotifyActivity.mediaRecorder).getState());
    }

    /** A device on which stop() finds no recorded data, as on a stop right after the start. */
    @Implements(MediaRecorder.class)
    public static class NoDataRecorder extends ShadowMediaRecorder {
        /**
         * Throws a RuntimeException, which is what MediaRecorder.stop() throws when no valid data
         * was received.
         */
        @Implementation
        @Override
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    /** A device whose microphone is busy, so start() fails. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed");
        }
    }

    @Test
    @Config(shadows = NoDataRecorder.class)
    public void aStopRightAfterTheStartBringsBackRecord() {
        // Passes only if the exception from stop does not escape the tap and the notification
        // falls back to the add_notes button.
        Robolectric.buildActivity(NotifyActivity.class).setup().get().findViewById(R.id.voice_notes_switch).performClick();
        tap(NotifyActivity.VOICENOTE_ID, R.id.add_notes);
        tap(NotifyActivity.VOICENOTE_ID, R.id.stop_recording);
        assertNotNull(expanded(NotifyActivity.VOICENOTE_ID).findViewById(R.id.add_notes));
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aRecordingThatCannotStartKeepsRecord() {
        Robolectric.buildActivity(NotifyActivity.class).setup().get().findViewById(R.id.voice_notes_switch).performClick();
        tap(NotifyActivity.VOICENOTE_ID, R.id.add_notes);
        // After a failed start the notification must still offer add_notes, not the recording
        // controls.
        assertNotNull(expanded(NotifyActivity.VOICENOTE_ID).findViewById(R.id.add_notes));
    }

    /**
     * Writes 64 zero bytes, sets the modification time that the row's date is built from, and
     * registers a 1000 ms duration with no preparation delay; without that media info
     * ShadowMediaPlayer rejects the data source when the row is played.
     */
    private File recording(String name, long modified) throws IOException {
        File file = new File(received, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        file.setLastModified(modified);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file;
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a position that has no bound holder,
            // so this relies on every row being laid out.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.audio_title)).getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theListPlaysSharesAndDeletesTheRecordings() throws IOException {
        // The folder must exist before the first screen lists it; the empty screen shows no_data.
        received.mkdirs();
        VoiceNotesListActivity empty = Robolectric.buildActivity(VoiceNotesListActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());

        long modified = 1796119500000L;
        File first = recording("REC_12102026101500.mp3", modified);
        recording("REC_12112026081500.mp3", modified);
        // A file that is not a recording; the count of 2 below shows it is left out of the list.
        new FileOutputStream(new File(received, "list.txt")).close();
        // A new activity is built because the first one listed the folder while it was still
        // empty.
        VoiceNotesListActivity activity = Robolectric.buildActivity(VoiceNotesListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_notes);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows show a shortened title: REC_12102026101500.mp3 appears as REC_12102026101500...
        // while the player below shows the full file name.
        View row = row(list, "REC_12102026101500...");
        assertEquals(new SimpleDateFormat("dd/MM/yyyy, HH:mm").format(new Date(modified)),
                ((TextView) row.findViewById(R.id.audio_date)).getText().toString());

        row.performClick();
        assertEquals("Playing: REC_12102026101500.mp3", ((TextView) activity.findViewById(R.id.player)).getText().toString());

        row.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser; the stream in its inner intent must be a content Uri of the
        // app's provider, not a file Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.demo.quickaccesstool.provider", shared.getAuthority());

        // Taken before the delete, so this view belongs to the list that the deletion replaces.
        View rebound = row(list, "REC_12112026081500...");
        row.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete removes the file from disk and leaves one row in the list.
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // taps on a row of the replaced adapter have no position and do nothing
        rebound.performClick();
        rebound.findViewById(R.id.btn_share).performClick();
        rebound.findViewById(R.id.btn_delete).performClick();
        // The stale taps must neither delete nor break anything: the second file remains and its
        // row is still found in the new list.
        assertTrue(new File(received, "REC_12112026081500.mp3").exists());
        assertEquals("REC_12112026081500...", ((TextView) row(list, "REC_12112026081500...").findViewById(R.id.audio_title)).getText().toString());
    }
}
