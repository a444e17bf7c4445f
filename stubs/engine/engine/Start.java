// The start command: runs the launcher activity under Robolectric, the host here, and hands it
// the engine's commands from the system property "commands", e.g.
//   -Dcommands='str:8:{"name":"music","isLoop":"true"};int:11:40;int:19'
// Each command is int:COMMAND[:ARG0[:ARG1]] or str:COMMAND:TEXT, separated by ';'.
package engine;

import android.view.View;
import android.view.ViewGroup;

import app.game.GameActivity;

import com.brilerel.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        printViews(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        for (String command : System.getProperty("commands", "").split(";")) {
            if (command.isBlank()) continue;
            String[] part = command.trim().split(":", 3);
            int result;
            if (part[0].equals("str")) {
                result = GameHelper.dispatchStringCommand(Integer.parseInt(part[1]), part.length > 2 ? part[2] : "");
            } else {
                String[] args = (part.length > 2 ? part[2] + ":0:0" : "0:0").split(":");
                result = GameHelper.dispatchIntCommand(Integer.parseInt(part[1]), Integer.parseInt(args[0]), Integer.parseInt(args[1]));
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100); // lets the GL thread run what was queued on it
            System.out.println(command.trim() + " returned " + result);
        }
    }

    private static void printViews(View view, String indent) {
        System.out.println("view: " + indent + view.getClass().getName());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printViews(group.getChildAt(i), indent + "  ");
        }
    }
}
