/*
 * Checks the calendar notification's month grid for this month, built in turn by NotifyActivity,
 * CalenderNotificationReceiver and CalenderSettingsActivity. For each of the three start days, it
 * saves the setting, works out the column where day 1 must fall, has each builder post the
 * notification and reads that grid. The second test stubs Calendar.getInstance to fix the month,
 * and repeats the same check for two months whose first day falls in the first or last column.
 */
package com.demo.quickaccesstool.ui.calender;

import static com.demo.quickaccesstool.NotificationViews.expanded;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.demo.quickaccesstool.config.CommonString;
import com.demo.quickaccesstool.preference.Pref;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.calender.receiver.CalenderNotificationReceiver;
import com.demo.quickaccesstool.ui.calender.settings.CalenderSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The month grid of this month, from each of its three builders: day 1 under its weekday, the
 * previous month's last days before it; also on a clock set to months that begin on the edge days.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarGridTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dayOneStandsUnderItsWeekdayInEveryBuilder() {
        checkThisMonth();
    }

    /** August 2026 begins on a Saturday, March 2026 on a Sunday: the first and last columns. */
    @Test
    public void aMonthBeginningOnTheFirstOrLastColumnDay() {
        // Calendar.AUGUST is 7 and Calendar.MARCH is 2, because Calendar months count from 0.
        for (int month : new int[]{Calendar.AUGUST, Calendar.MARCH}) {
            // CALLS_REAL_METHODS leaves every other static Calendar method real. The try block
            // closes the stub after each month, so it never reaches later tests.
            try (MockedStatic<Calendar> clock = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
                // Day 30 exists in both months. A new calendar per call means a caller that
                // changes its instance, as checkThisMonth does with day 1, affects no other
                // caller.
                clock.when(Calendar::getInstance).thenAnswer(call -> new GregorianCalendar(2026, month, 30));
                checkThisMonth();
            }
        }
    }

    private void checkThisMonth() {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int weekday = first.get(Calendar.DAY_OF_WEEK);
        // Calendar months start at 0 and YearMonth months at 1, hence the + 1. minusMonths rolls
        // January back to December of the year before, and March 2026 gives a February of 28 days.
        YearMonth previous = YearMonth.of(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1).minusMonths(1);
        String[] startDays = {CommonString.SATURDAY, CommonString.SUNDAY, CommonString.MONDAY};
        int[] firstColumnWeekdays = {Calendar.SATURDAY, Calendar.SUNDAY, Calendar.MONDAY};
        Robolectric.buildActivity(NotifyActivity.class).setup();

        for (int s = 0; s < startDays.length; s++) {
            new Pref().setSomeStringValue(app, CommonString.STARTING_DAY, startDays[s]);
            // The number of columns from the start day to day 1's weekday. Saturday 1 August 2026
            // (7) lands in column 6 with Sunday (1) first, 0 with Saturday first and (7 - 2 + 7) %
            // 7 = 5 with Monday first.
            int column = (weekday - firstColumnWeekdays[s] + 7) % 7;

            NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
            // Posts the grid through the activity's own builder.
            activity.calender_notification(activity);
            checkGrid(startDays[s] + " in NotifyActivity", column, previous.lengthOfMonth());

            // The "init" action makes the receiver rebuild and post the notification. Idling the
            // looper runs it before the grid is read.
            app.sendBroadcast(new Intent(app, CalenderNotificationReceiver.class).setAction("init"));
            shadowOf(Looper.getMainLooper()).idle();
            checkGrid(startDays[s] + " in the receiver", column, previous.lengthOfMonth());

            // Setting up the settings screen posts the grid a third time, from its own builder.
            Robolectric.buildActivity(CalenderSettingsActivity.class).setup();
            checkGrid(startDays[s] + " in the settings", column, previous.lengthOfMonth());
        }
    }

    private void checkGrid(String builder, int column, int previousLength) {
        // Reads whichever notification was posted last, so each check sees only the builder that
        // ran just before it.
        View grid = expanded(NotifyActivity.CALENDER_ID);
        int dayOne = 0;
        // The first cell reading "1" is day 1 of this month, since the leading cells hold the
        // previous month's last days (23 or more).
        while (!cell(grid, dayOne).equals("1")) {
            dayOne++;
        }
        assertEquals(builder, column, dayOne);
        for (int before = 0; before < dayOne; before++) {
            // With a 31-day previous month and day 1 in column 6, cells 0 to 5 must read 26 to 31.
            assertEquals(builder, String.valueOf(previousLength - dayOne + 1 + before), cell(grid, before));
        }
        // The cell right after day 1 must hold 2, so the month continues without a gap.
        assertEquals(builder, "2", cell(grid, dayOne + 1));
    }

    private String cell(View grid, int index) {
        // Cells are looked up by name, index 0 as tv_date_1, so a grid index counts from the first
        // cell of the layout.
        int id = app.getResources().getIdentifier("tv_date_" + (index + 1), "id", app.getPackageName());
        return ((TextView) grid.findViewById(id)).getText().toString();
    }
}
