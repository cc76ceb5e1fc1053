package com.jalmebex.bubbleball;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SelectMazeActivity extends ListActivity {

    /**
     * Maze selection: lists every maze by name; choosing one starts the game screen on it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> names = new ArrayList<String>();
        // Names are added in list order, so a clicked position is that maze's index in designList.
        for(MapDesign design : MapDesigns.designList)
            names.add(design.getName());

        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        // Same preferences file and key the engine reads its starting map from.
        SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The stored value is the zero-based map index, so position 2 ("Maze 3") opens map 2.
        editor.putInt("level", position);
        // commit writes synchronously, so the game screen's onCreate already sees the new level.
        editor.commit();

        Intent in = new Intent(this, FrozenBubble.class);
        // The intent carries no extra; the map reaches the game only through the preference.
        startActivity(in);
    }
}
