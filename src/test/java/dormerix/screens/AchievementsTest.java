/*
 * Drives the game from the main menu through Host to check achievements: unlocks earned by level
 * and survival results, their saving, the popup queue and the debug key commands. Private static
 * state of Achievements, AchievementPopup and DebugOverlay is read and written by reflection.
 * forget makes the next query reload unlocks from the store, while clear also marks them loaded,
 * so the store is not read. command types a string as key presses.
 */
package dormerix.screens;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import dormerix.Host;
import dormerix.core.Game;
import dormerix.game.Achievements;
import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.BallEventHandler;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScript;
import dormerix.gameplay.Stats;
import dormerix.ui.SceneManager;

/** Achievements with their popup, and the debug commands. */
public class AchievementsTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts at the main menu; only the first launch goes through the start screens.
        Host.mainMenu();
    }

    /**
     * Reads a static field by name, private or not; the null receiver works only for static
     * fields.
     */
    private static Object field(Class type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    // As after a restart: the achievements read again from their store
    private static void forget() throws Exception {
        Field loaded = Achievements.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
        boolean[] unlocked = (boolean[]) field(Achievements.class, "unlocked");
        // The array is zeroed in place, so the class keeps the same object, and only saved unlocks
        // can come back.
        for (int i = 0; i < unlocked.length; i++) unlocked[i] = false;
    }

    // As at a first start: nothing unlocked, in memory or in the store
    private static void clear() throws Exception {
        forget();
        Field loaded = Achievements.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        // With loaded set to true the store is not read, so the zeroed array is the whole state.
        loaded.setBoolean(null, true);
    }

    private static void command(String keys) {
        // Each character's code is pressed and released through Host.key, with a frame after each.
        for (int i = 0; i < keys.length(); i++) Host.key(keys.charAt(i));
    }

    @Test
    public void levelAndSurvivalResultsUnlockTheirAchievementsWhichTheScreenAndTheStoreKeep() throws Exception {
        clear();
        // Trial mode is off while the level is played and is set back to true once the result is
        // reached.
        Game.trialMode = false;
        CareerData.resetCareer();
        // the rest of the Milky Way done, with 28 stars
        for (int level = 1; level < 15; level++) CareerData.levelRecords[level].stars = 2;
        dormerix.gameplay.Game.worldIndex = 1;
        dormerix.gameplay.Game.stageIndex = 1;
        dormerix.gameplay.Game.mode = -1;
        SceneManager.setScreen(new CosmoInfoScreen());
        Host.frames(60, 40);
        dormerix.gameplay.Board board = dormerix.gameplay.Game.board;
        for (int col = 0; col < 10; col++)
            for (int row = 0; row < 15; row++) board.cells[col][row] = (char) (col == 9 && row < 6 ? 11 : 0);
        Host.frames(80, 40);
        Game.trialMode = true;
        assertTrue(Host.scene() instanceof LevelResultScreen);
        assertTrue(Achievements.isUnlocked(1));
        assertTrue("the Milky Way done", Achievements.isUnlocked(5));
        assertTrue("20 stars", Achievements.isUnlocked(8));
        assertFalse(Achievements.isUnlocked(6) || Achievements.isUnlocked(9) || Achievements.isUnlocked(10));
        Host.frames(10, 40);
        // A shownAt above 0 means the popup has started showing one of the unlocks.
        assertTrue("the popup shows", ((Long) field(AchievementPopup.class, "shownAt")).longValue() > 0);

        // a survival game of 5 minutes and 5000 points
        dormerix.gameplay.Game.mode = 0;
        SceneManager.setScreen(new CosmoInfoScreen());
        Host.frames(60, 40);
        Stats.score = 5000;
        Stats.timeElapsed = 5 * 60 * 1000;
        // Running the level script to its end finishes the survival game with the score and time
        // set above.
        dormerix.gameplay.Game.levelScript.advance(LevelScript.LENGTH);
        Host.frames(80, 40);
        assertTrue(Host.scene() instanceof ScoreResultScreen);

        // After forget, the checks can only see what was saved to the store.
        forget();
        for (int id = 10; id <= 12; id++) assertTrue(Achievements.isUnlocked(id));
        assertTrue(Achievements.isUnlocked(5) && Achievements.isUnlocked(8));
        assertFalse(Achievements.isUnlocked(13));
        forget();
        SceneManager.setScreen(new AchievementsScreen());
        // Paging with RIGHT and LEFT leaves achievement 1 unlocked; tapping item 100 and then
        // SOFT_RIGHT ends on the main menu.
        Host.key(Host.RIGHT);
        assertTrue(Achievements.isUnlocked(1));
        Host.key(Host.LEFT);
        Host.tapItem(100);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof MainMenuScreen);
    }

    @Test
    public void tenPopsInARowUnlockSniperAndTheLastOtherOneUnlocksLegend() throws Exception {
        clear();
        BallEventHandler handler = new BallEventHandler();
        // Nine pops, a miss, then nine more: the miss restarts the count, so only the tenth pop
        // after it unlocks achievement 3.
        for (int i = 0; i < 9; i++) handler.onDestroyedFinished(3);
        handler.onShootMissed();
        for (int i = 0; i < 9; i++) handler.onDestroyedFinished(3);
        assertFalse("a miss breaks the streak", Achievements.isUnlocked(3));
        handler.onDestroyedFinished(3);
        assertTrue(Achievements.isUnlocked(3));
        // With 0 to 11 unlocked, 13 stays locked until 12 is added too.
        for (int id = 0; id < 12; id++) Achievements.unlock(id);
        assertFalse(Achievements.isUnlocked(13));
        Achievements.unlock(12);
        assertTrue(Achievements.isUnlocked(13));
    }

    @Test
    public void anAchievementUnlocksOnceAndPopupsWaitTheirTurn() throws Exception {
        Vector pending = (Vector) field(AchievementPopup.class, "pendingAchievements");
        // Two debug unlock commands queue popups; repeating one leaves the queue unchanged,
        // because an achievement is unlocked only once.
        command("*212#");
        command("*213#");
        int queued = pending.size();
        command("*213#");
        assertEquals("unlocked once only", queued, pending.size());
        assertTrue(queued >= 1);
        long shown = ((Long) field(AchievementPopup.class, "shownAt")).longValue();
        Host.frames(1, 40);
        Field shownAt = AchievementPopup.class.getDeclaredField("shownAt");
        shownAt.setAccessible(true);
        // Moving shownAt 2.1 s into the past makes the next frame treat the shown popup as expired
        // and take the next one from the queue.
        shownAt.setLong(null, shown - 2100);
        Host.frames(1, 40);
        assertEquals("the next one shows after 2 s", queued - 1, pending.size());
    }

    @Test
    public void debugCommandsOpenMapsAndLevelsAndShowTheFps() throws Exception {
        CareerData.resetCareer();
        // After *101#, the survival menu's left soft key is enabled two steps to the right; after
        // *100#, the coins read 100.
        command("*101#");
        SceneManager.setScreen(new SurvivalMenu());
        Host.key(Host.RIGHT);
        Host.key(Host.RIGHT);
        assertTrue(Host.scene().getItem(SceneManager.softKeyLeft).isEnabled());
        command("*100#");
        assertEquals(100, CareerData.getCoins());
        // *999# turns the fps display on; after a second *999# and then *12#, it is off.
        command("*999#");
        assertEquals(Boolean.TRUE, field(DebugOverlay.class, "showFps"));
        command("*999#");
        command("*12#");
        assertEquals(Boolean.FALSE, field(DebugOverlay.class, "showFps"));
    }
}
