/*
 * Sends engine commands through GameHelper's dispatchers and checks what they cause: native calls
 * recorded by ShadowNativeBridge, activities started, vibration and GameAnalytics events. Work
 * posted to the main looper runs only when a test idles it, and work queued for the GL thread runs
 * only once settle waits for it. So each test idles or settles before it asserts.
 */
package app.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.brilerel.GameHelper;
import com.gameanalytics.sdk.GameAnalytics;

import engine.ShadowNativeBridge;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EngineCommandsTest extends GameHarness {
    @Test
    public void eventsReachTheEngineOnTheGlThread() throws Exception {
        // Startup calls are flushed first, so clearing leaves only what this test causes.
        settle();
        ShadowNativeBridge.calls.clear();
        CountDownLatch release = holdGlThread();
        // Command 43 is posted to the main looper; what it queues for the GL thread yields the two
        // o(23, ...) calls.
        GameHelper.dispatchIntCommand(43, 0, 0);
        GameHelper.queueNativeIntEvent(5, 9);
        shadowOf(Looper.getMainLooper()).idle();
        // The looper ran the work for command 43, but the held GL thread keeps every call back.
        assertTrue(ShadowNativeBridge.calls.isEmpty());
        release.countDown();
        settle();
        // 43 is posted to the main looper first, so the direct event reaches the GL thread before it.
        assertEquals(List.of("p(5, 9)", "o(23, {\"type\":\"2\",\"load\":\"0\"})", "o(23, {\"type\":\"1\",\"load\":\"0\"})"),
                ShadowNativeBridge.calls);
    }

    @Test
    public void linksAndSharesStartTheirIntents() {
        // Command 3 opens a link, 20 shares text, and 21 shares text and an image given as JSON.
        GameHelper.dispatchStringCommand(3, "https://example.org/game");
        GameHelper.dispatchStringCommand(20, "my score");
        GameHelper.dispatchStringCommand(21, "{\"text\":\"look\",\"img\":\"/tmp/shot.png\"}");
        // Malformed JSON for 21 starts nothing: only three intents are found below.
        GameHelper.dispatchStringCommand(21, "{not json");
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow hands back the most recent start first.
        ShadowActivity started = shadowOf(activity);
        Intent image = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("look", image.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(new File("/tmp/shot.png")), image.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent text = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("my score", text.getStringExtra(Intent.EXTRA_TEXT));
        Intent link = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/game", link.getDataString());
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStorePageWhenNoReviewFlowCanRun() {
        // Command 42 requests a review; f_2.a gives a failed task here, so ReviewFlowListener
        // opens the store page.
        GameHelper.dispatchIntCommand(42, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=app.game", store.getDataString());
    }

    @Test
    public void vibratesForTheGivenMilliseconds() {
        // Command 41 vibrates for its first argument, in milliseconds.
        GameHelper.dispatchIntCommand(41, 250, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(250, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void levelProgressGoesToAnalytics() {
        // Command 40: type 0 starts, 1 completes and 2 fails. The level is padded to two digits,
        // and a score arrives as a double.
        GameHelper.dispatchStringCommand(40, "{\"type\":0,\"level\":3}");
        GameHelper.dispatchStringCommand(40, "{\"type\":1,\"level\":12,\"score\":120}");
        GameHelper.dispatchStringCommand(40, "{\"type\":2,\"level\":4,\"score\":5}");
        // A completion with no score records nothing: four commands give three events.
        GameHelper.dispatchStringCommand(40, "{\"type\":1,\"level\":5}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Start level03", "Complete level12 120.0", "Fail level04 5.0"), GameAnalytics.events);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void renderedTextReachesTheEngine() {
        GameHelper.renderText("Hello", 20, 64, 16, 1);
        String call = ShadowNativeBridge.calls.get(ShadowNativeBridge.calls.size() - 1);
        // Reads the size from the last call; for example "q(64, 16, 4096 bytes)" gives 64 and 16.
        String[] size = call.substring(2, call.indexOf(" bytes")).split(", ");
        int width = Integer.parseInt(size[0]), height = Integer.parseInt(size[1]);
        assertTrue(width >= 64 && height >= 16);
        byte[] pixels = ShadowNativeBridge.textPixels;
        assertEquals(width * height * 4, pixels.length);
        boolean drawn = false;
        for (byte b : pixels) drawn |= b != 0;
        assertTrue(drawn);
    }

    @Test
    public void pauseMessagePausesTheGame() throws Exception {
        settle();
        ShadowNativeBridge.calls.clear();
        // Command 1 sets GameHelper.paused and, once the GL thread runs, reaches the engine as
        // c().
        GameHelper.dispatchIntCommand(1, 0, 0);
        settle();
        assertTrue(GameHelper.paused);
        assertEquals(List.of("c()"), ShadowNativeBridge.calls);
    }

    @Test
    public void adsUserDataAndEditBoxStartNothing() {
        GameHelper.dispatchStringCommand(22, "{\"id1\":\"1\",\"id2\":\"banner\"}");
        GameHelper.dispatchStringCommand(24, "{\"userdata\":\"u\",\"type\":1}");
        GameHelper.dispatchIntCommand(25, 0, 0);
        GameHelper.dispatchStringCommand(4, "{\"left\":1,\"top\":2,\"width\":3,\"height\":4,\"size\":5,\"color\":6,\"text\":\"t\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // None of commands 22, 24, 25 and 4 starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
