/*
 * Shows the logo screen, whose surface view plays a short animation, and leaves it when that view
 * is touched. It also offers a progress reset behind a confirmation dialog. It builds a GameEngine
 * in mode 0, so the engine never treats this activity as the game screen. The reset has two parts:
 * a message to the engine's handler clears the database, and the saved "level" preference goes
 * back to 0. On pause the drawing thread is stopped, and on resume it is restarted.
 */
package com.jalmebex.bubbleball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class AnimateImage extends Activity implements View.OnClickListener {
    private ImageView mbDbInitialize;
    private AnimateView aniview;

    GameEngine engine;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo);

        mbDbInitialize = findViewById(R.id.dbInitial);
        mbDbInitialize.setOnClickListener(this);

        aniview = findViewById(R.id.animateview);

        // Mode 0 keeps the engine's handler from casting this context to FrozenBubble and from
        // making any ad call.
        engine = new GameEngine(this, 0);
    }

    public void onClick(View v)
    {
        // Only the reset button is registered with this listener, so any other view is ignored.
        if(mbDbInitialize.equals(v))
            databaseInitialize();
    }

    private void databaseInitialize()
    {
        AlertDialog confirmDialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.src_initialize)
                .setMessage(R.string.src_delete_database)
                .setNegativeButton(R.string.src_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }})
                .setPositiveButton(R.string.src_ok, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int whichButton){
                        // The reset is only queued here; the engine's handler runs
                        // initializeDatabase later on the thread that built the engine.
                        engine.sendEmptyMessage(Messages.MSG_DATABASE_INITIALIZE);
                        dialog.cancel();

                        SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // GameEngine reads "level" from this same preferences file as its starting
                        // map index, so the next engine starts at the first map.
                        editor.putInt("level", 0);
                        editor.commit();
                    }
                })
                .create();
        confirmDialog.show();
    }

    public void setThread(AnimateView.ImageThread t)
    {
    }

    public void startGameActivity()
    {
        Intent in = new Intent(this, SelectMazeActivity.class);
        startActivity(in);
        // Finishing removes the logo screen from the back stack, so Back from maze selection does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the database adapter that the GameEngine constructor opened.
        engine.closeDatabase();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Blocks until the draw loop exits, so no canvas is locked or posted while paused.
        aniview.terminateThread();
        System.gc();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // If the surface survived the pause, no new surfaceCreated callback will come, so the
        // thread must be restarted here; otherwise that callback starts it.
        if(aniview.surfaceCreated)
        {
            aniview.createThread(aniview.getHolder());
        }
    }
}
