/*
 * Drives GameHelper's audio only through its command dispatchers and checks the results on
 * Robolectric's media shadows.
 */
package app.game;

import android.media.MediaPlayer;

import com.brilerel.GameHelper;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioTest extends GameHarness {
    @Test
    public void musicPlaysLoopsAsAskedIsReplacedAndPauses() {
        // Command 8 starts music from JSON; isLoop is a string, and "true" loops.
        GameHelper.dispatchStringCommand(8, "{\"name\":\"music\",\"isLoop\":\"true\"}");
        MediaPlayer first = GameHelper.music.player;
        assertTrue(first.isPlaying());
        assertTrue(first.isLooping());

        GameHelper.dispatchStringCommand(8, "{\"name\":\"click\",\"isLoop\":\"false\"}");
        MediaPlayer second = GameHelper.music.player;
        assertNotSame(first, second);
        assertTrue(second.isPlaying());
        assertFalse(second.isLooping());
        // END means the first player was released when the second replaced it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // Command 9 pauses the current music.
        GameHelper.dispatchIntCommand(9, 0, 0);
        assertFalse(second.isPlaying());
    }

    @Test
    public void musicWithoutIsLoopPlaysNothing() {
        GameHelper.dispatchStringCommand(8, "{\"name\":\"music\"}");
        // Without isLoop no player is created at all.
        assertNull(GameHelper.music.player);
    }

    @Test
    public void effectIsLoadedOncePlaysWhenReadyAndAtTheEffectsVolume() {
        // Command 10 sets the effects volume in percent: 50 plays at 0.5.
        GameHelper.dispatchIntCommand(10, 50, 0);
        GameHelper.dispatchStringCommand(6, "click");
        ShadowSoundPool pool = shadowOf(GameHelper.soundEffects.soundPool);
        // The load has not finished yet, so the first request waits instead of playing.
        assertFalse(pool.wasResourcePlayed(R.raw.click));
        // Finishing the load plays the waiting request.
        pool.notifyResourceLoaded(R.raw.click, true);
        GameHelper.dispatchStringCommand(6, "click");
        List<ShadowSoundPool.Playback> plays = pool.getResourcePlaybacks(R.raw.click);
        assertEquals(2, plays.size());
        // Both plays use one sound id, so click was loaded only once.
        assertEquals(plays.get(0).soundId, plays.get(1).soundId);
        assertEquals(0.5f, plays.get(1).leftVolume, 0.001f);
    }

    @Test
    public void volumesAreClampedAndReadBack() {
        // Volumes clamp to 0..100: 150 reads back as 100 and -20 as 0. Command 19 reads what 11
        // set, and 18 reads what 10 set.
        GameHelper.dispatchIntCommand(11, 150, 0);
        GameHelper.dispatchIntCommand(10, -20, 0);
        assertEquals(100, GameHelper.dispatchStringCommand(19, ""));
        assertEquals(0, GameHelper.dispatchStringCommand(18, ""));
        GameHelper.dispatchIntCommand(11, -20, 0);
        GameHelper.dispatchIntCommand(10, 150, 0);
        // Reads answer through either dispatcher and ignore their arguments.
        assertEquals(0, GameHelper.dispatchIntCommand(19, 0, 0));
        assertEquals(100, GameHelper.dispatchIntCommand(18, 0, 0));
    }
}
