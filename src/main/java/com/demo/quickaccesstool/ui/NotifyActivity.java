/*
 * Shows a screen of five tool cards (calculator, calendar, equalizer, notes and voice notes). Each
 * card has a switch that posts or cancels an ongoing notification, and a "view more" row that
 * opens that tool's full screen. onCreate seeds first-run preferences, creates the notification
 * channel, binds the views, restores each switch from Pref and only then attaches listeners.
 * Because of that order, restoring a switch never re-posts its notification. Each notification is
 * a RemoteViews layout whose buttons carry broadcast PendingIntents to a per-tool receiver, told
 * apart by the intent action. The public static fields are per process and can be read or changed
 * from outside this activity.
 */
package com.demo.quickaccesstool.ui;

import static android.Manifest.permission.RECORD_AUDIO;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import com.demo.quickaccesstool.AdAdmob;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.config.CommonString;
import com.demo.quickaccesstool.equllizer.Settings;
import com.demo.quickaccesstool.preference.Pref;
import com.demo.quickaccesstool.ui.calculator.CalculatorActivity;
import com.demo.quickaccesstool.ui.calculator.receiver.CalculatorNotificationReceiver;
import com.demo.quickaccesstool.ui.calender.activity.CalenderActivity;
import com.demo.quickaccesstool.ui.calender.receiver.CalenderNotificationReceiver;
import com.demo.quickaccesstool.ui.equelizer.EquilzerSettingActivity;
import com.demo.quickaccesstool.ui.equelizer.receiver.EnalyzerNotificationReceiver;
import com.demo.quickaccesstool.ui.notes.activity.NotesListActivity;
import com.demo.quickaccesstool.ui.notes.receiver.NotesNotificationReceiver;
import com.demo.quickaccesstool.ui.voicenotes.activity.VoiceNotesListActivity;
import com.demo.quickaccesstool.ui.voicenotes.receiver.VoiceNoteNotificationReceiver;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every switch listener follows the same pattern: on true it posts the tool's notification and
 * highlights the card, on false it cancels by the tool's ID and dims the card, and in both cases
 * it saves the state under the switch's Pref key.
 */
public class NotifyActivity extends AppCompatActivity {
    /**
     * Set in onCreate and replaced in setequlyzerNotification from the context passed in. All
     * notify and cancel calls use it.
     */
    private NotificationManagerCompat notificationManager;


    /**
     * Notification IDs, one per tool. Posting again with the same ID replaces the shown
     * notification, and cancel(ID) removes it. The five values must stay distinct.
     */
    public static int CALCULATOR_ID = 1101;
    public static int CALENDER_ID = 1102;
    public static int NOTES_ID = 1103;
    public static int EQUALIZER_ID = 1104;
    public static int VOICENOTE_ID = 1105;


    public static boolean operator = false;
    /**
     * Text placed into the calculator notification's display field (edt1) each time
     * calculator_notification builds it. It is static, so its value survives as long as the
     * process does.
     */
    public static String calc = "";
    public static boolean hasdot = false;


    /**
     * Created once per process in initListener. It is enabled or disabled by the equalizer switch.
     */
    public static Equalizer mEqualizer = null;

    public static int audioSesionId = 0;
    /**
     * Created in onCreate only while still null, so a single recorder exists per process.
     */
    public static MediaRecorder mediaRecorder = null;
    MediaPlayer mediaPlayer;
    /**
     * Band levels written into the equalizer notification's text fields. They are static and this
     * class only reads them.
     */
    public static int value_60hdz = 0;
    public static int value_230hdz = 0;
    public static int value_910hdz = 0;
    public static int value_3600hdz = 0;
    public static int value_14000hdz = 0;
    /**
     * Style key for highlighting today's cell, loaded in onResume. Before the first onResume it is
     * "", and then no highlight branch matches.
     */
    String selected_desing = "";
    boolean selected_lock = false;
    /**
     * First-column weekday key, loaded in onResume. It picks the header letters and the leading
     * offset in calender_notification.
     */
    String selected_week_day = "";
    /**
     * These three fields are filled by this_month() at the start of each calendar build. Month is
     * zero-based, as in Calendar.MONTH.
     */
    int current_month = 0;
    int current_year = 0;
    int current_date = 0;
    /**
     * Key under which the notes notification's inline text reply is stored in the results that go
     * with the "add_notes" broadcast.
     */
    public static String KEY_TEXT_REPLY = "key_text_reply";

    Pref pref;
    /**
     * Target of the next NextScreen() call. Each caller sets it right before calling.
     */
    String click;

    TextView page_title;
    ImageView back;


    /**
     * Each tool has a card, three text views, a switch and a "view more" row, all bound in
     * initObject. selected_bg and deselected_bg style them as a group.
     */
    CardView calender_cv, calculator_cv, equalizer_cv, notes_cv, voice_notes_cv;
    TextView calender_big_tv, calender_small_tv, calender_on_tv,
            calculator_big_tv, calculator_small_tv, calculator_on_tv,
            equalizer_big_tv, equalizer_small_tv, equalizer_on_tv,
            notes_big_tv, notes_small_tv, notes_on_tv,
            voice_notes_big_tv, voice_notes_small_tv, voice_notes_on_tv;
    SwitchCompat calculator_switch, notes_switch, voice_notes_switch, equalizer_switch, calender_switch;
    LinearLayout calculator_view_more, notes_view_more, equalizer_view_more, voice_view_more, calender_view_more;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        /*Banner ad implementation*/
        AdAdmob AdClass = new AdAdmob(NotifyActivity.this);
        // Loads a banner ad into the "banner" layout.
        AdClass.BannerAd((RelativeLayout) findViewById(R.id.banner), NotifyActivity.this);

        // Static call that gets this activity as context.
        AdAdmob.FullscreenAd_Counter(NotifyActivity.this);


        // A "key" string extra, when present, is shown as a short toast. An absent extra gives
        // null and shows nothing.
        if (getIntent().getStringExtra("key")!=null)
        {
            String key=getIntent().getStringExtra("key");
            Toast.makeText(this, ""+key, Toast.LENGTH_SHORT).show();

        }


        // Asks for RECORD_AUDIO with request code 200002 if it is not yet granted. The equalizer
        // switch uses the same request code.
        if (ContextCompat.checkSelfPermission(NotifyActivity.this, RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(NotifyActivity.this, new String[]{RECORD_AUDIO}, 200002);

        }
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }


        pref = new Pref();
        // Must run before set_prefs and onResume read the calendar keys, so their defaults exist
        // on the first launch.
        setpref();


        notificationManager = NotificationManagerCompat.from(NotifyActivity.this);
        // Every notification of the app posts on the channel "App".
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder("App",
                NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.app_name)).build());
        // initObject must come first, because set_prefs and initListener dereference the bound
        // views. set_prefs must come before initListener, so that setChecked during restore
        // triggers no listener.
        initObject();
        set_prefs();
        initListener();
    }


    /**
     * Restores each switch's checked state and highlights the cards whose saved value is true. No
     * listener is attached yet, so no notification is posted or cancelled here.
     */
    private void set_prefs() {


        calculator_switch.setChecked(pref.getBooleanValue(this, "calculator_switch"));
        if (pref.getBooleanValue(this, "calculator_switch")) {
            selected_bg(calculator_cv, calculator_big_tv, calculator_small_tv, calculator_on_tv);
        }

        calender_switch.setChecked(pref.getBooleanValue(this, "calender_switch"));
        if (pref.getBooleanValue(this, "calender_switch")) {
            selected_bg(calender_cv, calender_big_tv, calender_small_tv, calender_on_tv);


        }
        equalizer_switch.setChecked(pref.getBooleanValue(this, "equalizer_switch"));
        if (pref.getBooleanValue(this, "equalizer_switch")) {
            selected_bg(equalizer_cv, equalizer_big_tv, equalizer_small_tv, equalizer_on_tv);
        }
        notes_switch.setChecked(pref.getBooleanValue(this, "notes_switch"));
        if (pref.getBooleanValue(this, "notes_switch")) {
            selected_bg(notes_cv, notes_big_tv, notes_small_tv, notes_on_tv);
        }

        voice_notes_switch.setChecked(pref.getBooleanValue(this, "voice_notes_switch"));
        if (pref.getBooleanValue(this, "voice_notes_switch")) {
            selected_bg(voice_notes_cv, voice_notes_big_tv, voice_notes_small_tv, voice_notes_on_tv);
        }


    }

    /**
     * Attaches the back button, the five switch listeners and the five "view more" clicks, and
     * creates the equalizer on first use.
     */
    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the notify-parent logic and the
                // final NextScreen() apply to the toolbar back button too.
                onBackPressed();
            }
        });
        calculator_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    notificationManager.cancel(CALCULATOR_ID);
                    deselected_bg(calculator_cv, calculator_big_tv, calculator_small_tv, calculator_on_tv);

                } else {
                    calculator_notification(NotifyActivity.this);
                    selected_bg(calculator_cv, calculator_big_tv, calculator_small_tv, calculator_on_tv);

                }
                // Saved after the UI work, whichever branch ran.
                pref.setBooleanValue(NotifyActivity.this, "calculator_switch", b);
            }
        });
        calculator_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = "calculator";
                NextScreen();
            }
        });


        calender_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    notificationManager.cancel(CALENDER_ID);
                    // Rebuilds the same broadcast PendingIntent that myAlarm scheduled: same
                    // receiver, action "init" and request code 0. AlarmManager matches on that, so
                    // cancel removes the daily repeat.
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    PendingIntent pendingIntent = setintentval_calender("init", NotifyActivity.this);
                    alarmManager.cancel(pendingIntent);
                    deselected_bg(calender_cv, calender_big_tv, calender_small_tv, calender_on_tv);
                } else {
                    calender_notification(NotifyActivity.this);
                    // The notification is posted right away, and the alarm then schedules a daily
                    // broadcast to the calendar receiver.
                    myAlarm();

                    selected_bg(calender_cv, calender_big_tv, calender_small_tv, calender_on_tv);

                }
                pref.setBooleanValue(NotifyActivity.this, "calender_switch", b);
            }
        });
        calender_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = "calendar";
                NextScreen();
            }
        });


        // Priority 0 on audio session 0 attaches to the global output mix. The equalizer is
        // created once per process, before its switch listener can use it.
        if (mEqualizer == null) {
            mEqualizer = new Equalizer(0, 0);
        }
        equalizer_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Without RECORD_AUDIO, only the permission request is made. The equalizer,
                // notification and card styling stay unchanged, while the pref below still saves
                // true.
                if (b) {
                    if (ContextCompat.checkSelfPermission(NotifyActivity.this, RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NotifyActivity.this, new String[]{RECORD_AUDIO}, 200002);

                    } else {

                        // The enabled state comes from Settings.isEqualizerEnabled, not simply
                        // true.
                        mEqualizer.setEnabled(Settings.isEqualizerEnabled);
                        setequlyzerNotification(NotifyActivity.this);
                        selected_bg(equalizer_cv, equalizer_big_tv, equalizer_small_tv, equalizer_on_tv);
                    }
                } else {
                    // Turning the switch off always disables the effect before the notification is
                    // cancelled.
                    mEqualizer.setEnabled(false);
                    notificationManager.cancel(EQUALIZER_ID);
                    // Any exception from pause() is swallowed, so the card is still dimmed and the
                    // pref still saved.
                    try {
                        mediaPlayer.pause();
                    } catch (Exception e) {
                    }

                    deselected_bg(equalizer_cv, equalizer_big_tv, equalizer_small_tv, equalizer_on_tv);


                }
                pref.setBooleanValue(NotifyActivity.this, "equalizer_switch", b);
            }
        });

        equalizer_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = "equilizer";
                NextScreen();
            }
        });


        notes_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    notificationManager.cancel(NOTES_ID);
                    deselected_bg(notes_cv, notes_big_tv, notes_small_tv, notes_on_tv);

                } else {
                    // Posts the notes notification with its inline "Add Note" reply action, on
                    // NOTES_ID.
                    sendNotification();

                    selected_bg(notes_cv, notes_big_tv, notes_small_tv, notes_on_tv);

                }
                pref.setBooleanValue(NotifyActivity.this, "notes_switch", b);
            }
        });

        notes_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = "notes";
                NextScreen();
            }
        });


        voice_notes_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    notificationManager.cancel(VOICENOTE_ID);
                    deselected_bg(voice_notes_cv, voice_notes_big_tv, voice_notes_small_tv, voice_notes_on_tv);
                } else {
                    // For voice notes the card is highlighted before the notification is posted.
                    // The other tools post first.
                    selected_bg(voice_notes_cv, voice_notes_big_tv, voice_notes_small_tv, voice_notes_on_tv);

                    voice_note_notification(NotifyActivity.this);

                }
                pref.setBooleanValue(NotifyActivity.this, "voice_notes_switch", b);
            }
        });


        voice_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = "voice";
                NextScreen();
            }
        });


    }


    /**
     * Turns a card "on": selected background, text in the background colour, and the status label
     * set to "On".
     */
    public void selected_bg(CardView card, TextView big, TextView small, TextView on) {
        card.setCardBackgroundColor(getResources().getColor(R.color.selected_card_bg));

        big.setTextColor(getResources().getColor(R.color.background));
        small.setTextColor(getResources().getColor(R.color.background));
        on.setTextColor(getResources().getColor(R.color.background));
        on.setText("On");
    }

    /**
     * Reverses selected_bg: deselected background, text in the selected-card colour, and status
     * "Off".
     */
    public void deselected_bg(CardView card, TextView big, TextView small, TextView on) {
        card.setCardBackgroundColor(getResources().getColor(R.color.deselected_card_bg));
        big.setTextColor(getResources().getColor(R.color.selected_card_bg));
        small.setTextColor(getResources().getColor(R.color.selected_card_bg));
        on.setTextColor(getResources().getColor(R.color.selected_card_bg));
        on.setText("Off");

    }

     /**
      * Builds the equalizer notification. Each band gets a plus and a minus button, each a
      * broadcast to the equalizer receiver whose action names the band and direction (for example
      * "plus_60hdz"), plus a text field showing that band's static value. Tapping the notification
      * body sends "init". The notification has only an expanded custom view.
      */
     public void setequlyzerNotification(Context context) {

        try {

            // The posted Runnable has an empty body. The 2000 ms delay affects nothing that
            // follows.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {




                }
            }, 2000);
        } catch (Exception e) {

        }


        // Rebinds the shared manager from the given context before posting.
        notificationManager = NotificationManagerCompat.from(context);
        RemoteViews appindexcontentview = new RemoteViews(getPackageName(), R.layout.notify_equalizer);
        appindexcontentview.setOnClickPendingIntent(R.id.plus_60hdz, setintentval_enalyzer("plus_60hdz", context));
        appindexcontentview.setTextViewText(R.id.dencity_60hdz, value_60hdz + "");

        appindexcontentview.setOnClickPendingIntent(R.id.minus_60hdz, setintentval_enalyzer("minus_60hdz", context));
        appindexcontentview.setOnClickPendingIntent(R.id.plus_230hdz, setintentval_enalyzer("plus_230hdz", context));
        appindexcontentview.setTextViewText(R.id.dencity_230hdz, value_230hdz + "");
        appindexcontentview.setOnClickPendingIntent(R.id.minus_230hdz, setintentval_enalyzer("minus_230hdz", context));
        appindexcontentview.setOnClickPendingIntent(R.id.plus_910hdz, setintentval_enalyzer("plus_910hdz", context));
        appindexcontentview.setTextViewText(R.id.dencity_910hdz, value_910hdz + "");
        appindexcontentview.setOnClickPendingIntent(R.id.minus_910hdz, setintentval_enalyzer("minus_910hdz", context));
        appindexcontentview.setOnClickPendingIntent(R.id.plus_3600hdz, setintentval_enalyzer("plus_3600hdz", context));
        appindexcontentview.setTextViewText(R.id.dencity_3600hdz, value_3600hdz + "");
        appindexcontentview.setOnClickPendingIntent(R.id.minus_3600hdz, setintentval_enalyzer("minus_3600hdz", context));
        appindexcontentview.setOnClickPendingIntent(R.id.plus_14000hdz, setintentval_enalyzer("plus_14000hdz", context));
        appindexcontentview.setTextViewText(R.id.dencity_14000hdz, value_14000hdz + "");





        appindexcontentview.setOnClickPendingIntent(R.id.minus_14000hdz, setintentval_enalyzer("minus_14000hdz", context));
        // Ongoing, so the user cannot swipe it away. Sound, vibration and alerting are all
        // suppressed, and it is posted on the "App" channel.
        Notification mbuilider = new NotificationCompat.Builder(context, "App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Equilizer")
                .setContentIntent(setintentval_enalyzer("init", context))
                .setCustomBigContentView(appindexcontentview)
                .setOngoing(true)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setNotificationSilent()
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();
        notificationManager.notify(EQUALIZER_ID, mbuilider);
    }

    /**
     * Binds every view used by set_prefs and the listeners. It must run after setContentView,
     * because each findViewById looks in activity_notify.
     */
    private void initObject() {
        back = (ImageView) findViewById(R.id.back);
        page_title = (TextView) findViewById(R.id.page_title);
        // The header title is fixed to "Tools".
        page_title.setText("Tools");
        calender_cv = (CardView) findViewById(R.id.calender_cv);
        calender_big_tv = (TextView) findViewById(R.id.calender_big_tv);
        calender_small_tv = (TextView) findViewById(R.id.calender_small_tv);
        calender_on_tv = (TextView) findViewById(R.id.calender_on_tv);
        calculator_cv = (CardView) findViewById(R.id.calculator_cv);
        calculator_big_tv = (TextView) findViewById(R.id.calculator_big_tv);
        calculator_small_tv = (TextView) findViewById(R.id.calculator_small_tv);
        calculator_on_tv = (TextView) findViewById(R.id.calculator_on_tv);
        equalizer_cv = (CardView) findViewById(R.id.equalizer_cv);
        equalizer_big_tv = (TextView) findViewById(R.id.equalizer_big_tv);
        equalizer_small_tv = (TextView) findViewById(R.id.equalizer_small_tv);
        equalizer_on_tv = (TextView) findViewById(R.id.equalizer_on_tv);
        notes_cv = (CardView) findViewById(R.id.notes_cv);
        notes_big_tv = (TextView) findViewById(R.id.notes_big_tv);
        notes_small_tv = (TextView) findViewById(R.id.notes_small_tv);
        notes_on_tv = (TextView) findViewById(R.id.notes_on_tv);
        voice_notes_cv = (CardView) findViewById(R.id.voice_notes_cv);
        voice_notes_big_tv = (TextView) findViewById(R.id.voice_notes_big_tv);
        voice_notes_small_tv = (TextView) findViewById(R.id.voice_notes_small_tv);
        voice_notes_on_tv = (TextView) findViewById(R.id.voice_notes_on_tv);
        calculator_switch = (SwitchCompat) findViewById(R.id.calculator_switch);
        notes_view_more = (LinearLayout) findViewById(R.id.notes_view_more);
        equalizer_view_more = (LinearLayout) findViewById(R.id.equalizer_view_more);
        voice_view_more = (LinearLayout) findViewById(R.id.voice_view_more);
        calender_view_more = (LinearLayout) findViewById(R.id.calender_view_more);
        calculator_view_more = (LinearLayout) findViewById(R.id.calculator_view_more);
        notes_switch = (SwitchCompat) findViewById(R.id.notes_switch);
        voice_notes_switch = (SwitchCompat) findViewById(R.id.voice_notes_switch);
        equalizer_switch = (SwitchCompat) findViewById(R.id.equalizer_switch);
        calender_switch = (SwitchCompat) findViewById(R.id.calender_switch);
    }

    /**
     * Posts the voice-note notification: a collapsed view titled by text and an expanded view
     * whose add_notes button sends a "record" broadcast to the voice-note receiver.
     */
    public void voice_note_notification(Context context) {

        RemoteViews appindexcontentviewcollapsed = new RemoteViews(getPackageName(), R.layout.notify_collapsed);
        RemoteViews appindexcontentview = new RemoteViews(getPackageName(), R.layout.notify_voice_record);
        appindexcontentviewcollapsed.setTextViewText(R.id.title_text, "Voice Note Notification");
        appindexcontentview.setOnClickPendingIntent(R.id.add_notes, setintentval_voice_note("record", context));
        Notification mbuilider = new NotificationCompat.Builder(this, "App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Voice Note")
                .setCustomContentView(appindexcontentviewcollapsed)
                .setCustomBigContentView(appindexcontentview)
                .setOngoing(true)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setSilent(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();
        // Posted through the manager field, on VOICENOTE_ID.
        notificationManager.notify(VOICENOTE_ID, mbuilider);


    }


    /**
     * Posts the notes notification with one action carrying a RemoteInput. Text typed into it
     * travels with the "add_notes" broadcast under KEY_TEXT_REPLY. Any exception while building or
     * posting is shown as a toast and logged, and nothing is posted.
     */
    public void sendNotification() {
        try {
            PendingIntent add_notes = setintentval_notes("add_notes", NotifyActivity.this);
            NotificationCompat.Action.Builder actionReteplyTo = new NotificationCompat.Action.Builder(R.mipmap.ic_launcher, "Add Note", add_notes);
            // setLabel is called twice on the builder, and the later value "Add" is the one kept.
            RemoteInput input = new RemoteInput.Builder(KEY_TEXT_REPLY).setLabel("Enter your note here").setLabel("Add").build();
            actionReteplyTo.addRemoteInput(input);
            NotificationCompat.Builder mbuilder = new NotificationCompat.Builder(this, "App")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Notes")
                    .setOngoing(true)
                    .setSound(null)
                    .setVibrate(new long[]{0L})
                    .setSilent(true)
                    .addAction(actionReteplyTo.build())
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            notificationManager.notify(NOTES_ID, mbuilder.build());

        } catch (Exception e) {
            Toast.makeText(this, "Error " + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("Tag", "Erorr --> " + e);
        }
    }

    /**
     * Seeds the calendar defaults once: solid highlight style, weeks starting on Sunday and the
     * lock-screen flag on. The "Log" key marks that seeding is done, so later launches return at
     * once and keep the user's choices.
     */
    private void setpref() {
        boolean intialset = pref.getBooleanValue(NotifyActivity.this, "Log");
        if (intialset) {
            return;
        }


        // The guard flag is written before the defaults.
        pref.setBooleanValue(NotifyActivity.this, "Log", true);


        pref.setSomeStringValue(NotifyActivity.this, CommonString.CURRENT_DATE, CommonString.SOLID);
        pref.setSomeStringValue(NotifyActivity.this, CommonString.STARTING_DAY, CommonString.SUNDAY);
        pref.setBooleanValue(NotifyActivity.this, CommonString.CALD_LOCK_SCREEN_SET, CommonString.ON);


    }

    /**
     * Schedules a repeating RTC_WAKEUP alarm whose first trigger is today at 00:00:01, then
     * repeats once a day. That first time has normally already passed, and AlarmManager fires a
     * past trigger right away. On newer Android versions setRepeating is inexact, so later
     * deliveries may drift.
     */
    public void myAlarm() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);


        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            // It is sent to the calendar receiver with action "init", the same PendingIntent the
            // switch-off path cancels.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, setintentval_calender("init", NotifyActivity.this));
        }
    }


    /**
     * Fills a 42-cell (six rows of seven) month grid in the expanded calendar notification.
     * Leading cells hold the previous month's last days in grey, the middle holds 1..n of this
     * month, and the trailing cells restart at 1 in grey. Today's cell gets the chosen highlight,
     * and only this month's cells get a click that opens the calendar screen for that day.
     */
    public void calender_notification(Context context) {

        RemoteViews appindexcontentviewcollapsed = new RemoteViews(getPackageName(), R.layout.notify_collapsed);
        RemoteViews appindexcontentview = new RemoteViews(getPackageName(), R.layout.notify_calender_view);
        // This call must come first, because it fills current_date, current_month and
        // current_year, which the following lines read.
        String formattedDate = this_month();
        int get_month_day_count = days_of_month();
        ArrayList<Integer> this_month_days = new ArrayList<>();
        // The list starts as 1..n. For a 31-day month it holds 31 entries before the prefix is
        // added.
        for (int i = 1; i <= get_month_day_count; i++) {
            this_month_days.add(i);
        }
        // Passes the zero-based month minus one, so January (0) asks about -1, which is December
        // of the year before.
        int start_offset_days_of_prev_month = days_of_prev_month(current_year, current_month - 1);
        String[] weekdays = new String[0];
        // number of leading cells filled with days of the previous month
        int first_day_offset = 0;

        // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Each branch shifts it to the
        // chosen first column. With a Sunday start and a month beginning on Wednesday (4), the
        // offset is 3. With a Monday start and the same month, it is 2, and a month beginning on
        // Sunday (1) gets 6. If selected_week_day matches none of the three values, weekdays stays
        // empty and the offset stays 0.
        if (selected_week_day.equals(CommonString.SATURDAY)) {
            first_day_offset = get_first_date_day() % 7;
            weekdays = new String[]{"S", "S", "M", "T", "W", "T", "F"};
        } else if (selected_week_day.equals(CommonString.SUNDAY)) {
            weekdays = new String[]{"S", "M", "T", "W", "T", "F", "S"};
            first_day_offset = get_first_date_day() - 1;
        } else if (selected_week_day.equals(CommonString.MONDAY)) {
            weekdays = new String[]{"M", "T", "W", "T", "F", "S", "S"};
            first_day_offset = (get_first_date_day() + 5) % 7;
        }


        // Counts down from the previous month's last day and inserts each value at the front, so
        // the prefix ends up ascending. A 30-day previous month with offset 3 inserts 30, 29, 28,
        // giving 28, 29, 30, 1, 2, ….
        for (int i = start_offset_days_of_prev_month; i > (start_offset_days_of_prev_month - first_day_offset); i--) {
            this_month_days.add(0, i);

        }


        ArrayList<Integer> getdatalistof_dayids = datalistof_dayids();
        // The header letters are written only when a known first weekday was chosen. The seven
        // header ids line up one to one with the seven letters.
        if (weekdays.length > 0) {
            for (int j = 0; j < getdatalistof_dayids.size(); j++) {

                appindexcontentview.setTextViewText(getdatalistof_dayids.get(j), weekdays[j]);
            }
        }
        appindexcontentviewcollapsed.setTextViewText(R.id.title_text, "Calender Notification");
        ArrayList<Integer> getdatalist_textids = datalistof_textids();
        ArrayList<Integer> getdatalist_imageids = datalistof_imageids();
        ArrayList<Integer> getdatalist_rvids = datalistof_rvids();

        appindexcontentview.setTextViewText(R.id.month_title, formattedDate);
        // Next-month numbering starts at 1 for the first cell past the list.
        int p = 1;
        for (int j = 0; j < getdatalist_textids.size(); j++) {
            // Cells past the list show grey next-month numbers with no click. A 31-day month with
            // offset 3 fills 34 cells, so cells 34 to 41 show 1 to 8.
            if (j >= this_month_days.size()) {


                appindexcontentview.setTextColor(getdatalist_textids.get(j), getResources().getColor(R.color.grey));

                appindexcontentview.setTextViewText(getdatalist_textids.get(j), p + "");


                p++;
            } else {


                // Leading previous-month cells are only greyed. They get no click and are never
                // checked against today, so a prefix number equal to today's date is not
                // highlighted.
                if (j < first_day_offset) {
                    appindexcontentview.setTextColor(getdatalist_textids.get(j), getResources().getColor(R.color.grey));
                } else {
                    // Unboxed comparison of the cell's day with today's date. Only the highlight
                    // case for the selected style runs. The two solid styles also change the text
                    // colour, and the outline styles change only the background image.
                    if (this_month_days.get(j) == current_date) {

                        if (selected_desing.equals(CommonString.SOLID)) {
                            appindexcontentview.setTextColor(getdatalist_textids.get(j), getResources().getColor(R.color.white));
                            appindexcontentview.setImageViewResource(getdatalist_imageids.get(j), R.drawable.date_solid_bg);


                        } else if (selected_desing.equals(CommonString.COLORED_SOLID)) {
                            appindexcontentview.setTextColor(getdatalist_textids.get(j), getResources().getColor(R.color.background));
                            appindexcontentview.setImageViewResource(getdatalist_imageids.get(j), R.drawable.date_col_solid_bg);

                        } else if (selected_desing.equals(CommonString.OUTLINE)) {
                            appindexcontentview.setImageViewResource(getdatalist_imageids.get(j), R.drawable.date_outline_bg);


                        } else if (selected_desing.equals(CommonString.COLORED_OUTLINE)) {
                            appindexcontentview.setImageViewResource(getdatalist_imageids.get(j), R.drawable.date_col_outline_bg);


                        }


                    }


                    // Each of this month's cells opens CalenderActivity with its day number. The
                    // day is also the action, which keeps each cell's PendingIntent separate.
                    appindexcontentview.setOnClickPendingIntent(getdatalist_rvids.get(j), setintentval_calenderA(this_month_days.get(j), this_month_days.get(j) + "", context));

                }
                // This line runs for both leading and current-month cells and writes the number.
                appindexcontentview.setTextViewText(getdatalist_textids.get(j), this_month_days.get(j) + "");

            }
        }


        Notification mbuilider = new NotificationCompat.Builder(this, "App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Calender")
                .setCustomContentView(appindexcontentviewcollapsed)
                .setCustomBigContentView(appindexcontentview)
                .setOngoing(true)
                .setVisibility(selected_lock ? NotificationCompat.VISIBILITY_PUBLIC : NotificationCompat.VISIBILITY_PRIVATE)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setSilent(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();
        notificationManager.notify(CALENDER_ID, mbuilider);


    }

    /**
     * Returns the day count of the month in current_year/current_month, so this_month() must have
     * run. A leap-year February gives 29. Below API 26 it uses today's month from a fresh Calendar
     * instead of the fields.
     */
    private int days_of_month() {
        int get_month_day_count = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // current_month is zero-based (Calendar.MONTH), YearMonth expects 1-12
            get_month_day_count = YearMonth.of(current_year, current_month + 1).lengthOfMonth();
        } else {
            Calendar mycal = Calendar.getInstance();
            get_month_day_count = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return get_month_day_count;
    }
    /**
     * month is zero-based. From API 26 it is added to January of year, so -1 gives December of
     * year - 1 and 11 gives December of year. Below 26, the month is set on the first of today's
     * month, which then lenient-rolls -1 back to December of the previous year.
     */
    private int days_of_prev_month(int year, int month) {
        // The YearMonth path adds the zero-based month to January of the given year.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // month is zero-based and may be -1 (December of the previous year)
            return   YearMonth.of(year, 1).plusMonths(month).lengthOfMonth();

        } else {
            // Setting DATE to 1 before the month keeps a long current day (such as the 31st) from
            // rolling into the next month when the target month is shorter.
            Calendar mycal = Calendar.getInstance();
            mycal.set(Calendar.DATE, 1);
            mycal.set(Calendar.MONTH,month);
            return  mycal.getActualMaximum(Calendar.DAY_OF_MONTH);

        }
    }




    /**
     * Reads today's date into current_date, current_month and current_year, and returns the month
     * title formatted as the full month name and four-digit year in the default locale.
     */
    private String this_month() {
        Calendar calendar = Calendar.getInstance();


        current_date = calendar.get(Calendar.DATE);
        current_month = calendar.get(Calendar.MONTH);
        current_year = calendar.get(Calendar.YEAR);


        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
        return dateFormat.format(calendar.getTime());
    }
    /**
     * Returns the day of week of the first of the current month, from 1 (Sunday) to 7 (Saturday).
     * calender_notification turns this into the leading-cell offset.
     */
    private int get_first_date_day() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Builds the calculator notification. The collapsed view is a title. The expanded view shows
     * calc in edt1, and each key sends a broadcast whose action is the key's symbol ("0"–"9", ".",
     * "+", "-", "*", "/") or a command ("clear", "equl"). The "more" button opens
     * CalculatorActivity instead.
     */
    public void calculator_notification(Context context) {
        RemoteViews appindexcontentviewcollapsed = new RemoteViews(getPackageName(), R.layout.notify_collapsed);
        RemoteViews appindexcontentview = new RemoteViews(getPackageName(), R.layout.notify_calculator_view);
        appindexcontentviewcollapsed.setTextViewText(R.id.title_text, "Calculator Notification");

        appindexcontentview.setTextViewText(R.id.edt1, calc);
        appindexcontentview.setOnClickPendingIntent(R.id.more, setintentval_calculatorA("more", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button1, setintentval_calculator("1", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button2, setintentval_calculator("2", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button3, setintentval_calculator("3", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button4, setintentval_calculator("4", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button5, setintentval_calculator("5", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button6, setintentval_calculator("6", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button7, setintentval_calculator("7", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button8, setintentval_calculator("8", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button9, setintentval_calculator("9", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button0, setintentval_calculator("0", context));
        appindexcontentview.setOnClickPendingIntent(R.id.button10, setintentval_calculator(".", context));
        appindexcontentview.setOnClickPendingIntent(R.id.buttonadd, setintentval_calculator("+", context));
        appindexcontentview.setOnClickPendingIntent(R.id.buttonsub, setintentval_calculator("-", context));
        appindexcontentview.setOnClickPendingIntent(R.id.buttonmul, setintentval_calculator("*", context));
        appindexcontentview.setOnClickPendingIntent(R.id.buttondiv, setintentval_calculator("/", context));
        appindexcontentview.setOnClickPendingIntent(R.id.buttonC, setintentval_calculator("clear", context));
        appindexcontentview.setOnClickPendingIntent(R.id.buttoneql, setintentval_calculator("equl", context));
        Notification mbuilider = new NotificationCompat.Builder(this, "App")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Calculator")
                .setCustomContentView(appindexcontentviewcollapsed)
                .setCustomBigContentView(appindexcontentview)
                .setOngoing(true)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setSilent(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .build();
        notificationManager.notify(CALCULATOR_ID, mbuilider);
    }


    /**
     * Every key uses request code 0 and the same receiver. Only the action differs, and that is
     * enough for each key to get its own PendingIntent. With FLAG_UPDATE_CURRENT, a repeat call
     * with the same action reuses and updates the existing one.
     */
    private PendingIntent setintentval_calculator(String getstring, Context context) {
        Intent intent = new Intent(context, CalculatorNotificationReceiver.class);
        intent.setAction(getstring);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens the full calculator with notify=true, the same extra this screen's onBackPressed
     * checks.
     */
    private PendingIntent setintentval_calculatorA(String getstring, Context context) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("notify", true);
        intent.setAction(getstring);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * There are 42 text ids, indexed by cell position 0–41 in calender_notification. This list,
     * datalistof_imageids and datalistof_rvids must keep the same length and order, because they
     * share the index j.
     */
    private ArrayList<Integer> datalistof_textids() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.tv_date_1);
        ids.add(R.id.tv_date_2);
        ids.add(R.id.tv_date_3);
        ids.add(R.id.tv_date_4);
        ids.add(R.id.tv_date_5);
        ids.add(R.id.tv_date_6);
        ids.add(R.id.tv_date_7);
        ids.add(R.id.tv_date_8);
        ids.add(R.id.tv_date_9);
        ids.add(R.id.tv_date_10);
        ids.add(R.id.tv_date_11);
        ids.add(R.id.tv_date_12);
        ids.add(R.id.tv_date_13);
        ids.add(R.id.tv_date_14);
        ids.add(R.id.tv_date_15);
        ids.add(R.id.tv_date_16);
        ids.add(R.id.tv_date_17);
        ids.add(R.id.tv_date_18);
        ids.add(R.id.tv_date_19);
        ids.add(R.id.tv_date_20);
        ids.add(R.id.tv_date_21);
        ids.add(R.id.tv_date_22);
        ids.add(R.id.tv_date_23);
        ids.add(R.id.tv_date_24);
        ids.add(R.id.tv_date_25);
        ids.add(R.id.tv_date_26);
        ids.add(R.id.tv_date_27);
        ids.add(R.id.tv_date_28);
        ids.add(R.id.tv_date_29);
        ids.add(R.id.tv_date_30);
        ids.add(R.id.tv_date_31);
        ids.add(R.id.tv_date_32);
        ids.add(R.id.tv_date_33);
        ids.add(R.id.tv_date_34);
        ids.add(R.id.tv_date_35);
        ids.add(R.id.tv_date_36);
        ids.add(R.id.tv_date_37);
        ids.add(R.id.tv_date_38);
        ids.add(R.id.tv_date_39);
        ids.add(R.id.tv_date_40);
        ids.add(R.id.tv_date_41);
        ids.add(R.id.tv_date_42);
        return ids;
    }

    /**
     * Background image for each cell. The current-day highlight drawable is set here at the same
     * index as the text.
     */
    private ArrayList<Integer> datalistof_imageids() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.iv_date_1);
        ids.add(R.id.iv_date_2);
        ids.add(R.id.iv_date_3);
        ids.add(R.id.iv_date_4);
        ids.add(R.id.iv_date_5);
        ids.add(R.id.iv_date_6);
        ids.add(R.id.iv_date_7);
        ids.add(R.id.iv_date_8);
        ids.add(R.id.iv_date_9);
        ids.add(R.id.iv_date_10);
        ids.add(R.id.iv_date_11);
        ids.add(R.id.iv_date_12);
        ids.add(R.id.iv_date_13);
        ids.add(R.id.iv_date_14);
        ids.add(R.id.iv_date_15);
        ids.add(R.id.iv_date_16);
        ids.add(R.id.iv_date_17);
        ids.add(R.id.iv_date_18);
        ids.add(R.id.iv_date_19);
        ids.add(R.id.iv_date_20);
        ids.add(R.id.iv_date_21);
        ids.add(R.id.iv_date_22);
        ids.add(R.id.iv_date_23);
        ids.add(R.id.iv_date_24);
        ids.add(R.id.iv_date_25);
        ids.add(R.id.iv_date_26);
        ids.add(R.id.iv_date_27);
        ids.add(R.id.iv_date_28);
        ids.add(R.id.iv_date_29);
        ids.add(R.id.iv_date_30);
        ids.add(R.id.iv_date_31);
        ids.add(R.id.iv_date_32);
        ids.add(R.id.iv_date_33);
        ids.add(R.id.iv_date_34);
        ids.add(R.id.iv_date_35);
        ids.add(R.id.iv_date_36);
        ids.add(R.id.iv_date_37);
        ids.add(R.id.iv_date_38);
        ids.add(R.id.iv_date_39);
        ids.add(R.id.iv_date_40);
        ids.add(R.id.iv_date_41);
        ids.add(R.id.iv_date_42);
        return ids;
    }

    /**
     * Clickable container for each cell. It gets the PendingIntent that opens the calendar for
     * that day.
     */
    private ArrayList<Integer> datalistof_rvids() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.rl_date_1);
        ids.add(R.id.rl_date_2);
        ids.add(R.id.rl_date_3);
        ids.add(R.id.rl_date_4);
        ids.add(R.id.rl_date_5);
        ids.add(R.id.rl_date_6);
        ids.add(R.id.rl_date_7);
        ids.add(R.id.rl_date_8);
        ids.add(R.id.rl_date_9);
        ids.add(R.id.rl_date_10);
        ids.add(R.id.rl_date_11);
        ids.add(R.id.rl_date_12);
        ids.add(R.id.rl_date_13);
        ids.add(R.id.rl_date_14);
        ids.add(R.id.rl_date_15);
        ids.add(R.id.rl_date_16);
        ids.add(R.id.rl_date_17);
        ids.add(R.id.rl_date_18);
        ids.add(R.id.rl_date_19);
        ids.add(R.id.rl_date_20);
        ids.add(R.id.rl_date_21);
        ids.add(R.id.rl_date_22);
        ids.add(R.id.rl_date_23);
        ids.add(R.id.rl_date_24);
        ids.add(R.id.rl_date_25);
        ids.add(R.id.rl_date_26);
        ids.add(R.id.rl_date_27);
        ids.add(R.id.rl_date_28);
        ids.add(R.id.rl_date_29);
        ids.add(R.id.rl_date_30);
        ids.add(R.id.rl_date_31);
        ids.add(R.id.rl_date_32);
        ids.add(R.id.rl_date_33);
        ids.add(R.id.rl_date_34);
        ids.add(R.id.rl_date_35);
        ids.add(R.id.rl_date_36);
        ids.add(R.id.rl_date_37);
        ids.add(R.id.rl_date_38);
        ids.add(R.id.rl_date_39);
        ids.add(R.id.rl_date_40);
        ids.add(R.id.rl_date_41);
        ids.add(R.id.rl_date_42);
        return ids;
    }

    /**
     * Seven header cells, left to right. Their order matches the seven-letter weekday arrays.
     */
    private ArrayList<Integer> datalistof_dayids() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.week_day_1);
        ids.add(R.id.week_day_2);
        ids.add(R.id.week_day_3);
        ids.add(R.id.week_day_4);
        ids.add(R.id.week_day_5);
        ids.add(R.id.week_day_6);
        ids.add(R.id.week_day_7);

        return ids;
    }


    /**
     * Public because both the switch-off path and myAlarm need the identical "init" PendingIntent.
     * The cancel only works if both are built the same way.
     */
    public PendingIntent setintentval_calender(String getstring, Context context) {
        Intent intent = new Intent(context, CalenderNotificationReceiver.class);
        intent.setAction(getstring);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The "day" extra alone would not tell the cells apart, since PendingIntent matching ignores
     * extras. Setting the action to the day string gives each cell its own intent.
     */
    private PendingIntent setintentval_calenderA(int position, String getstring, Context context) {
        Intent intent = new Intent(context, CalenderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("day", position);
        intent.putExtra("notify", true);
        intent.setAction(getstring);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * From Android 12 (S) the PendingIntent is made mutable, so the system can attach the
     * RemoteInput text. Older versions need no mutability flag.
     */
    private PendingIntent setintentval_notes(String getstring, Context context) {
        Intent intent = new Intent(context, NotesNotificationReceiver.class);
        intent.setAction(getstring);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Broadcast to the equalizer receiver. The action says which band button was tapped, or "init"
     * for the notification body.
     */
    private PendingIntent setintentval_enalyzer(String getstring, Context context) {
        Intent intent = new Intent(context, EnalyzerNotificationReceiver.class);
        intent.setAction(getstring);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Broadcast to the voice-note receiver, keyed by action. The layout uses only "record".
     */
    private PendingIntent setintentval_voice_note(String getstring, Context context) {
        Intent intent = new Intent(context, VoiceNoteNotificationReceiver.class);
        intent.setAction(getstring);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Reloads the calendar highlight style, first weekday and lock-screen flag on every return to
     * the screen. A calendar notification built after a settings change therefore uses the new
     * values.
     */
    @Override
    public void onResume() {
        super.onResume();
        selected_desing = pref.getSomeStringValue(this, CommonString.CURRENT_DATE);
        selected_week_day = pref.getSomeStringValue(this, CommonString.STARTING_DAY);
        selected_lock = pref.getBooleanValue(this, CommonString.CALD_LOCK_SCREEN_SET);

    }

    /**
     * When opened from a notification ("notify" extra), back goes to the parent activity, also
     * flagged as notify, instead of the previous task entry. This launcher screen declares no
     * parent, so back then closes it as a plain back does. click = "back" makes the trailing
     * NextScreen() call finish this activity.
     */
    @Override
    public void onBackPressed() {

        click = "back";
        boolean notify = getIntent().getBooleanExtra("notify", false) && getParentActivityIntent() != null;
        if (notify) {
            Intent myintent = getParentActivityIntent();
            myintent.putExtra("notify", true);
            startActivity(myintent);
            finish();
        } else super.onBackPressed();
        NextScreen();
    }

    /**
     * Closes this activity.
     */
    private void BackScreen() {
        finish();
    }

    /**
     * Opens the screen named by click. "back" finishes instead, and any other value does nothing.
     * Each caller in this class sets click just before calling, so it is not null here.
     */
    public void NextScreen() {
        if (click.equals("back")) {
            BackScreen();
        } else if (click.equals("calculator")) {
            startActivity(new Intent(this, CalculatorActivity.class));
        } else if (click.equals("calendar")) {
            startActivity(new Intent(this, CalenderActivity.class));
        } else if (click.equals("equilizer")) {
            startActivity(new Intent(this, EquilzerSettingActivity.class));
        } else if (click.equals("notes")) {
            startActivity(new Intent(this, NotesListActivity.class));
        } else if (click.equals("voice")) {
            startActivity(new Intent(this, VoiceNotesListActivity.class));
        }
    }
}
