/*
 * Checks that the maze list shows every design by name and that choosing a row opens the game
 * screen on that map.
 */
package com.jalmebex.bubbleball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectMazeActivityTest {

    @Test
    public void choosingThirdMazeOpensGameOnMapTwo() {
        SelectMazeActivity activity = Robolectric.setupActivity(SelectMazeActivity.class);
        ListView list = activity.getListView();
        // One list row per design, and position 2 holds the third maze's name.
        assertEquals(MapDesigns.designList.size(), list.getAdapter().getCount());
        assertEquals("Maze 3", list.getAdapter().getItem(2));

        shadowOf(list).performItemClick(2);
        Intent in = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrozenBubble.class.getName(), in.getComponent().getClassName());

        // The intent carries no extras, so the game reaches map 2 only through the level the list
        // click saved to preferences.
        FrozenBubble game = Robolectric.buildActivity(FrozenBubble.class, in).setup().get();
        assertEquals("Maze 3", ((TextView) game.findViewById(R.id.mazeName)).getText().toString());
        assertEquals(2, game.engine.getCurrentMap());
    }
}
