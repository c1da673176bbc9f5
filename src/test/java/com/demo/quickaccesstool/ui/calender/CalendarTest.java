/*
 * Exercises the calendar feature under Robolectric. It covers the NotifyActivity switch that posts
 * the month notification and arms a daily alarm, and notification taps that lead through
 * CalenderActivity to AddEventActivity. It also covers event marking and listing in the calendar
 * view, and adding, renaming and deleting events. Events are seeded straight through
 * DatabaseHelper, and date() builds dates relative to the current month, so the assertions do not
 * depend on the run date. The grid helpers find the current month's page inside CalendarView and
 * turn a day number into an adapter position.
 */
package com.demo.quickaccesstool.ui.calender;

import static com.demo.quickaccesstool.NotificationViews.expanded;
import static com.demo.quickaccesstool.NotificationViews.posted;
import static com.demo.quickaccesstool.NotificationViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.extensions.CalendarGridView;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.calender.activity.AddEventActivity;
import com.demo.quickaccesstool.ui.calender.activity.CalenderActivity;
import com.demo.quickaccesstool.ui.calender.dbHelper.DatabaseHelper;
import com.demo.quickaccesstool.ui.calender.model.EventData;
import com.demo.quickaccesstool.ui.calender.receiver.CalenderNotificationReceiver;
import com.demo.quickaccesstool.ui.calender.settings.CalenderSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h860dp")
public class CalendarTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** "dd/MM/yyyy" of a day in this month, or months later. */
    private static String date(int day, int months) {
        Calendar calendar = Calendar.getInstance();
        // The day is pinned to 1 before the month shift, so the shift starts from a day every
        // month has; the wanted day is set afterwards. The calendar is lenient, so a day past the
        // month's end rolls into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Uses the same dd/MM/yyyy form that the intents and stored events are compared against
        // below.
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    private EventData store(String title, String date) {
        EventData event = new EventData();
        event.setTitle(title);
        event.setDatetime(date);
        // Writes straight to the database, so a CalenderActivity built afterwards finds the event.
        new DatabaseHelper(app).addEventData(event);
        return event;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as broadcast and pending-intent
        // deliveries, before the next assertion reads their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchPostsTheMonthAndArmsTheDailyAlarm() {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        activity.findViewById(R.id.calender_switch).performClick();
        assertNotNull(posted(NotifyActivity.CALENDER_ID));
        // The scheduled alarm is checked only by its one-day repeat interval.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Cancelling first means the later posted() check can pass only if firing the alarm posts
        // the month again.
        app.getSystemService(NotificationManager.class).cancel(NotifyActivity.CALENDER_ID);
        alarms.fireAlarm(alarm);
        idle();
        assertNotNull(posted(NotifyActivity.CALENDER_ID));

        // A second click turns the feature off: the notification is removed and no alarm remains
        // scheduled.
        activity.findViewById(R.id.calender_switch).performClick();
        assertNull(posted(NotifyActivity.CALENDER_ID));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void aDayTappedInTheNotificationOpensAddEventForIt() {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        activity.findViewById(R.id.calender_switch).performClick();
        View grid = expanded(NotifyActivity.CALENDER_ID);
        // The search starts at cell 1 and stops at the first "15". In a 42-cell grid, the previous
        // month's tail holds at most six late days and the next month's head at most fourteen
        // early ones, so the only 15 is this month's.
        int cell = 1;
        while (!"15".equals(((TextView) grid.findViewById(app.getResources().getIdentifier(
                "tv_date_" + cell, "id", app.getPackageName()))).getText().toString())) {
            cell++;
        }
        tap(NotifyActivity.CALENDER_ID, app.getResources().getIdentifier("rl_date_" + cell, "id", app.getPackageName()));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CalenderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(15, opened.getIntExtra("day", 0));

        // Built with the day extra, CalenderActivity at once opens AddEventActivity in new mode
        // for that day of the current month.
        CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class, opened).setup().get();
        Intent add = shadowOf(calendar).getNextStartedActivity();
        assertEquals(AddEventActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(date(15, 0), add.getStringExtra("date"));
        assertEquals("new", add.getStringExtra("key0"));

        // Back from add-event, the calendar and then the Tools screen that it opens
        AddEventActivity addEvent = Robolectric.buildActivity(AddEventActivity.class, add).setup().get();
        addEvent.onBackPressed();
        CalenderActivity back = Robolectric.buildActivity(CalenderActivity.class,
                shadowOf(addEvent).getNextStartedActivity()).setup().get();
        // Each back press starts the previous screen anew, and that intent is replayed to build
        // it, ending at the Tools screen, which then finishes.
        back.onBackPressed();
        Intent tools = shadowOf(back).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), tools.getComponent().getClassName());
        NotifyActivity toolsScreen = Robolectric.buildActivity(NotifyActivity.class, tools).setup().get();
        toolsScreen.onBackPressed();
        assertTrue(toolsScreen.isFinishing());

        // the settings screen's cells broadcast the day to the receiver, which opens the calendar
        app.sendBroadcast(new Intent(app, CalenderNotificationReceiver.class).setAction("9"));
        idle();
        assertEquals(9, shadowOf(app).getNextStartedActivity().getIntExtra("day", 0));
    }

    @Test
    public void calendarMarksEveryEventAndListsThisMonths() {
        // Seeds two events this month, one next month and two a year or more ahead; only the first
        // three are checked as marked.
        store("Dentist", date(5, 0));
        store("Concert", date(20, 0));
        store("Trip", date(3, 1));
        store("Next year's concert", date(20, 12));
        store("Next year's trip", date(3, 13));
        CalenderActivity activity = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        CalendarView calendarView = activity.findViewById(R.id.calendarView);
        List<String> marked = new ArrayList<>();
        for (Calendar day : calendarView.getSelectedDates()) {
            marked.add(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()));
        }
        assertTrue(marked.containsAll(List.of(date(5, 0), date(20, 0), date(3, 1))));
        // Day 10 is compared unless today is the 10th, in which case 11 is used, so the plain day
        // is never today.
        int plain = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10;
        // An event day must differ in colour from a plain day and match another event day.
        assertNotEquals(dayLabel(calendarView, plain).getCurrentTextColor(), dayLabel(calendarView, 5).getCurrentTextColor());
        assertEquals(dayLabel(calendarView, 20).getCurrentTextColor(), dayLabel(calendarView, 5).getCurrentTextColor());
        RecyclerView eventRv = activity.findViewById(R.id.event_rv);
        // Only this month's two events are listed.
        assertEquals(2, eventRv.getAdapter().getItemCount());

        // an event's day opens nothing and stays marked
        tapDay(calendarView, 5);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(dayLabel(calendarView, 20).getCurrentTextColor(), dayLabel(calendarView, 5).getCurrentTextColor());

        // Paging forward lists next month's single event; paging back restores this month's two.
        activity.findViewById(R.id.forwardButton).performClick();
        idle();
        assertEquals(1, eventRv.getAdapter().getItemCount());
        activity.findViewById(R.id.previousButton).performClick();
        idle();
        assertEquals(2, eventRv.getAdapter().getItemCount());

        activity.findViewById(R.id.settings).performClick();
        assertEquals(CalenderSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A day without an event opens AddEventActivity in new mode for that date.
        tapDay(calendarView, 15);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddEventActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("new", add.getStringExtra("key0"));
        assertEquals(date(15, 0), add.getStringExtra("date"));
    }

    /** This month's page: its middle cell lies in this month. */
    private static CalendarGridView thisMonth(View view) {
        // Searches the view tree depth first and returns the first CalendarGridView whose position
        // 14 falls in the current month and year, or null. Position 14 starts the third row of
        // seven; with at most six leading cells it is always day 9 to 15 of the page's own month,
        // so it identifies which month the page shows.
        if (view instanceof CalendarGridView) {
            Calendar middle = Calendar.getInstance();
            middle.setTime((Date) ((CalendarGridView) view).getAdapter().getItem(14));
            Calendar today = Calendar.getInstance();
            return middle.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && middle.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? (CalendarGridView) view : null;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarGridView grid = thisMonth(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    private static int position(CalendarGridView grid, int day) {
        // Walks from position 0 to the first cell whose day of month is 1, then offsets by the
        // day. For example, three leading cells put day 1 at position 3 and day 5 at position 7.
        int first = 0;
        Calendar cell = Calendar.getInstance();
        cell.setTime((Date) grid.getAdapter().getItem(first));
        while (cell.get(Calendar.DAY_OF_MONTH) != 1) {
            cell.setTime((Date) grid.getAdapter().getItem(++first));
        }
        return first + day - 1;
    }

    /** The day's label as the page's adapter draws it now. */
    private static TextView dayLabel(CalendarView calendarView, int day) {
        CalendarGridView grid = thisMonth(calendarView);
        // getView with a null convertView binds a fresh cell from the adapter's current state,
        // instead of reading a view already on screen.
        return grid.getAdapter().getView(position(grid, day), null, grid).findViewById(R.id.dayLabel);
    }

    private static void tapDay(CalendarView calendarView, int day) {
        CalendarGridView grid = thisMonth(calendarView);
        int i = position(grid, day);
        // The child index is used as the adapter position, which holds only while the grid's first
        // child is position 0.
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    @Test
    public void anEventIsAddedThenRenamedButNeverBlank() {
        String day = date(10, 0);
        AddEventActivity add = Robolectric.buildActivity(AddEventActivity.class,
                new Intent().putExtra("key0", "new").putExtra("date", day)).setup().get();
        ((EditText) add.findViewById(R.id.event_title)).setText("   ");
        add.findViewById(R.id.save_ll).performClick();
        assertEquals("Enter Event name..", ShadowToast.getTextOfLatestToast());
        assertFalse(new DatabaseHelper(app).checkData(day));

        ((EditText) add.findViewById(R.id.event_title)).setText("Dentist");
        add.findViewById(R.id.save_ll).performClick();
        assertEquals("Dentist", new DatabaseHelper(app).getEventData(day).get(0).getTitle());
        assertEquals(CalenderActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // Edit mode gets the date and the old title in data; the title field starts with that
        // title, and saving leaves a single row with the new one.
        AddEventActivity edit = Robolectric.buildActivity(AddEventActivity.class,
                new Intent().putExtra("key0", "edit").putExtra("date", day).putExtra("data", "Dentist")).setup().get();
        EditText title = edit.findViewById(R.id.event_title);
        assertEquals("Dentist", title.getText().toString());
        title.setText("Dentist at nine");
        edit.findViewById(R.id.save_ll).performClick();
        List<EventData> stored = new DatabaseHelper(app).getAllEventData();
        assertEquals(1, stored.size());
        assertEquals("Dentist at nine", stored.get(0).getTitle());
    }

    @Test
    public void anEventIsDeletedFromItsRowAfterConfirming() {
        store("Dentist", date(5, 0));
        store("Concert", date(20, 0));
        CalenderActivity activity = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.event_rv);
        // Row 0 holds Concert although Dentist was stored first, so the list is not in insertion
        // order.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Concert", ((TextView) row.findViewById(R.id.event_title)).getText().toString());
        row.findViewById(R.id.delete_iv).performClick();
        // Delete asks for confirmation in a dialog; its button removes the event from the
        // database, the list and the calendar marks.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();

        List<EventData> stored = new DatabaseHelper(app).getAllEventData();
        assertEquals(1, stored.size());
        assertEquals("Dentist", stored.get(0).getTitle());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.event_rv)).getAdapter().getItemCount());
        assertEquals(1, ((CalendarView) activity.findViewById(R.id.calendarView)).getSelectedDates().size());
    }
}
