/*
 * Drives the calendar settings screen and checks that each radio choice is saved through Pref and
 * also changes the calendar notification. The header and todayMarker helpers read the expanded
 * notification view, so each check on the notification relies on the settings screen having
 * reposted it after the click. One activity is kept across all choices, so each step starts from
 * the state the previous click left.
 */
package com.demo.quickaccesstool.ui.calender;

import static com.demo.quickaccesstool.NotificationViews.expanded;
import static com.demo.quickaccesstool.NotificationViews.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.config.CommonString;
import com.demo.quickaccesstool.preference.Pref;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.calender.settings.CalenderSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarSettingsTest {

    /**
     * Reads back what the settings screen stored, for comparison with the CommonString constants.
     */
    private final Pref pref = new Pref();

    private static String header(int column) {
        // Only columns 0 and 1 map to a header id; any other column throws
        // ArrayIndexOutOfBoundsException. With a Sunday start, column 1 is Monday's header.
        int id = new int[]{R.id.week_day_1, R.id.week_day_2}[column];
        return ((TextView) expanded(NotifyActivity.CALENDER_ID).findViewById(id)).getText().toString();
    }

    /** The resource drawn behind today's number in the posted grid, or 0 for none. */
    private static int todayMarker(CalenderSettingsActivity activity) {
        View grid = expanded(NotifyActivity.CALENDER_ID);
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Cells before the first "1" belong to the previous month. For example, if today is the
        // 30th and the grid opens with last month's 30, that cell is skipped until the month's own
        // day 1 has been seen.
        boolean inMonth = false;
        // The grid has 42 cells, six rows of seven, resolved by name as tv_date_N and iv_date_N.
        for (int cell = 1; cell <= 42; cell++) {
            String text = ((TextView) grid.findViewById(id(activity, "tv_date_" + cell))).getText().toString();
            inMonth |= text.equals("1");
            if (inMonth && text.equals(today)) {
                ImageView marker = grid.findViewById(id(activity, "iv_date_" + cell));
                // The shadow reports the resource id the drawable was created from, so it can be
                // compared with R.drawable values; no drawable maps to 0.
                return marker.getDrawable() == null ? 0 : shadowOf(marker.getDrawable()).getCreatedFromResId();
            }
        }
        throw new AssertionError("today is not in the grid");
    }

    private static int id(CalenderSettingsActivity activity, String name) {
        // getIdentifier looks the id up by name at run time and returns 0 when no such id exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void eachChoiceIsSavedAndRepostsTheCalendar() {
        Robolectric.buildActivity(NotifyActivity.class).setup();
        CalenderSettingsActivity activity = Robolectric.buildActivity(CalenderSettingsActivity.class).setup().get();
        // Defaults are the solid design and a Sunday start, so column 1 reads M and today's cell
        // shows the solid background.
        assertTrue(((RadioButton) activity.findViewById(R.id.no_solid)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_sunday)).isChecked());
        assertEquals("M", header(1));
        assertEquals(R.drawable.date_solid_bg, todayMarker(activity));

        int[] designs = {R.id.no_color, R.id.no_solid_colored, R.id.no_outline, R.id.no_outline_colored};
        String[] saved = {CommonString.NONE, CommonString.COLORED_SOLID, CommonString.OUTLINE, CommonString.COLORED_OUTLINE};
        int[] markers = {0, R.drawable.date_col_solid_bg, R.drawable.date_outline_bg, R.drawable.date_col_outline_bg};
        // Each click must change both the stored CURRENT_DATE value and the marker; NONE leaves
        // today's cell with no drawable, hence 0.
        for (int i = 0; i < designs.length; i++) {
            activity.findViewById(designs[i]).performClick();
            assertEquals(saved[i], pref.getSomeStringValue(activity, CommonString.CURRENT_DATE));
            assertEquals(markers[i], todayMarker(activity));
        }
        assertFalse(((RadioButton) activity.findViewById(R.id.no_solid)).isChecked());

        activity.findViewById(R.id.rb_monday).performClick();
        assertEquals(CommonString.MONDAY, pref.getSomeStringValue(activity, CommonString.STARTING_DAY));
        // With Monday first, column 0 becomes M; with Saturday first, column 1 is Sunday and reads
        // S.
        assertEquals("M", header(0));
        assertFalse(((RadioButton) activity.findViewById(R.id.rb_sunday)).isChecked());
        activity.findViewById(R.id.rb_saturday).performClick();
        assertEquals(CommonString.SATURDAY, pref.getSomeStringValue(activity, CommonString.STARTING_DAY));
        assertEquals("S", header(1));

        activity.findViewById(R.id.rb_hide_frm_ls).performClick();
        // Hiding from the lock screen stores false and reposts with private visibility; showing
        // again stores true with public visibility.
        assertFalse(pref.getBooleanValue(activity, CommonString.CALD_LOCK_SCREEN_SET));
        assertEquals(Notification.VISIBILITY_PRIVATE, posted(NotifyActivity.CALENDER_ID).visibility);
        assertFalse(((RadioButton) activity.findViewById(R.id.rb_show_on_ls)).isChecked());
        activity.findViewById(R.id.rb_show_on_ls).performClick();
        assertTrue(pref.getBooleanValue(activity, CommonString.CALD_LOCK_SCREEN_SET));
        assertEquals(Notification.VISIBILITY_PUBLIC, posted(NotifyActivity.CALENDER_ID).visibility);
    }
}
