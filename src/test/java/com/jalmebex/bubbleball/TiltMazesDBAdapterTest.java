/*
 * Tests the maze table as GameEngine builds and updates it. steps opens the "tiltmazes" file
 * read-only on its own connection, and other tests reuse it to read a single row's steps.
 */
package com.jalmebex.bubbleball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TiltMazesDBAdapterTest {

    /** Reads the steps recorded for a maze straight from the database file. */
    static int steps(int maze) {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("tiltmazes").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT steps FROM mazes WHERE maze=?", new String[] { String.valueOf(maze) });
        // A missing row makes getInt throw, which fails the calling test.
        c.moveToFirst();
        int steps = c.getInt(0);
        c.close();
        db.close();
        return steps;
    }

    @Test
    public void newEngineHasOneRowPerMaze() {
        // Building an engine is expected to fill the table with one row per design.
        GameEngine engine = new GameEngine(RuntimeEnvironment.getApplication(), 0);
        assertEquals(MapDesigns.designList.size(), engine.getTableSize());
    }

    @Test
    public void upgradeKeepsRecordedSteps() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("frozenbubble", Context.MODE_PRIVATE).edit().putInt("level", 7).commit();
        // The saved level 7 makes maze 7 current, so the goal message records 1 step in row 7.
        new GameEngine(context, 0).sendEmptyMessage(Messages.MSG_REACHED_GOAL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, steps(7));

        // A second engine over the same file must keep row 7's steps and still hold exactly one
        // row per maze, so existing rows are neither reset nor duplicated.
        GameEngine next = new GameEngine(context, 0);
        assertEquals(1, steps(7));
        assertEquals(MapDesigns.designList.size(), next.getTableSize());
    }
}
