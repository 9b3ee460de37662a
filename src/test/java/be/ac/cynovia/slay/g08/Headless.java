package be.ac.cynovia.slay.g08;

import be.ac.cynovia.slay.g08.game.Play;
import be.ac.cynovia.slay.g08.view.TiledMapActor;
import be.ac.cynovia.slay.g08.view.screens.GameScreen;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import org.junit.Assert;
import org.mockito.Mockito;

import java.nio.IntBuffer;

/**
 * Headless Class
 * libGDX sans ecran pour les tests : GL20 simule, et l'entree garde le Stage de l'ecran affiche
 */
public class Headless {
    /**
     * Static and shared by every test in the JVM; only the last processor set is kept.
     */
    private static InputProcessor processor;

    static {
        // The application is built first; the GL and input fields are assigned afterwards, so
        // these mocks are what remain in Gdx.
        new HeadlessApplication(new ApplicationAdapter() {});
        // Every IntBuffer argument with room left gets a 1 written at its current position,
        // without moving that position. Methods returning int give 1, methods returning String
        // give "", and all others give Mockito defaults. Values read back through GL calls are
        // therefore never 0.
        Gdx.gl = Gdx.gl20 = Mockito.mock(GL20.class, invocation -> {
            for (Object arg : invocation.getArguments()) {
                if (arg instanceof IntBuffer && ((IntBuffer) arg).hasRemaining()) {
                    ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                }
            }
            Class<?> type = invocation.getMethod().getReturnType();
            if (type == int.class) return 1;
            if (type == String.class) return "";
            return Mockito.RETURNS_DEFAULTS.answer(invocation);
        });
        Input input = Mockito.mock(Input.class);
        // Each screen that calls setInputProcessor replaces the recorded processor, so it always
        // belongs to the screen shown last.
        Mockito.doAnswer(invocation -> processor = invocation.getArgument(0)).when(input).setInputProcessor(Mockito.any());
        Gdx.input = input;
    }

    /** Lance le jeu comme le lanceur : Slay.create() affiche le menu principal */
    public static Slay start() {
        Slay game = new Slay();
        game.create();
        return game;
    }

    /** "Jouer" puis le bouton de la carte n : la partie de GameScreen */
    public static Play openMap(Slay game, int n) {
        press("Jouer");
        fire(actors(ImageButton.class).get(n - 1));
        Assert.assertTrue(game.getScreen() instanceof GameScreen);
        return actors(TiledMapActor.class).first().getPlay();
    }

    /** Stage de l'ecran affiche en dernier */
    public static Stage stage() {
        // Null before any screen has set a processor, and a ClassCastException if that processor
        // is not a Stage.
        return (Stage) processor;
    }

    /** Tous les acteurs de ce type du Stage affiche, dans l'ordre de l'arbre */
    public static <T extends Actor> Array<T> actors(Class<T> type) {
        Array<T> found = new Array<>();
        collect(stage().getRoot(), type, found);
        return found;
    }

    /**
     * Depth first, a parent before its children, so indexes such as get(n - 1) follow the order
     * actors were added.
     */
    private static <T extends Actor> void collect(Group group, Class<T> type, Array<T> found) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            if (actor instanceof Group) collect((Group) actor, type, found);
        }
    }

    /** Vrai si l'ecran affiche a une etiquette de ce texte */
    public static boolean hasLabel(String text) {
        for (Label label : actors(Label.class)) {
            if (label.getText().toString().equals(text)) return true;
        }
        return false;
    }

    /** Bouton de ce texte dans l'ecran affiche */
    public static TextButton button(String text) {
        for (TextButton button : actors(TextButton.class)) {
            if (button.getText().toString().equals(text)) return button;
        }
        // An AssertionError makes a missing button fail the test instead of returning null.
        throw new AssertionError("pas de bouton " + text);
    }

    /** Clique sur le bouton de ce texte dans l'ecran affiche */
    public static void press(String text) {
        fire(button(text));
    }

    public static void fire(Actor actor) {
        // The ChangeEvent is fired straight at the actor, so ChangeListener handlers run with no
        // touch input or hit test.
        actor.fire(new ChangeListener.ChangeEvent());
    }
}
