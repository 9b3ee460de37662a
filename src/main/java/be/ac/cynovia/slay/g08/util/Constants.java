package be.ac.cynovia.slay.g08.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Constants Class
 * Police et skin communs a tous les widgets du jeu (police par defaut de libGDX, sans image)
 */
public class Constants {
    public static final BitmapFont font = new BitmapFont();
    public static final Skin UI_SKIN = new Skin();

    static {
        font.getData().setScale(2);

        // fond uni et clair des boutons
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0.95f, 0.95f, 0.85f, 1);
        pixmap.fill();
        TextureRegionDrawable background = new TextureRegionDrawable(new Texture(pixmap));
        pixmap.dispose();

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(background, background, background, font);
        style.fontColor = Color.BLACK;
        UI_SKIN.add("default", style);
    }
}
