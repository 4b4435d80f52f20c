/*
 * Launches the application through Host and follows it from the sound question, where the left
 * soft key turns sound on, past both splash screens to the main menu; the resources must be loaded
 * a few frames after the second splash shows.
 */
package dormerix.screens;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.Host;
import dormerix.core.Game;
import dormerix.system.Language;

public class StartTest {
    @Test
    public void launchGoesThroughSoundSplashesAndLoadingToTheMainMenu() throws Exception {
        Host.launch();
        assertTrue(Host.scene() instanceof SoundOptionItem);
        Host.key(Host.SOFT_LEFT);
        assertTrue(Language.soundOn);
        assertTrue(Host.scene() instanceof SplashScreen);
        Host.key(Host.FIRE);
        Host.key(Host.FIRE);
        assertTrue(Host.scene() instanceof SplashScreen2);
        Host.frames(5, 40);
        assertNotNull("resources load once the splash is drawn", Game.screen);
        Host.frames(100, 40);
        assertTrue(Host.scene() instanceof MainMenuScreen);
    }
}
