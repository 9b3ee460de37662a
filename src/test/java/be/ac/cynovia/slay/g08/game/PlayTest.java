package be.ac.cynovia.slay.g08.game;

import be.ac.cynovia.slay.g08.Slay;
import be.ac.cynovia.slay.g08.view.screens.FinishScreen;
import be.ac.cynovia.slay.g08.view.screens.GameScreen;
import be.ac.cynovia.slay.g08.view.screens.MapSelectionScreen;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import org.junit.Before;
import org.junit.Test;

import static be.ac.cynovia.slay.g08.Headless.*;
import static org.junit.Assert.*;

/**
 * Regles de Play sur la carte 1, jouees comme dans le jeu : clics sur les tiles, boutons des soldats et "Terminer Tour".
 * Carte 1 : Vert a sa capitale en (9,5) et une terre en (10,5), Orange une terre en (12,5) et sa capitale en (13,5),
 * (11,5) est libre entre les deux, des arbres en (10,4), (10,6), (12,4) et (12,6).
 */
public class PlayTest {
    private Slay game;
    private Play play;
    private Player green;
    private Player orange;
    private TiledMapTileLayer background;

    @Before
    public void openFirstMap() {
        game = start();
        play = openMap(game, 1);
        green = play.getCurrentPlayer();
        orange = play.getOpponent();
        background = (TiledMapTileLayer) play.getMap().getLayers().get("Background");
    }

    private int tile(int x, int y) {
        return background.getCell(x, y).getTile().getId();
    }

    private void click(int x, int y) {
        play.selectTile(x, y);
    }

    /**
     * The soldier buttons are taken by level in tree order.
     */
    private void buy(int level, int x, int y) {
        fire(actors(ImageButton.class).get(level - 1));
        click(x, y);
        click(x, y);
    }

    private void endTurn() {
        press("Terminer Tour");
    }

    /** Vert conquiert (11,5) avec un L1 et l'arbre (12,4) avec un L2, puis les deux joueurs finissent leur tour */
    private void openFront() {
        // Start money 10 plus 40 pays the L1 (10) and the L2 (20) and leaves coins for the
        // end-of-turn upkeep.
        green.getSelectedCapital().addMoney(40);
        buy(1, 11, 5);
        buy(2, 12, 4);
        endTurn();
        endTurn();
    }

    @Test
    public void buySoldierOnFreeLandNextToRegionAndOnOwnLand() {
        Capital capital = green.getSelectedCapital();
        buy(1, 11, 5);
        assertEquals(6, tile(11, 5));
        assertEquals(0, capital.getMoney());
        assertEquals(3, capital.getTerritory().size());
        assertEquals(1, capital.getGain());
        assertEquals(3, green.getNbrTerritory());

        fire(actors(ImageButton.class).first()); // plus assez d'argent
        assertNull(green.getSelectedPurchasableSoldier());

        capital.addMoney(10);
        fire(actors(ImageButton.class).first());
        fire(actors(ImageButton.class).first()); // un second clic sur le bouton le deselectionne
        assertNull(green.getSelectedPurchasableSoldier());
        buy(1, 10, 5);
        assertEquals(6, tile(10, 5));
        assertEquals(0, capital.getMoney());
        // Worked gain from the assertions: three tiles minus an upkeep of 2 per L1 gave 1 with one
        // soldier, and with two soldiers 3 - 4 = -1.
        assertEquals(-1, capital.getGain());
        assertEquals(2, capital.getSoldiers().size());
    }

    @Test
    public void moveConquersFreeLandNextToRegionWithinFourSteps() {
        Capital capital = green.getSelectedCapital();
        capital.addMoney(40);
        buy(1, 8, 5);
        buy(1, 7, 5);
        buy(1, 6, 5);
        buy(1, 5, 5);
        buy(1, 10, 5);

        click(10, 5);
        click(4, 5); // voisine de la region mais a six pas
        click(10, 5);
        click(10, 8); // a trois pas mais pas voisine de la region
        assertEquals(6, tile(10, 5));
        assertEquals(6, capital.getTerritory().size());

        click(10, 5);
        click(11, 5);
        assertEquals(2, tile(10, 5));
        assertEquals(6, tile(11, 5));
        assertTrue(capital.isInTerritory(new Coordinate(11, 5)));
        assertTrue(capital.getSoldier(new Coordinate(11, 5)).getPlayed());
    }

    @Test
    public void cuttingOwnTreeGivesThreeCoins() {
        buy(1, 9, 6);
        endTurn();
        endTurn();
        // spawnTree is random, so it is retried up to 100 times until (10,5) shows the expected
        // tile; if none grows, the asserts below fail.
        for (int i = 0; i < 100 && tile(10, 5) != 18; i++) {
            play.spawnTree(); // (10,5) est entouree d'arbres
        }
        Capital capital = green.getSelectedCapital();
        int money = capital.getMoney();
        int trees = capital.getNbrTree();

        click(9, 6);
        click(10, 5);
        assertEquals(6, tile(10, 5));
        assertEquals(money + 3, capital.getMoney());
        assertEquals(trees - 1, capital.getNbrTree());
    }

    @Test
    public void twoSoldiersOfOneLevelMergeAndMoveOnOwnLand() {
        buy(1, 11, 5);
        green.getSelectedCapital().addMoney(10);
        buy(1, 10, 5);
        click(10, 5);
        click(11, 5);
        assertEquals(8, tile(11, 5));
        assertEquals(2, tile(10, 5));
        assertEquals(1, green.getSelectedCapital().getSoldiers().size());
        assertEquals(2, green.getSelectedCapital().getSoldier(new Coordinate(11, 5)).getLevel());

        click(11, 5);
        click(10, 5); // le nouveau soldat peut encore aller sur une terre a lui
        assertEquals(8, tile(10, 5));
        assertEquals(2, tile(11, 5));
    }

    @Test
    public void attackEnemyTileUnlessProtectedAndEnemySoldier() {
        green.getSelectedCapital().addMoney(50);
        buy(1, 11, 5);
        buy(2, 11, 6);
        buy(2, 10, 5);
        endTurn();
        buy(1, 12, 4); // Orange protege (12,5)
        endTurn();
        // Same random retry as for the own tree, with a larger bound of 300 tries.
        for (int i = 0; i < 300 && tile(12, 5) != 17; i++) {
            play.spawnTree(); // un arbre pousse sur (12,5), a cote de l'arbre (12,6)
        }

        click(11, 5);
        click(12, 5); // L1 contre un L1 voisin : refuse
        assertEquals(17, tile(12, 5));
        assertEquals(6, tile(11, 5));

        click(10, 5);
        click(12, 5); // le L2 passe et coupe l'arbre d'Orange
        assertEquals(8, tile(12, 5));
        assertEquals(0, orange.getSelectedCapital().getNbrTree());

        click(11, 6);
        click(12, 4); // le L2 tue le L1
        assertEquals(8, tile(12, 4));
        assertTrue(orange.getSelectedCapital().getSoldiers().isEmpty());
        assertEquals(1, orange.getNbrTerritory());
        assertEquals(1, orange.getSelectedCapital().getGain());
        assertEquals(6, green.getNbrTerritory());
    }

    @Test
    public void enemyTileIsProtectedByItsStrongestNeighbour() {
        green.getSelectedCapital().addMoney(20);
        buy(2, 11, 5);
        endTurn();
        orange.getSelectedCapital().addMoney(30); // de quoi payer aussi les soldats en fin de tour
        buy(1, 12, 6);
        buy(2, 12, 4);
        endTurn();

        click(11, 5);
        // Protection takes the strongest neighbour, not the first one found.
        click(12, 5); // le L1 en (12,6) est vu en premier, mais le L2 en (12,4) protege aussi (12,5)
        assertEquals(8, tile(11, 5));
        assertTrue(orange.getSelectedCapital().isInTerritory(new Coordinate(12, 5)));
    }

    @Test
    public void capitalResistsLevelOneAndMovesWhenTaken() {
        openFront();
        orange.getSelectedCapital().addMoney(20);
        int orangeMoney = orange.getSelectedCapital().getMoney();
        int greenMoney = green.getSelectedCapital().getMoney();

        click(11, 5);
        click(13, 5); // un L1 ne prend pas une capitale
        assertEquals(5, tile(13, 5));
        assertEquals(orangeMoney, orange.getSelectedCapital().getMoney());

        click(12, 4);
        click(13, 5); // le L2 la prend avec la moitie de son argent, la capitale passe sur (12,5)
        assertEquals(8, tile(13, 5));
        // Integer division: with 25 coins Orange would lose 12 to Green and keep 13.
        assertEquals(greenMoney + orangeMoney / 2, green.getSelectedCapital().getMoney());
        assertEquals(orangeMoney - orangeMoney / 2, orange.getSelectedCapital().getMoney());
        assertEquals(1, orange.getCapitals().size());
        assertEquals(12, orange.getSelectedCapital().getPosition().getX());
        assertEquals(5, tile(12, 5));
    }

    @Test
    public void capitalReplacedOnSoldierTakesItsPlace() {
        Capital capital = new Capital();
        Coordinate position = new Coordinate(15, 5);
        capital.addTerritory(position);
        capital.addSoldier(new Soldier(2, 3, position));
        background.getCell(15, 5).setTile(play.getTileset().getTile(11));
        // A capital placed on a soldier's tile removes that soldier from the region.
        play.replaceCapital(capital);
        assertEquals(5, tile(15, 5));
        assertTrue(capital.getSoldiers().isEmpty());
    }

    @Test
    public void regionCutInTwoSplitsAndMergesBack() {
        buy(1, 11, 5);
        endTurn();
        orange.getSelectedCapital().addMoney(30);
        buy(1, 11, 6);
        buy(2, 12, 6);
        endTurn();
        endTurn();

        click(12, 6);
        click(10, 5); // le L2 d'Orange coupe (11,5) de la capitale verte
        assertEquals(9, tile(10, 5));
        assertEquals(2, green.getCapitals().size());
        assertEquals(4, tile(11, 5));
        endTurn();

        Capital first = green.getSelectedCapital();
        // Clicking a capital makes its region the selected one.
        click(11, 5); // la capitale de l'autre region la selectionne
        Capital second = green.getSelectedCapital();
        assertNotSame(first, second);
        second.addMoney(10);
        buy(1, 11, 4);
        click(9, 5);
        assertSame(first, green.getSelectedCapital());
        first.addMoney(20);
        buy(1, 8, 5);
        click(11, 4); // un soldat de l'autre region la selectionne aussi
        assertSame(second, green.getSelectedCapital());

        endTurn();
        endTurn();
        click(11, 4);
        click(12, 3); // (11,4) devient une terre de l'autre region
        click(8, 5);
        click(11, 4); // un soldat ne passe pas dans une autre region
        assertEquals(6, tile(8, 5));
        assertEquals(2, tile(11, 4));

        click(9, 5);
        // A purchase on a tile touching both regions merges them back into one capital.
        buy(1, 10, 4); // (10,4) touche les deux regions
        assertEquals(1, green.getCapitals().size());
        assertEquals(2, tile(11, 5));
        assertTrue(first.isInTerritory(new Coordinate(11, 4)));
        assertEquals(6, first.getTerritory().size());
    }

    @Test
    public void endTurnPaysGainKillsUnpaidSoldiersAndLetsOtherPlayerPlay() {
        Capital capital = green.getSelectedCapital();
        capital.addMoney(10);
        // Start money 10 plus 10 pays the L2 (20), leaving 0. The upkeep of 5 exceeds the gain of
        // 2, so the soldier dies and only 2 coins are paid.
        buy(2, 10, 5); // gain 2 - 5 : la region ne peut pas payer
        endTurn();
        assertEquals(20, tile(10, 5));
        assertTrue(capital.getSoldiers().isEmpty());
        assertEquals(2, capital.getMoney());
        assertSame(orange, play.getCurrentPlayer());
        assertTrue(hasLabel("Joueur Orange"));

        buy(1, 11, 5);
        Soldier soldier = orange.getSelectedCapital().getSoldier(new Coordinate(11, 5));
        assertTrue(soldier.getPlayed());
        // Read before the turn ends, since a tree growing during the turn lowers the gain.
        int gain = orange.getSelectedCapital().getGain(); // 3 tiles - 2, moins un arbre s'il en a pousse un
        endTurn();
        assertEquals(gain, orange.getSelectedCapital().getMoney());
        assertFalse(soldier.getPlayed());
        assertSame(green, play.getCurrentPlayer());
    }

    @Test
    public void takingLastEnemyTileShowsFinishScreen() {
        openFront();
        click(11, 5);
        click(12, 5);
        click(12, 4);
        click(13, 5); // la capitale seule : la region disparait
        assertEquals(0, orange.getNbrTerritory());
        assertTrue(orange.getCapitals().isEmpty());

        Stage gameStage = stage();
        // The finish screen only appears after a frame is rendered.
        game.getScreen().render(0);
        assertTrue(game.getScreen() instanceof FinishScreen);
        // The stage was taken before render, because stage() now returns the FinishScreen stage.
        assertEquals(0, gameStage.getActors().size); // la partie finie est liberee
        assertTrue(hasLabel("Le joueur 1/Vert \u00e0 GAGNE !"));
        TextButton restart = button("Recommencer");
        TextButton newMap = button("Choisir une nouvelle carte");
        fire(newMap);
        assertTrue(game.getScreen() instanceof MapSelectionScreen);
        fire(restart);
        assertTrue(game.getScreen() instanceof GameScreen);
    }
}
