/*
 * Holds one player's identity and turn state: its number and color, the capitals it owns, the
 * selected capital and purchasable soldier, and a territory count that starts at 2.
 * getCapitalOfTerritory finds which of its capitals owns a given tile.
 */
package be.ac.cynovia.slay.g08.game;

import java.util.ArrayList;

public class Player {
	
	private int num;
	private String color;
	private int nbrTerritory;
	private Soldier selectedPurchasableSoldier;
	private int[] tilesPlayer ;
	private Capital selectedCapital;
	private ArrayList<Capital> capitals;

	
	public Player(int num, String color) {
		this.num = num;
		this.color = color;
		
		// Player 1 gets the even tile ids and any other number gets the odd ones. Soldier's tile
		// ids 6 to 12 and 7 to 13 fall within these two sets.
		if (num == 1) {
			this.tilesPlayer = new int[] {2,4,6,8,10,12,18,20,22};
		}else {
			this.tilesPlayer = new int[] {3,5,7,9,11,13,17,19,21};
		}
		this.selectedPurchasableSoldier = null;
		this.capitals = new ArrayList<Capital>();
		this.nbrTerritory = 2;
	}
	
	public String getColor() {
		return this.color;
	}
	
	public int getNbrTerritory() {
		return this.nbrTerritory;
	}
	
	public void addNbrTerritory(int i) {
		this.nbrTerritory +=i;
	}
	
	public int getNum() {
		return this.num;
	}
	
	public Soldier getSelectedPurchasableSoldier() {
		return this.selectedPurchasableSoldier;
	}
	
	public void setSelectedPurchasableSoldier(Soldier selectedPurchasableSoldier) {
		this.selectedPurchasableSoldier = selectedPurchasableSoldier;
	}

	public Capital getSelectedCapital() {
		return this.selectedCapital;
	}
	
	public void setSelectedCapital(Capital cap) {
		this.selectedCapital = cap;
	}
	
	public ArrayList<Capital> getCapitals() {
	    return this.capitals;
    }
    
    public void addCapital(Capital cap) {
        this.capitals.add(cap);
    }
    
    public void removeCapital(Coordinate cap) {
    	int i = 0;
		// Matches on the capital's position values and removes only the first match. The break
		// ends the loop right after the removal.
		for (Capital c : capitals) {
			if((c.getPosition().getX() == cap.getX()) & (c.getPosition().getY() == cap.getY())) {
				this.capitals.remove(i);
				break;
			}
			i++;
		}
	}
	
	public int[] getTilesPlayer() {
		return this.tilesPlayer;
	}
	
	public Capital getCapitalOfTerritory(Coordinate tile) {
		// Returns the first capital in list order whose territory holds the tile, or null if none
		// does.
		for(Capital cap : capitals ) {
			if(cap.isInTerritory(tile)) {
				return cap;
			}
		}
		return null;
	}
}
