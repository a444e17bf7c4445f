/*
 * Checks that GameView passes pause, resume and keys to the engine, holding the GL thread to see
 * when queued calls arrive.
 */
package app.game;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.brilerel.GameHelper;

import engine.ShadowNativeBridge;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameViewTest extends GameHarness {
    @Test
    public void pauseAndResumeReachTheEngineAndTheMusic() throws Exception {
        GameHelper.dispatchStringCommand(8, "{\"name\":\"music\",\"isLoop\":\"true\"}");
        MediaPlayer player = GameHelper.music.player;
        settle();
        ShadowNativeBridge.calls.clear();

        CountDownLatch release = holdGlThread();
        // Pausing stops the music at once, though the GL thread is held.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        // Resume has returned, yet c and d are still waiting in the GL queue.
        assertTrue(ShadowNativeBridge.calls.isEmpty());
        release.countDown();
        settle();
        assertEquals(List.of("c()", "d()"), ShadowNativeBridge.calls);
        assertTrue(player.isPlaying());
    }

    @Test
    public void mappedKeysReachTheEngineAndOthersDoNot() {
        ShadowNativeBridge.calls.clear();
        // DPAD_UP maps to 7, and f returns true, so both events count as handled.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP)));
        // KEYCODE_A maps to 0, so it goes to the default handling and is not recorded.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(List.of("f(7, 1)", "f(7, 0)"), ShadowNativeBridge.calls);
    }
}
