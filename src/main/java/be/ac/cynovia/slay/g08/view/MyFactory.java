package be.ac.cynovia.slay.g08.view;

import be.ac.cynovia.slay.g08.util.Constants;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * MyFactory Class
 * Implements widgets (TextButton, ImageButton and Label) of the game
 */
public class MyFactory {
    /** Textures of the image files, each loaded once and shared by the widgets that show it */
    private static final ObjectMap<String, Texture> textures = new ObjectMap<>();

    /**
     * Generates a TextButton element
     *
     * @param title Button text
     * @return TextButton generated
     */
    public static TextButton generateTextButton(String title) {
        return new TextButton(title, Constants.UI_SKIN);
    }

    /**
     * Generates a ImageButton element
     *
     * @param path Path of the image file
     * @return ImageButton generated
     */
    public static ImageButton generateImageButton(String path) {
        // Each button gets its own drawable and region, but the texture under them comes from the
        // shared cache, so buttons made from the same path share one texture.
        return new ImageButton(new TextureRegionDrawable(new TextureRegion(getTexture(path))));
    }

    /**
     * Generates an Image from an image file. The texture is shared through the cache, as in
     * generateImageButton.
     */
    public static Image generateImage(String path) {
        return new Image(new TextureRegionDrawable(new TextureRegion(getTexture(path))));
    }

    /**
     * Gets the texture of an image file, loaded at its first use only
     *
     * @param path Path of the image file
     * @return Texture of the file
     */
    private static Texture getTexture(String path) {
        // Keyed by the exact path string, so two spellings of one file load it twice. The cache is
        // static and outlives every screen that uses it.
        if (!textures.containsKey(path)) {
            textures.put(path, new Texture(Gdx.files.internal(path)));
        }
        return textures.get(path);
    }

    /**
     * Generates a Label element
     *
     * @param text Label text
     * @return Label  generated
     */
    public static Label generateLabel(String text) {
        // Each label gets a fresh style, so changing one label's style leaves the others
        // unchanged.
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Constants.font;
        labelStyle.fontColor = Color.BLACK;
        return new Label(text, labelStyle);
    }
}
