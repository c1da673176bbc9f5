/*
 * Edits one existing note whose id, date, time and text arrive as Intent extras, as sent by
 * NotesListAdapter's edit button. The user can save the changed text, share it through the system
 * chooser, or delete the note after confirming in a dialog. Save and delete both go through
 * NotesDBHelper using the received id. Deleting closes the screen, and the list screen shows the
 * change when it reloads in its own onResume.
 */
package com.demo.quickaccesstool.ui.notes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import com.demo.quickaccesstool.AdAdmob;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.notes.dbHelper.NotesDBHelper;
import com.demo.quickaccesstool.ui.notes.model.NotesData;

public class UpdateNotesActivity extends AppCompatActivity {

    AppCompatEditText text_note;
    TextView page_title;
    ImageView back, save;
    CardView share_tv, delete_tv;
    NotesDBHelper notesDBHelper;
    NotesData notesData;
    TextView date_tv, time_tv;
    /**
     * Database key of the note being edited, read once in onCreate and used by both save and
     * delete.
     */
    int id;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_notes);

        AdAdmob adAdmob = new AdAdmob(UpdateNotesActivity.this);
        adAdmob.BannerAd((RelativeLayout) findViewById(R.id.banner),UpdateNotesActivity.this);
        AdAdmob.FullscreenAd_Counter(UpdateNotesActivity.this);

        // Views are looked up in initObject before initListeners attaches click handlers to them,
        // so this order matters.
        initObject();
        initListeners();

        // A missing "id" extra yields 0, and save and delete would then target id 0.
        id = getIntent().getIntExtra("id", 0);
        String date = getIntent().getStringExtra("date");
        String time = getIntent().getStringExtra("time");
        String text = getIntent().getStringExtra("text");

        date_tv.setText(date);
        time_tv.setText(time);
        text_note.setText(text);
        // Puts the cursor after the last character, so typing continues the existing text.
        text_note.setSelection(text_note.getText().length());

    }

    private void initListeners() {
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty or only whitespace is not shared, and a toast asks for
                // content instead. The untrimmed text is what gets sent.
                if (!text_note.getText().toString().trim().isEmpty()) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String stringMessage = text_note.getText().toString();
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My Notes : ");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, stringMessage);
                    startActivity(Intent.createChooser(sendIntent, "Share"));
                } else {
                    Toast.makeText(UpdateNotesActivity.this, "Enter Data for Note..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAlertDialogForDelete();

            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same emptiness rule as sharing. Only the id and the text are set on the
                // new NotesData here, and no date or time is set by this screen.
                if (!text_note.getText().toString().trim().isEmpty()) {
                    notesData = new NotesData();
                    notesData.setId(id);
                    notesData.setText(text_note.getText().toString());
                    notesDBHelper.updateNotes(notesData);
                    Toast.makeText(UpdateNotesActivity.this, "Saved..", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UpdateNotesActivity.this, "Enter Data for Note..", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Reuses the full-note dialog layout, replacing its text with a confirmation and making its
     * delete button visible. Confirming deletes the row by id and finishes the activity, while
     * close_btn only dismisses the dialog.
     */
    public void showAlertDialogForDelete() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_full_note, (ViewGroup) findViewById(android.R.id.content), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransparentDialog);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // A touch outside the dialog does not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);

        CardView delete_btn = view.findViewById(R.id.delete_btn);
        TextView notes_tv = view.findViewById(R.id.notes_tv);

        notes_tv.setText("Delete Alert\nAre sure you want to delete this note??");
        delete_btn.setVisibility(View.VISIBLE);

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notesDBHelper.deleteNotesData(id);
                alertDialog.dismiss();
                // Closing the screen returns to the list, whose onResume reloads without the
                // deleted note.
                finish();
            }
        });

        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


    }

    private void initObject() {
        back = findViewById(R.id.back);
        page_title = findViewById(R.id.page_title);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        page_title.setText(getText(R.string.notes_title));

        notesDBHelper = new NotesDBHelper(this);
        notesData = new NotesData();

        text_note = findViewById(R.id.text_note);
        share_tv = findViewById(R.id.share_tv);
        delete_tv = findViewById(R.id.delete_tv);

        save = findViewById(R.id.save);
        // The save icon is switched on explicitly for this screen.
        save.setVisibility(View.VISIBLE);

        date_tv = findViewById(R.id.date_tv);
        time_tv = findViewById(R.id.time_tv);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        BackScreen();
    }

    public void BackScreen() {
        finish();
    }
}
