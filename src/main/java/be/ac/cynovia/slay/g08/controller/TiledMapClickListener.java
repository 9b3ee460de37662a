/*
 * Turns clicks on the map actor into tile selections. The constructor reads the tile width and the
 * grid width and height from the tiled map's properties. touchDown converts the local click point
 * to a column and row. Only a tile that was actually hit is passed to the play's selectTile.
 */
package be.ac.cynovia.slay.g08.controller;

import be.ac.cynovia.slay.g08.view.TiledMapActor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class TiledMapClickListener extends ClickListener {
	
	private final TiledMapActor actor;
    private final int size;
	private final int cols;
	private final int rows;
	private final float posX;
	private final float posY;

	public TiledMapClickListener(TiledMapActor actor, float posX, float posY) {
		this.actor      = actor;
		this.size	    = actor.getTiledMap().getProperties().get("tilewidth", Integer.class);
		this.cols		= actor.getTiledMap().getProperties().get("width", Integer.class);
		this.rows		= actor.getTiledMap().getProperties().get("height", Integer.class);
		this.posX 	 	= posX ;
		this.posY 	 	= posY ;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// {cols - 1, -1} means no centre was close enough, and the -1 row stops selectTile from
		// being called.
		int[] result = pixel_to_hex(x, y);

		if(result[0] != -1 && result[1] != -1) {
			actor.getPlay().selectTile(result[0], result[1]);
		}
		
		// Returning true claims the touch even when no tile was hit.
		return true;
	}
	
	public int[] pixel_to_hex(float x, float y) {
		int resX = cols - 1;
		int resY = -1;

		float distance = Float.MAX_VALUE;

		// nearest hex centre (odd columns shifted by half a tile) within the tile radius
		for (int i = 0; i < cols; ++i) {
			for (int j = 0; j < rows; ++j) {
				// Example with size 32 and no offset (size / 2 is integer division): column 1, row
				// 0 has its centre at x = 16 + 0.75 * 34 = 41.5 and y = 32 - 16 = 16. A click
				// counts only within 0.558 * 32, about 17.9 pixels of that centre.
				float dx = x - ( size / 2 + 0.75f * i * (size + 2) + posX );
				float dy = y - ( ( size + j * size ) - ( ( ( size / 2 ) * ( i % 2 ) ) ) + posY ) ;

				float newdistance = (float) Math.sqrt(dx * dx + dy * dy);

				// The strict < keeps the first centre scanned among equally close ones.
				if (newdistance < distance && newdistance < 0.558*size) {
					distance = newdistance;
					resX = i;
					resY = j;
				}
			}
		}
		return new int[] {resX, resY};
	}
}
