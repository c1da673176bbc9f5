/*
 * Receives broadcasts that either build an ongoing calendar notification or open the calendar
 * screen for one day. An "init" action reads today's date and lays out a 42-cell month grid, with
 * leading days from the previous month and trailing days from the next. It highlights today in the
 * saved style and posts the grid as the expanded view of a notification. Actions "1" to "31" start
 * CalenderActivity with that number in the "day" extra. Each broadcast rereads three saved
 * settings first, and this_month must run before the month-length helpers because it fills the
 * current_date, current_month and current_year fields they read.
 */
package com.demo.quickaccesstool.ui.calender.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.config.CommonString;
import com.demo.quickaccesstool.preference.Pref;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.calender.activity.CalenderActivity;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;

public class CalenderNotificationReceiver extends BroadcastReceiver {
    /**
     * Obtained in calender_notification and used there to post the notification.
     */
    private NotificationManagerCompat notificationManager;
    Pref pref;
    /**
     * Highlight style for today's cell, read from the preference stored under
     * CommonString.CURRENT_DATE. It is compared against SOLID, COLORED_SOLID, OUTLINE and
     * COLORED_OUTLINE, and any other value leaves today unmarked.
     */
    String selected_desing = "";
    /**
     * Weekday that starts the grid. Only SATURDAY, SUNDAY and MONDAY are handled; any other value
     * gives no leading days and leaves the header labels unset.
     */
    String selected_week_day = "";
    /**
     * When true the notification is VISIBILITY_PUBLIC, so its full content shows on the lock
     * screen; otherwise it is VISIBILITY_PRIVATE.
     */
    boolean selected_lock = false;

    /**
     * Filled by this_month. The month is zero-based as in Calendar.MONTH (January is 0), and the
     * date is the day of month used to find today's cell. All three stay 0 until this_month runs.
     */
    int current_month = 0;
    int current_year = 0;
    int current_date = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Settings are reread on every broadcast, so a changed style or start day appears the next
        // time the notification is built.
        pref = new Pref();
        selected_desing = pref.getSomeStringValue(context, CommonString.CURRENT_DATE);
        selected_week_day = pref.getSomeStringValue(context, CommonString.STARTING_DAY);
        selected_lock = pref.getBooleanValue(context, CommonString.CALD_LOCK_SCREEN_SET);

        // Any action other than "init" or "1" to "31" falls through every check with no effect.
        if (intent.getAction().equals("init")) {
            calender_notification(context);
        }

        // Maps the action string "n" to day n, so "17" opens the activity for day 17.
        if (intent.getAction().equals("1")) {
            sendDatatoActivity(1, context);
        } else if (intent.getAction().equals("2")) {
            sendDatatoActivity(2, context);
        } else if (intent.getAction().equals("3")) {
            sendDatatoActivity(3, context);
        } else if (intent.getAction().equals("4")) {
            sendDatatoActivity(4, context);
        } else if (intent.getAction().equals("5")) {
            sendDatatoActivity(5, context);
        } else if (intent.getAction().equals("6")) {
            sendDatatoActivity(6, context);
        } else if (intent.getAction().equals("7")) {
            sendDatatoActivity(7, context);
        } else if (intent.getAction().equals("8")) {
            sendDatatoActivity(8, context);
        } else if (intent.getAction().equals("9")) {
            sendDatatoActivity(9, context);
        } else if (intent.getAction().equals("10")) {
            sendDatatoActivity(10, context);
        }else if (intent.getAction().equals("11")) {
            sendDatatoActivity(11, context);
        } else if (intent.getAction().equals("12")) {
            sendDatatoActivity(12, context);
        } else if (intent.getAction().equals("13")) {
            sendDatatoActivity(13, context);
        } else if (intent.getAction().equals("14")) {
            sendDatatoActivity(14, context);
        } else if (intent.getAction().equals("15")) {
            sendDatatoActivity(15, context);
        } else if (intent.getAction().equals("16")) {
            sendDatatoActivity(16, context);
        } else if (intent.getAction().equals("17")) {
            sendDatatoActivity(17, context);
        } else if (intent.getAction().equals("18")) {
            sendDatatoActivity(18, context);
        } else if (intent.getAction().equals("19")) {
            sendDatatoActivity(19, context);
        } else if (intent.getAction().equals("20")) {
            sendDatatoActivity(20, context);
        }else if (intent.getAction().equals("21")) {
            sendDatatoActivity(21, context);
        } else if (intent.getAction().equals("22")) {
            sendDatatoActivity(22, context);
        } else if (intent.getAction().equals("23")) {
            sendDatatoActivity(23, context);
        } else if (intent.getAction().equals("24")) {
            sendDatatoActivity(24, context);
        } else if (intent.getAction().equals("25")) {
            sendDatatoActivity(25, context);
        } else if (intent.getAction().equals("26")) {
            sendDatatoActivity(26, context);
        } else if (intent.getAction().equals("27")) {
            sendDatatoActivity(27, context);
        } else if (intent.getAction().equals("28")) {
            sendDatatoActivity(28, context);
        } else if (intent.getAction().equals("29")) {
            sendDatatoActivity(29, context);
        } else if (intent.getAction().equals("30")) {
            sendDatatoActivity(30, context);
        } else if (intent.getAction().equals("31")) {
            sendDatatoActivity(31, context);
        }


    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an activity.
     * CLEAR_TOP together with SINGLE_TOP reuses an existing CalenderActivity in the task and hands
     * it this intent, rather than stacking a new copy.
     */
    private void sendDatatoActivity(int date, Context context) {
        Intent intent = new Intent(context, CalenderActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("day", date);
        context.startActivity(intent);
    }


    /**
     * The collapsed view only shows a title. The expanded view holds the month title, the weekday
     * header and the day grid.
     */
    private void calender_notification(Context context) {
        notificationManager = NotificationManagerCompat.from(context);

        RemoteViews customcollapsedView = new RemoteViews(context.getPackageName(),
                R.layout.notify_collapsed);
        RemoteViews customView = new RemoteViews(context.getPackageName(),
                R.layout.notify_calender_view);

        // Must come first: it sets current_date, current_month and current_year, which
        // days_of_month, days_of_prev_month and the today check below depend on.
        String month_name = this_month();
        int current_month_maxDate = days_of_month();
        // listofdays starts as 1..N for the current month. Previous-month days are prepended
        // later, so index i of the list matches grid cell i.
        ArrayList<Integer> listofdays = new ArrayList<>();
        for (int i = 1; i <= current_month_maxDate; i++) {
            listofdays.add(i);
        }

        // current_month - 1 is the previous month, zero-based, and in January it is -1, which both
        // branches of days_of_prev_month treat as December of the prior year. For March 2024,
        // current_month is 2, so 1 is passed and February's 29 is returned.
        int prev_month_maxDate = days_of_prev_month(current_year, current_month - 1);
        // Number of grid cells before the 1st, which get the previous month's last days. It stays
        // 0 if the start-day setting matches none of the cases below.
        int week_day = 0;
        String[] week_day_name = {};
        ArrayList<Integer> week_day_textids = datalistof_dayids();
        if (selected_week_day.equals(CommonString.SATURDAY)) {
            week_day_name = new String[]{"S", "S", "M", "T", "W", "T", "F"};
            // With a Saturday start, a month beginning on Sunday (1) gets one leading day, the
            // previous Saturday, and one beginning on Saturday (7) gets none.
            week_day = get_first_date_day() % 7;
        } else if (selected_week_day.equals(CommonString.SUNDAY)) {
            week_day_name = new String[]{"S", "M", "T", "W", "T", "F", "S"};
            // Sunday start: a month beginning on Sunday (1) gets no leading days, and one
            // beginning on Saturday (7) gets six.
            week_day = get_first_date_day() - 1;
        } else if (selected_week_day.equals(CommonString.MONDAY)) {
            week_day_name = new String[]{"M", "T", "W", "T", "F", "S", "S"};
            // a month starting on Sunday needs six leading days
            week_day = (get_first_date_day() + 5) % 7;
        }

        // Each value is inserted at index 0 while counting down, which leaves them ascending. With
        // week_day 3 and a 31-day previous month, 31, then 30, then 29 are prepended, giving 29,
        // 30, 31, 1, 2 and so on.
        for (int i = prev_month_maxDate; i > prev_month_maxDate - week_day; i--) {
            listofdays.add(0, i);
        }

        // Labels are set only when a start day matched. Both the name array and week_day_textids
        // hold seven entries, one per column.
        if (week_day_name.length>0){
            for (int i = 0; i < week_day_textids.size(); i++) {
                customView.setTextViewText(week_day_textids.get(i), week_day_name[i]);
            }
        }



        customcollapsedView.setTextViewText(R.id.title_text, "Calender Notification");

        // The three id lists are parallel: index i in each refers to the text, background image
        // and clickable container of the same cell.
        ArrayList<Integer> text_ids = datalistof_textids();
        ArrayList<Integer> imageview_ids = datalistof_imageids();
        ArrayList<Integer> linear_ids = datalistof_rvids();


        customView.setTextViewText(R.id.month_title, month_name);
        int nextmonth_count = 1;
        // The grid always has 42 cells, while listofdays holds at most 37 (31 days plus 6
        // leading), so at least five trailing cells come from the next month. Example: a 31-day
        // month starting on Saturday with a Sunday start has week_day 6 and 37 entries, so cells
        // 37 to 41 show 1 to 5.
        for (int i = 0; i < text_ids.size(); i++) {
            // Trailing cells are grey and numbered from 1 upward, with no click handler or
            // background.
            if (i >= listofdays.size()) {
                customView.setTextColor(text_ids.get(i), context.getResources().getColor(R.color.grey));
                customView.setTextViewText(text_ids.get(i), ""+nextmonth_count);
                nextmonth_count++;
            }else {
                // Leading previous-month cells are only greyed. They receive their number below
                // but no click handler.
                if (i < week_day) {
                    customView.setTextColor(text_ids.get(i), context.getResources().getColor(R.color.grey));
                } else {
                    // Today's cell gets the background drawable for the chosen style. The two
                    // solid styles also turn the text white so it reads on the filled background,
                    // while the outline styles keep the default text colour.
                    if (listofdays.get(i)==current_date){
                        if (selected_desing.equals(CommonString.SOLID)){
                            customView.setTextColor(text_ids.get(i), context.getResources().getColor(R.color.white));
                            customView.setImageViewResource(imageview_ids.get(i), R.drawable.date_solid_bg);
                        }else if (selected_desing.equals(CommonString.COLORED_SOLID)){
                            customView.setTextColor(text_ids.get(i), context.getResources().getColor(R.color.white));
                            customView.setImageViewResource(imageview_ids.get(i), R.drawable.date_col_solid_bg);
                        }else if (selected_desing.equals(CommonString.OUTLINE)){
                            customView.setImageViewResource(imageview_ids.get(i), R.drawable.date_outline_bg);
                        }else if (selected_desing.equals(CommonString.COLORED_OUTLINE)){
                            customView.setImageViewResource(imageview_ids.get(i), R.drawable.date_col_outline_bg);
                        }
                    }
                    // Every current-month cell, including today, opens CalenderActivity with its
                    // own day number.
                    customView.setOnClickPendingIntent(linear_ids.get(i), setintentval_calenderA(listofdays.get(i), String.valueOf(listofdays.get(i)), context));
                }
                customView.setTextViewText(text_ids.get(i), String.valueOf(listofdays.get(i)));
            }

        }

        // "App" is the notification channel id. setOngoing keeps the notification from being
        // swiped away, and it is silent with no sound or vibration, so rebuilding it does not
        // alert the user.
        Notification notification = new NotificationCompat.Builder(context, "App")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Calender")
                .setCustomContentView(customcollapsedView)
                .setCustomBigContentView(customView)
                .setOngoing(true)
                .setVisibility(selected_lock ? NotificationCompat.VISIBILITY_PUBLIC : NotificationCompat.VISIBILITY_PRIVATE)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setSilent(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();
        // Posting under the fixed CALENDER_ID replaces any earlier calendar notification instead
        // of adding a second one.
        notificationManager.notify(NotifyActivity.CALENDER_ID, notification);


    }

    /**
     * Length of the current month, taken from the fields set by this_month. The older branch reads
     * it from today's Calendar instead, which gives the same month.
     */
    private int days_of_month() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // current_month is zero-based, YearMonth expects 1-12
            return YearMonth.of(current_year, current_month + 1).lengthOfMonth();
        } else {
            return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Day of the week of the 1st of the current month, in Calendar's numbering from SUNDAY = 1 to
     * SATURDAY = 7. The week_day formulas in calender_notification expect this numbering.
     */
    private int get_first_date_day() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * Header label ids in column order, matched by index to week_day_name.
     */
    private ArrayList<Integer> datalistof_dayids() {
        ArrayList<Integer> mlist = new ArrayList<>();
        mlist.add(R.id.week_day_1);
        mlist.add(R.id.week_day_2);
        mlist.add(R.id.week_day_3);
        mlist.add(R.id.week_day_4);
        mlist.add(R.id.week_day_5);
        mlist.add(R.id.week_day_6);
        mlist.add(R.id.week_day_7);
        return mlist;
    }

    /**
     * Length of a month, given a year and a zero-based month that may be -1.
     */
    private int days_of_prev_month(int year, int month) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // month is zero-based and may be -1 for December of the previous year
            return YearMonth.of(year, 1).plusMonths(month).lengthOfMonth();
        } else {
            Calendar calendar = Calendar.getInstance();
            // The date is set to 1 before the month changes, so a lenient Calendar cannot
            // overflow: on the 31st, switching to February would otherwise roll into March. A
            // month of -1 rolls back to December of the previous year.
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.MONTH, month);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Ids of the 42 clickable cell containers, six rows of seven in grid order. This list must
     * keep the same length and order as the text and image lists.
     */
    private ArrayList<Integer> datalistof_rvids() {
        ArrayList<Integer> mlist = new ArrayList<>();
        mlist.add(R.id.rl_date_1);
        mlist.add(R.id.rl_date_2);
        mlist.add(R.id.rl_date_3);
        mlist.add(R.id.rl_date_4);
        mlist.add(R.id.rl_date_5);
        mlist.add(R.id.rl_date_6);
        mlist.add(R.id.rl_date_7);

        mlist.add(R.id.rl_date_8);
        mlist.add(R.id.rl_date_9);
        mlist.add(R.id.rl_date_10);
        mlist.add(R.id.rl_date_11);
        mlist.add(R.id.rl_date_12);
        mlist.add(R.id.rl_date_13);
        mlist.add(R.id.rl_date_14);

        mlist.add(R.id.rl_date_15);
        mlist.add(R.id.rl_date_16);
        mlist.add(R.id.rl_date_17);
        mlist.add(R.id.rl_date_18);
        mlist.add(R.id.rl_date_19);
        mlist.add(R.id.rl_date_20);
        mlist.add(R.id.rl_date_21);

        mlist.add(R.id.rl_date_22);
        mlist.add(R.id.rl_date_23);
        mlist.add(R.id.rl_date_24);
        mlist.add(R.id.rl_date_25);
        mlist.add(R.id.rl_date_26);
        mlist.add(R.id.rl_date_27);
        mlist.add(R.id.rl_date_28);
        mlist.add(R.id.rl_date_29);

        mlist.add(R.id.rl_date_30);
        mlist.add(R.id.rl_date_31);
        mlist.add(R.id.rl_date_32);
        mlist.add(R.id.rl_date_33);
        mlist.add(R.id.rl_date_34);
        mlist.add(R.id.rl_date_35);
        mlist.add(R.id.rl_date_36);

        mlist.add(R.id.rl_date_37);
        mlist.add(R.id.rl_date_38);
        mlist.add(R.id.rl_date_39);
        mlist.add(R.id.rl_date_40);
        mlist.add(R.id.rl_date_41);
        mlist.add(R.id.rl_date_42);
        return mlist;
    }

    /**
     * Background image id for each cell, used only to draw today's highlight.
     */
    private ArrayList<Integer> datalistof_imageids() {
        ArrayList<Integer> mlist = new ArrayList<>();
        mlist.add(R.id.iv_date_1);
        mlist.add(R.id.iv_date_2);
        mlist.add(R.id.iv_date_3);
        mlist.add(R.id.iv_date_4);
        mlist.add(R.id.iv_date_5);
        mlist.add(R.id.iv_date_6);
        mlist.add(R.id.iv_date_7);

        mlist.add(R.id.iv_date_8);
        mlist.add(R.id.iv_date_9);
        mlist.add(R.id.iv_date_10);
        mlist.add(R.id.iv_date_11);
        mlist.add(R.id.iv_date_12);
        mlist.add(R.id.iv_date_13);
        mlist.add(R.id.iv_date_14);

        mlist.add(R.id.iv_date_15);
        mlist.add(R.id.iv_date_16);
        mlist.add(R.id.iv_date_17);
        mlist.add(R.id.iv_date_18);
        mlist.add(R.id.iv_date_19);
        mlist.add(R.id.iv_date_20);
        mlist.add(R.id.iv_date_21);

        mlist.add(R.id.iv_date_22);
        mlist.add(R.id.iv_date_23);
        mlist.add(R.id.iv_date_24);
        mlist.add(R.id.iv_date_25);
        mlist.add(R.id.iv_date_26);
        mlist.add(R.id.iv_date_27);
        mlist.add(R.id.iv_date_28);
        mlist.add(R.id.iv_date_29);

        mlist.add(R.id.iv_date_30);
        mlist.add(R.id.iv_date_31);
        mlist.add(R.id.iv_date_32);
        mlist.add(R.id.iv_date_33);
        mlist.add(R.id.iv_date_34);
        mlist.add(R.id.iv_date_35);
        mlist.add(R.id.iv_date_36);

        mlist.add(R.id.iv_date_37);
        mlist.add(R.id.iv_date_38);
        mlist.add(R.id.iv_date_39);
        mlist.add(R.id.iv_date_40);
        mlist.add(R.id.iv_date_41);
        mlist.add(R.id.iv_date_42);
        return mlist;
    }

    /**
     * Text id for each cell. Its size (42) sets how many cells the grid loop fills.
     */
    private ArrayList<Integer> datalistof_textids() {
        ArrayList<Integer> mlist = new ArrayList<>();
        mlist.add(R.id.tv_date_1);
        mlist.add(R.id.tv_date_2);
        mlist.add(R.id.tv_date_3);
        mlist.add(R.id.tv_date_4);
        mlist.add(R.id.tv_date_5);
        mlist.add(R.id.tv_date_6);
        mlist.add(R.id.tv_date_7);

        mlist.add(R.id.tv_date_8);
        mlist.add(R.id.tv_date_9);
        mlist.add(R.id.tv_date_10);
        mlist.add(R.id.tv_date_11);
        mlist.add(R.id.tv_date_12);
        mlist.add(R.id.tv_date_13);
        mlist.add(R.id.tv_date_14);

        mlist.add(R.id.tv_date_15);
        mlist.add(R.id.tv_date_16);
        mlist.add(R.id.tv_date_17);
        mlist.add(R.id.tv_date_18);
        mlist.add(R.id.tv_date_19);
        mlist.add(R.id.tv_date_20);
        mlist.add(R.id.tv_date_21);

        mlist.add(R.id.tv_date_22);
        mlist.add(R.id.tv_date_23);
        mlist.add(R.id.tv_date_24);
        mlist.add(R.id.tv_date_25);
        mlist.add(R.id.tv_date_26);
        mlist.add(R.id.tv_date_27);
        mlist.add(R.id.tv_date_28);
        mlist.add(R.id.tv_date_29);

        mlist.add(R.id.tv_date_30);
        mlist.add(R.id.tv_date_31);
        mlist.add(R.id.tv_date_32);
        mlist.add(R.id.tv_date_33);
        mlist.add(R.id.tv_date_34);
        mlist.add(R.id.tv_date_35);
        mlist.add(R.id.tv_date_36);

        mlist.add(R.id.tv_date_37);
        mlist.add(R.id.tv_date_38);
        mlist.add(R.id.tv_date_39);
        mlist.add(R.id.tv_date_40);
        mlist.add(R.id.tv_date_41);
        mlist.add(R.id.tv_date_42);
        return mlist;
    }

    /**
     * Reads today from the device clock and stores the day, the zero-based month and the year in
     * the fields. It returns the month title in the default locale, for example "March, 2024".
     */
    private String this_month() {
        Calendar calendar = Calendar.getInstance();
        current_date = calendar.get(Calendar.DATE);
        current_month = calendar.get(Calendar.MONTH);
        current_year = calendar.get(Calendar.YEAR);
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MMMM, yyyy");
        return mDateFormat.format(calendar.getTime());
    }



    private PendingIntent setintentval_calender(String value, Context context) {
        Intent filterIntent = new Intent(context, CalenderNotificationReceiver.class);
        filterIntent.setAction(value);
        return PendingIntent.getBroadcast(context, 0, filterIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Click target for one day cell. The action is set to the day string because PendingIntents
     * that differ only in extras count as the same one. With a shared request code of 0 and
     * FLAG_UPDATE_CURRENT, every cell would otherwise carry the last day's extras. The intent also
     * carries "notify" set to true.
     */
    private PendingIntent setintentval_calenderA(int actionid, String actionval, Context context) {
        Intent launchIntent = new Intent(context, CalenderActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launchIntent.putExtra("day", actionid);
        launchIntent.putExtra("notify", true);
        launchIntent.setAction(actionval);
        return PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
