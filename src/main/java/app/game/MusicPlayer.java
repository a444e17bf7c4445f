/*
 * Plays one background track at a time, resolving track names to raw resource ids by reflection on
 * resourceClass. A repeated name reuses the current player; a new name creates and starts a new
 * one and only then releases the old one. Volume is read once from the device music stream and
 * applied on each play.
 */
package app.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.lang.reflect.Field;

/**
 * Class used to play background music in the game.
 */
public class MusicPlayer {
    /** Android context. */
    public Context context;
    /** Class with music files. */
    public Class<?> resourceClass;
    /** Media player object. */
    public MediaPlayer player;
    /** Name of the loaded music file. */
    public String currentName;
    /** Sound volume level: from 0 to 1. */
    public float volume;
    public boolean paused = false;

    /**
     * loadVolume needs MainActivity.current; if it is null the exception is caught and volume
     * stays 0, so every track plays silently.
     */
    public MusicPlayer(Context context, Class<?> resourceClass) {
        this.context = context;
        this.resourceClass = resourceClass;
        loadVolume();
    }

    public void play(String musicName, boolean loop) {
        MediaPlayer mediaPlayer = null;
        try {
            if (musicName.equals(currentName))
                mediaPlayer = player;
            else {
                // getField throws NoSuchFieldException for an unknown name, so a missing track
                // ends in the catch with mediaPlayer still null.
                Field field = resourceClass.getField(musicName);
                if (field != null) {
                    int id = field.getInt(null);
                    mediaPlayer = MediaPlayer.create(context, id);
                    String.format("MediaPlayer.create %s",musicName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
            // A player already playing is left alone, so replaying the current track neither
            // restarts it nor changes its loop flag.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.setLooping(loop);
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
            // The old player is released only when a different one has taken over; on failure both
            // fields keep the previous track.
            if ((player != null) && (player != mediaPlayer)) {
                player.stop();
                player.release();
                String.format("this.currentMediaPlayer.release() %s",currentName);
            }
            player = mediaPlayer;
            currentName = musicName;
        } else String.format("Failed to load music %s",musicName);
    }

    /**
     * Nothing to build ahead: play makes a MediaPlayer for each track.
     */
    public void ensureReady() {
    }

    public void loadVolume() {
        try {
            AudioManager audioManager = (AudioManager) MainActivity.current.getSystemService(Context.AUDIO_SERVICE);
            float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Ratio of current to maximum stream volume; for example, 7 of 15 gives about 0.47.
            volume = actualVolume / maxVolume;
            String.format("Stream Max Volume is %d",(int)maxVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
