/*
 * Unit tests for the Capital, Soldier and Player bookkeeping: adding and removing soldiers, tiles
 * and capitals, lookups by coordinate, the played flag and the player's selections. The plain
 * assert statements check only when the JVM runs with assertions enabled, while the Assert calls
 * always check.
 */
package be.ac.cynovia.slay.g08.game;

import org.junit.Assert;
import org.junit.Test;

public class SlayTest {

    @Test
    public void testAddSoldier() {
        Capital cap = new Capital();
        Soldier soldier = new Soldier(1, 1, new Coordinate(12,5));

        cap.addSoldier(soldier);
        // addSoldier both stores the soldier and raises the level 1 counter.
        assert(cap.getSoldiers().size() == 1);
        assert(cap.getNbrSoldier1() == 1);
    }

    @Test
    public void testRemoveSoldier() {
        Capital cap = new Capital();
        Soldier soldier = new Soldier(1, 1, new Coordinate(12,5));

        cap.addSoldier(soldier);
        assert(cap.getSoldiers().size() == 1);
        // Removal finds the soldier by its coordinate values and must also lower the level 1
        // counter.
        cap.removeSoldier(soldier.getPosition());
        assert(cap.getSoldiers().size() == 0);
        assert(cap.getNbrSoldier1() == 0);
    }

    @Test
    public void testGetSoldier() {
        Capital cap = new Capital();
        Soldier soldier = new Soldier(1, 1, new Coordinate(12,5));

        cap.addSoldier(soldier);
        Assert.assertEquals(cap.getSoldier(soldier.getPosition()), soldier);
        // No soldier stands on (0,0), so the lookup returns null.
        Assert.assertEquals(cap.getSoldier(new Coordinate(0,0)), null);
    }

    @Test
    public void testSetSoldiers() {
        Capital cap = new Capital();
        Soldier soldier = new Soldier(1, 1, new Coordinate(0,0));

        cap.addSoldier(soldier);
        Coordinate coor = new Coordinate(12,5);
        // oldPos is the soldier's own Coordinate, which setSoldiers moves in place to 12,5. The
        // lookup then matches on those values.
        cap.setSoldiers(soldier.getPosition(), coor);
        assert(cap.getSoldier(coor) == soldier);
        assert((cap.getSoldier(coor).getPosX() == 12) & (cap.getSoldier(coor).getPosY() == 5));
    }

    @Test
    public void testAddTerritory() {
        Capital cap = new Capital();
        Coordinate terri = new Coordinate(12, 5);

        cap.addTerritory(terri);
        // addTerritory appends without checking for duplicates, so the list grows by one.
        assert(cap.getTerritory().size() == 1);
    }

    @Test
    public void testRemoveTerritory() {
        Capital cap = new Capital();
        Coordinate terri = new Coordinate(12, 5);

        cap.addTerritory(terri);
        // Removal passes the same object, although matching uses only x and y.
        cap.removeTerritory(terri);
        assert(cap.getTerritory().size() == 0);
    }

    @Test
    public void testIsInTerritory() {
        Capital cap = new Capital();
        Coordinate terri = new Coordinate(12, 5);

        cap.addTerritory(terri);
        Assert.assertTrue(cap.isInTerritory(terri));
        Assert.assertFalse(cap.isInTerritory(new Coordinate(0,0)));

    }

    @Test
    public void testSetPlayed() {
        Soldier soldier = new Soldier(1, 1, new Coordinate(12,5));
        Assert.assertFalse(soldier.getPlayed());
        // The no-argument form toggles the flag, while the boolean form sets the given value.
        soldier.setPlayed();
        Assert.assertTrue(soldier.getPlayed());
        soldier.setPlayed(false);
        Assert.assertFalse(soldier.getPlayed());
    }

    @Test
    public void testSelectedPurchasableSoldier() {
        Player player = new Player(1, "vert");
        Soldier soldier = new Soldier(1, 1, new Coordinate(12,5));

        // The constructor starts the player with no soldier selected.
        assert(player.getSelectedPurchasableSoldier() == null);
        player.setSelectedPurchasableSoldier(soldier);
        assert(player.getSelectedPurchasableSoldier() == soldier);
    }

    @Test
    public void testSelectedCapital() {
        Player player = new Player(1, "vert");
        Capital cap = new Capital();

        // No capital is selected until setSelectedCapital is called.
        assert(player.getSelectedCapital() == null);
        player.setSelectedCapital(cap);
        assert(player.getSelectedCapital() == cap);
    }

    @Test
    public void testAddCapital() {
        Player player = new Player(1, "vert");
        Capital cap = new Capital();
        cap.setPosition(new Coordinate(12,5));

        player.addCapital(cap);
        assert(player.getCapitals().size() == 1);
    }

    @Test
    public void testRemoveCapital() {
        Player player = new Player(1, "vert");
        Capital cap = new Capital();
        cap.setPosition(new Coordinate(12,5));

        player.addCapital(cap);
        // A coordinate that no capital stands on leaves the list unchanged.
        player.removeCapital(new Coordinate(0,0));
        assert(player.getCapitals().size() == 1);
        player.removeCapital(cap.getPosition());
        assert(player.getCapitals().size() == 0);
    }

    @Test
    public void testGetCapitalOfTerritory() {
        Player player = new Player(1, "vert");
        Capital cap1 = new Capital();
        Capital cap2 = new Capital();
        cap1.setPosition(new Coordinate(1,5));
        cap2.setPosition(new Coordinate(12,5));
        player.addCapital(cap1);
        player.addCapital(cap2);

        Coordinate coor1 = new Coordinate(1,2);
        Coordinate coor2 = new Coordinate(2,3);
        Coordinate coor3 = new Coordinate(3,4);

        // Each tile belongs to exactly one capital. coor3 belongs to none, so its lookup returns
        // null.
        cap1.addTerritory(coor1);
        cap2.addTerritory(coor2);
        Assert.assertEquals(player.getCapitalOfTerritory(coor1), cap1);
        Assert.assertEquals(player.getCapitalOfTerritory(coor2), cap2);
        Assert.assertEquals(player.getCapitalOfTerritory(coor3), null);
    }


}
