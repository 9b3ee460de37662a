/*
 * Shows the title menu: a centred "Slay" label above a table holding a Play and a Quit button, on
 * a Stage with a 1920 by 1080 StretchViewport. MyListener attaches what the buttons do, so the
 * screen only lays them out, clears the frame to sky blue and draws the Stage.
 */
package be.ac.cynovia.slay.g08.view.screens;

import be.ac.cynovia.slay.g08.Slay;
import be.ac.cynovia.slay.g08.controller.MyListener;
import be.ac.cynovia.slay.g08.view.MyFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * MainMenuScreen Class
 * Creates the main menu screen
 * Extends the ScreenAdapter class
 */
public class MainMenuScreen extends ScreenAdapter {

    private final Slay game;
    private final Stage stage;
    private final OrthographicCamera camera;
    private final TextButton playButton;
    private final StretchViewport viewport;
    private final TextButton quitButton;
    private final Label title;
    private Table table;
    private MyListener myListener;
    private MyFactory myFactory;

    /**
     * Constructor of the main menu screen
     *
     * @param game Slay game
     */
    public MainMenuScreen(Slay game) {
        this.game = game;
        myListener = new MyListener();
        this.myFactory = new MyFactory();

        // Camera setting
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 1920, 1080);

        // Viewport setting
        viewport = new StretchViewport(1920, 1080);

        // Screen
        stage = new Stage(viewport);
        // The stage takes input as soon as the screen is built. show() sets it again because
        // GameScreen and FinishScreen point input at their own stages.
        Gdx.input.setInputProcessor(stage);

        // Title label
        title = myFactory.generateLabel("Slay");
        title.setX(1920 / 2f - title.getWidth() / 2);
        // x = 960 minus half the label width centres it, and its top sits one label height below
        // the upper edge.
        title.setY(1080 - title.getHeight() * 2);

        this.table = new Table();

        // Button for starting to play
        playButton = myFactory.generateTextButton("Jouer");
        table.add(playButton).width(320).height(120);
        myListener.addListenerPlay(game, playButton);
        table.row();
        // An empty row 108 units tall separates the two 320 by 120 buttons.
        table.add().height(108);
        table.row();

        // Button for quitting the game
        quitButton = myFactory.generateTextButton("Quitter");
        table.add(quitButton).width(320).height(120);
        myListener.addListenerQuit(quitButton);
        // Filling the stage centres the table, and so both buttons, in the 1920 by 1080 world.
        table.setFillParent(true);

        // Adding all actors to the stage
        stage.addActor(table);
        stage.addActor(title);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.5f, 0.7f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render(delta);
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void resize(int width, int height) {
        // Centring the camera keeps the fixed 1920 by 1080 world stretched over the whole window
        // after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }
}
