/*
 * Tests the game screen through its buttons and engine messages. start saves a level to
 * preferences and then builds and resumes the activity. click performs a button press and drains
 * the main looper so the queued engine message is handled. assertMaze checks both the engine's map
 * index and the shown label.
 */
package com.jalmebex.bubbleball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrozenBubbleTest {

    private FrozenBubble start(int level) {
        RuntimeEnvironment.getApplication().getSharedPreferences("frozenbubble", Context.MODE_PRIVATE)
                .edit().putInt("level", level).commit();
        // The tests rely on the engine taking the saved level as its starting map.
        return Robolectric.buildActivity(FrozenBubble.class).setup().get();
    }

    private static void click(FrozenBubble game, int id) {
        game.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertMaze(FrozenBubble game, int map) {
        assertEquals(map, game.engine.getCurrentMap());
        // Labels are 1-based: map 0 shows "Maze 1" and map 39 shows "Maze 40".
        assertEquals("Maze " + (map + 1), ((TextView) game.findViewById(R.id.mazeName)).getText().toString());
    }

    @Test
    public void nextAndPreviousWrapAndRestartKeepsMaze() {
        FrozenBubble game = start(39);
        assertMaze(game, 39);
        // With 40 mazes, next from 39 wraps to 0 and previous from 0 wraps back to 39.
        click(game, R.id.next);
        assertMaze(game, 0);
        click(game, R.id.previous);
        assertMaze(game, 39);
        click(game, R.id.previous);
        assertMaze(game, 38);
        click(game, R.id.restart);
        assertMaze(game, 38);
    }

    @Test
    public void goalRecordsStepsInCurrentMazeRow() {
        FrozenBubble game = start(4);
        game.engine.sendEmptyMessage(Messages.MSG_REACHED_GOAL);
        shadowOf(Looper.getMainLooper()).idle();
        // One goal message records 1 step in row 4, while row 3 keeps its initial 0; the values
        // are read straight from the database file.
        assertEquals(1, TiltMazesDBAdapterTest.steps(4));
        assertEquals(0, TiltMazesDBAdapterTest.steps(3));
        // Reaching the goal must leave a loaded ad.
        assertTrue(game.isShowInterstitialAd());
    }

    @Test
    public void adShownOnMaps18And36NotOn19() {
        FrozenBubble game = start(17);
        // Going from 17 to 18 shows the ad toast and uses the ad up; going from 18 to 19 shows
        // none, so the count stays at 1.
        click(game, R.id.next);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(game.isShowInterstitialAd());
        click(game, R.id.next);
        assertEquals(1, ShadowToast.shownToastCount());

        // A fresh screen at 35 moving to 36 adds the second toast, because toast counts add up
        // across screens within one test.
        click(start(35), R.id.next);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
