/*
 * Runs one match on a hexagonal Tiled map. The constructor builds a Play from the map name, sizes
 * a StretchViewport from the map's tile width and grid size, and places the map actor, pause menu,
 * navigation buttons, soldier column and money labels on one Stage. Each frame, render draws the
 * map through the HexagonalTiledMapRenderer, refreshes the soldier buttons and money labels from
 * the current player's selected capital, then draws the Stage on top. When Play reports a win,
 * render switches the game to a FinishScreen for the current player. The screen passes itself to
 * MyListener for the resume, pause and end-turn buttons, and changePlayer, pause and resume are
 * its entry points for turn and menu changes.
 */
package be.ac.cynovia.slay.g08.view.screens;

import be.ac.cynovia.slay.g08.Slay;
import be.ac.cynovia.slay.g08.controller.MyListener;
import be.ac.cynovia.slay.g08.controller.TiledMapClickListener;
import be.ac.cynovia.slay.g08.game.Play;
import be.ac.cynovia.slay.g08.view.MyFactory;
import be.ac.cynovia.slay.g08.view.TiledMapActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.renderers.HexagonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * GameScreen Class
 * Creates the main screen of a game
 * Extends the ScreenAdapter class
 */
public class GameScreen extends ScreenAdapter {

    public final StretchViewport viewport;
    public final Slay game;
    private OrthographicCamera camera;
    private final Stage stage;
    private TextButton backButton;
    private TextButton pauseButton;
    private TextButton nextButton;
    private ImageButton soldier1;
    private ImageButton soldier2;
    private ImageButton soldier3;
    private ImageButton soldier4;

    private final HexagonalTiledMapRenderer renderer;
    private final TiledMapActor tiledMapActor;
    /**
     * Tile width in pixels and the map's column and row counts, read from the Tiled map
     * properties; they fix both the world size and the map offset.
     */
    private final Integer rows, cols, size;

    private Play play;

    private Image coin1, coin2, pauseBack;
    private Label capital, gain, playerText;
    private Table pauseTable;
    private Table table;
    private MyListener myListener;
    private MyFactory myFactory;
    private String mapName;

    /**
     * Constructor of the game screen
     *
     * @param game    Slay game
     * @param mapName Name of the played map
     */
    public GameScreen(Slay game, String mapName) {
        this.game = game;

        // Play class and properties
        play = new Play(mapName);
        this.mapName = mapName;
        myListener = new MyListener();
        this.myFactory = new MyFactory();
        // All three properties must be present, because a null is unboxed in the viewport
        // arithmetic below and would throw there.
        size = play.getProp().get("tilewidth", Integer.class);
        cols = play.getProp().get("width", Integer.class);
        rows = play.getProp().get("height", Integer.class);
        renderer = new HexagonalTiledMapRenderer(play.getMap());

        // Camera setting
        camera = new OrthographicCamera();
        camera.setToOrtho(false);

        // Viewport setting
        viewport = new StretchViewport(1.5f * size * (cols + 1) * 0.75f, 1.5f * size * rows, camera);

        // Screen
        stage = new Stage(viewport);

        // Center world
        camera.translate(-viewport.getWorldWidth() / 2 + size * (1 + cols) / 2 * 0.75f, -viewport.getWorldHeight() / 2 + size * rows / 2, 0);
        // Applies the shift above. For size 32, 10 columns and 8 rows the world is 396 by 384 and
        // the shift is (-66, -64), with size*(1+cols)/2 computed in integer division.
        camera.update();
        // The renderer takes the camera's projection and bounds here, and render() does not call
        // setView again, so the map is drawn with the view fixed at this point.
        renderer.setView(camera);

        Gdx.input.setInputProcessor(stage);

        // Hexagonal map
        tiledMapActor = new TiledMapActor(play.getMap(), play, this);
        // The offsets passed are the camera shift negated, 66 and 64 in the example above, so
        // clicks can be turned back into map positions; the two formulas must change together.
        TiledMapClickListener tiledMapClickListener = new TiledMapClickListener(tiledMapActor, viewport.getWorldWidth() / 2 - size * (1 + cols) / 2 * 0.75f, viewport.getWorldHeight() / 2 - size * rows / 2);
        // TiledMapActor draws nothing itself, and the map image comes from the renderer. Its
        // bounds cover the whole world, so clicks anywhere that no actor above takes still reach
        // its listener.
        tiledMapActor.setBounds(0f, 0f, viewport.getWorldWidth(), viewport.getWorldHeight());
        tiledMapActor.addListener(tiledMapClickListener);
        stage.addActor(tiledMapActor);

        // Pause window background
        pauseBack = myFactory.generateImage("sprites/g08_pauseBack.png");
        pauseBack.setHeight(864);
        pauseBack.setWidth(1280);
        pauseBack.setVisible(false);
        // Centres the 1280 by 864 panel on a 1920 by 1080 layout, then moves it left by a
        // twentieth of its width: x = 960 - 640 - 64 = 256 and y = 540 - 432 = 108.
        pauseBack.setY(1080 / 2f - pauseBack.getHeight() / 2);
        pauseBack.setX(1920 / 2f - pauseBack.getWidth() / 2 - pauseBack.getWidth() / 20);

        table = new Table();

        // Pause Menu
        pauseTable = new Table();
        pauseTable.setFillParent(true);
        pauseTable.center();

        // Resume button (pause menu)
        TextButton resume = myFactory.generateTextButton("Reprendre");
        myListener.addListenerResume(this, resume);
        // Each pause-menu button is a quarter of the panel's height and a third of its width, 216
        // by about 426.7.
        pauseTable.add(resume).height(pauseBack.getHeight() / 4).width(pauseBack.getWidth() / 3);

        // Restart button (pause menu)
        TextButton startOverButton = myFactory.generateTextButton("Recommencer");
        myListener.addListenerMap(game, startOverButton, mapName);
        pauseTable.row();
        pauseTable.add(startOverButton).height(pauseBack.getHeight() / 4).width(pauseBack.getWidth() / 3);

        // Quit button (pause menu)
        TextButton quitButton = myFactory.generateTextButton("Quitter");
        myListener.addListenerQuit(quitButton);
        pauseTable.row();
        pauseTable.add(quitButton).height(pauseBack.getHeight() / 4).width(pauseBack.getWidth() / 3);
        // The menu stays hidden until pause() shows it.
        pauseTable.setVisible(false);

        // Back button
        backButton = myFactory.generateTextButton("Retour");
        // Subtracting the button height keeps its top edge at 1026, whatever height the skin gives
        // it.
        backButton.setY(1026 - backButton.getHeight());
        myListener.addListenerBack(game, backButton, 2);

        // Pause button
        pauseButton = myFactory.generateTextButton("Pause");
        pauseButton.setY(1026 - pauseButton.getHeight());
        // Sits directly to the right of the back button.
        pauseButton.setX(backButton.getWidth());
        myListener.addListenerPause(this, pauseButton);

        // Next button
        nextButton = myFactory.generateTextButton("Terminer Tour");
        // 1080 / 20 puts the end-turn button 54 units above the bottom.
        nextButton.setY(1080 / 20f);
        myListener.addListenerNext(this, nextButton);

        // L1
        soldier1 = myFactory.generateImageButton("sprites/g08_L1Button.png");
        // L2
        soldier2 = myFactory.generateImageButton("sprites/g08_L2Button.png");
        // L3
        soldier3 = myFactory.generateImageButton("sprites/g08_L3Button.png");
        // L4
        soldier4 = myFactory.generateImageButton("sprites/g08_L4Button.png");

        // Add listener to catch user interaction when selecting a soldier
        myListener.addListenerSoldier1(play, soldier1);
        myListener.addListenerSoldier2(play, soldier2);
        myListener.addListenerSoldier3(play, soldier3);
        myListener.addListenerSoldier4(play, soldier4);

        table.setFillParent(true);

        // Placement of the soldier buttons in a column on the right
        table.add(soldier1);
        table.row();
        table.add(soldier2);
        table.row();
        table.add(soldier3);
        table.row();
        table.add(soldier4);
        table.row();
        // Aligns the single column of soldier buttons to the right edge of the table, which fills
        // the stage.
        table.right();

        // Label displaying the name of the current player
        playerText = myFactory.generateLabel("Joueur " + play.getCurrentPlayer().getColor());
        // Centred from the width of the first player's text only; the text that changePlayer sets
        // later does not re-centre it.
        playerText.setX(1920 / 2f - playerText.getWidth() / 2);
        playerText.setY(945);

        // Labels displaying the amount of money available
        Label moneyText = myFactory.generateLabel("Argent :");
        Label gainText = myFactory.generateLabel("Gain :");
        moneyText.setX(19);
        moneyText.setY(720);
        gainText.setX(19);
        gainText.setY(360);

        // Labels displaying actual values
        capital = myFactory.generateLabel(Integer.toString(play.getCurrentPlayer().getSelectedCapital().getMoney()));
        capital.setX(96);
        capital.setY(648);
        gain = myFactory.generateLabel(Integer.toString(play.getCurrentPlayer().getSelectedCapital().getGain()));
        gain.setX(96);
        gain.setY(288);

        // Coins near to capital value
        coin1 = myFactory.generateImage("sprites/g08_coin.png");
        coin1.setHeight(capital.getHeight() / 2);
        coin1.setWidth(capital.getHeight() / 2);
        coin1.setY(666);
        // Each coin is a square half the label's height, placed two label widths right of the
        // capital value; that width comes from the first text, so later values do not move the
        // coins.
        coin1.setX(capital.getX() + capital.getWidth() * 2);
        coin2 = myFactory.generateImage("sprites/g08_coin.png");
        coin2.setHeight(gain.getHeight() / 2);
        coin2.setWidth(gain.getHeight() / 2);
        coin2.setY(306);
        coin2.setX(coin1.getX());

        // Other actors are added after the map so they are drawn over it
        stage.addActor(coin1);
        stage.addActor(coin2);
        stage.addActor(moneyText);
        stage.addActor(gainText);
        // The panel is added before its buttons so they are drawn over it. The back and pause
        // buttons come after it, so they stay visible and clickable while paused.
        stage.addActor(pauseBack);
        stage.addActor(pauseTable);
        stage.addActor(backButton);
        stage.addActor(pauseButton);
        stage.addActor(table);
        stage.addActor(nextButton);
        stage.addActor(playerText);
        stage.addActor(capital);
        stage.addActor(gain);
    }

    /**
     * Changes the player
     */
    public void changePlayer() {
        // finishTurn runs while the outgoing player is still current. setSelectedCapitalImage is
        // called once before and once after setCurrentPlayer, so it runs with each player as
        // current. The label and the tree spawn follow the switch.
        play.finishTurn();
        play.setSelectedCapitalImage();
        play.setCurrentPlayer();
        play.setSelectedCapitalImage();
        playerText.setText("Joueur " + play.getCurrentPlayer().getColor());
        play.spawnTree();
    }

    /**
     * Shows the available soldiers to buy according to the amount of money available
     */
    public void showSoldier() {
        // L1
        if (play.getCurrentPlayer().getSelectedCapital().getMoney() < 10) {
            // The thresholds are 10, 20, 40 and 80. With 25 money only L1 and L2 show, and exactly
            // 40 already shows L3.
            soldier1.setVisible(false);
        } else {
            soldier1.setVisible(true);
        }
        // L2
        if (play.getCurrentPlayer().getSelectedCapital().getMoney() < 20) {
            soldier2.setVisible(false);
        } else {
            soldier2.setVisible(true);
        }
        // L3
        if (play.getCurrentPlayer().getSelectedCapital().getMoney() < 40) {
            soldier3.setVisible(false);
        } else {
            soldier3.setVisible(true);
        }
        // L4
        if (play.getCurrentPlayer().getSelectedCapital().getMoney() < 80) {
            soldier4.setVisible(false);
        } else {
            soldier4.setVisible(true);
        }
    }

    @Override
    public void pause() {
        // Shows the panel and its menu and hides the end-turn button and the soldier column, while
        // back and pause stay. Game also forwards an application pause here.
        pauseTable.setVisible(true);
        pauseBack.setVisible(true);
        nextButton.setVisible(false);
        table.setVisible(false);
    }

    @Override
    public void resume() {
        // Undoes pause() step for step. Which soldier buttons show inside the column is still set
        // by showSoldier each frame.
        pauseTable.setVisible(false);
        pauseBack.setVisible(false);
        nextButton.setVisible(true);
        table.setVisible(true);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0.3f, 0.47f, 0.3f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The map is drawn before the Stage, so every widget lies on top of it.
        renderer.render();
        // Soldier visibility and both labels are rebuilt from the selected capital every frame, so
        // a purchase or a change of turn shows on the next frame.
        showSoldier();
        capital.setText(Integer.toString(play.getCurrentPlayer().getSelectedCapital().getMoney()));
        gain.setText(Integer.toString(play.getCurrentPlayer().getSelectedCapital().getGain()));
        if (play.isWin()) {
            // The winner passed on is whoever is current when isWin turns true. setScreen hides
            // this screen and shows the FinishScreen, and the return skips drawing this stage for
            // the frame.
            game.setScreen(new FinishScreen(game, mapName, play.getCurrentPlayer().getNum(), play.getCurrentPlayer().getColor()));
            return; // cet ecran est libere
        }
        stage.draw();
    }

    @Override
    public void dispose() {
        // Releases the Stage, the map renderer and the map that Play loaded.
        stage.dispose();
        renderer.dispose();
        play.getMap().dispose();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the world stretched over the new window size and re-centres the viewport's camera.
        stage.getViewport().update(width, height, true);
    }
}
