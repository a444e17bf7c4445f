package app.game;

/**
 * MainActivity creates one and only checks that it is there; it has nothing to do yet.
 */
public class GameServices {
}
