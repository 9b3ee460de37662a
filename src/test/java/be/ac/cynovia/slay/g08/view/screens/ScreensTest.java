/*
 * Plays the game headlessly through the Headless helpers, pressing buttons and firing change
 * events as a player would, then checks which screen is shown and what its widgets hold. Each test
 * builds its own Slay with start(), and stage() returns the Stage last handed to the input, so
 * actors(), hasLabel() and button() only see the screen shown after the latest transition. The
 * tests cover menu navigation, the freeing of left screens, the starting state of all ten maps,
 * the game display and tile selection, pixel-to-hex mapping and the pause menu.
 */
package be.ac.cynovia.slay.g08.view.screens;

import be.ac.cynovia.slay.g08.Slay;
import be.ac.cynovia.slay.g08.controller.TiledMapClickListener;
import be.ac.cynovia.slay.g08.game.Play;
import be.ac.cynovia.slay.g08.game.Player;
import be.ac.cynovia.slay.g08.view.TiledMapActor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import org.junit.Test;

import static be.ac.cynovia.slay.g08.Headless.*;
import static org.junit.Assert.*;

public class ScreensTest {

    @Test
    public void startShowsMainMenuThenMapSelectionAndBack() {
        Slay game = start();
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertTrue(hasLabel("Slay"));
        press("Jouer");
        assertTrue(game.getScreen() instanceof MapSelectionScreen);
        assertEquals(10, actors(ImageButton.class).size);
        // The selection Stage is kept now because after "Retour" stage() points to the main menu's
        // Stage.
        Stage selection = stage();
        // The first preview's texture is captured so that reopening the selection can check that
        // the same Texture object is shown again.
        Texture firstMap = ((TextureRegionDrawable) actors(ImageButton.class).first().getStyle().imageUp).getRegion().getTexture();
        press("Retour");
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals(0, selection.getActors().size); // l'ecran quitte est libere
        press("Jouer");
        assertSame(firstMap, ((TextureRegionDrawable) actors(ImageButton.class).first().getStyle().imageUp).getRegion().getTexture());
    }

    @Test
    public void everyMapGivesEachPlayerItsStartingRegion() {
        Slay game = start();
        for (int n = 1; n <= 10; n++) {
            Play play = openMap(game, n);
            TiledMapTileLayer background = (TiledMapTileLayer) play.getMap().getLayers().get("Background");
            for (Player player : new Player[] {play.getCurrentPlayer(), play.getOpponent()}) {
                int x = player.getSelectedCapital().getPosition().getX();
                int y = player.getSelectedCapital().getPosition().getY();
                // The expected capital tile id is read at index 8 of getTilesPlayer() for the
                // player who starts and at index 1 for the opponent.
                int capitalId = player == play.getCurrentPlayer() ? player.getTilesPlayer()[8] : player.getTilesPlayer()[1];
                // The "carte n" message names the failing map, since one loop checks all ten.
                assertEquals("carte " + n, capitalId, background.getCell(x, y).getTile().getId());
                assertEquals("carte " + n, 2, player.getSelectedCapital().getTerritory().size());
                assertEquals("carte " + n, 10, player.getSelectedCapital().getMoney());
                assertEquals("carte " + n, 2, player.getSelectedCapital().getGain());
            }
            // The first "Retour" leaves GameScreen for map selection and the second returns to the
            // main menu, so the next openMap can press "Jouer" again.
            press("Retour");
            press("Retour");
        }
    }

    @Test
    public void gameScreenShowsPlayerMoneyGainAndAffordableSoldiers() {
        Slay game = start();
        Play play = openMap(game, 1);
        // One frame is rendered with zero delta before the labels are read.
        game.getScreen().render(0);
        assertTrue(hasLabel("Joueur Vert"));
        // "10" is the starting money and "2" the starting gain checked for every map above.
        assertTrue(hasLabel("10"));
        assertTrue(hasLabel("2"));
        Array<ImageButton> soldiers = actors(ImageButton.class);
        // With 10 coins only the first soldier button is visible; in PlayTest buying a level 1
        // soldier takes exactly those 10 coins.
        assertTrue(soldiers.get(0).isVisible());
        assertFalse(soldiers.get(1).isVisible());
        assertFalse(soldiers.get(3).isVisible());

        TiledMapTileLayer selected = (TiledMapTileLayer) play.getMap().getLayers().get("Selected");
        play.selectTile(10, 5);
        play.selectTile(11, 5);
        // The second selection replaces the first, so only (11,5) keeps a tile on the Selected
        // layer.
        assertEquals(15, selected.getCell(11, 5).getTile().getId());
        assertNull(selected.getCell(10, 5).getTile());
        play.selectTile(0, 0); // eau : pas de selection
        assertNull(selected.getCell(0, 0).getTile());
    }

    @Test
    public void clickOnTileCentreFindsThatTile() {
        Slay game = start();
        openMap(game, 1);
        TiledMapClickListener listener = (TiledMapClickListener) actors(TiledMapActor.class).first().getListeners().first();
        // carte de 1200 x 736 centree dans le monde 1800 x 1056 de GameScreen ; colonnes impaires une demi-tile plus bas
        for (int[] tile : new int[][] {{0, 0}, {1, 0}, {23, 10}, {12, 5}, {7, 9}}) {
            // For tile (1,0): x = 300 + 32 + 49.5 = 381.5 and y = 176 + 64 + 0 - 32 = 208, the odd
            // column being shifted down.
            float x = 300 + 32 + 49.5f * tile[0];
            float y = 176 + 64 + 64 * tile[1] - 32 * (tile[0] % 2);
            assertArrayEquals(tile, listener.pixel_to_hex(x, y));
        }
        // Points off the map return -1 as the row.
        assertEquals(-1, listener.pixel_to_hex(100, 100)[1]);
        assertEquals(-1, listener.pixel_to_hex(1000, 1000)[1]);
    }

    @Test
    public void pauseMenuResumesRestartsAndGoesBack() {
        Slay game = start();
        Play play = openMap(game, 1);
        GameScreen screen = (GameScreen) game.getScreen();
        // The extra 5 coins make 15, so finding 10 after "Recommencer" shows that the game was
        // started afresh.
        play.getCurrentPlayer().getSelectedCapital().addMoney(5);

        press("Pause");
        // The pause buttons sit in one parent group whose visibility is toggled as a whole.
        assertTrue(button("Reprendre").getParent().isVisible());
        assertFalse(button("Terminer Tour").isVisible());
        press("Reprendre");
        assertFalse(button("Reprendre").getParent().isVisible());
        assertTrue(button("Terminer Tour").isVisible());

        press("Pause");
        press("Recommencer");
        // "Recommencer" builds a new GameScreen instead of resetting the current one.
        assertNotSame(screen, game.getScreen());
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(10, actors(TiledMapActor.class).first().getPlay().getCurrentPlayer().getSelectedCapital().getMoney());
        press("Retour");
        assertTrue(game.getScreen() instanceof MapSelectionScreen);
    }
}
