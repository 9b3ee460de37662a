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
 * FinishScreen Class
 * Creates the finish screen of a game
 * Extends the ScreenAdapter class
 */
public class FinishScreen extends ScreenAdapter {
    private final Slay game;
    private final Stage stage;
    private final OrthographicCamera camera;
    private final StretchViewport viewport;
    private TextButton quitButton;
    private TextButton startOverButton;
    private TextButton selectionButton;
    private Label label;
    private MyListener myListener;
    private MyFactory myFactory;

    /**
     * Constructor of the finish screen
     *
     * @param game        Slay game
     * @param mapName     Name of the played map
     * @param playerNum   Number of the player who won the game
     * @param playerColor Color of the player who won the game
     */
    public FinishScreen(Slay game, String mapName, int playerNum, String playerColor) {
        this.game = game;

        // Camera setting
        myListener = new MyListener();
        this.myFactory = new MyFactory();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 1920, 1080);

        // Viewport setting
        viewport = new StretchViewport(1920, 1080);

        // Screen
        stage = new Stage(viewport);
        // Input goes to this stage at once. show sets it again whenever this screen becomes
        // current.
        Gdx.input.setInputProcessor(stage);

        // Label with winner text
        label = myFactory.generateLabel("Le joueur " + playerNum + "/" + playerColor + " \u00e0 GAGNE !");
        // Centred across the 1920x1080 world and placed two label heights below its top edge.
        label.setX(1920 / 2f - label.getWidth() / 2);
        label.setY(1080 - label.getHeight() * 2);

        Table table = new Table();

        // Button for restarting the game
        startOverButton = myFactory.generateTextButton("Recommencer");
        // Restarting reloads the same map by the name this screen was given.
        myListener.addListenerMap(game, startOverButton, mapName);
        table.add(startOverButton).width(320).height(120);
        table.row();
        // An empty cell 108 high leaves a gap between two buttons.
        table.add().height(108);
        table.row();

        // Button for selecting a map
        selectionButton = myFactory.generateTextButton("Choisir une nouvelle carte");
        // No explicit size is set, so this button takes its preferred size from the skin and its
        // text.
        table.add(selectionButton);
        myListener.addListenerBack(game, selectionButton, 2);
        table.row();
        table.add().height(108);
        table.row();

        // Button for quitting the game
        quitButton = myFactory.generateTextButton("Quitter");
        table.add(quitButton).width(320).height(120);
        myListener.addListenerQuit(quitButton);
        // Fill parent makes the table centre its column of buttons on the stage.
        table.setFillParent(true);

        // Adding all actors to the stage
        stage.addActor(table);
        stage.addActor(label);
    }

    @Override
    public void render(float delta) {
        // The screen is cleared before drawing so the previous frame never shows through.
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
        // Passing true recentres the camera on the 1920x1080 world. The stretch viewport then
        // scales that world to the window.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }
}
