/*
 * Lets the user enter an event title for a given day, either adding a new event or editing one,
 * and saves it through DatabaseHelper before returning to CalenderActivity. The caller passes the
 * day in "date" as dd/MM/yy, "key0" as "new" or "edit", and, for edits, the current title in
 * "data". The "notify" extra is handed back to the calendar both on save and on back. initObject
 * must run before the edit branch because that branch writes into the views it looks up.
 */
package com.demo.quickaccesstool.ui.calender.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.quickaccesstool.AdAdmob;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.calender.dbHelper.DatabaseHelper;
import com.demo.quickaccesstool.ui.calender.model.EventData;

import java.text.ParseException;
import java.util.Date;

public class AddEventActivity extends AppCompatActivity {

    /**
     * The views are looked up in initObject. eventData is a fresh EventData that is filled only
     * when the user saves.
     */
    TextView page_title,date_tv,event_title,save_tv;
    ImageView back;
    LinearLayout save_ll;
    EventData eventData;
    DatabaseHelper databaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addevent);
        new AdAdmob(this);
        AdAdmob.FullscreenAd_Counter(this);
        // currentDate is read once and captured by the save listener, so the event is saved under
        // the day the screen was opened with.
        String currentDate = getIntent().getStringExtra("date");
        Log.e("Tag", "data --- " + currentDate);
        initObject();

        // The caller must pass key0, since equals is called on it directly. Edit mode changes the
        // heading and save label and prefills the title from "data".
        String edit_key = getIntent().getStringExtra("key0");
        if (edit_key.equals("edit")) {
            page_title.setText(getText(R.string.event_edit_title));
            save_tv.setText("Edit");
            event_title.setText(getIntent().getStringExtra("data"));
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        save_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A title made only of whitespace counts as empty and shows a toast; any other
                // title is saved as typed, untrimmed.
                if (!event_title.getText().toString().trim().isEmpty()) {
                    // Any key0 other than "new" updates the event instead of adding one. eventData
                    // is freshly created here, so the update relies on DatabaseHelper.updateEventData
                    // matching on fields other than an id.
                    if (getIntent().getStringExtra("key0").equals("new")) {
                        eventData.setTitle(event_title.getText().toString());
                        eventData.setDatetime(currentDate);
                        databaseHelper.addEventData(eventData);
                    } else {
                        eventData.setTitle(event_title.getText().toString());
                        eventData.setDatetime(currentDate);
                        databaseHelper.updateEventData(eventData);
                    }
                    // The calendar is started afresh so that it shows the saved event, with the
                    // "notify" flag passed on, and then this screen closes.
                    startActivity(new Intent(AddEventActivity.this, CalenderActivity.class)
                            .putExtra("notify", getIntent().getBooleanExtra("notify", false)));
                    finish();
                } else {
                    Toast.makeText(AddEventActivity.this, "Enter Event name..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // If currentDate cannot be parsed, addDate returns an empty string and the date label
        // stays blank.
        String date = addDate(currentDate);
        date_tv.setText(date);
    }

    private void initObject() {
        date_tv = findViewById(R.id.date_tv);
        back = findViewById(R.id.back);
        page_title = findViewById(R.id.page_title);
        page_title.setText(getText(R.string.event_title));
        event_title = findViewById(R.id.event_title);
        save_ll = findViewById(R.id.save_ll);
        save_tv = findViewById(R.id.save_tv);
        eventData = new EventData();
        databaseHelper = new DatabaseHelper(this);
    }

    /**
     * Reformats dd/MM/yy into dd MMMM, yyyy (day, full month name, four-digit year) with
     * android.icu's SimpleDateFormat. The output pattern replaces the input one only after the
     * parse succeeds; a ParseException is printed and "" is returned.
     */
    @SuppressLint("SimpleDateFormat")
    private String addDate(String sDate) {
        String string = "";
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
        Date dateNew;
        try {
            dateNew = formatter.parse(sDate);
            formatter = new SimpleDateFormat("dd MMMM, yyyy");
            string = formatter.format(dateNew);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Back starts a new CalenderActivity rather than only finishing, and carries "notify" the same
     * way the save path does.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, CalenderActivity.class);
        intent.putExtra("notify",getIntent().getBooleanExtra("notify",false));
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
