/*
 * Lets the user choose how an ongoing calendar notification looks, then posts that notification.
 * Pref stores three settings: the style that marks today's date, the weekday the grid starts on,
 * and whether the notification shows on the lock screen. Each setting is also kept in a field, and
 * the rebuild reads those fields. onCreate loads the stored values, ticks the matching radio
 * buttons and posts the notification once. Each click handler stores the new value, updates its
 * field, reposts the notification and moves the row highlight.
 */
package com.demo.quickaccesstool.ui.calender.settings;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.demo.quickaccesstool.AdAdmob;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.config.CommonString;
import com.demo.quickaccesstool.preference.Pref;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.calender.receiver.CalenderNotificationReceiver;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;

public class CalenderSettingsActivity extends AppCompatActivity {
    /**
     * Each option is a radio button inside a RelativeLayout row. The row's background marks the
     * selection visually: the radio_bg drawable when chosen, the transparent colour when not. The
     * handlers update button state and row background together.
     */
    AppCompatRadioButton no_color, no_solid, no_solid_colored, no_outline, no_outline_colored, rb_saturday, rb_sunday, rb_monday, rb_show_on_ls, rb_hide_frm_ls;
    RelativeLayout no_color_rv, no_solid_rv, no_solid_colored_rv, no_outline_rv, no_outline_colored_rv, rb_saturday_rv, rb_sunday_rv, rb_monday_rv, rb_hide_frm_ls_rv, rb_show_on_ls_rv;
    /**
     * In-memory copies of the stored choices. calender_notification reads these fields, not Pref,
     * so every handler sets them before reposting. The design value is stored under the
     * CommonString.CURRENT_DATE key.
     */
    String selected_desing = "", selected_week_day = "";
    Pref pref;
    private NotificationManagerCompat notificationManager;
    /**
     * True posts the notification with public visibility; false posts it with private visibility.
     */
    boolean selected_lock = false;
    /**
     * Set by this_month on every rebuild. current_month is the 0-based Calendar month, so 0 is
     * January.
     */
    int current_month = 0, current_year = 0, current_date = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender_settings);
        AdAdmob adAdmob = new AdAdmob(this);
        adAdmob.BannerAd(findViewById(R.id.banner), this);
        AdAdmob.FullscreenAd_Counter(this);
        // Must run before the preference reads, because it creates pref. It must also run before
        // set_readio, which uses the views bound here.
        obj_init();
        selected_desing = pref.getSomeStringValue(this, CommonString.CURRENT_DATE);
        selected_week_day = pref.getSomeStringValue(this, CommonString.STARTING_DAY);
        selected_lock = pref.getBooleanValue(this, CommonString.CALD_LOCK_SCREEN_SET);
        // Radio state is set from the stored values before the first post, so the screen and the
        // notification start out matching.
        set_readio();
        calender_notification(this);
    }

    /**
     * Ticks and highlights one button per group, based on the fields. A stored design or week day
     * that matches none of the constants leaves that group with nothing ticked. The lock group
     * always gets one choice, since its value is a boolean.
     */
    private void set_readio() {
        if (selected_desing.equals(CommonString.NONE)) {
            no_color.setChecked(true);
            no_color_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));

        } else if (selected_desing.equals(CommonString.SOLID)) {
            no_solid.setChecked(true);
            no_solid_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));

        } else if (selected_desing.equals(CommonString.COLORED_SOLID)) {
            no_solid_colored.setChecked(true);
            no_solid_colored_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));

        } else if (selected_desing.equals(CommonString.OUTLINE)) {
            no_outline.setChecked(true);
            no_outline_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));

        } else if (selected_desing.equals(CommonString.COLORED_OUTLINE)) {
            no_outline_colored.setChecked(true);
            no_outline_colored_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
        }

        if (selected_week_day.equals(CommonString.SATURDAY)) {
            rb_saturday.setChecked(true);
            rb_saturday_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));

        } else if (selected_week_day.equals(CommonString.SUNDAY)) {
            rb_sunday.setChecked(true);
            rb_sunday_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));

        } else if (selected_week_day.equals(CommonString.MONDAY)) {
            rb_monday.setChecked(true);
            rb_monday_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));

        }

        if (selected_lock) {
            rb_show_on_ls.setChecked(true);
            rb_show_on_ls_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));

        } else {
            rb_hide_frm_ls.setChecked(true);
            rb_hide_frm_ls_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));

        }
    }

    /**
     * Creates the preference helper and the notification manager, binds every option view, and
     * sends clicks from each group to one shared handler. That handler tells the buttons apart by
     * view id.
     */
    private void obj_init() {
        pref = new Pref();
        notificationManager = NotificationManagerCompat.from(this);

        no_color = findViewById(R.id.no_color);
        no_color_rv = findViewById(R.id.no_color_rv);

        no_solid = findViewById(R.id.no_solid);
        no_solid_rv = findViewById(R.id.no_solid_rv);

        no_solid_colored = findViewById(R.id.no_solid_colored);
        no_solid_colored_rv = findViewById(R.id.no_solid_colored_rv);

        no_outline = findViewById(R.id.no_outline);
        no_outline_rv = findViewById(R.id.no_outline_rv);

        no_outline_colored = findViewById(R.id.no_outline_colored);
        no_outline_colored_rv = findViewById(R.id.no_outline_colored_rv);


        rb_saturday = findViewById(R.id.rb_saturday);
        rb_saturday_rv = findViewById(R.id.rb_saturday_rv);

        rb_sunday = findViewById(R.id.rb_sunday);
        rb_sunday_rv = findViewById(R.id.rb_sunday_rv);

        rb_monday = findViewById(R.id.rb_monday);
        rb_monday_rv = findViewById(R.id.rb_monday_rv);

        rb_show_on_ls = findViewById(R.id.rb_show_on_ls);
        rb_show_on_ls_rv = findViewById(R.id.rb_show_on_ls_rv);

        rb_hide_frm_ls_rv = findViewById(R.id.rb_hide_frm_ls_rv);
        rb_hide_frm_ls = findViewById(R.id.rb_hide_frm_ls);

        no_color.setOnClickListener(this::rgDesign);
        no_solid.setOnClickListener(this::rgDesign);
        no_solid_colored.setOnClickListener(this::rgDesign);
        no_outline.setOnClickListener(this::rgDesign);
        no_outline_colored.setOnClickListener(this::rgDesign);

        rb_saturday.setOnClickListener(this::rgWeekDay);
        rb_sunday.setOnClickListener(this::rgWeekDay);
        rb_monday.setOnClickListener(this::rgWeekDay);

        rb_show_on_ls.setOnClickListener(this::rgLockScreen);
        rb_hide_frm_ls.setOnClickListener(this::rgLockScreen);


    }

    /**
     * Clears all five design rows first. For the clicked button it then stores its constant,
     * updates selected_desing, reposts the notification, unticks the other four buttons through
     * change_to_false and highlights its own row.
     */
    public void rgDesign(View v) {
        no_color_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
        no_solid_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
        no_solid_colored_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
        no_outline_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
        no_outline_colored_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
        // A view id not listed here leaves every row cleared and stores nothing.
        switch (v.getId()) {
            case R.id.no_color:
                pref.setSomeStringValue(this, CommonString.CURRENT_DATE, CommonString.NONE);
                selected_desing = CommonString.NONE;
                calender_notification(this);
                change_to_false(no_solid, no_solid_colored, no_outline, no_outline_colored);
                no_color_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                break;
            case R.id.no_solid:
                pref.setSomeStringValue(this, CommonString.CURRENT_DATE, CommonString.SOLID);
                selected_desing = CommonString.SOLID;
                calender_notification(this);
                change_to_false(no_color, no_solid_colored, no_outline, no_outline_colored);
                no_solid_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                break;
            case R.id.no_solid_colored:
                pref.setSomeStringValue(this, CommonString.CURRENT_DATE, CommonString.COLORED_SOLID);
                selected_desing = CommonString.COLORED_SOLID;
                calender_notification(this);
                change_to_false(no_color, no_solid, no_outline, no_outline_colored);
                no_solid_colored_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                break;
            case R.id.no_outline:
                pref.setSomeStringValue(this, CommonString.CURRENT_DATE, CommonString.OUTLINE);
                selected_desing = CommonString.OUTLINE;
                calender_notification(this);
                change_to_false(no_color, no_solid, no_solid_colored, no_outline_colored);
                no_outline_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                break;
            case R.id.no_outline_colored:
                pref.setSomeStringValue(this, CommonString.CURRENT_DATE, CommonString.COLORED_OUTLINE);
                selected_desing = CommonString.COLORED_OUTLINE;
                calender_notification(this);
                change_to_false(no_color, no_solid, no_solid_colored, no_outline);
                no_outline_colored_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                break;
        }
    }

    /**
     * Same pattern as rgDesign, for the starting weekday. It unticks all three buttons up front
     * and then ticks the chosen one again.
     */
    public void rgWeekDay(View v) {
        rb_saturday_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
        rb_sunday_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
        rb_monday_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
        rb_saturday.setChecked(false);
        rb_sunday.setChecked(false);
        rb_monday.setChecked(false);
        switch (v.getId()) {
            case R.id.rb_monday:
                pref.setSomeStringValue(this, CommonString.STARTING_DAY, CommonString.MONDAY);
                selected_week_day = CommonString.MONDAY;
                // Reposting here redraws the weekday header letters and the leading grid cells,
                // since both depend on selected_week_day.
                calender_notification(this);

                rb_monday.setChecked(true);
                rb_monday_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                break;
            case R.id.rb_saturday:
                pref.setSomeStringValue(this, CommonString.STARTING_DAY, CommonString.SATURDAY);
                selected_week_day = CommonString.SATURDAY;
                calender_notification(this);

                rb_saturday.setChecked(true);
                rb_saturday_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                break;
            case R.id.rb_sunday:
                pref.setSomeStringValue(this, CommonString.STARTING_DAY, CommonString.SUNDAY);
                selected_week_day = CommonString.SUNDAY;
                calender_notification(this);

                rb_sunday.setChecked(true);
                rb_sunday_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                break;
        }
    }

    /**
     * With only two choices, each case unticks the other button and swaps the two row backgrounds
     * directly, rather than clearing every row first. CommonString.ON and OFF are the boolean
     * values that get stored and copied into selected_lock.
     */
    public void rgLockScreen(View v) {
        switch (v.getId()) {
            case R.id.rb_hide_frm_ls:
                pref.setBooleanValue(this, CommonString.CALD_LOCK_SCREEN_SET, CommonString.OFF);
                selected_lock = CommonString.OFF;
                rb_show_on_ls.setChecked(false);
                // The rebuilt notification takes its visibility from selected_lock, which was just
                // updated.
                calender_notification(this);
                rb_hide_frm_ls_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                rb_show_on_ls_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
                break;
            case R.id.rb_show_on_ls:
                pref.setBooleanValue(this, CommonString.CALD_LOCK_SCREEN_SET, CommonString.ON);
                selected_lock = CommonString.ON;
                rb_hide_frm_ls.setChecked(false);
                calender_notification(this);
                rb_show_on_ls_rv.setBackground(getResources().getDrawable(R.drawable.radio_bg));
                rb_hide_frm_ls_rv.setBackgroundColor(getResources().getColor(R.color.tranceparent));
                break;
        }
    }

    /**
     * Unticks the four buttons passed in. Callers pass every design button except the one just
     * chosen.
     */
    private void change_to_false(RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4) {
        rb1.setChecked(false);
        rb2.setChecked(false);
        rb3.setChecked(false);
        rb4.setChecked(false);
    }

    /**
     * Builds a collapsed view with a title and an expanded 6x7 month grid, then posts both as one
     * ongoing, silent notification. The grid comes from a flat list with three parts: startDay
     * trailing days of the previous month, then 1..day of this month, then next month's days from
     * 1 until all 42 cells are filled.
     */
    private void calender_notification(Context context) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notify_collapsed);
        RemoteViews bigRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_calender_view);
        // this_month must run first. It sets current_date, current_month and current_year, which
        // days_of_month, days_of_prev_month and the today check below all read.
        String month = this_month();
        int day = days_of_month();
        ArrayList<Integer> datalist = new ArrayList<>();
        for (int i = 1; i <= day; i++) {
            datalist.add(i);
        }
        // In January, current_month - 1 is -1. Both branches of days_of_prev_month turn that into
        // December of the previous year.
        int lastMonthDay = days_of_prev_month(current_year, current_month - 1);
        String[] weekdays = {};
        ArrayList<Integer> dayids = datalistof_dayids();
        // number of leading cells filled with the previous month's last days
        int startDay = 0;
        // get_first_date_day returns Calendar.DAY_OF_WEEK for the 1st, from 1 (Sunday) to 7
        // (Saturday). Each branch maps it to the 1st's offset from the grid's first column, 0 to
        // 6. Saturday start: 7 % 7 = 0, and Sunday gives 1 % 7 = 1. Sunday start: value - 1.
        // Monday start: (2 + 5) % 7 = 0 for Monday and (1 + 5) % 7 = 6 for Sunday. If no starting
        // day matches, the headers stay unset and startDay stays 0.
        if (selected_week_day.equals(CommonString.SATURDAY)) {
            weekdays = new String[]{"S", "S", "M", "T", "W", "T", "F"};
            startDay = get_first_date_day() % 7;

        } else if (selected_week_day.equals(CommonString.SUNDAY)) {
            weekdays = new String[]{"S", "M", "T", "W", "T", "F", "S",};
            startDay = get_first_date_day() - 1;

        } else if (selected_week_day.equals(CommonString.MONDAY)) {
            weekdays = new String[]{"M", "T", "W", "T", "F", "S", "S",};
            startDay = (get_first_date_day() + 5) % 7;

        }
        // Each step inserts at the front, so counting down yields ascending order. With
        // lastMonthDay 30 and startDay 3, the list becomes 28, 29, 30, 1, 2, and so on. The list
        // then holds startDay + day entries, at most 6 + 31 = 37, which stays within the 42 grid
        // cells.
        for (int i = lastMonthDay; i > lastMonthDay - startDay; i--) {
            datalist.add(0, i);
        }
        // Guarded because weekdays stays empty when no starting day matched. Otherwise both arrays
        // have seven entries and fill the seven header views in order.
        if (weekdays.length > 0) {
            for (int i = 0; i < dayids.size(); i++) {
                bigRemoteViews.setTextViewText(dayids.get(i), weekdays[i]);
            }
        }
        String title = "Calender Notification";
        remoteViews.setTextViewText(R.id.title_text, title);
        // Counts the next month's days shown in the trailing cells, starting at 1.
        int next = 1;
        ArrayList<Integer> textId_list = datalistof_textids();
        ArrayList<Integer> imageId_list = datalistof_imageids();
        ArrayList<Integer> rvId_list = datalistof_rvids();
        bigRemoteViews.setTextViewText(R.id.month_title, month);
        // The three id lists are parallel: index i gives the same cell's text view, image view and
        // clickable container.
        for (int i = 0; i < textId_list.size(); i++) {
            // Past the end of datalist, the trailing cells belong to the next month. They are
            // drawn grey and numbered from 1.
            if (i >= datalist.size()) {
                bigRemoteViews.setTextColor(textId_list.get(i), getResources().getColor(R.color.grey));
                bigRemoteViews.setTextViewText(textId_list.get(i), next + "");
                next++;

            } else {
                // Leading cells from the previous month are drawn grey and get no click intent.
                if (i < startDay) {
                    bigRemoteViews.setTextColor(textId_list.get(i), getResources().getColor(R.color.grey));
                } else {
                    // Only today's cell gets a design. The solid styles also turn its text white,
                    // the outline styles only set the background image, and NONE leaves the cell
                    // plain.
                    if (datalist.get(i) == current_date) {
                        if (selected_desing.equals(CommonString.SOLID)) {
                            bigRemoteViews.setTextColor(textId_list.get(i), getResources().getColor(R.color.white));
                            bigRemoteViews.setImageViewResource(imageId_list.get(i), R.drawable.date_solid_bg);
                        } else if (selected_desing.equals(CommonString.COLORED_SOLID)) {
                            bigRemoteViews.setTextColor(textId_list.get(i), getResources().getColor(R.color.white));
                            bigRemoteViews.setImageViewResource(imageId_list.get(i), R.drawable.date_col_solid_bg);
                        } else if (selected_desing.equals(CommonString.OUTLINE)) {
                            bigRemoteViews.setImageViewResource(imageId_list.get(i), R.drawable.date_outline_bg);
                        } else if (selected_desing.equals(CommonString.COLORED_OUTLINE)) {
                            bigRemoteViews.setImageViewResource(imageId_list.get(i), R.drawable.date_col_outline_bg);
                        }
                    }
                    // Every cell of the current month, today or not, sends its day number to
                    // CalenderNotificationReceiver when tapped.
                    bigRemoteViews.setOnClickPendingIntent(rvId_list.get(i), setintentval_calender(datalist.get(i) + "", context));

                }
                bigRemoteViews.setTextViewText(textId_list.get(i), datalist.get(i) + "");
            }
        }
        // Ongoing, so the user cannot swipe it away. Sound and vibration are turned off and the
        // notification is silent, so reposts after each settings change stay quiet. The channel id
        // "App" is passed as is.
        Notification notification = new NotificationCompat.Builder(this, "App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Calender")
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(bigRemoteViews)
                .setOngoing(true)
                .setVisibility(selected_lock ? NotificationCompat.VISIBILITY_PUBLIC : NotificationCompat.VISIBILITY_PRIVATE)
                .setSound(null)
                .setVibrate(new long[]{0})
                .setSilent(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();
        // Posting with the same fixed id replaces the earlier calendar notification rather than
        // adding another.
        notificationManager.notify(NotifyActivity.CALENDER_ID, notification);
    }

    /**
     * Returns the length of the current month. On API 26 and up it uses current_year and
     * current_month, so this_month must already have run. Older devices read the current date from
     * Calendar directly.
     */
    private int days_of_month() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calendar months are 0-based, YearMonth months are 1-based
            YearMonth yearMonth = YearMonth.of(current_year, current_month + 1);
            return yearMonth.lengthOfMonth();
        } else {
            Calendar date = Calendar.getInstance();
            return date.getActualMaximum(Calendar.DATE);
        }
    }

    /**
     * The month argument is 0-based and may be -1.
     */
    private int days_of_prev_month(int year, int month) {
        // Starting from January and adding month months handles -1 without a special case.
        // YearMonth.of(year, 1).plusMonths(-1) is December of year - 1, and month 1 gives
        // February.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // month is 0-based and may be -1 (December of the previous year)
            YearMonth yearMonth = YearMonth.of(year, 1).plusMonths(month);
            return yearMonth.lengthOfMonth();
        } else {
            // This branch starts from today's date via Calendar.getInstance(), not the year
            // argument, and relies on a lenient Calendar: setting MONTH to -1 rolls back to
            // December of the previous year. Setting DATE to 1 first keeps the date from spilling
            // into the next month when today's day number is larger than the target month's
            // length, such as the 31st moved into a 30-day month.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.DATE, 1);
            date.set(Calendar.MONTH, month);
            return date.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Reads the clock once and, as a side effect, caches today's day, 0-based month and year in
     * the fields. The return value is the header text: the full month name, a comma and the
     * four-digit year, in the default locale.
     */
    private String this_month() {
        Calendar c = Calendar.getInstance();
        current_date = c.get(Calendar.DAY_OF_MONTH);
        current_month = c.get(Calendar.MONTH);
        current_year = c.get(Calendar.YEAR);
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM, yyyy");
        return month_date.format(c.getTime());
    }

    /**
     * Moves today's date back to the 1st and returns its weekday, where Calendar.SUNDAY is 1 and
     * Calendar.SATURDAY is 7.
     */
    private int get_first_date_day() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Ids of the 42 date text views in grid order, row by row. The image and container id lists
     * below must keep the same length and order.
     */
    private ArrayList<Integer> datalistof_textids() {
        ArrayList<Integer> datalist = new ArrayList<>();
        datalist.add(R.id.tv_date_1);
        datalist.add(R.id.tv_date_2);
        datalist.add(R.id.tv_date_3);
        datalist.add(R.id.tv_date_4);
        datalist.add(R.id.tv_date_5);
        datalist.add(R.id.tv_date_6);
        datalist.add(R.id.tv_date_7);
        datalist.add(R.id.tv_date_8);
        datalist.add(R.id.tv_date_9);
        datalist.add(R.id.tv_date_10);
        datalist.add(R.id.tv_date_11);
        datalist.add(R.id.tv_date_12);
        datalist.add(R.id.tv_date_13);
        datalist.add(R.id.tv_date_14);
        datalist.add(R.id.tv_date_15);
        datalist.add(R.id.tv_date_16);
        datalist.add(R.id.tv_date_17);
        datalist.add(R.id.tv_date_18);
        datalist.add(R.id.tv_date_19);
        datalist.add(R.id.tv_date_20);
        datalist.add(R.id.tv_date_21);
        datalist.add(R.id.tv_date_22);
        datalist.add(R.id.tv_date_23);
        datalist.add(R.id.tv_date_24);
        datalist.add(R.id.tv_date_25);
        datalist.add(R.id.tv_date_26);
        datalist.add(R.id.tv_date_27);
        datalist.add(R.id.tv_date_28);
        datalist.add(R.id.tv_date_29);
        datalist.add(R.id.tv_date_30);
        datalist.add(R.id.tv_date_31);
        datalist.add(R.id.tv_date_32);
        datalist.add(R.id.tv_date_33);
        datalist.add(R.id.tv_date_34);
        datalist.add(R.id.tv_date_35);
        datalist.add(R.id.tv_date_36);
        datalist.add(R.id.tv_date_37);
        datalist.add(R.id.tv_date_38);
        datalist.add(R.id.tv_date_39);
        datalist.add(R.id.tv_date_40);
        datalist.add(R.id.tv_date_41);
        datalist.add(R.id.tv_date_42);

        return datalist;
    }

    /**
     * Image view behind each date cell, used to draw today's marker.
     */
    private ArrayList<Integer> datalistof_imageids() {
        ArrayList<Integer> datalist = new ArrayList<>();
        datalist.add(R.id.iv_date_1);
        datalist.add(R.id.iv_date_2);
        datalist.add(R.id.iv_date_3);
        datalist.add(R.id.iv_date_4);
        datalist.add(R.id.iv_date_5);
        datalist.add(R.id.iv_date_6);
        datalist.add(R.id.iv_date_7);
        datalist.add(R.id.iv_date_8);
        datalist.add(R.id.iv_date_9);
        datalist.add(R.id.iv_date_10);
        datalist.add(R.id.iv_date_11);
        datalist.add(R.id.iv_date_12);
        datalist.add(R.id.iv_date_13);
        datalist.add(R.id.iv_date_14);
        datalist.add(R.id.iv_date_15);
        datalist.add(R.id.iv_date_16);
        datalist.add(R.id.iv_date_17);
        datalist.add(R.id.iv_date_18);
        datalist.add(R.id.iv_date_19);
        datalist.add(R.id.iv_date_20);
        datalist.add(R.id.iv_date_21);
        datalist.add(R.id.iv_date_22);
        datalist.add(R.id.iv_date_23);
        datalist.add(R.id.iv_date_24);
        datalist.add(R.id.iv_date_25);
        datalist.add(R.id.iv_date_26);
        datalist.add(R.id.iv_date_27);
        datalist.add(R.id.iv_date_28);
        datalist.add(R.id.iv_date_29);
        datalist.add(R.id.iv_date_30);
        datalist.add(R.id.iv_date_31);
        datalist.add(R.id.iv_date_32);
        datalist.add(R.id.iv_date_33);
        datalist.add(R.id.iv_date_34);
        datalist.add(R.id.iv_date_35);
        datalist.add(R.id.iv_date_36);
        datalist.add(R.id.iv_date_37);
        datalist.add(R.id.iv_date_38);
        datalist.add(R.id.iv_date_39);
        datalist.add(R.id.iv_date_40);
        datalist.add(R.id.iv_date_41);
        datalist.add(R.id.iv_date_42);

        return datalist;
    }

    /**
     * Clickable container of each date cell, which receives that cell's PendingIntent.
     */
    private ArrayList<Integer> datalistof_rvids() {
        ArrayList<Integer> datalist = new ArrayList<>();
        datalist.add(R.id.rl_date_1);
        datalist.add(R.id.rl_date_2);
        datalist.add(R.id.rl_date_3);
        datalist.add(R.id.rl_date_4);
        datalist.add(R.id.rl_date_5);
        datalist.add(R.id.rl_date_6);
        datalist.add(R.id.rl_date_7);
        datalist.add(R.id.rl_date_8);
        datalist.add(R.id.rl_date_9);
        datalist.add(R.id.rl_date_10);
        datalist.add(R.id.rl_date_11);
        datalist.add(R.id.rl_date_12);
        datalist.add(R.id.rl_date_13);
        datalist.add(R.id.rl_date_14);
        datalist.add(R.id.rl_date_15);
        datalist.add(R.id.rl_date_16);
        datalist.add(R.id.rl_date_17);
        datalist.add(R.id.rl_date_18);
        datalist.add(R.id.rl_date_19);
        datalist.add(R.id.rl_date_20);
        datalist.add(R.id.rl_date_21);
        datalist.add(R.id.rl_date_22);
        datalist.add(R.id.rl_date_23);
        datalist.add(R.id.rl_date_24);
        datalist.add(R.id.rl_date_25);
        datalist.add(R.id.rl_date_26);
        datalist.add(R.id.rl_date_27);
        datalist.add(R.id.rl_date_28);
        datalist.add(R.id.rl_date_29);
        datalist.add(R.id.rl_date_30);
        datalist.add(R.id.rl_date_31);
        datalist.add(R.id.rl_date_32);
        datalist.add(R.id.rl_date_33);
        datalist.add(R.id.rl_date_34);
        datalist.add(R.id.rl_date_35);
        datalist.add(R.id.rl_date_36);
        datalist.add(R.id.rl_date_37);
        datalist.add(R.id.rl_date_38);
        datalist.add(R.id.rl_date_39);
        datalist.add(R.id.rl_date_40);
        datalist.add(R.id.rl_date_41);
        datalist.add(R.id.rl_date_42);

        return datalist;
    }

    /**
     * The seven header views for the weekday letters, left to right.
     */
    private ArrayList<Integer> datalistof_dayids() {
        ArrayList<Integer> datalist = new ArrayList<>();
        datalist.add(R.id.week_day_1);
        datalist.add(R.id.week_day_2);
        datalist.add(R.id.week_day_3);
        datalist.add(R.id.week_day_4);
        datalist.add(R.id.week_day_5);
        datalist.add(R.id.week_day_6);
        datalist.add(R.id.week_day_7);

        return datalist;
    }

    /**
     * Puts the day number in the intent action. Every request uses code 0, but PendingIntent
     * matching compares the action, so each day gets its own PendingIntent. FLAG_UPDATE_CURRENT
     * reuses an existing one for the same day, and FLAG_IMMUTABLE stops the holder from filling in
     * the intent.
     */
    private PendingIntent setintentval_calender(String id, Context context) {
        Intent intentval = new Intent(context, CalenderNotificationReceiver.class);
        intentval.setAction(id);
        return PendingIntent.getBroadcast(context, 0,
                intentval, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back just closes the screen. Nothing here cancels the posted notification.
        BackScreen();
    }

    public void BackScreen() {
        finish();
    }
}
