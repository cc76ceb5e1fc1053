/*
 * Loads eight sound effects into a SoundPool and plays one by index, at the current music volume
 * and only when FrozenBubble reports sound on. The index is a position in sm, in load order from 0
 * to 7. cleanUp releases the pool and clears the fields, so no call may follow it.
 */
package com.jalmebex.bubbleball;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

    Context context;
    private int[] sm;
    private SoundPool soundPool;

    public SoundManager(Context context) {
        this.context = context;
        // Four streams at once, on the music stream whose volume playSound reads.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        sm = new int[9];
        sm[0] = soundPool.load(context, R.raw.applause, 1);
        sm[1] = soundPool.load(context, R.raw.lose, 1);
        sm[2] = soundPool.load(context, R.raw.launch, 1);
        sm[3] = soundPool.load(context, R.raw.destroy_group, 1);
        sm[4] = soundPool.load(context, R.raw.rebound, 1);
        sm[5] = soundPool.load(context, R.raw.stick, 1);
        sm[6] = soundPool.load(context, R.raw.hurry, 1);
        sm[7] = soundPool.load(context, R.raw.newroot_solo, 1);
    }


    public final void playSound(int sound) {
        // Indices 2 and 4, launch and rebound in load order, never play.
        if(sound != 2 && sound != 4)
        {
            if(FrozenBubble.getSoundOn()) {
                AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // For example, a current music volume of 6 out of a maximum of 15 gives 0.4 for
                // both channels.
                float volume = streamVolumeCurrent / streamVolumeMax;
                soundPool.play(sm[sound], volume, volume, 1, 0, 1.0f);
            }
        }
    }


    public final void cleanUp() {
        sm = null;
        context = null;
        // Releasing the pool frees every sound loaded in the constructor.
        soundPool.release();
        soundPool = null;
    }
}
