/*
 * Connects a native library to Android for audio, system actions, text drawing and a stored device
 * id. Integer and string commands either act at once on the shared SoundPlayer and MusicPlayer and
 * return a value, or are posted as Messages to the static handler. That handler handles pause,
 * exit, opening a URL, vibration and analytics progression events, and forwards every other code
 * to MainActivity.current. initialize must run first, because it creates the handler and players
 * that the dispatch and post methods use without null checks. Events bound for native code are
 * queued through the current activity's gameView, so they run later rather than on the caller's
 * thread.
 */
package com.brilerel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import org.json.JSONObject;

import app.game.MainActivity;
import app.game.MusicPlayer;
import app.game.SoundPlayer;

public class GameHelper {
    /**
     * Created by initHandler; the no-argument Handler constructor binds to the Looper of the
     * thread that creates it, so messages are handled on that thread.
     */
    public static Handler handler;
    public static SoundPlayer soundEffects;
    public static MusicPlayer music;
    /**
     * Set true by message 1; nothing shown here sets it back to false.
     */
    public static boolean paused;

    /**
     * music.paused records that this method paused the player, so resumeAudio restarts only music
     * that was playing here and not music paused by command 9.
     */
    public static void pauseAudio() {
        soundEffects.soundPool.autoPause();
        if(music.player != null && music.player.isPlaying()){
            music.player.pause();
            music.paused = true;
        }
    }

    public static void resumeAudio() {
        soundEffects.soundPool.autoResume();
        if(music.player != null && music.paused){
            music.player.start();
            music.paused = false;
        }
    }

    /**
     * Commands 9, 10, 11, 18 and 19 are handled synchronously, and 18 and 19 return a volume as a
     * percentage. Every unlisted command is posted to the handler, with arg0 and arg1 as message
     * arguments, and returns 0.
     */
    public static int dispatchIntCommand(int command, int arg0, int arg1){
        String.format("d:%d %d %d", command, arg0, arg1);
        int result = 0;
        switch(command){
            default:
                postIntMessage(command, arg0, arg1);
                break;
            case 19:
                result = (int)(music.volume * 100);
                break;
            case 11: {
                // Volumes arrive as percentages and are clamped to 0..1, e.g. 150 gives 1.5,
                // clamped to 1.0, and -20 gives 0.0.
                float volume = 0.01f * arg0;
                music.ensureReady();
                if(volume > 1.0f){
                    volume = 1.0f;
                }else if(volume < 0.0f){
                    volume = 0.0f;
                }
                music.volume = volume;
                MediaPlayer player = music.player;
                // With no player yet, the clamped volume is only stored in music.volume.
                if(player != null){
                    player.setVolume(volume, volume);
                }
            }
                break;
            case 18:
                result = (int)(soundEffects.getVolume() * 100);
                break;

            case 10: {
                float volume = 0.01f * arg0;
                soundEffects.ensureReady();
                if(volume > 1.0f){
                    volume = 1.0f;
                }else if(volume < 0.0f){
                    volume = 0.0f;
                }
                soundEffects.volume = volume;
            }
                break;

            // Pausing here leaves music.paused false, so a later resumeAudio does not restart this
            // music.
            case 9: {
                MediaPlayer player = music.player;
                try {
                    if(player != null && player.isPlaying()){
                        player.pause();
                    }
                }catch(Exception e){
                    // the player may be in an invalid state; nothing to pause then
                }
            }
                break;
            // Codes 3, 6 and 8 only have meaning on the string path, and 7 is ignored on both
            // paths, so none of them reaches the handler from here.
            case 3:
            case 6:
            case 7:
            case 8:
                break;

        }
        return result;
    }

    /**
     * String counterpart of dispatchIntCommand: 6 plays a sound by name, 8 starts music from JSON,
     * 9 pauses music and 18 and 19 read volumes. 7, 10 and 11 do nothing, and every other code is
     * posted with the string in msg.obj, e.g. 3 carries a URL and 4 and 40 carry JSON.
     */
    public static int dispatchStringCommand(int command, String arg0){
        String.format("d:%d %s", command, arg0);
        int result = 0;
        switch(command){
            default:
                postStringMessage(command, arg0);
                break;
            // Sound ids are cached by name. A first request resolves the name as a static int
            // field of resourceClass, e.g. "click" reads resourceClass.click, and a missing field
            // throws, is caught and leaves soundId null.
            case 6: {
                SoundPlayer player = soundEffects;
                Integer soundId = player.soundIds.get(arg0);
                if(soundId == null){
                    // look the sound up as a resource field and load it once
                    try {
                        Field field = player.resourceClass.getField(arg0);
                        if(field != null){
                            int resId = field.getInt(null);
                            soundId = player.soundPool.load(player.appContext, resId, 1);
                            // Only positive ids are cached, so a failed load is tried again on the
                            // next request.
                            if(soundId > 0){
                                player.soundIds.put(arg0, soundId);
                                String.format("Register Sound %s", arg0);
                            }else{
                                String.format("Failed to load sound %s", arg0);
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                if(soundId != null){
                    // Both channels use the stored effect volume; loop 0 plays once at normal
                    // rate. A sound still loading plays when its load finishes.
                    player.play(soundId);
                }else{
                    String.format("Failed to load sound %s", arg0);
                }
            }
                break;
            case 8:
                try {
                    JSONObject obj = new JSONObject(arg0);
                    // Expects JSON such as {"name":"theme","isLoop":"true"}. A missing key throws,
                    // is caught, and no music starts.
                    music.play(obj.getString("name"), obj.getString("isLoop").equals("true"));
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case 9: {
                MediaPlayer player = music.player;
                try {
                    if(player != null && player.isPlaying()){
                        player.pause();
                    }
                }catch(Exception e){
                    // the player may be in an invalid state; nothing to pause then
                }
            }
                break;
            case 19:
                result = (int)(music.volume * 100);
                break;
            case 18:
                result = (int)(soundEffects.getVolume() * 100);
                break;
            case 7:
            case 10:
            case 11:
                break;

        }
        return result;
    }
    /**
     * initHandler runs first so the handler exists before anything is posted. The APK path, files
     * directory and external storage path go to NativeBridge, and the device id is sent as event
     * 37. The players are created only when null, so a later call keeps the existing instances
     * while replacing the handler.
     */
    public static void initialize(Activity activity, Class<?> resourceClass){
        initHandler();
        NativeBridge.l(activity.getApplication().getApplicationInfo().sourceDir);
        NativeBridge.m(activity.getApplication().getFilesDir().getAbsolutePath());
        NativeBridge.n(Environment.getExternalStorageDirectory().getPath());
        NativeBridge.o(37, loadOrCreateUuid(activity));
        if(soundEffects == null) {
            soundEffects = new SoundPlayer(activity, resourceClass);
        }
        if(music == null) {
            music = new MusicPlayer(activity, resourceClass);
        }

    }
    /**
     * Each call allocates a new Message. arg0 lands in msg.arg1, which the handler reads, e.g. as
     * the vibration time for code 41.
     */
    public static void postIntMessage(int type, int arg0, int arg1){
        Message msg = new Message();
        msg.what = type;
        msg.arg1 = arg0;
        msg.arg2 = arg1;
        handler.sendMessage(msg);
    }
    public static void postStringMessage(int type, String arg0){
        Message msg = new Message();
        msg.what = type;
        msg.obj = arg0;
        handler.sendMessage(msg);
    }

    /**
     * Replaces any earlier handler. Codes without a case are forwarded to the current activity's
     * own handleMessage.
     */
    public static void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message m) {
                switch (m.what) {
                default:
                    MainActivity.current.handleMessage(m);
                    break;
                case 1:
                    paused = true;
                    MainActivity.current.gameView.onPause();
                    break;
                case 2:
                    if(MainActivity.current != null){
                        // current is cleared after finishing, and System.exit then ends the whole
                        // process.
                        MainActivity.current.finish();
                        MainActivity.current = null;
                    }
                    System.exit(0);
                    break;
                case 3:
                    if(m.obj != null) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The cast requires command 3 to have posted a String.
                        Uri content_url = Uri.parse((String) m.obj);
                        intent.setData(content_url);
                        MainActivity.current.startActivity(intent);
                    }
                    break;
                case 4: {
                    try {
                        String.format("Open edit box:%s", m.obj);
                        JSONObject param = new JSONObject(m.obj + "");
                        // the parameters are only read; no edit box is opened
                        param.getInt("left");
                        param.getInt("top");
                        param.getInt("width");
                        param.getInt("height");
                        param.getInt("size");
                        param.getInt("color");
                        param.getString("text");
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                    break;
                case 41:
                {
                        try{
                            Vibrator vb = (Vibrator) MainActivity.current.getSystemService(Context.VIBRATOR_SERVICE);
                            // VibrationEffect exists only from API 26. Older devices use the
                            // long-duration overload, and both take m.arg1 as milliseconds.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                vb.vibrate(VibrationEffect.createOneShot(m.arg1,  VibrationEffect.DEFAULT_AMPLITUDE));
                            }else{
                                vb.vibrate(m.arg1);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                }
                    break;
                case 40:
                    // level progression: type 0 = started, 1 = completed, 2 = failed
                    try{
                        JSONObject param = new JSONObject(m.obj + "");
                        int type = param.getInt("type");
                        if(type == 0){
                            int level = param.getInt("level");
                            // The level is zero-padded to two digits, e.g. 7 gives "level07" and
                            // 123 gives "level123". Any type other than 0, 1 or 2 sends nothing.
                            GameAnalytics.addProgressionEvent(GAProgressionStatus.Start, String.format("level%02d", level));
                        }else if(type == 1){
                            double score = param.getDouble("score");
                            int level = param.getInt("level");
                            GameAnalytics.addProgressionEvent(GAProgressionStatus.Complete, String.format("level%02d", level), score);
                        }else if(type == 2){
                            double score = param.getDouble("score");
                            int level = param.getInt("level");
                            GameAnalytics.addProgressionEvent(GAProgressionStatus.Fail, String.format("level%02d", level), score);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
            }
        };
    }



    /**
     * Requires MainActivity.current to be set. The arguments are captured, and NativeBridge.p runs
     * whenever gameView executes the queued Runnable, not before this method returns.
     */
    public static void queueNativeIntEvent(int event, int val0){
        MainActivity activity = MainActivity.current;
        activity.gameView.queueEvent(new Runnable(){
            public void run(){
                NativeBridge.p(event, val0);
            }
        });
    }
    public static Object getActivity(){
        return MainActivity.current;
    }

    /**
     * Same deferral as queueNativeIntEvent, whereas initialize calls NativeBridge.o directly.
     */
    public static void queueNativeStringEvent(int event, String val0){
        MainActivity activity = MainActivity.current;
        activity.gameView.queueEvent(new Runnable(){
            public void run(){
                NativeBridge.o(event, val0);
            }
        });
    }

    /**
     * Monotonic clock, meaningful only for measuring intervals.
     */
    public static long getNanoTime(){
        return System.nanoTime();
    }

    /**
     * Draws the text in white, anti-aliased, into an ARGB_8888 bitmap at least width by height,
     * then hands the raw pixels to NativeBridge.q. Alignment 1 centers, 2 uses the opposite edge,
     * and any other value keeps normal alignment.
     */
    public static void renderText(String text, int fontSize, int width, int height, int alignment){
        Layout.Alignment layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
        switch(alignment){
            case 1:
                layoutAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case 2:
                layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        textPaint.setAntiAlias(true);
        // Wraps at width with a line spacing multiplier of 1, no extra spacing and no font
        // padding.
        StaticLayout text_layout = new StaticLayout(text, textPaint, width, layoutAlignment, 1, 0, false);
        int actual_width = text_layout.getWidth();
        // The top of the line after the last is the full text height; e.g. three 20-pixel lines
        // with a requested height of 32 give a 60-pixel bitmap.
        int actual_height = text_layout.getLineTop(text_layout.getLineCount());
        int target_width = Math.max(actual_width, width);
        int target_height = Math.max(actual_height, height);

        // -------- ok, draw text in it ------

        int offset_x_in_texture = 0;
        if (layoutAlignment == Layout.Alignment.ALIGN_CENTER) {
            offset_x_in_texture = (target_width - actual_width) / 2;
        } else if (layoutAlignment == Layout.Alignment.ALIGN_OPPOSITE) {
            offset_x_in_texture = target_width - actual_width;
        }

        Bitmap textBitmap = Bitmap.createBitmap(target_width, target_height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(textBitmap);
        canvas.translate(offset_x_in_texture, 0);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        text_layout.draw(canvas);

        // Four bytes per pixel, e.g. 128 by 32 needs 16384 bytes. copyPixelsToBuffer throws if the
        // buffer is smaller than the pixel data.
        byte[] data = new byte[textBitmap.getWidth() * textBitmap.getHeight() * 4];
        ByteBuffer buf = ByteBuffer.wrap(data);
        buf.order(ByteOrder.nativeOrder());
        textBitmap.copyPixelsToBuffer(buf);
        NativeBridge.q(textBitmap.getWidth(), textBitmap.getHeight(), data);

    }

    /**
     * Reads key "name" from the private "config" preferences. When it is missing or empty, a
     * random UUID is generated and committed synchronously, so later launches return the same id.
     */
    public static String loadOrCreateUuid(Activity activity){
        SharedPreferences pref = activity.getSharedPreferences("config", Activity.MODE_PRIVATE);
        String uuid = pref.getString("name", "");
        if(uuid.isEmpty()){
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("name", uuid);
            editor.commit();
        }
        String.format("uuid is %s", uuid);
        return uuid;
    }
}
