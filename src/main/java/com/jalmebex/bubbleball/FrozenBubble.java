/*
 * Runs the game screen: it reads the sound flag from the "frozenbubble" preferences into a static
 * field, creates the ad object and a GameEngine, and has the engine load its current map with the
 * maze-name label attached. The previous, restart and next buttons each send one message to the
 * engine. The ad methods only pass through to the InterstitialAd. The engine's database is closed
 * when the activity is destroyed.
 */
package com.jalmebex.bubbleball;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

public class FrozenBubble extends Activity implements View.OnClickListener {
    /**
     * Static, so getSoundOn needs no instance and returns the value read by the most recently
     * created game screen; it is true until the first onCreate runs.
     */
    private static boolean mSoundOn = true;
    private InterstitialAd mInterstitialAd;

    GameEngine engine;

    /**
     * Game screen: shows the current maze's name, and its buttons send the engine's map messages.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);

        // Maze selection writes the chosen level to this same file; sound defaults to on when the
        // key is absent.
        SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
        mSoundOn = sp.getBoolean("sound", true);

        mInterstitialAd = new InterstitialAd(this);

        engine = new GameEngine(this, 1);
        engine.setMazeNameLabel(findViewById(R.id.mazeName));
        engine.loadMap(engine.getCurrentMap());

        findViewById(R.id.previous).setOnClickListener(this);
        findViewById(R.id.restart).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
    }

    public void onClick(View v)
    {
        // Each button only queues a message on the engine, so its effect comes after the main
        // looper handles it, which is why the tests idle the looper before checking.
        if(v.getId() == R.id.previous)
            engine.sendEmptyMessage(Messages.MSG_MAP_PREVIOUS);
        else if(v.getId() == R.id.restart)
            engine.sendEmptyMessage(Messages.MSG_RESTART);
        else if(v.getId() == R.id.next)
            engine.sendEmptyMessage(Messages.MSG_MAP_NEXT);
    }

    public static boolean getSoundOn()
    {
        return mSoundOn;
    }

    public boolean isShowInterstitialAd()
    {
        return mInterstitialAd.isLoaded();
    }

    public void loadInterstitialAd()
    {
        mInterstitialAd.load();
    }

    /**
     * Shows only a loaded ad; showing uses it up.
     */
    public void showInterstitialAd()
    {
        if(mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        engine.closeDatabase();
    }
}
