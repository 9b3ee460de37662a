/*
 * Wires scene2d buttons to game actions. Each method attaches one ChangeListener that runs when
 * the button fires. The listener either replaces the screen on the Slay game, passes a pause,
 * resume or player change to a GameScreen, or toggles the current player's soldier purchase
 * selection. Screen swaps go through Slay.setScreen, which disposes the screen being left. The
 * class keeps no state, so one instance can register any number of listeners. Each call adds a
 * listener rather than replacing one, so registering twice on the same button runs the action
 * twice.
 */
package be.ac.cynovia.slay.g08.controller;

import be.ac.cynovia.slay.g08.Slay;
import be.ac.cynovia.slay.g08.game.Coordinate;
import be.ac.cynovia.slay.g08.game.Play;
import be.ac.cynovia.slay.g08.game.Soldier;
import be.ac.cynovia.slay.g08.view.screens.GameScreen;
import be.ac.cynovia.slay.g08.view.screens.MainMenuScreen;
import be.ac.cynovia.slay.g08.view.screens.MapSelectionScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class MyListener {
	
	public MyListener() {
		
	}
	
	/**
	 * Gdx.app.exit ends the application from inside the change event.
	 */
	public void addListenerQuit( TextButton quitButton ) {
		quitButton.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        Gdx.app.exit();
                    }
                }
        );
	}

	/**
	 * Each click builds a fresh MapSelectionScreen, so no screen instance is reused.
	 */
	public void addListenerPlay( Slay game, TextButton playButton ) {
		playButton.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        game.setScreen(new MapSelectionScreen(game)) ;
                    }
                }
        );
	}

	/**
	 * A destination of 1 returns to the main menu and 2 returns to map selection. Any other value
	 * attaches no listener, so the button does nothing.
	 */
	public void addListenerBack( Slay game, TextButton backButton, int destination ) {
	    if ( destination == 1 ) { // Menu
            backButton.addListener(
                    new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            game.setScreen(new MainMenuScreen(game));
                        }
                    }
            );
        } else if ( destination == 2 ) { // MapSelection
            backButton.addListener(
                    new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            game.setScreen(new MapSelectionScreen(game));
                        }
                    }
            );
        }
	}

	/**
	 * The map name is fixed when the listener is attached and is handed to a new GameScreen on
	 * every click.
	 */
	public void addListenerMap( Slay game, ImageButton button, String mapName ) {
		button.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        game.setScreen(new GameScreen(game,mapName)) ;
                    }
                }
        );
	}

    /**
     * Same behaviour as the ImageButton overload, for a text button.
     */
    public void addListenerMap( Slay game, TextButton button, String mapName ) {
        button.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        game.setScreen(new GameScreen(game,mapName)) ;
                    }
                }
        );
    }
    
    /**
     * Pause, resume and next only forward the call to the given GameScreen; none of them replaces
     * the current screen.
     */
    public void addListenerPause( GameScreen screen, TextButton pauseButton ) {
        pauseButton.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        screen.pause();
                    }
                }
        );
    }
    
    public void addListenerResume( GameScreen screen, TextButton resumeButton ) {
    	resumeButton.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        screen.resume();
                    }
                }
        );
    }
    
    public void addListenerNext( GameScreen screen, TextButton nextButton ) {
    	nextButton.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        screen.changePlayer();
                    }
                }
        );
    }
    
    /**
     * Builds a level 1 soldier for the current player. It is selected for purchase when two things
     * hold: the selected capital has at least its price (minus the cost, so 10), and the current
     * selection is empty or of another level. Otherwise the selection is cleared. Two clicks in a
     * row therefore toggle: with money 15, the first click selects level 1 and the second finds
     * the same level and clears it. The current player must have a selected capital, because
     * getMoney is called on it directly.
     */
    public void addListenerSoldier1(Play play, ImageButton button) {
    	button.addListener(
    			new ChangeListener() {
    				@Override
    				public void changed( ChangeEvent event, Actor actor) {
    					Soldier L1 = new Soldier(play.getCurrentPlayer().getNum(), 1, new Coordinate(-1,-1));
    					// The single & evaluates both sides. Negating Soldier's negative cost
    					// gives the positive amount compared with the money.
    					if( ((play.getCurrentPlayer().getSelectedCapital().getMoney() >= - L1.getCost())&
    							(play.getCurrentPlayer().getSelectedPurchasableSoldier() == null || play.getCurrentPlayer().getSelectedPurchasableSoldier().getLevel() != L1.getLevel()) )) {
    						play.getCurrentPlayer().setSelectedPurchasableSoldier(L1);
    					} else {
    						play.getCurrentPlayer().setSelectedPurchasableSoldier(null);
    					}
    		        }
    			}
    	);
    }

    /**
     * Same toggle with a price of 20. With money 25, an existing level 1 selection is replaced by
     * level 2 rather than cleared.
     */
    public void addListenerSoldier2(Play play, ImageButton button) {
    	button.addListener(
    			new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						Soldier L2 = new Soldier(play.getCurrentPlayer().getNum(), 2, new Coordinate(-1,-1));
						if( ((play.getCurrentPlayer().getSelectedCapital().getMoney() >= - L2.getCost())&
    							(play.getCurrentPlayer().getSelectedPurchasableSoldier() == null || play.getCurrentPlayer().getSelectedPurchasableSoldier().getLevel() != L2.getLevel()) )) {
    						play.getCurrentPlayer().setSelectedPurchasableSoldier(L2);
    					} else {
    						play.getCurrentPlayer().setSelectedPurchasableSoldier(null);
    					}
					}
    			}
    	);
    }

    /**
     * The price here is 40, so with money 25 the click clears any current selection instead of
     * choosing level 3.
     */
    public void addListenerSoldier3(Play play, ImageButton button) {
    	button.addListener(
    			new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						Soldier L3 = new Soldier(play.getCurrentPlayer().getNum(), 3, new Coordinate(-1,-1));
						if( ((play.getCurrentPlayer().getSelectedCapital().getMoney() >= - L3.getCost())&
    							(play.getCurrentPlayer().getSelectedPurchasableSoldier() == null || play.getCurrentPlayer().getSelectedPurchasableSoldier().getLevel() != L3.getLevel()) )) {
    						play.getCurrentPlayer().setSelectedPurchasableSoldier(L3);
    					} else {
    						play.getCurrentPlayer().setSelectedPurchasableSoldier(null);
    					}
					}
    			}
    	);
    }

    /**
     * The price here is 80; the selection rules are the same as for the other three levels.
     */
    public void addListenerSoldier4(Play play, ImageButton button) {
    	button.addListener(
    			new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						Soldier L4 = new Soldier(play.getCurrentPlayer().getNum(), 4, new Coordinate(-1,-1));
						if( ((play.getCurrentPlayer().getSelectedCapital().getMoney() >= - L4.getCost())&
    							(play.getCurrentPlayer().getSelectedPurchasableSoldier() == null || play.getCurrentPlayer().getSelectedPurchasableSoldier().getLevel() != L4.getLevel()) )) {
    						play.getCurrentPlayer().setSelectedPurchasableSoldier(L4);
    					} else {
    						play.getCurrentPlayer().setSelectedPurchasableSoldier(null);
    					}
					}
    			}
    	);
    }
}
