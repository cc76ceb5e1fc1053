/*
 * Keeps the current map index and a database adapter, and reacts to game events sent as messages
 * to its own Handler. The constructor opens the database, reads the starting level from the
 * "frozenbubble" preferences, builds that Map and runs DBUpgrade. The handler records step counts
 * on a goal, moves to the previous or next map with wraparound, reloads the map on restart and
 * resets the database on request. In mode 1 the context must be a FrozenBubble, which the handler
 * uses for interstitial ads. setMazeNameLabel must be called before any map load, and
 * closeDatabase at the end.
 */
package com.jalmebex.bubbleball;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.TextView;

public class GameEngine {

    private float mAccelZ = 0.0f;
    private int mCurrentMap = 0;
    private int mMapToLoad = 0;
    /**
     * Starts at 1 and returns to 1 on every loadMap; it is stored when a goal is reached.
     */
    private int mStepCount = 1;
    private TiltMazesDBAdapter mDB;
    private Vibrator mVibrator;
    private Handler mHandler;

    private TextView mMazeNameLabel;
    private TextView mRemainingGoalsLabel;
    private TextView mStepsView;
    private Map mMap;

    private boolean m_bVib = true;
    /**
     * Mode 1 means the context is a FrozenBubble; any other value disables every cast and ad call.
     */
    private int m_mode = 1;
    private Context m_context;

    public GameEngine(Context context, int mode)
    {
        m_mode = mode;
        m_context = context;

        mDB = new TiltMazesDBAdapter(context).open();

        SharedPreferences sp = m_context.getSharedPreferences("frozenbubble", Activity.MODE_PRIVATE);
        mCurrentMap = sp.getInt("level", 0);

        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // The saved level is used directly as an index, so it must be within designList's range.
        mMap = new Map(MapDesigns.designList.get(mCurrentMap));
        mDB.DBUpgrade();


        // A Handler built without a Looper binds to the constructing thread, so all message
        // handling runs on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                FrozenBubble tilt = null;

                // In other modes tilt stays null, and each later use is guarded by m_mode == 1.
                if(m_mode == 1)
                    tilt = (FrozenBubble) m_context;

                switch (msg.what)
                {
                    case Messages.MSG_REACHED_GOAL:
                        mDB.updateMaze(mCurrentMap, mStepCount);

                        if(m_mode == 1 && !tilt.isShowInterstitialAd()) {
                            tilt.loadInterstitialAd();
                        }

                        break;
                    case Messages.MSG_MAP_PREVIOUS:
                    case Messages.MSG_MAP_NEXT:
                    {
                        if((m_mode == 1) && (tilt.isShowInterstitialAd() == false)) {
                            tilt.loadInterstitialAd();
                        }

                        if(msg.what == Messages.MSG_MAP_PREVIOUS)
                        {
                            // Going back from map 0 wraps to the last design, for example 39 when
                            // there are 40; from any other map the modulo leaves current minus one
                            // unchanged.
                            if(mCurrentMap==0)
                                mMapToLoad = MapDesigns.designList.size()-1;
                            else
                                mMapToLoad = (mCurrentMap-1)%MapDesigns.designList.size();
                        }
                        else if(msg.what == Messages.MSG_MAP_NEXT)
                        {
                            // Going forward from the last map wraps to 0, for example (39 + 1) %
                            // 40 = 0.
                            mMapToLoad = (mCurrentMap+1)%MapDesigns.designList.size();
                            // An ad is shown at indices up to 30 that are multiples of 18, namely
                            // 0 and 18, and above 30 at multiples of 9, such as 36 and 45.
                            if(m_mode == 1)
                                if(mMapToLoad <= 30) {
                                    if(mMapToLoad%18 == 0)
                                        tilt.showInterstitialAd();
                                } else if(mMapToLoad >= 30) {
                                    if(mMapToLoad%9 == 0)
                                        tilt.showInterstitialAd();
                                }
                        }

                        // Any ad is requested before the new map is built and its name is shown.
                        loadMap(mMapToLoad);
                        break;
                    }
                    // Restart rebuilds the current map, which also resets the step count to 1.
                    case Messages.MSG_RESTART:
                        loadMap(mCurrentMap);
                        break;
                    case Messages.MSG_INVALIDATE:
                    case Messages.MSG_REACHED_WALL:
                        break;
                    case Messages.MSG_DATABASE_INITIALIZE:
                        mDB.initializeDatabase();
                        break;
                    // Codes with no case here, such as the item codes, go to the base Handler.
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Switches to the given map, resets the step count and shows the map's name.
     */
    public void loadMap(int mapID)
    {
        // mMazeNameLabel must have been set through setMazeNameLabel before this runs.
        mCurrentMap = mapID;
        mMap = new Map(MapDesigns.designList.get(mapID));
        mStepCount = 1;
        mMazeNameLabel.setText(mMap.getName());
    }


    public void setMazeNameLabel(TextView mazeNameLabel)
    {
        mMazeNameLabel = mazeNameLabel;
    }

    public void setRemainingGoalsLabel(TextView remainingGoalsLabel)
    {
        mRemainingGoalsLabel = remainingGoalsLabel;
    }

    public void setStepsLabel(TextView stepsView)
    {
        mStepsView = stepsView;
    }

    public void sendEmptyMessage(int msg)
    {
        // Only queues the code; the handler acts on it later, on its own thread, in queue order.
        mHandler.sendEmptyMessage(msg);
    }

    public void sendMessage(Message msg)
    {
        mHandler.sendMessage(msg);
    }

    public int getCurrentMap()
    {
        return mCurrentMap;
    }



    public int getTableSize()
    {
        return mDB.getTableSize();
    }

    public void closeDatabase()
    {
        mDB.close();
    }
}
