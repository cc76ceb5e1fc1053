/*
 * Keeps the maze table in the SQLite database "tiltmazes", which the nested helper creates the
 * first time a writable database is requested. The constructor only builds the helper, so open
 * must run before DBUpgrade, updateMaze, initializeDatabase or getTableSize, because they all use
 * the database that open stores. DBUpgrade appends zeroed rows, updateMaze overwrites one row's
 * steps, initializeDatabase empties the table, and close goes through the helper.
 */
package com.jalmebex.bubbleball;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One row per maze: its index in MapDesigns.designList and the step count recorded for it.
 */
public class TiltMazesDBAdapter {

    private static final String DATABASE_NAME = "tiltmazes";
    private static final String TABLE_MAZES = "mazes";
    private static final String KEY_MAZE = "maze";
    private static final String KEY_STEPS = "steps";

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            // Version 1 and no cursor factory; because onUpgrade is empty, raising this number
            // would leave the existing table unchanged.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Because maze is the primary key, inserting an index that already exists is rejected
            // rather than adding a second row for it.
            db.execSQL("CREATE TABLE " + TABLE_MAZES + " (" + KEY_MAZE + " INTEGER PRIMARY KEY, "
                    + KEY_STEPS + " INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }

    public TiltMazesDBAdapter(Context context)
    {
        mDbHelper = new DatabaseHelper(context);
    }

    public TiltMazesDBAdapter open()
    {
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close()
    {
        mDbHelper.close();
    }

    /**
     * Adds a row for each maze past the table's end; rows already there keep their steps.
     */
    public void DBUpgrade()
    {
        // Starts at the row count, so it assumes the rows held are indices 0 to count-1. For
        // example, 38 rows and 40 mazes inserts mazes 38 and 39 with 0 steps, and after
        // initializeDatabase (0 rows) it refills all 40.
        for(int i = getTableSize(); i < MapDesigns.designList.size(); i++)
        {
            ContentValues values = new ContentValues();
            values.put(KEY_MAZE, i);
            values.put(KEY_STEPS, 0);
            mDb.insert(TABLE_MAZES, null, values);
        }
    }

    public void updateMaze(int maze, int steps)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_STEPS, steps);
        // Changes nothing when no row has this index, for example after initializeDatabase and
        // before DBUpgrade.
        mDb.update(TABLE_MAZES, values, KEY_MAZE + "=?", new String[] { String.valueOf(maze) });
    }

    public void initializeDatabase()
    {
        mDb.delete(TABLE_MAZES, null, null);
    }

    public int getTableSize()
    {
        // The long count is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(mDb, TABLE_MAZES);
    }
}
