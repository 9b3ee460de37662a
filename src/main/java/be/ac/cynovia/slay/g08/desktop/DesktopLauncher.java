/*
 * Starts the Slay game in a desktop window by building a window configuration and passing it, with
 * a new Slay instance, to the libGDX desktop application.
 */
package be.ac.cynovia.slay.g08.desktop;

import be.ac.cynovia.slay.g08.Slay;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * DesktopLauncher Class
 * Lance le jeu Slay dans une fenetre
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Slay");
        // Opens a 1920 by 1080 pixel window rather than full screen.
        config.setWindowedMode(1920, 1080);
        new Lwjgl3Application(new Slay(), config);
    }
}
