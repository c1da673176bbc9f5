/*
 * Tests the Tools screen across two activity instances. A first launch writes the default calendar
 * settings, asks for RECORD_AUDIO and creates the "App" notification channel. A switch tap is
 * saved, and a second instance reads it back into its card colour and labels. Each "view more"
 * card then starts its own screen.
 */
package com.demo.quickaccesstool.ui;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.config.CommonString;
import com.demo.quickaccesstool.preference.Pref;
import com.demo.quickaccesstool.ui.calculator.CalculatorActivity;
import com.demo.quickaccesstool.ui.calender.activity.CalenderActivity;
import com.demo.quickaccesstool.ui.equelizer.EquilzerSettingActivity;
import com.demo.quickaccesstool.ui.notes.activity.NotesListActivity;
import com.demo.quickaccesstool.ui.voicenotes.activity.VoiceNotesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @Test
    public void toolsScreenKeepsItsSwitchesAndOpensEachCard() {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        Pref pref = new Pref();
        // Pref reads "" for an unset string, so these matches show that the first launch stored
        // the defaults.
        assertEquals(CommonString.SOLID, pref.getSomeStringValue(activity, CommonString.CURRENT_DATE));
        assertEquals(CommonString.SUNDAY, pref.getSomeStringValue(activity, CommonString.STARTING_DAY));
        assertTrue(pref.getBooleanValue(activity, CommonString.CALD_LOCK_SCREEN_SET));
        // Only the last permission request is checked, and it must ask for RECORD_AUDIO alone.
        assertArrayEquals(new String[]{RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("App"));

        activity.findViewById(R.id.notes_switch).performClick();
        // A new instance has to take the switch state from SharedPreferences, since it shares no
        // views with the first one.
        NotifyActivity again = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.notes_switch)).isChecked());
        assertEquals(again.getColor(R.color.selected_card_bg),
                ((CardView) again.findViewById(R.id.notes_cv)).getCardBackgroundColor().getDefaultColor());
        assertEquals("On", ((TextView) again.findViewById(R.id.notes_on_tv)).getText().toString());
        // The calculator was never tapped, so its label stays "Off" next to the notes card's "On".
        assertEquals("Off", ((TextView) again.findViewById(R.id.calculator_on_tv)).getText().toString());

        // The two arrays pair by index: each card's id must line up with the screen it opens.
        int[] viewMore = {R.id.calculator_view_more, R.id.calender_view_more, R.id.equalizer_view_more,
                R.id.notes_view_more, R.id.voice_view_more};
        Class<?>[] screens = {CalculatorActivity.class, CalenderActivity.class, EquilzerSettingActivity.class,
                NotesListActivity.class, VoiceNotesListActivity.class};
        for (int i = 0; i < viewMore.length; i++) {
            again.findViewById(viewMore[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass only sees the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
