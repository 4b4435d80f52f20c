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
import dormerix.gameplay.CareerData;
import dormerix.ui.SceneManager;

/** Achievements with their popup, and the debug commands. */
public class AchievementsTest {
    @Before
    public void setUp() throws Exception {
        Host.mainMenu();
    }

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
        for (int i = 0; i < unlocked.length; i++) unlocked[i] = false;
    }

    private static void command(String keys) {
        for (int i = 0; i < keys.length(); i++) Host.key(keys.charAt(i));
    }

    @Test
    public void winningALevelUnlocksItsAchievementWhichTheScreenAndTheStoreKeep() throws Exception {
        Game.trialMode = false;
        CareerData.resetCareer();
        dormerix.gameplay.Game.worldIndex = 1;
        dormerix.gameplay.Game.stageIndex = 1;
        dormerix.gameplay.Game.mode = -1;
        SceneManager.setScreen(new CosmoInfoScreen());
        Host.frames(60, 40);
        dormerix.gameplay.Board board = dormerix.gameplay.Game.board;
        for (int col = 0; col < 10; col++)
            for (int row = 0; row < 15; row++) board.cells[col][row] = (char) (col == 9 && row < 6 ? 11 : 0);
        Host.frames(30, 40);
        Game.trialMode = true;
        assertTrue(Achievements.isUnlocked(1));
        Host.frames(10, 40);
        assertTrue("the popup shows", ((Long) field(AchievementPopup.class, "shownAt")).longValue() > 0);

        forget();
        SceneManager.setScreen(new AchievementsScreen());
        Host.key(Host.RIGHT);
        assertTrue(Achievements.isUnlocked(1));
        Host.key(Host.LEFT);
        Host.tapItem(100);
        Host.key(Host.SOFT_RIGHT);
        assertTrue(Host.scene() instanceof MainMenuScreen);
    }

    @Test
    public void anAchievementUnlocksOnceAndPopupsWaitTheirTurn() throws Exception {
        Vector pending = (Vector) field(AchievementPopup.class, "pendingAchievements");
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
        shownAt.setLong(null, shown - 2100);
        Host.frames(1, 40);
        assertEquals("the next one shows after 2 s", queued - 1, pending.size());
    }

    @Test
    public void debugCommandsOpenMapsAndLevelsAndShowTheFps() throws Exception {
        CareerData.resetCareer();
        command("*101#");
        SceneManager.setScreen(new SurvivalMenu());
        Host.key(Host.RIGHT);
        Host.key(Host.RIGHT);
        assertTrue(Host.scene().getItem(SceneManager.softKeyLeft).isEnabled());
        command("*100#");
        assertEquals(100, CareerData.getCoins());
        command("*999#");
        assertEquals(Boolean.TRUE, field(DebugOverlay.class, "showFps"));
        command("*999#");
        command("*12#");
        assertEquals(Boolean.FALSE, field(DebugOverlay.class, "showFps"));
    }
}
