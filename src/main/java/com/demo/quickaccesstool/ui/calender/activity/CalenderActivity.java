/*
 * Shows a month calendar with the days that have stored events marked, and lists that month's
 * events below it. onCreate loads every stored event once into eventDays through initObject.
 * onResume then turns those records into marked days, sets up the day-click, settings and
 * page-change listeners, and fills the list adapter. Tapping a day with no stored event, or
 * arriving with a positive "day" extra, opens AddEventActivity in "new" mode and finishes this
 * screen. The list adapter calls back into deleteElement to remove an event, and the "notify"
 * extra is passed on to the add screen and changes back navigation.
 */
package com.demo.quickaccesstool.ui.calender.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.applandeo.materialcalendarview.utils.DateUtils;
import com.demo.quickaccesstool.AdAdmob;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.calender.adapter.EventListAdapter;
import com.demo.quickaccesstool.ui.calender.dbHelper.DatabaseHelper;
import com.demo.quickaccesstool.ui.calender.model.EventData;
import com.demo.quickaccesstool.ui.calender.settings.CalenderSettingsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CalenderActivity extends AppCompatActivity {
    /**
     * eventDays holds all stored events, loaded once in initObject. eventDaysMonth is the subset
     * for the calendar page on screen and is the list handed to the adapter, so deleteElement
     * removes from both.
     */
    CalendarView calendarView; DatabaseHelper databaseHelper;
    EventData selected_data; EventListAdapter eventListAdapter;
    ImageView back, settings; RecyclerView event_rv;
    TextView page_title; List<EventData> eventDays = new ArrayList<>();
    List<EventData> eventDaysMonth = new ArrayList<>();
    /**
     * value is the "day" extra, a day of the current month; 0, the default, means onResume opens
     * nothing automatically. events stays empty and only clears the calendar's event markers.
     */
    int value=0; List<EventDay> events = new ArrayList<>();

    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        AdAdmob adAdmob = new AdAdmob(this);
        adAdmob.BannerAd(findViewById(R.id.banner), this);
        AdAdmob.FullscreenAd_Counter(this);
        // initObject has to run before onResume, which reads the views it binds and the eventDays
        // it loads.
        initObject();
        value = getIntent().getIntExtra("day", 0);
    }

    /**
     * Converts each record's "dd/MM/yyyy" date into a calendar for the CalendarView selection by
     * counting whole days from now and adding that offset to DateUtils.getCalendar(). Records
     * whose date fails to parse are skipped, so the result can be shorter than dataList.
     */
    public List<Calendar> getSelectedDays(List<EventData> dataList) {
        int differenceInDays; Calendar userCalendar;
        long currentDate = Calendar.getInstance().getTime().getTime();
        List<Calendar> calendarList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date date;
            long selectedDate;
            try {
                date = format.parse(dataList.get(i).getDatetime());
                selectedDate = date.getTime();
                // TimeUnit.DAYS.convert truncates toward zero. At 15:00, an event tomorrow (parsed
                // at midnight) is 9 hours ahead and gives 0, hence the +1 below; an event
                // yesterday is 39 hours back and gives -1, right as it is; today's event is 15
                // hours back and gives 0.
                differenceInDays = (int) TimeUnit.DAYS.convert(selectedDate - currentDate, TimeUnit.MILLISECONDS);
                userCalendar = DateUtils.getCalendar();
                if (currentDate < selectedDate) {
                    userCalendar.add(Calendar.DAY_OF_MONTH, differenceInDays + 1);
                } else {
                    userCalendar.add(Calendar.DAY_OF_MONTH, differenceInDays);
                }
                calendarList.add(userCalendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendarList;
    }

    /**
     * Same day-offset rule as getSelectedDays, applied to one timestamp in milliseconds instead of
     * a parsed date string.
     */
    private Calendar getSelectedDays_fromdata(long data) {
        int differenceInDays; Calendar userCalendar;
        long currentDate = Calendar.getInstance().getTime().getTime();
        differenceInDays = (int) TimeUnit.DAYS.convert(data - currentDate, TimeUnit.MILLISECONDS);
        userCalendar = DateUtils.getCalendar();
        if (currentDate < data) {
            userCalendar.add(Calendar.DAY_OF_MONTH, differenceInDays + 1);
        } else {
            userCalendar.add(Calendar.DAY_OF_MONTH, differenceInDays);
        }
        return userCalendar;
    }

    @Override public void onResume() {
        super.onResume();
        // A fresh empty list clears any event markers before the selection is set below.
        events = new ArrayList<>();
        calendarView.setEvents(events);
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override public void onDayClick(EventDay eventDay) {
                Intent intent;
                Calendar clickedDayCalendar = eventDay.getCalendar();
                @SuppressLint("SimpleDateFormat")
                final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                String date = format.format(clickedDayCalendar.getTime());
                // The clicked day is formatted as "dd/MM/yyyy" so it matches the date strings that
                // checkData and getEventData look up.
                final boolean hasEvent = databaseHelper.checkData(date);
                if (!hasEvent) {
                    intent = new Intent(CalenderActivity.this, AddEventActivity.class);
                    intent.putExtra("key0", "new");
                    intent.putExtra("date", date);
                    intent.putExtra("notify", getIntent().getBooleanExtra("notify", false));
                    startActivity(intent);
                    // The calendar finishes itself after handing off, so it does not stay on the
                    // back stack behind the add screen.
                    finish();
                } else {
                    selected_data = databaseHelper.getEventData(date).get(0);
                    // Selection by tap is off in the layout, so the stored event dates are set
                    // again and stay marked after a click.
                    calendarView.setSelectedDates(getSelectedDays(eventDays));
                }
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalenderActivity.this, CalenderSettingsActivity.class);
                startActivity(intent);
            }
        });
        List<Calendar> calendars = getSelectedDays(eventDays);
        Intent intent;
        // A positive "day" extra opens the add screen for that day of the current month and year;
        // for example, 12 becomes the 12th of this month as "dd/MM/yyyy". finish() does not end
        // this method, so the selection, listeners and list below are still set up.
        if (value > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, value);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String date = dateFormat.format(calendar.getTime());
            intent = new Intent(this, AddEventActivity.class);
            intent.putExtra("key0", "new");
            intent.putExtra("date", date);
            intent.putExtra("notify", getIntent().getBooleanExtra("notify",false));
            startActivity(intent);
            finish();
        }
        calendarView.setSelectedDates(calendars);

        // Both page listeners and the block at the end of this method use one filter: each event
        // whose month and year match the page shown goes into a new eventDaysMonth, and a new
        // adapter is set on it.
        calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                eventDaysMonth = new ArrayList<>();
                for (int i = 0; i < eventDays.size(); i++) {
                    // The "dd/MM/yy" pattern is used only to read out the month. The year is
                    // checked separately on the raw stored string.
                    final SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yy");
                    final SimpleDateFormat targetFormat = new SimpleDateFormat("MM");
                    String formattedDate="";
                    try {
                        formattedDate = targetFormat.format(originalFormat.parse((eventDays.get(i).getDatetime())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int intMonth = Integer.parseInt(formattedDate);
                    // Date.getMonth is zero-based, hence the +1. The year is compared too, on the
                    // stored date's "/yyyy" ending.
                    if (intMonth==calendarView.getCurrentPageDate().getTime().getMonth()+1
                            && eventDays.get(i).getDatetime().endsWith("/" + calendarView.getCurrentPageDate().get(Calendar.YEAR))){
                        eventDaysMonth.add(eventDays.get(i));
                    }
                }

                // A new adapter is built on each page change because eventDaysMonth is a new list
                // each time.
                eventListAdapter = new EventListAdapter(eventDaysMonth, CalenderActivity.this,CalenderActivity.this);
                event_rv.setAdapter(eventListAdapter);
            }
        });

        // Mirrors the forward listener, so moving back a month filters the list the same way.
        calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                eventDaysMonth = new ArrayList<>();
                for (int i = 0; i < eventDays.size(); i++) {
                    final SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yy");
                    final SimpleDateFormat targetFormat = new SimpleDateFormat("MM");
                    String formattedDate="";
                    try {
                        formattedDate = targetFormat.format(originalFormat.parse((eventDays.get(i).getDatetime())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int intMonth = Integer.parseInt(formattedDate);
                    if (intMonth==calendarView.getCurrentPageDate().getTime().getMonth()+1
                            && eventDays.get(i).getDatetime().endsWith("/" + calendarView.getCurrentPageDate().get(Calendar.YEAR))){
                        eventDaysMonth.add(eventDays.get(i));
                    }
                }
                eventListAdapter = new EventListAdapter(eventDaysMonth, CalenderActivity.this,CalenderActivity.this);
                event_rv.setAdapter(eventListAdapter);
            }
        });

        // Initial fill for the page shown when the screen resumes, using the same month and year
        // test as the page listeners.
        eventDaysMonth = new ArrayList<>();
        for (int i = 0; i < eventDays.size(); i++) {
            final SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yy");
            final SimpleDateFormat targetFormat = new SimpleDateFormat("MM");
            String formattedDate="";
            try {
                formattedDate = targetFormat.format(originalFormat.parse((eventDays.get(i).getDatetime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int intMonth = Integer.parseInt(formattedDate);
            if (intMonth==calendarView.getCurrentPageDate().getTime().getMonth()+1
                    && eventDays.get(i).getDatetime().endsWith("/" + calendarView.getCurrentPageDate().get(Calendar.YEAR))){
                eventDaysMonth.add(eventDays.get(i));
            }
        }
        eventListAdapter = new EventListAdapter(eventDaysMonth, this,CalenderActivity.this);
        event_rv.setAdapter(eventListAdapter);
    }

    /**
     * Called from the adapter's delete dialog. The database entry is removed by its date string.
     * The same object is then dropped from both in-memory lists, so the marked days and the month
     * list match without reloading from the database.
     */
    public void deleteElement(EventData eventData) {
        databaseHelper.deleteEventData(eventData.getDatetime());
        eventDaysMonth.remove(eventData); eventDays.remove(eventData);
        calendarView.setSelectedDates(getSelectedDays(eventDays));
        eventListAdapter = new EventListAdapter(eventDaysMonth, this,CalenderActivity.this);
        event_rv.setAdapter(eventListAdapter);
    }

    private void initObject() {
        back = findViewById(R.id.back);
        page_title = findViewById(R.id.page_title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        page_title.setText(getText(R.string.calender_title));
        databaseHelper = new DatabaseHelper(this);
        // Loaded only here, in onCreate. onResume does not reload, so this screen sees later
        // database changes only through deleteElement or a new instance.
        eventDays = databaseHelper.getAllEventData();
        settings = findViewById(R.id.settings);
        settings.setVisibility(View.VISIBLE);
        calendarView = findViewById(R.id.calendarView);
        event_rv = findViewById(R.id.event_rv);
    }

    @Override
    public void onBackPressed() {
        // When opened with "notify" true, back goes to the declared parent activity instead of the
        // default behavior. It passes the flag along and keeps that activity out of recents.
        if (getIntent().getBooleanExtra("notify", false)) {
            Intent intent = getParentActivityIntent();
            intent.putExtra("notify", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent); finish();
        } else { super.onBackPressed();}
    }
}
