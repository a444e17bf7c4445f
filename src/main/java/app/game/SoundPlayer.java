/*
 * Plays effects from a SoundPool whose loads finish asynchronously. A play on an id whose load is
 * not done parks the id in waiting, and the load-complete listener marks it loaded and plays it
 * then. play and the listener both lock this player, so loaded and waiting change under one
 * monitor.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Class used to play sound effects in the game.
 */
public class SoundPlayer {
    /** Sound pool that loads and plays the effects. */
    public SoundPool soundPool;
    /** Android context the sounds are loaded from. */
    public Context appContext;
    /** Class with sound files. */
    public Class<?> resourceClass;
    /** Loaded sound ids by sound name. */
    public HashMap<String, Integer> soundIds = new HashMap<>();
    /** Sound volume level: from 0 to 1. */
    public float volume = 1.0f;
    /** Sound ids whose load has finished. */
    private final HashSet<Integer> loaded = new HashSet<>();
    /** Sound ids asked for while still loading; each plays once its load finishes. */
    private final HashSet<Integer> waiting = new HashSet<>();

    public SoundPlayer(Activity activity, Class<?> resourceClass) {
        this.appContext = activity;
        this.resourceClass = resourceClass;
        ensureReady();
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Builds the sound pool if there is none yet.
     */
    public void ensureReady() {
        if (soundPool == null) {
            // Up to 8 sounds at once, on the music stream.
            soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
                synchronized (this) {
                    // 0 is success; a failed id never enters loaded, so a waiting request for it
                    // never plays.
                    if (status == 0) {
                        loaded.add(soundId);
                        if (waiting.remove(soundId)) {
                            // Re-entering the lock is allowed; the id is now loaded, so it plays
                            // instead of waiting again.
                            play(soundId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Plays a loaded sound once at the effects volume; one still loading plays when it is ready.
     */
    public synchronized void play(int soundId) {
        if (loaded.contains(soundId)) {
            soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
        } else {
            waiting.add(soundId);
        }
    }
}
