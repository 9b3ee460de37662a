package be.ac.cynovia.slay.g08.view;

import be.ac.cynovia.slay.g08.game.Play;
import be.ac.cynovia.slay.g08.view.screens.GameScreen;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * TiledMapActor Class
 * Creates an actor that represents the Tiled map
 * Extends the Actor class
 */
public class TiledMapActor extends Actor {
    /**
     * The actor only carries the map and the play. GameScreen gives its bounds the whole world and
     * attaches the click listener to it.
     */
    private final TiledMap tiledMap;
    private final Play play;

    /**
     * Constructor
     *
     * @param tiledMap Tiled map
     * @param play     Play object
     */
    public TiledMapActor(TiledMap tiledMap, Play play, GameScreen gameScreen) {
        this.tiledMap = tiledMap;
        this.play = play;
    }

    /**
     * Get the tiled map
     *
     * @return The tiled map
     */
    public TiledMap getTiledMap() {
        return tiledMap;
    }

    /**
     * Get the play
     *
     * @return Play object
     */
    public Play getPlay() {
        return play;
    }
}
