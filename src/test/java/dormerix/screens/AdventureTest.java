/*
 * Drives the adventure mode through the shared Host helper. Each test starts at the main menu with
 * the trial flag lifted and the career wiped, then steps through key presses, taps and frames,
 * checking which scene is on top. Two helpers set up play: one starts level 1-1 from the level
 * menu and waits until no scene covers the board, and the other rewrites the board's cells so that
 * one shot can clear it. The game and career state are static, so the order of steps inside each
 * test matters.
 */
package dormerix.screens;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dormerix.Host;
import dormerix.core.Game;
import dormerix.gameplay.Board;
import dormerix.gameplay.CareerData;
import dormerix.ui.SceneManager;

/** The adventure, behind the trial check that only a test lifts. */
public class AdventureTest {
    private static dormerix.gameplay.Game play;

    @Before
    public void setUp() throws Exception {
        Host.mainMenu();
        // Game.trialMode is static and it gates the adventure, so it is cleared here to let the
        // level menus open.
        Game.trialMode = false;
        // Wiping the career first gives each test locked levels, zero stars and zero coins.
        CareerData.resetCareer();
    }

    @After
    public void tearDown() {
        // Set back because the flag outlives this class, and the trial tests assert that it is
        // true in their setup.
        Game.trialMode = true;
    }

    // Level 1-1 started from the level menu, played until the board is shown
    private void startLevelOne() {
        // FIRE on the first entry of the menu shows the mission info, and after the frames run no
        // scene remains, which the helper takes as the board being in play.
        dormerix.gameplay.Game.worldIndex = 1;
        SceneManager.setScreen(new LevelMenu(0, 0));
        Host.key(Host.FIRE);
        assertTrue(Host.scene() instanceof CosmoInfoScreen);
        Host.frames(60, 40);
        assertNull(Host.scene());
        assertEquals(4, Game.screenMode);
    }

    // Only two balls of the launcher's colour stay, side by side above it, beside a
    // column of walls (six rows filled: no new rows drop in)
    private Board leaveAPairAboveTheLauncher() {
        Board board = dormerix.gameplay.Game.board;
        // Worked cells: column 9, rows 0 to 5, gets 11; every other cell, including column 9 row
        // 6, gets 0. Only the filled column and the pair set below stay.
        for (int col = 0; col < 10; col++)
            for (int row = 0; row < 15; row++) board.cells[col][row] = (char) (col == 9 && row < 6 ? 11 : 0);
        // Both cells take the launcher's own colour, so a shot of that colour joining them is what
        // the tests count on to clear the board.
        board.cells[4][0] = board.cells[5][0] = dormerix.gameplay.Game.shooter.currentColor;
        return board;
    }

    /**
     * After the career reset only galaxy 1 and level 1 are open, so the disabled left soft key on
     * galaxy 2 and the locked second level both leave the current menu in place.
     */
    @Test
    public void browseGalaxiesAndLevelsToStartALevel() {
        MainMenuScreen menu = new MainMenuScreen();
        SceneManager.setScreen(menu);
        Host.tapItem(1002);
        assertTrue(Host.scene() instanceof GalaxyMenu);
        Host.key(Host.RIGHT);
        assertFalse("galaxy 2 needs 20 stars", Host.scene().getItem(SceneManager.softKeyLeft).isEnabled());
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.scene() instanceof GalaxyMenu);
        // The tap selects an enabled galaxy again before the left soft key opens its level menu.
        Host.tapItem(100);
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.scene() instanceof LevelMenu);
        Host.key(Host.RIGHT);
        Host.key(Host.FIRE);
        assertTrue("level 2 opens when level 1 is done", Host.scene() instanceof LevelMenu);
        Host.key(Host.LEFT);
        Host.key(Host.FIRE);
        assertTrue(Host.scene() instanceof CosmoInfoScreen);
        Host.frames(60, 40);
        assertNull(Host.scene());
        assertNotNull(dormerix.gameplay.Game.board);
    }

    /**
     * The score is set to 400 before the shot so that the score goal counts toward the three
     * stars.
     */
    @Test
    public void aClearedBoardWinsAndTheResultIsSavedForTheNextStart() {
        startLevelOne();
        leaveAPairAboveTheLauncher();
        dormerix.gameplay.Stats.score = 400;
        Host.key(Host.FIRE);
        Host.frames(80, 40);
        assertTrue(Host.scene() instanceof LevelResultScreen);
        assertEquals("score goal and bonus, in the bonus time", 3, CareerData.levelRecords[0].stars);
        assertEquals("level 2 is open", 1, CareerData.getCoins());
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.scene() instanceof LevelMenu);
        assertEquals(2, dormerix.gameplay.Game.stageIndex);

        // The stars are copied first because resetCareer clears the records in memory, so only
        // loadCareer reading the saved career can bring them back.
        int stars = CareerData.levelRecords[0].stars;
        CareerData.resetCareer();
        CareerData.loadCareer();
        assertEquals(stars, CareerData.levelRecords[0].stars);
        assertEquals(1, CareerData.getCoins());
    }

    /**
     * The tap's x is half the screen width and the pair sits in columns 4 and 5 of the ten, so a
     * shot aimed there is expected to empty the board.
     */
    @Test
    public void aPointerPressShootsTowardThePoint() {
        startLevelOne();
        Board board = leaveAPairAboveTheLauncher();
        Host.tap(Game.screenWidth / 2, 40);
        Host.frames(80, 40);
        assertEquals(0, board.countBalls());
        assertTrue(Host.scene() instanceof LevelResultScreen);
    }

    /**
     * Column 0 is filled down to row 10 with colours 1 and 2 in turn (row 0 is 1, row 1 is 2, row
     * 10 is 1). That makes eleven balls with no two equal neighbours in the column, so nothing
     * pops and they stay past the line.
     */
    @Test
    public void ballsPastTheLineLoseAndTheMissionCanBeRepeatedOrLeft() {
        startLevelOne();
        Board board = dormerix.gameplay.Game.board;
        for (int row = 0; row <= 10; row++) board.cells[0][row] = (char) (1 + row % 2);
        Host.frames(80, 40);
        assertTrue(Host.scene() instanceof RepeatMissionScreen);
        Host.key(Host.SOFT_LEFT);
        assertTrue("OK repeats the level", Host.scene() instanceof CosmoInfoScreen);
        Host.frames(60, 40);
        assertNull(Host.scene());

        // The board is read again after the repeat instead of reusing the earlier reference.
        board = dormerix.gameplay.Game.board;
        for (int row = 0; row <= 10; row++) board.cells[0][row] = (char) (1 + row % 2);
        Host.frames(80, 40);
        Host.key(Host.SOFT_RIGHT);
        assertTrue("Cancel returns to the levels", Host.scene() instanceof LevelMenu);
    }
}
