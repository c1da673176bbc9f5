package com.demo.quickaccesstool.ui.calender.dbHelper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.demo.quickaccesstool.ui.calender.model.EventData;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    // Database name
    private static final String DATABASE_NAME = "UserManager.db";

    // Database table name
    private static final String TABLE_EVENT = "syncdata";
    // Event data table columns
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_EVENT_TITLE = "data_title";
    /**
     * Datetime is stored as free TEXT and is the key that update, delete and lookup match on, so
     * callers must pass the exact same string format used when inserting.
     */
    private static final String COLUMN_EVENT_DATETIME = "datetime";

    // create table sql query
    private String CREATE_EVENT_TABLE = "CREATE TABLE " + TABLE_EVENT + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_EVENT_TITLE + " TEXT,"
            + COLUMN_EVENT_DATETIME + " TEXT"
            + ")";

    // drop table sql query
    private String DROP_EVENT_TABLE = "DROP TABLE IF EXISTS " + TABLE_EVENT;

    /**
     * Constructor
     *
     * @param context
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_EVENT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops the table and all stored events before recreating it; existing
        // rows do not survive an upgrade.
        db.execSQL(DROP_EVENT_TABLE);
        onCreate(db);
    }

    /**
     * This method to add events in records
     *
     * @param Event
     */
    public void addEventData(EventData Event) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT_TITLE, Event.getTitle());
        values.put(COLUMN_EVENT_DATETIME, Event.getDatetime());
        db.insert(TABLE_EVENT, null, values);
        // Each method opens and closes the database itself, so no connection is held between
        // calls.
        db.close();
    }

    /**
     * This method is to fetch all event and return the list of event records
     *
     * @return list
     */
    @SuppressLint("Range")
    public List<EventData> getAllEventData() {
        // array of columns to fetch
        String[] columns = {
                COLUMN_ID,
                COLUMN_EVENT_TITLE,
                COLUMN_EVENT_DATETIME
        };
        // sorting orders
        String sortOrder = COLUMN_ID + " DESC";
        // Rows come back newest-inserted first because of the id DESC order; an empty table yields
        // an empty list, never null.
        List<EventData> EventList = new ArrayList<EventData>();
        SQLiteDatabase db = this.getReadableDatabase();

        // query the event table
        Cursor cursor = db.query(TABLE_EVENT, columns, null, null, null, null, sortOrder);

        // moveToFirst returns false on an empty result, so the loop body never runs against an
        // empty cursor.
        if (cursor.moveToFirst()) {
            do {
                EventData Event = new EventData();
                // The id column is read as text and parsed back to int, so ids beyond the int
                // range would throw here.
                Event.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_ID))));
                Event.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_TITLE)));
                Event.setDatetime(cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_DATETIME)));
                // Adding event record to list
                EventList.add(Event);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database so its rows are released while the connection
        // is still open.
        cursor.close();
        db.close();
        // return data list
        return EventList;
    }

    /**
     * This method for update events
     *
     * @param Event
     */
    public void updateEventData(EventData Event) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT_TITLE, Event.getTitle());
        // Rows are matched by datetime, not id, so every row sharing this datetime gets the new
        // title; the datetime itself is never changed.
        db.update(TABLE_EVENT, values, COLUMN_EVENT_DATETIME + " = ?", new String[]{Event.getDatetime()});
        db.close();
    }

    /**
     * This method to delete events record
     *
     * @param datetime
     */
    public void deleteEventData(String datetime) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row whose datetime equals the argument exactly; a string in any other
        // format matches nothing and deletes nothing.
        db.delete(TABLE_EVENT, COLUMN_EVENT_DATETIME + " = ?",
                new String[]{datetime});
        db.close();
    }

    /**
     * This method to check Event already exists or not
     *
     * @param datetime
     * @return true/false
     */
    public boolean checkData(String datetime) {
        // array of columns to fetch
        String[] columns = {
                COLUMN_ID
        };
        SQLiteDatabase db = this.getReadableDatabase();
        // selection criteria
        String selection = COLUMN_EVENT_DATETIME + " = ?";
        // selection argument
        String[] selectionArgs = {datetime};
        // query event table with condition
        Cursor cursor = db.query(TABLE_EVENT, //Table to query
                columns,            //columns to return
                selection,          //columns for the WHERE clause
                selectionArgs,      //The values for the WHERE clause
                null,               //group the rows
                null,               //filter by row groups
                null);              //The sort order
        int cursorCount = cursor.getCount();
        cursor.close();
        db.close();
        // True when one or more rows share this datetime; duplicates are not prevented, since
        // insert does not call this check.
        if (cursorCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns every row with this exact datetime, in no guaranteed order since no sort is given;
     * an empty list means none match.
     */
    @SuppressLint("Range")
    public List<EventData> getEventData(String datetime) {

        // array of columns to fetch
        String[] columns = {
                COLUMN_ID,
                COLUMN_EVENT_TITLE,
                COLUMN_EVENT_DATETIME
        };
        SQLiteDatabase db = this.getReadableDatabase();
        // selection criteria
        String selection = COLUMN_EVENT_DATETIME + " = ?";
        // selection argument
        String[] selectionArgs = {datetime};
        // query event table with condition
        Cursor cursor = db.query(TABLE_EVENT, //Table to query
                columns,            //columns to return
                selection,          //columns for the WHERE clause
                selectionArgs,      //The values for the WHERE clause
                null,               //group the rows
                null,               //filter by row groups
                null);              //The sort order
        List<EventData> EventList = new ArrayList<EventData>();
        if (cursor.moveToFirst()) {
            do {
                EventData Event = new EventData();
                Event.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_ID))));
                Event.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_TITLE)));
                Event.setDatetime(cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_DATETIME)));
                // Adding event record to list
                EventList.add(Event);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return data list
        return EventList;
    }
}
