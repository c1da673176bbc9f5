/*
 * Shows the saved notes in a list, or a placeholder text when there are none. The list is reloaded
 * from NotesDBHelper in onResume, so it is current on first display and after returning from the
 * edit screen. NotesListAdapter draws the rows and calls back into setDeleteClick when the user
 * confirms a delete. The activity and the adapter hold the same list instance, so a removal made
 * here is what the adapter reads on its next redraw.
 */
package com.demo.quickaccesstool.ui.notes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.quickaccesstool.AdAdmob;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.notes.adapter.NotesListAdapter;
import com.demo.quickaccesstool.ui.notes.dbHelper.NotesDBHelper;
import com.demo.quickaccesstool.ui.notes.model.NotesData;

import java.util.ArrayList;
import java.util.List;

public class NotesListActivity extends AppCompatActivity {

    RecyclerView rv_notes;
    List<NotesData> notesDataList = new ArrayList<>();
    TextView page_title, no_data;
    ImageView back;
    NotesDBHelper notesDBHelper;
    NotesData notesData;
    NotesListAdapter notesListAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_list);

        AdAdmob adAdmob = new AdAdmob(NotesListActivity.this);
        adAdmob.BannerAd((RelativeLayout) findViewById(R.id.banner),NotesListActivity.this);
        AdAdmob.FullscreenAd_Counter(NotesListActivity.this);

        initObject();
    }

    /**
     * Must run from onCreate, because onResume, which always follows it in the lifecycle, uses the
     * helper and the two views looked up here.
     */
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

        no_data = findViewById(R.id.no_data);
        rv_notes = findViewById(R.id.rv_notes);
    }

    /**
     * pos indexes the shared list and id is the database key, so the note leaves both the database
     * and the list before the adapter redraws. When the last note is removed, the RecyclerView is
     * hidden and the no_data text is shown.
     */
    public void setDeleteClick(int pos, int id) {
        notesDBHelper.deleteNotesData(id);
        notesDataList.remove(pos);
        notesListAdapter.notifyDataSetChanged();
        if (notesDataList.isEmpty()) {
            rv_notes.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {

        // Replaces the list and builds a new adapter over it each time, so edits or deletes made
        // in UpdateNotesActivity appear on return.
        notesDataList = notesDBHelper.getAllNotesData();
        if (notesDataList.size() > 0) {
            no_data.setVisibility(View.GONE);
            rv_notes.setVisibility(View.VISIBLE);
            notesListAdapter = new NotesListAdapter(notesDataList, this, NotesListActivity.this);
            rv_notes.setAdapter(notesListAdapter);
        } else {
            rv_notes.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
        super.onResume();

    }
}
