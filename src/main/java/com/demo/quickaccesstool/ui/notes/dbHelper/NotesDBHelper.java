/*
 * Stores text notes with a timestamp string in one SQLite table and offers insert, list, text
 * update and delete by id. Each public data method opens its own handle from the helper and closes
 * it before returning, so callers keep no connection between calls. The list comes back newest
 * first by id, and an upgrade drops and recreates the table.
 */
package com.demo.quickaccesstool.ui.notes.dbHelper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.demo.quickaccesstool.ui.notes.model.NotesData;

import java.util.ArrayList;
import java.util.List;

public class NotesDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run on existing installs, which drops every stored note.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "NotesManager.db";

    private static final String TABLE_NOTES = "notesdata";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NOTES_TEXT = "notes_text";
    private static final String COLUMN_NOTES_DATETIME = "datetime";

    /**
     * AUTOINCREMENT means SQLite never reuses the id of a deleted note; datetime is plain text in
     * whatever form the caller passes.
     */
    private String CREATE_NOTES_TABLE = "CREATE TABLE " + TABLE_NOTES + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_NOTES_TEXT
            + " TEXT," + COLUMN_NOTES_DATETIME + " TEXT)";

    private String DROP_NOTES_TABLE = "DROP TABLE IF EXISTS " + TABLE_NOTES;

    public NotesDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_NOTES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is recreated rather than migrated, so all existing rows are lost.
        db.execSQL(DROP_NOTES_TABLE);
        onCreate(db);
    }

    public void addNotesData(NotesData notesData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NOTES_TEXT, notesData.getText());
        values.put(COLUMN_NOTES_DATETIME, notesData.getDatetime());
        // The id column is left out of the values, so SQLite assigns it and any id already set on
        // the NotesData is ignored.
        db.insert(TABLE_NOTES, null, values);
        db.close();
    }

    @SuppressLint("Range")
    public List<NotesData> getAllNotesData() {
        String[] columns = {COLUMN_ID, COLUMN_NOTES_TEXT, COLUMN_NOTES_DATETIME};
        List<NotesData> notesDataList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting by id descending puts the latest insert first, e.g. ids 1, 2, 3 come back as 3,
        // 2, 1.
        Cursor cursor = db.query(TABLE_NOTES, columns, null, null, null, null, COLUMN_ID + " DESC");
        // On an empty table moveToFirst is false, so the cursor and database are closed and an
        // empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                NotesData notesData = new NotesData();
                // The integer id is read as a string and parsed back to int.
                notesData.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_ID))));
                notesData.setText(cursor.getString(cursor.getColumnIndex(COLUMN_NOTES_TEXT)));
                notesData.setDatetime(cursor.getString(cursor.getColumnIndex(COLUMN_NOTES_DATETIME)));
                notesDataList.add(notesData);
            } while (cursor.moveToNext());
            cursor.close();
            db.close();
            return notesDataList;
        }
        cursor.close();
        db.close();
        return notesDataList;
    }

    public void updateNotes(NotesData notesData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_NOTES_TEXT, notesData.getText());
        // Only the text column is written, so datetime keeps its insert-time value; an id with no
        // row updates nothing and raises no error.
        db.update(TABLE_NOTES, contentValues, COLUMN_ID + " = ?",
                new String[]{ String.valueOf(notesData.getId()) });
        db.close();
    }

    public void deleteNotesData(int notesDataId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // An id with no matching row deletes nothing.
        db.delete(TABLE_NOTES, COLUMN_ID + " = ?",
                new String[]{String.valueOf(notesDataId)});
        db.close();
    }

}
