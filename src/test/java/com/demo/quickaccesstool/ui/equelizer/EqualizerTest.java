/*
 * Tests the equalizer notification and settings screen, which share static state in NotifyActivity
 * and Settings. The notification's plus and minus keys update NotifyActivity's band values and
 * Settings.seekbarpos together. The settings screen loads those levels from default shared
 * preferences as JSON and saves them back. resetLevels restores the static fields before each
 * test, because they persist across tests run in the same process.
 */
package com.demo.quickaccesstool.ui.equelizer;

import static android.Manifest.permission.RECORD_AUDIO;
import static com.demo.quickaccesstool.NotificationViews.posted;
import static com.demo.quickaccesstool.NotificationViews.tap;
import static com.demo.quickaccesstool.NotificationViews.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.equllizer.EqualizerSettings;
import com.demo.quickaccesstool.equllizer.Settings;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetLevels() {
        NotifyActivity.value_60hdz = 0;
        NotifyActivity.value_14000hdz = 0;
        Settings.seekbarpos = new int[5];
        Settings.isEqualizerEnabled = true;
        Settings.isEqualizerReloaded = false;
        Settings.equalizerModel = null;
    }

    @Test
    public void notificationKeysStepTheBandsWithinTheirLimits() throws Exception {
        // The switch posts only once RECORD_AUDIO is granted; the next test covers the case
        // without it.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        activity.findViewById(R.id.equalizer_switch).performClick();
        assertTrue(NotifyActivity.mEqualizer.getEnabled());
        assertEquals("0", text(NotifyActivity.EQUALIZER_ID, R.id.dencity_60hdz));
        assertTapOpensTools();

        // Twenty taps are more than enough: at 100 per tap the band reaches 1500 after fifteen,
        // and the last five are held at that limit.
        for (int i = 0; i < 20; i++) {
            tap(NotifyActivity.EQUALIZER_ID, R.id.plus_60hdz);
        }
        assertEquals(1500, NotifyActivity.value_60hdz);
        assertEquals(1500, Settings.seekbarpos[0]);
        assertEquals("1500", text(NotifyActivity.EQUALIZER_ID, R.id.dencity_60hdz));

        tap(NotifyActivity.EQUALIZER_ID, R.id.minus_60hdz);
        assertEquals("1400", text(NotifyActivity.EQUALIZER_ID, R.id.dencity_60hdz));
        assertEquals(1400, Settings.seekbarpos[0]);
        // The top band starts at 0, so one minus step stores -100 in slot 4, and the notification
        // shows the sign.
        tap(NotifyActivity.EQUALIZER_ID, R.id.minus_14000hdz);
        assertEquals(-100, Settings.seekbarpos[4]);
        assertEquals("-100", text(NotifyActivity.EQUALIZER_ID, R.id.dencity_14000hdz));

        assertTapOpensTools();

        // Switching off removes the notification and disables the shared equalizer.
        activity.findViewById(R.id.equalizer_switch).performClick();
        assertNull(posted(NotifyActivity.EQUALIZER_ID));
        assertFalse(NotifyActivity.mEqualizer.getEnabled());
    }

    /** A tap on the notification itself sends its content intent. */
    private void assertTapOpensTools() throws PendingIntent.CanceledException {
        // Sending the content intent directly acts as the tap; idling delivers it before the
        // started activity is read.
        posted(NotifyActivity.EQUALIZER_ID).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotifyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutRecordAudioTheSwitchPostsNothing() {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        activity.findViewById(R.id.equalizer_switch).performClick();
        assertNull(posted(NotifyActivity.EQUALIZER_ID));
        // Without the permission, the switch asks for RECORD_AUDIO and posts nothing.
        assertArrayEquals(new String[]{RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void screenShowsTheSavedLevelsAndSavesAMove() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString(EquilzerSettingActivity.PREF_KEY,
                "{\"bassStrength\":300,\"presetPos\":0,\"reverbPreset\":0,\"seekbarpos\":[100,-200,300,-400,500]}").commit();
        // Gives Robolectric's media player a 1000 ms duration and no preparation delay for the
        // bundled raw track.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.lenka),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        ActivityController<EquilzerSettingActivity> controller = Robolectric.buildActivity(EquilzerSettingActivity.class).setup();
        EquilzerSettingActivity activity = controller.get();
        LinearLayout bandList = activity.findViewById(R.id.band_list);
        List<SeekBar> bars = new ArrayList<>();
        // Only SeekBar children of band_list count as bands; other children are skipped, and the
        // count must match the five saved levels.
        for (int i = 0; i < bandList.getChildCount(); i++) {
            if (bandList.getChildAt(i) instanceof SeekBar) {
                bars.add((SeekBar) bandList.getChildAt(i));
            }
        }
        int[] levels = {100, -200, 300, -400, 500};
        assertEquals(levels.length, bars.size());
        for (int i = 0; i < levels.length; i++) {
            // Bars start at 0 rather than -1500, so progress is the level plus 1500: a level of
            // -200 shows as 1300.
            assertEquals(levels[i] + 1500, bars.get(i).getProgress());
        }
        // The bass bar shows the saved strength with no offset.
        assertEquals(300, ((SeekBar) activity.findViewById(R.id.bass_seekbar)).getProgress());

        // Moving band 2 to 2200 stores level 700 in the static array at once.
        bars.get(2).setProgress(1500 + 700);
        ((SwitchCompat) activity.findViewById(R.id.equalizer_switch)).setChecked(false);
        assertEquals(700, Settings.seekbarpos[2]);
        assertFalse(Settings.isEqualizerEnabled);
        // The settings are in preferences once the activity has paused and stopped, so the JSON is
        // read afterwards.
        controller.pause().stop();

        EqualizerSettings saved = new Gson().fromJson(prefs.getString(EquilzerSettingActivity.PREF_KEY, null), EqualizerSettings.class);
        assertArrayEquals(new int[]{100, -200, 700, -400, 500}, saved.seekbarpos);
        assertEquals(300, saved.bassStrength);
    }
}
