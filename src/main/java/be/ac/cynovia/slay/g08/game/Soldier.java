/*
 * Describes one soldier unit. Its owner number and level fix its purchase cost, upkeep and tile id
 * once, in the constructor. Its position and played flag change during play. Cost and salary are
 * stored as negative amounts.
 */
package be.ac.cynovia.slay.g08.game;

public class Soldier {
	
	private int numPlayer;
	private int tileID;
	private int level;
	private int cost;
	private int salary;
	private boolean played = false;
	private Coordinate position;
	
	
	public Soldier(int numPlayer, int level, Coordinate position) {
		this.numPlayer = numPlayer;
		this.level = level;
		// These setters read only level and numPlayer, so they run after both are assigned. A
		// level outside 1 to 4 leaves cost, salary and tile id at 0.
		setCost();
		setSalary();
		setTileID();
		this.position = position;
	}

	protected void setCost() {
		switch(level) {
		case 1:
			this.cost = -10;
			break;

		case 2:
			this.cost = -20;
			break;

		case 3:
			this.cost = -40;
			break;

		case 4:
			this.cost = -80;
			break;

		}
	}
	
	protected void setSalary() {
		switch(level) {
		case 1:
			this.salary = -2;
			break;

		case 2:
			this.salary = -5;
			break;

		case 3:
			this.salary = -14;
			break;

		case 4:
			this.salary = -41;
			break;

		}
	}
	
	public int getLevel() {
		return this.level;
	}
	
	public int getCost() {
		return this.cost;
	}
	
	public boolean getPlayed() {
		return this.played;
	}
	
	/**
	 * Flips the flag: false becomes true and true becomes false.
	 */
	public void setPlayed() {
		if(this.played) {
			this.played = false;
		}else {
			this.played = true;
		}
		
	}
	
	public void setPlayed(boolean played) {
		this.played = played ;
	}
	
	public Coordinate getPosition() {
		return this.position;
	}
	
	public int getPosX() {
		return this.position.getX();
	}
	
	public int getPosY() {
		return this.position.getY();
	}
	
	/**
	 * Writes into the Coordinate passed to the constructor, so anything else holding that object
	 * sees the move.
	 */
	public void setPosX(int posX) {
		this.position.setX(posX);
	}
	
	public void setPosY(int posY) {
		this.position.setY(posY);
	}
	
	public int getTileID() {
		return this.tileID;
	}
	
	protected void setTileID() {
		// An owner number other than 1 or 2 keeps tile id 0.
		if(this.numPlayer == 1) {
			switch(level) {
			case 1:
				this.tileID = 6;
				break;

			case 2:
				this.tileID = 8;
				break;

			case 3:
				this.tileID = 10;
				break;

			case 4:
				this.tileID = 12;
				break;

			}
		}
		
		if(this.numPlayer == 2) {
			switch(level) {
			case 1:
				this.tileID = 7;
				break;

			case 2:
				this.tileID = 9;
				break;

			case 3:
				this.tileID = 11;
				break;

			case 4:
				this.tileID = 13;
				break;

			}
		}
	}
	
}
