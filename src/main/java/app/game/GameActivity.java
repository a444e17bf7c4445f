/*
 * Starts the game by passing the saved state to initGame with false.
 */
package app.game;

import android.os.Bundle;

/**
 * The launcher activity: the game in portrait.
 */
public class GameActivity extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initGame(savedInstanceState, false);
    }
}
