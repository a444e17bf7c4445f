/*
 * Hosts the game screen. initGame sets up a fullscreen window, starts the analytics, attribution
 * and game-helper SDKs, then places a GameView inside a FrameLayout that later views can join
 * through addView. handleMessage dispatches on msg.what, reading JSON or plain text from msg.obj.
 * Depending on the code, it opens the in-app review or the store page, shares text or an image, or
 * queues native events. Pause and resume are forwarded to the GameView, and the static current
 * field lets other classes reach the running activity.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.appsflyer.AppsFlyerLib;
import com.gameanalytics.sdk.GameAnalytics;
import com.brilerel.GameHelper;
import com.brilerel.NativeBridge;

import java.io.File;
import java.util.Objects;

import org.json.JSONObject;

import review.ReviewFlowListener;

public class MainActivity extends Activity {

    static {
        // Runs once when the class is first loaded, before any activity instance exists or
        // initGame is called.
        NativeBridge.init();
    }
    /**
     * Set by initGame to the most recent activity; MusicPlayer.loadVolume reads it to reach the
     * audio service, so it stays null until initGame has run.
     */
    public static MainActivity current;
    /**
     * Created in initGame; onPause and onResume call it without a check, so a pause before
     * initGame would throw NullPointerException.
     */
    public GameView gameView = null;

    public GameServices services = new GameServices();

    /**
     * Root layout set as the content view; views passed to addView stack over the game view inside
     * it.
     */
    public FrameLayout container = null;

    /**
     * Calls Activity.onCreate through super itself, so it carries the whole creation sequence;
     * landscape chooses sensor landscape or sensor portrait orientation.
     */
    public void initGame(Bundle savedInstanceState, boolean landscape) {
        super.onCreate(savedInstanceState);
        // Assigned first so that any code reading current during the setup below already finds
        // this activity.
        current = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must come before setContentView, or Android throws
        // AndroidRuntimeException; the content view is set only later in this method.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Immersive sticky mode hides the status and navigation bars, and a swipe shows them only
        // briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                       | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                       | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        GameAnalytics.configureBuild("android 1.0.0");
        GameAnalytics.configureAutoDetectAppVersion(true);
        GameAnalytics.initialize(this, "YOUR_GAME_KEY", "YOUR_SECRET_KEY");
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);
        AppsFlyerLib.getInstance().start(this);
        GameHelper.initialize(this, R.raw.class);
        // MATCH_PARENT on both axes makes the container fill the window, and the game view is
        // added to fill the container.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container = new FrameLayout(this);
        container.setLayoutParams(lp);
        gameView = new GameView(getApplication(), true, 16, 0);
        container.addView(gameView);
        setContentView(container);
        // Focus in touch mode lets the game view receive key events as well as touches.
        gameView.setFocusableInTouchMode(true);
        gameView.requestFocus();
        Objects.requireNonNull(services);
    }
    
    /**
     * Every case ends with break, so no message falls through to the next one; the cases that
     * parse JSON catch their own exceptions.
     */
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 42: //rate
                try {
                    // On API 21 and later the review flow is requested and its completion is
                    // handed to ReviewFlowListener; older devices go straight to the store listing
                    // for this package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Context context = MainActivity.this.getApplicationContext();
                        // Falls back to the activity itself when no application context is
                        // returned.
                        if (context == null) context = MainActivity.this;
                        final e3.f_2 manager = new e3.f_2(new e3.i_2(context));
                        manager.a().addOnCompleteListener(new ReviewFlowListener(this, manager));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    }
                } catch (final Exception e) {
                    // Any failure while starting the review flow falls back to the store listing;
                    // if this startActivity throws too, the exception leaves the method.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    e.printStackTrace();
                }
                break;
            case 24:
                try {
                    // String.valueOf turns a null obj into the text null, which fails the JSON
                    // parse and lands in the empty catch, as does a missing userdata or type key.
                    final JSONObject object = new JSONObject(String.valueOf(msg.obj));
                    final String userdata = object.getString("userdata");
                    final int type = object.getInt("type");
                    // Types 0, 1 and 2 share one branch; any other type is ignored.
                    switch (type) {
                        case 0:
                        case 1:
                        case 2:
                            Objects.requireNonNull(services);
                            break;
                    }
                } catch (final Exception e) {
                }
                break;
            case 25:
                // Only arg1 equal to 0 is acted on; other values do nothing.
                if (msg.arg1 == 0) {
                    Objects.requireNonNull(services);
                }
                break;
            case 20: //share text
                try {
                    // If no app accepts ACTION_SEND, startActivity throws
                    // ActivityNotFoundException, which is printed and the message dropped.
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(msg.obj));
                    startActivity(intent);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                break;
            case 21: //share image
                try {
                    // Expects JSON such as {"text":"hi","img":"a.png"}; the image path becomes a
                    // file Uri in EXTRA_STREAM and the text goes in EXTRA_TEXT.
                    final JSONObject object = new JSONObject(String.valueOf(msg.obj));
                    final String text = object.getString("text");
                    final String imagePath = object.getString("img");
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*, text/plain");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "text/plain"});
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(intent);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22: //Ad
                try {
                    final JSONObject object = new JSONObject(String.valueOf(msg.obj));
                    final String id1 = object.getString("id1");
                    // An id1 longer than three characters takes the first branch. A shorter one
                    // must parse as an int ad type, and id2 must be present. For example, "1"
                    // gives type 1, while "ab" throws NumberFormatException, which the catch turns
                    // into a plain break.
                    if (id1.length() > 3) {
                        String.format("Init Ad:%s",id1);
                     } else {
                        final int ad_type = Integer.parseInt(id1);
                        final String id2 = object.getString("id2");
                        switch (ad_type){
                            case 0:
                            case 1:
                            case 2:
                                Objects.requireNonNull(services);
                                break;
                        }
                        break;
                     }
                     break;
                } catch (final Exception e) {
                    break;
                }
                // Queues two native string events under code 23, first type 2 and then type 1,
                // each with load 0.
                case 43:
                    Objects.requireNonNull(services);
                    GameHelper.queueNativeStringEvent(23, "{\"type\":\"2\",\"load\":\"0\"}");
                    Objects.requireNonNull(services);
                    GameHelper.queueNativeStringEvent(23, "{\"type\":\"1\",\"load\":\"0\"}");
                    break;
                }
    }
    /**
     * Needs initGame to have created container; FrameLayout draws later children over earlier
     * ones, so added views sit above the game view.
     */
    public void addView(final View view) {
        container.addView(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after the activity's own pause so the game view stops along with it.
        gameView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the game view after the activity itself has resumed.
        gameView.onResume();
    }
}
