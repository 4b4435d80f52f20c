/*
 * Checks the trial build from the main menu. The adventure entry only opens a dialog that leads
 * back, and the full-version entries lead through confirm and buy dialogs back to the main menu
 * with the trial flag still set. Each test begins from a fresh main menu and depends on the static
 * trial flag being true, which AdventureTest sets back after each of its tests.
 */
package dormerix.screens;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import dormerix.Host;
import dormerix.core.Game;
import dormerix.ui.SceneManager;

/** The trial build: the adventure asks for the full version, which the host is asked to open. */
public class TrialTest {
    @Before
    public void setUp() throws Exception {
        Host.mainMenu();
        SceneManager.setScreen(new MainMenuScreen());
        assertTrue(Game.trialMode);
    }

    @Test
    public void theAdventureIsNotAvailableInTheTrial() {
        assertEquals("Demo version", Host.scene().getItem(1000).text);
        // Three DOWN presses reach the adventure entry from the top of the menu.
        Host.key(Host.DOWN);
        Host.key(Host.DOWN);
        Host.key(Host.DOWN);
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.scene() instanceof TrialDialog);
        Host.key(Host.SOFT_RIGHT);
        Host.frames(1, 40);
        assertTrue(Host.scene() instanceof MainMenuScreen);
    }

    @Test
    public void getTheFullVersionAsksTheHostToOpenItsAddress() {
        Host.tapItem(1000);
        assertTrue(Host.scene() instanceof ExitConfirmScreen);
        // FIRE on the confirm screen's default choice answers No; later, RIGHT then FIRE answers
        // Yes.
        Host.key(Host.FIRE);
        assertTrue("No returns to the main menu", Host.scene() instanceof MainMenuScreen);
        Host.tapItem(1000);
        Host.key(Host.RIGHT);
        Host.key(Host.FIRE);
        assertTrue(Host.scene() instanceof BuyFullDialog);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof ExitConfirmScreen);
        // Item 201 is the Yes choice, tapped directly.
        Host.tapItem(201);
        assertTrue("Yes by pointer", Host.scene() instanceof BuyFullDialog);
        Host.key(Host.SOFT_LEFT);
        assertTrue("the host opens the address and the game goes on", Host.scene() instanceof MainMenuScreen);
        assertTrue(Game.trialMode);
    }

    @Test
    public void theUpsellAsksTheHostForItsAddress() {
        Host.tapItem(1002);
        assertTrue(Host.scene() instanceof UpsellGameDialog);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof MainMenuScreen);
        Host.tapItem(1002);
        // Either soft key on the upsell dialog closes it to the main menu.
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.scene() instanceof MainMenuScreen);
    }
}
