package be.ac.cynovia.slay.g08.view.screens;

import be.ac.cynovia.slay.g08.Slay;
import be.ac.cynovia.slay.g08.controller.MyListener;
import be.ac.cynovia.slay.g08.view.MyFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * MapSelectionScreen Class
 * Creates the screen with the different maps available to play
 * Extends the ScreenAdapter class
 */
public class MapSelectionScreen extends ScreenAdapter {
    private final Stage stage;
    private final Slay game;
    private final OrthographicCamera camera;
    private final TextButton backButton;
    private final Label title;
    private MyListener myListener;
    private MyFactory myFactory;

    /**
     * Constructor of the map selection screen
     *
     * @param game Slay game
     */
    public MapSelectionScreen(Slay game) {
        this.game = game;
        // Camera setting
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 1920, 1080);

        // Screen
        stage = new Stage(new StretchViewport(1920, 1080));
        // Input goes to this stage at once. This screen has no show override, so returning to it
        // relies on a new instance.
        Gdx.input.setInputProcessor(stage);
        this.myListener = new MyListener();
        this.myFactory = new MyFactory();
        // Title label
        title = myFactory.generateLabel("Choix du monde");
        title.setX(1920 / 2f - title.getWidth() / 2);
        // Only one label height below the top, so the title's top edge touches the top of the
        // world.
        title.setY(1080 - title.getHeight());

        // Back button
        backButton = myFactory.generateTextButton("Retour");
        // 1080 / 20 puts the back button 54 units above the bottom, below the two rows of maps.
        backButton.setY(1080 / 20f);
        myListener.addListenerBack(game, backButton, 1);

        stage.addActor(backButton);
        stage.addActor(title);

        Table table = new Table();

        // Adding the 10 buttons corresponding to the different maps of the game
        table.add(initializeLevelButton("sprites/g08_carte1.png", "worlds/g08_carte1")).width(384).height(216);
        table.add(initializeLevelButton("sprites/g08_carte2.png", "worlds/g08_carte2")).width(384).height(216);
        table.add(initializeLevelButton("sprites/g08_carte3.png", "worlds/g08_carte3")).width(384).height(216);
        table.add(initializeLevelButton("sprites/g08_carte4.png", "worlds/g08_carte4")).width(384).height(216);
        table.add(initializeLevelButton("sprites/g08_carte5.png", "worlds/g08_carte5")).width(384).height(216);
        table.row();
        table.add(initializeLevelButton("sprites/g08_carte6.png", "worlds/g08_carte6")).width(384).height(216);
        table.add(initializeLevelButton("sprites/g08_carte7.png", "worlds/g08_carte7")).width(384).height(216);
        table.add(initializeLevelButton("sprites/g08_carte8.png", "worlds/g08_carte8")).width(384).height(216);
        table.add(initializeLevelButton("sprites/g08_carte9.png", "worlds/g08_carte9")).width(384).height(216);
        table.add(initializeLevelButton("sprites/g08_carte10.png", "worlds/g08_carte10")).width(384).height(216);
        // Fill parent centres the two rows on the stage.
        table.setFillParent(true);

        // Adding all actors to the stage
        stage.addActor(table);
    }

    /**
     * Initializes the map image buttons
     * and updates the listeners
     *
     * @param levelPath Path to the file containing the image of the map
     * @param levelName Name of the map
     * @return The map button
     */
    private ImageButton initializeLevelButton(String levelPath, String levelName) {
        // The image path gives the button and levelName the map to load. Each map's image texture
        // is loaded once and kept in the factory cache.
        ImageButton button = myFactory.generateImageButton(levelPath);
        myListener.addListenerMap(game, button, levelName);
        return button;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0.5f, 0.7f, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The step is capped at 1/30 s, so a long frame does not advance actions in one large
        // jump.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
    }

    @Override
    public void dispose() {
        // Only the stage is freed. The map image textures stay in the factory cache.
        stage.dispose();
    }
}
