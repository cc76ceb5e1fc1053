/*
 * Checks the sound player against a Robolectric SoundPool. startGame saves the sound preference
 * and builds a game screen, which sets FrozenBubble's static sound flag. The manager's private
 * pool is then inspected for which resources were played and at what volume.
 */
package com.jalmebex.bubbleball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    private static void startGame(boolean sound) {
        RuntimeEnvironment.getApplication().getSharedPreferences("frozenbubble", Context.MODE_PRIVATE)
                .edit().putBoolean("sound", sound).commit();
        Robolectric.buildActivity(FrozenBubble.class).setup();
    }

    @Test
    public void playsAtMusicVolumeSkipsTwoAndFourAndIsSilentWithSoundOff() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Music volume set to 6 of the stream maximum; for example, a maximum of 15 gives an
        // expected 0.4 on each channel.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        float volume = 6f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        startGame(true);
        SoundManager sounds = new SoundManager(context);
        // soundPool is private, so it is read by reflection to reach Robolectric's record of
        // playbacks.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(sounds, "soundPool"));
        // Index 0 must play applause once, while 2 and 4 must play neither launch nor rebound.
        sounds.playSound(0);
        sounds.playSound(2);
        sounds.playSound(4);
        List<ShadowSoundPool.Playback> played = pool.getResourcePlaybacks(R.raw.applause);
        assertEquals(1, played.size());
        assertEquals(volume, played.get(0).leftVolume, 1e-6);
        assertEquals(volume, played.get(0).rightVolume, 1e-6);
        assertFalse(pool.wasResourcePlayed(R.raw.launch));
        assertFalse(pool.wasResourcePlayed(R.raw.rebound));

        // A new screen with sound off changes the static flag, so the same manager's next
        // playSound(0) must add no applause.
        startGame(false);
        sounds.playSound(0);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.applause).size());
    }
}
