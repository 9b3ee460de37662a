package be.ac.cynovia.slay.g08.game;

/**
 * Coordinate Class
 * Position (colonne x, ligne y) d'une tile sur la carte
 */
public class Coordinate {

	private int x;
	private int y;

	public Coordinate() {
		this(0, 0);
	}

	public Coordinate(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
