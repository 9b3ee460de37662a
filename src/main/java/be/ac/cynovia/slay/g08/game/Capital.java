/*
 * Keeps one capital's bookkeeping: its tiles, its soldiers with per-level counters, its tree
 * count, money and income. addSoldier and removeSoldier keep the four counters in step with the
 * soldier list. setGain must be called again after tiles, trees or soldiers change, because gain
 * is not recomputed by itself. Tiles and soldiers are matched by coordinate values, not by object
 * identity.
 */
package be.ac.cynovia.slay.g08.game;

import java.util.ArrayList;

public class Capital {

	private Coordinate position;
	private int money;
	private int gain;
	private int nbrSoldier1;
	private int nbrSoldier2;
	private int nbrSoldier3;
	private int nbrSoldier4;
	private int nbrTree;
	private ArrayList<Soldier> soldiers;
	
	private ArrayList<Coordinate> territories = new ArrayList<Coordinate>();
	
	
	public Capital() {
	    this.position = new Coordinate();
	    this.soldiers = new ArrayList<Soldier>();
	}
	
	
	public int getMoney() {
		return this.money;
	}
	
	public void addMoney(int value) {
		this.money += value;
	}
	
	public int getGain() {
		return this.gain;
	}
	
	public void setGain() {
		// Each tile earns 1 and each tree costs 1. Soldiers cost 2, 5, 14 and 41 by level, the
		// same as Soldier's salaries. Example: 10 tiles, 1 tree, two level 1 soldiers and one
		// level 2 soldier give 10 - 1 - 4 - 5 = 0.
		this.gain = territories.size() - nbrTree + nbrSoldier1*(-2) +
				nbrSoldier2*(-5) + nbrSoldier3*(-14) + nbrSoldier4*(-41);
	}
	
	public int getNbrSoldier1() {
		return this.nbrSoldier1;
	}
	
	public void addNbrSoldier1(int value) {
		this.nbrSoldier1 += value;
	}
	
	public int getNbrSoldier2() {
		return this.nbrSoldier2;
	}
	
	public void addNbrSoldier2(int value) {
		this.nbrSoldier2 += value;
	}
	
	public int getNbrSoldier3() {
		return this.nbrSoldier3;
	}
	
	public void addNbrSoldier3(int value) {
		this.nbrSoldier3 += value;
	}
	
	public int getNbrSoldier4() {
		return this.nbrSoldier4;
	}
	
	public void addNbrSoldier4(int value) {
		this.nbrSoldier4 += value;
	}
	
	public int getNbrTree() {
		return this.nbrTree;
	}
	
	public void addNbrTree(int value) {
		this.nbrTree += value;
	}
	
	public Coordinate getPosition() {
		return this.position;
	}
	
	public void setPosition(Coordinate pos) {
		this.position = pos;
	}
	
	/**
	 * Returns the live list, so changes made by the caller change this capital.
	 */
	public ArrayList<Coordinate> getTerritory(){
		return this.territories;
	}
	
	public void addTerritory(Coordinate terri) {
		this.territories.add(terri);
	}
	
	
	public void removeTerritory(Coordinate terri) {
		int i = 0;
		// Only the first matching coordinate is removed. The break also ends the for-each right
		// after the removal, which would otherwise throw ConcurrentModificationException on its
		// next step.
		for (Coordinate t : territories) {
			if((t.getX() == terri.getX()) & (t.getY() == terri.getY())) {
				this.territories.remove(i);
				break;
			}
			i++;
		}
	}
	
	
	public ArrayList<Soldier> getSoldiers(){
		return this.soldiers;
	}
	
	public Soldier getSoldier(Coordinate pos) {
		for (Soldier s : soldiers) {
			if((s.getPosX() == pos.getX()) & (s.getPosY() == pos.getY())) {
				return s;
			}
		}
		return null;
	}
	
	public void setSoldiers(Coordinate oldPos, Coordinate newPos) {
		// A soldier must stand at oldPos, since getSoldier returns null otherwise. The soldier's
		// own Coordinate object is changed in place.
		Soldier soldier = getSoldier(oldPos);
		soldier.setPosX(newPos.getX());
		soldier.setPosY(newPos.getY());
	}
	
	
	public void addSoldier(Soldier soldier) {
		this.soldiers.add(soldier);
		// A level outside 1 to 4 is added to the list without changing any counter.
		switch(soldier.getLevel()) {
		case 1:
			this.nbrSoldier1++;
			break;
			
		case 2:
			this.nbrSoldier2++;
			break;
			
		case 3:
			this.nbrSoldier3++;
			break;
			
		case 4:
			this.nbrSoldier4++;
			break;
		}
    }
	
	public void removeSoldier(Coordinate pos) {
		int i = 0;
		for (Soldier s : soldiers) {
			if((s.getPosX() == pos.getX()) & (s.getPosY() == pos.getY())) {
				switch(s.getLevel()) {
				case 1:
					this.nbrSoldier1--;
					break;

				case 2:
					this.nbrSoldier2--;
					break;

				case 3:
					this.nbrSoldier3--;
					break;

				case 4:
					this.nbrSoldier4--;
					break;
				}
				soldiers.remove(i);
				break;
			}
			i++;
		}
    }
	
	
	
	public boolean isInTerritory(Coordinate terri) {
		for(Coordinate t : territories) {
			if( (t.getX() == terri.getX()) & (t.getY() == terri.getY()) ) {
				return true; 
			}
		}
		return false;
	}
}
