package com.demo.quickaccesstool.ui.calender;

import static com.demo.quickaccesstool.NotificationViews.expanded;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.util.Calendar;

/**
 * The month grid of this month, from each of its three builders: day 1 under its weekday, the
 * previous month's last days before it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarGridTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dayOneStandsUnderItsWeekdayInEveryBuilder() {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int weekday = first.get(Calendar.DAY_OF_WEEK);
        YearMonth previous = YearMonth.of(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1).minusMonths(1);
        String[] startDays = {CommonString.SATURDAY, CommonString.SUNDAY, CommonString.MONDAY};
        int[] firstColumnWeekdays = {Calendar.SATURDAY, Calendar.SUNDAY, Calendar.MONDAY};
        Robolectric.buildActivity(NotifyActivity.class).setup();

        for (int s = 0; s < startDays.length; s++) {
            new Pref().setSomeStringValue(app, CommonString.STARTING_DAY, startDays[s]);
            int column = (weekday - firstColumnWeekdays[s] + 7) % 7;

            NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
            activity.calender_notification(activity);
            checkGrid(startDays[s] + " in NotifyActivity", column, previous.lengthOfMonth());

            app.sendBroadcast(new Intent(app, CalenderNotificationReceiver.class).setAction("init"));
            shadowOf(Looper.getMainLooper()).idle();
            checkGrid(startDays[s] + " in the receiver", column, previous.lengthOfMonth());

            Robolectric.buildActivity(CalenderSettingsActivity.class).setup();
            checkGrid(startDays[s] + " in the settings", column, previous.lengthOfMonth());
        }
    }

    private void checkGrid(String builder, int column, int previousLength) {
        View grid = expanded(NotifyActivity.CALENDER_ID);
        int dayOne = 0;
        while (!cell(grid, dayOne).equals("1")) {
            dayOne++;
        }
        assertEquals(builder, column, dayOne % 7);
        for (int before = 0; before < dayOne; before++) {
            assertEquals(builder, String.valueOf(previousLength - dayOne + 1 + before), cell(grid, before));
        }
        assertEquals(builder, "2", cell(grid, dayOne + 1));
    }

    private String cell(View grid, int index) {
        int id = app.getResources().getIdentifier("tv_date_" + (index + 1), "id", app.getPackageName());
        return ((TextView) grid.findViewById(id)).getText().toString();
    }
}
