/*
 * Base for the Robolectric tests. It clears GameHelper's static audio and pause state and the
 * recorded analytics events, then launches GameActivity. It offers holdGlThread and settle for
 * tests that check what reaches the GL thread and in which order.
 */
package app.game;

import android.os.Looper;

import com.brilerel.GameHelper;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the launcher activity as the app does, in a process whose statics start anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @Before
    public void startGame() {
        // Every media source is reported as 1000 ms long with no preparation delay, so MediaPlayer
        // can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameHelper.soundEffects = null;
        GameHelper.music = null;
        GameHelper.paused = false;
        GameAnalytics.events.clear();
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    /** Holds the GL thread until the returned latch is counted down, so what is queued waits. */
    protected CountDownLatch holdGlThread() {
        CountDownLatch release = new CountDownLatch(1);
        activity.gameView.queueEvent(() -> {
            try {
                // At most 5 seconds, so a latch that is never released cannot hang the GL thread
                // for good.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return release;
    }

    /** Runs the posted messages, then waits until the GL thread has run what was queued on it. */
    protected void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // Queued events run in order, so this one counting down means all earlier ones have run.
        activity.gameView.queueEvent(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
