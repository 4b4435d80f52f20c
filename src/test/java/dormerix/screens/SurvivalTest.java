/*
 * Plays survival mode, which the trial build leaves open, through Host. Each test starts at the
 * main menu with a wiped career and worlds 1 and 2 locked. The startRun helper reaches a running
 * game on map 1. The tests then end runs by running the level script out or by stacking balls past
 * the line, check the score result and the bests kept in CareerData.boosterCounts, and test the
 * map unlocks and the level script on its own.
 */
package dormerix.screens;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import dormerix.Host;
import dormerix.core.Game;
import dormerix.gameplay.Board;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScript;
import dormerix.gameplay.Stats;
import dormerix.ui.SceneManager;

/** Survival, open in the trial: map choice, the run, its score result and the bests. */
public class SurvivalTest {
    @Before
    public void setUp() throws Exception {
        Host.mainMenu();
        CareerData.resetCareer();
        // These static flags are cleared here, so only the coins set in a test can open the later
        // maps.
        CareerData.unlockedWorlds[1] = CareerData.unlockedWorlds[2] = false;
    }

    // From the main menu's trial-info item to a running survival on map 1
    private void startRun() {
        // A fresh main menu makes sure the tapped item is on screen; FIRE on the survival menu
        // then takes the first map.
        SceneManager.setScreen(new MainMenuScreen());
        Host.tapItem(1001);
        assertTrue(Host.scene() instanceof SurvivalMenu);
        Host.key(Host.FIRE);
        assertTrue(Host.scene() instanceof CosmoInfoScreen);
        Host.frames(60, 40);
        assertNull(Host.scene());
        assertEquals(0, dormerix.gameplay.Game.mode);
        assertNotNull(dormerix.gameplay.Game.levelScript);
    }

    /**
     * The first run ends by advancing the level script its full LENGTH, so its score becomes the
     * best in boosterCounts[0][0]. The second run is lost at once by the stacked column, scores
     * less, and must leave that best unchanged.
     */
    @Test
    public void aRunEndsInItsScoreResultAndTheBestsAreKept() {
        startRun();
        Host.frames(50, 40);
        assertTrue("a second survived scores", Stats.score > 0);
        dormerix.gameplay.Game.levelScript.advance(LevelScript.LENGTH);
        Host.frames(80, 40);
        assertTrue(Host.scene() instanceof ScoreResultScreen);
        int best = Stats.score;
        assertEquals(best, CareerData.boosterCounts[0][0]);
        assertTrue(CareerData.boosterCounts[0][1] >= 2000);
        Host.key(Host.SOFT_LEFT);
        assertTrue(Host.scene() instanceof SurvivalMenu);
        assertNull("OK ends the game", dormerix.gameplay.Game.board);
        assertEquals(3, Game.screenMode);

        startRun();
        Board board = dormerix.gameplay.Game.board;
        for (int row = 0; row <= 10; row++) board.cells[0][row] = (char) (1 + row % 2);
        Host.frames(80, 40);
        assertTrue("balls past the line end the run", Host.scene() instanceof ScoreResultScreen);
        assertTrue(Stats.score < best);
        assertEquals("a shorter run keeps the first run's best", best, CareerData.boosterCounts[0][0]);

        // Wiping memory and reloading shows that the best came back from storage.
        CareerData.resetCareer();
        CareerData.loadCareer();
        assertEquals("the bests are saved", best, CareerData.boosterCounts[0][0]);
    }

    /**
     * Worked thresholds: with 0 coins the second map is disabled and FIRE stays on the menu; at 15
     * coins it opens but the third map stays shut; at 30 coins the third map opens too.
     */
    @Test
    public void mapsOpenAfterFifteenAndThirtyLevels() {
        SceneManager.setScreen(new SurvivalMenu());
        Host.key(Host.RIGHT);
        assertFalse(Host.scene().getItem(SceneManager.softKeyLeft).isEnabled());
        Host.key(Host.FIRE);
        assertTrue(Host.scene() instanceof SurvivalMenu);
        CareerData.setCoins(15);
        // Moving away and back again shows the selected map's enabled state for the new coin
        // count.
        Host.key(Host.LEFT);
        Host.key(Host.RIGHT);
        assertTrue(Host.scene().getItem(SceneManager.softKeyLeft).isEnabled());
        Host.key(Host.RIGHT);
        assertFalse(Host.scene().getItem(SceneManager.softKeyLeft).isEnabled());
        CareerData.setCoins(30);
        Host.tapItem(100);
        Host.tapItem(101);
        assertTrue(Host.scene().getItem(SceneManager.softKeyLeft).isEnabled());
        Host.key(Host.RIGHT);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof MainMenuScreen);
    }

    /**
     * Runs the level script with no game around it. It must not report finished after the long
     * first step or one short of its end, only after the final step of 1.
     */
    @Test
    public void theScriptFillsWithTimeAndBallsAndEnds() {
        LevelScript script = new LevelScript();
        script.start();
        script.advance(1000 * 100);
        assertFalse(script.isFinished());
        assertTrue(LevelScript.regionWidth > 0);
        script.advance(LevelScript.LENGTH - 101);
        assertFalse(script.isFinished());
        script.advance(1.0F);
        assertTrue(script.isFinished());
    }

    @Test
    public void rowsKeepComingFromTheSurvivalMaps() {
        startRun();
        Board board = dormerix.gameplay.Game.board;
        // Worked cells: only row 0, columns 0, 1 and 2, keeps colour 1, and the other 147 cells
        // are cleared, leaving three balls in all.
        for (int col = 0; col < 10; col++)
            for (int row = 0; row < 15; row++) board.cells[col][row] = (char) (row == 0 && col < 3 ? 1 : 0);
        Host.frames(20, 40);
        assertTrue("new rows dropped in", board.countBalls() > 3);
        assertTrue(board.firstEmptyColumn() >= 4);
        // The running game is ended so it does not carry over into other tests.
        Game.resetGame();
    }
}
