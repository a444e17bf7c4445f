/*
 * Checks what launching sets up: the view tree and focus, full screen, sensor portrait, the
 * analytics build, and the files dir and device id sent to the engine.
 */
package app.game;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brilerel.GameHelper;
import com.gameanalytics.sdk.GameAnalytics;

import engine.ShadowNativeBridge;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameActivityTest extends GameHarness {
    @Test
    public void startsFullScreenWithTheGameViewAndTellsTheEngineItsDirsAndDeviceId() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.container, content.getChildAt(0));
        assertSame(activity.gameView, activity.container.getChildAt(0));
        assertTrue(activity.gameView.isFocused());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("android 1.0.0", GameAnalytics.build);
        assertTrue(ShadowNativeBridge.calls.contains("m(" + activity.getFilesDir().getAbsolutePath() + ")"));

        // The device id is kept under key name in the private preferences file config.
        String id = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("name", "");
        assertFalse(id.isEmpty());
        // The same id reaches the engine as o(37, id).
        assertTrue(ShadowNativeBridge.calls.contains("o(37, " + id + ")"));
        // A second lookup returns the stored id instead of making a new one.
        assertEquals(id, GameHelper.loadOrCreateUuid(activity));
    }
}
