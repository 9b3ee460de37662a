/*
 * Starts the game: create turns on debug logging, builds a stage with a stretched 1920 by 1080
 * viewport, makes that stage the input processor and opens the main menu, and every later screen
 * change goes through setScreen.
 */
package be.ac.cynovia.slay.g08;

import be.ac.cynovia.slay.g08.view.screens.MainMenuScreen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Slay extends Game {

	//motherActor
	Stage stage;


	@Override
	public void create() {
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		stage = new Stage(new StretchViewport(1920, 1080));
		Gdx.input.setInputProcessor(stage);
		this.setScreen(new MainMenuScreen(this));
	}

	// l'ecran remplace est libere : aucun ecran n'est affiche deux fois
	@Override
	public void setScreen(Screen screen) {
		Screen old = getScreen();
		super.setScreen(screen);
		// The old screen is null on the first call, which comes from create.
		if (old != null) old.dispose();
	}

	@Override
	public void dispose() {

	}
}
