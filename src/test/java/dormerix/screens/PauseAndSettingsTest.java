/*
 * Checks the pause menu reached during a survival run, the settings screen reached from pause and
 * from the main menu, the credits, the career reset and quitting the MIDlet. Each test starts at
 * the main menu through Host, then drives key presses, item taps and frames, asserting which scene
 * is on top. Several tests return to a scene and assert it is the same instance, so the dialogs
 * must hand back the scene that opened them. Career and language state are static and stored, so
 * the tests read them back with resetCareer followed by loadCareer, or set them back at the end.
 */
package dormerix.screens;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;

import dormerix.Host;
import dormerix.core.Game;
import dormerix.gameplay.CareerData;
import dormerix.system.Application;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

/** The pause menu, the settings (language, credits, reset) and quitting. */
public class PauseAndSettingsTest {
    @Before
    public void setUp() throws Exception {
        Host.mainMenu();
    }

    private void startSurvival() {
        // Mode 0 is the mode the survival tests assert after a run starts; the mission info screen
        // then hands over to play once the frames run.
        dormerix.gameplay.Game.mode = 0;
        SceneManager.setScreen(new CosmoInfoScreen());
        Host.frames(60, 40);
        assertNull(Host.scene());
    }

    @Test
    public void pauseStopsTheGameAndResumeGoesOnWhereItWas() {
        startSurvival();
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof PauseMenu);
        assertTrue(dormerix.gameplay.Game.paused);
        // The time is read while paused so the test can show that the menu's key presses add
        // nothing to it. DOWN then UP brings the selection back to the first item, which FIRE uses
        // to resume.
        int elapsed = dormerix.gameplay.Stats.timeElapsed;
        Host.key(Host.DOWN);
        Host.key(Host.UP);
        Host.key(Host.FIRE);
        assertNull(Host.scene());
        assertFalse(dormerix.gameplay.Game.paused);
        assertEquals("only the frame after resuming counts", elapsed + 40, dormerix.gameplay.Stats.timeElapsed);

        // the exit button at the bottom right pauses too
        Host.tap(Game.screenWidth - 2, Game.screenHeight - 2);
        assertTrue(Host.scene() instanceof PauseMenu);
        // The tapped item restarts the mission, as the mission info screen coming back shows.
        Host.tapItem(1001);
        assertTrue("restart reloads the mission", Host.scene() instanceof CosmoInfoScreen);
    }

    /**
     * Two DOWNs move to the settings entry of the pause menu. The pause menu is fetched again
     * after returning from the settings, so the later assertSame checks the menu that opened the
     * return dialog.
     */
    @Test
    public void settingsFromPauseReturnToPauseAndMainMenuAsksFirst() {
        startSurvival();
        Host.key(Host.SOFT_RIGHT);
        PauseMenu pause = (PauseMenu) Host.scene();
        Host.key(Host.DOWN);
        Host.key(Host.DOWN);
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.scene() instanceof Language);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof PauseMenu);
        pause = (PauseMenu) Host.scene();
        Host.tapItem(1003);
        assertTrue(Host.scene() instanceof ReturnToMenuDialog);
        Host.key(Host.SOFT_RIGHT);
        assertSame("Cancel returns to the pause menu", pause, Host.scene());
        Host.tapItem(1003);
        // This time the left soft key confirms, which ends the run and shows the main menu with
        // screen mode 3.
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.scene() instanceof MainMenuScreen);
        assertEquals(3, Game.screenMode);
    }

    /**
     * Choosing the second language (index 1) must retitle both the open settings screen and the
     * main menu item as soon as they show again. FIRE on a fresh language menu picks the first
     * entry, which puts Language.current back to 0; it is static, and the trial tests compare
     * English item texts.
     */
    @Test
    public void aLanguageChosenInTheSettingsIsSpokenAtOnceOnTheWayBack() {
        Host.tapItem(1005);
        assertTrue(Host.scene() instanceof Language);
        Host.key(Host.FIRE);
        assertTrue(Host.scene() instanceof LanguageMenu);
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertEquals(1, Language.current);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof Language);
        assertEquals("Einstellungen", Host.scene().title);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof MainMenuScreen);
        assertEquals("Einstellungen", Host.scene().getItem(1005).text);
        SceneManager.setScreen(new LanguageMenu());
        Host.key(Host.FIRE);
        assertEquals(0, Language.current);
    }

    /**
     * After a key move and closing the credits, one frame runs, and the scene then on top must be
     * the very settings instance the credits were opened from.
     */
    @Test
    public void creditsReturnToTheSettings() {
        SceneManager.setScreen(new Language());
        SceneManager settings = Host.scene();
        Host.tapItem(1001);
        assertTrue(Host.scene() instanceof CreditsDialog);
        Host.key(Host.DOWN);
        Host.key(Host.SOFT_RIGHT);
        Host.frames(1, 40);
        assertSame(settings, Host.scene());
    }

    /**
     * The career is stored with 20 coins and three stars on level 1, and then the reset dialog is
     * answered twice. After Cancel, the stored 20 coins load back. After OK, the coins are set to
     * 20 in memory again before the reload, so the reload shows whether storage still holds them.
     */
    @Test
    public void resetProgressLocksTheLevelsAgainAfterARestart() {
        CareerData.setCoins(20);
        CareerData.levelRecords[0].stars = 3;
        CareerData.saveCareer();
        SceneManager.setScreen(new Language());
        Host.tapItem(1002);
        assertTrue(Host.scene() instanceof ConfirmQuitDialog);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof Language);
        CareerData.resetCareer();
        CareerData.loadCareer();
        assertEquals("Cancel keeps the career", 20, CareerData.getCoins());

        Host.tapItem(1002);
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.scene() instanceof Language);
        CareerData.setCoins(20);
        CareerData.resetCareer();
        CareerData.loadCareer();
        assertEquals(0, CareerData.getCoins());
        assertEquals(0, CareerData.levelRecords[0].stars);
    }

    /**
     * MIDlet keeps its destroyed flag in a private field, so reflection reads it on the running
     * application: false while the quit dialog is open, and true after OK.
     */
    @Test
    public void quitAsksAndOkEndsTheMidlet() throws Exception {
        SceneManager.setScreen(new MainMenuScreen());
        Host.tapItem(1006);
        assertTrue(Host.scene() instanceof QuitConfirmDialog);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof MainMenuScreen);
        Host.tapItem(1006);
        Field destroyed = MIDlet.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        assertFalse(destroyed.getBoolean(Application.instance));
        Host.key(Host.SOFT_LEFT);
        assertTrue(destroyed.getBoolean(Application.instance));
        assertNotNull(Resources.okKey);
    }
}
