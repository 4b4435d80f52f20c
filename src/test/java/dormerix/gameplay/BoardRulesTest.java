/*
 * Checks the board's rules on boards built from digit strings: matches and falls, misses, the
 * bomb, fire and rainbow balls, getScore's win and loss results, star awards, galaxy unlocking and
 * the shooter's aim. setUp puts every gameplay static the board reads back to a known state before
 * each test. shootAt lands a coloured shot on a chosen cell and lets the board run 100 ms before
 * the checks. Only fallingTimeAndItemBallsCount goes through the menus to play a real level.
 */
package dormerix.gameplay;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import dormerix.Host;
import dormerix.core.Vector2;
import dormerix.screens.CosmoInfoScreen;
import dormerix.screens.LevelResultScreen;
import dormerix.ui.SceneManager;

/** The rules the play rests on: matching, falling, the special balls, the end of a turn. */
public class BoardRulesTest {
    private Board board;

    @Before
    public void setUp() throws Exception {
        // Host.start returns at once after its first call, so the emulator is set up once at most.
        Host.start();
        HitEffects.loadFrames();
        Particles.reset();
        Game.mode = -1;
        Game.ruleType = 2;
        Game.worldIndex = 1;
        Game.stageIndex = 1;
        Game.board = null;
        Game.levelEnding = Game.paused = false;
        Game.shooter = new Shooter();
        // Score and counters start at zero, so checks such as score == 0 hold whatever order the
        // tests run in.
        Stats.score = Stats.collected = Stats.ballsAdded = Stats.timeLeft = Stats.timeElapsed = 0;
        // Clears the star records that getScore writes and that the unlock tests read.
        CareerData.resetCareer();
        LevelResultScreen.worldToOpen = 0;
    }

    // rows top first, 10 cells each, as in the map files
    private Board board(String[] rows) {
        LevelData level = new LevelData();
        level.length = rows.length;
        // The grid is column-major, grid[col][row], and each character is read as a hex digit, so
        // "B23A" gives 11, 2, 3, 10.
        level.grid = new char[10][rows.length];
        for (int row = 0; row < rows.length; row++)
            for (int col = 0; col < 10; col++)
                level.grid[col][row] = (char) Character.digit(rows[row].charAt(col), 16);
        // The offset is the last row index, 5 for six rows.
        level.offset = rows.length - 1;
        Game.board = null;
        // Game.board then points at the new board, so code that reads Game.board sees this board
        // rather than an earlier test's.
        board = new Board(10, 15, new BallEventHandler(), level);
        Game.board = board;
        return board;
    }

    private void shootAt(int color, int col, int row) {
        board.cellPosition(col, row, Vector2.temp);
        // The shot starts one ball radius below the centre of the given cell.
        board.shoot((char) color, Vector2.temp.x, Vector2.temp.y + Board.radius, col, row);
        board.update(100);
    }

    @Test
    public void threeOfOneColourPopAndWhatHangsFromThemFalls() {
        // the 2 hangs from the top only through the pair of 1s
        board(new String[] { "1100000000", "2000000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        shootAt(1, 1, 0);
        assertEquals(0, board.getCell(0, 0));
        assertEquals("the ball under them fell", 0, board.countBalls());
        assertTrue(Stats.score > 0);
    }

    @Test
    public void twoOfOneColourStayAndCountAMiss() {
        board(new String[] { "1000000000", "2000000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        // setUp does not clear misses, so the count is compared with its value before the shot.
        int misses = Stats.misses;
        shootAt(1, 0, 1);
        // The two balls already there plus the shot remain, three in all.
        assertEquals(3, board.countBalls());
        assertEquals(misses + 1, Stats.misses);
    }

    @Test
    public void specialBallsActWhenHit() {
        // Row 5 holds a 7 at column 2, the bomb, which is hit directly at (2, 5) without an
        // update.
        board(new String[] { "2222222222", "2222222222", "2222222222", "2222222222", "2222222222", "2272222222" });
        board.shoot((char) 1, 0, 0, 2, 5);
        assertEquals("a bomb clears itself", 0, board.getCell(2, 5));
        assertEquals("and its neighbours", 0, board.getCell(1, 5));

        // Row 5 reads 11, 2, 3, 10, 2, 3, 3, 3, 3, 2: the fire ball 10 is at column 3, the 11 at
        // column 0 stays as a wall, and column 8 burns.
        board(new String[] { "2222222222", "2222222222", "2222222222", "2222222222", "2222222222", "B23A233332" });
        board.shoot((char) 1, 0, 0, 3, 5);
        assertEquals("fire clears its row but walls", 11, board.getCell(0, 5));
        assertEquals(0, board.getCell(8, 5));

        board(new String[] { "2222222222", "2222222222", "2222222222", "2222222222", "2222222222", "2392000000" });
        // The shooter's colour is set to 5 so it differs from the shot's 4, showing that the
        // rainbow takes the shot's colour.
        Game.shooter.currentColor = 5;
        shootAt(4, 2, 5);
        assertEquals("a rainbow takes the shot's colour", 4, board.getCell(2, 5));
        assertEquals("and gives it to its neighbours", 4, board.getCell(1, 5));
    }

    @Test
    public void aFireHitBurnsItsRowAndStartsNoMatch() {
        board(new String[] { "A000000000", "0000000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        // the shot lands beside the fire ball, in its row
        board.cellPosition(0, 0, Vector2.temp);
        board.shoot((char) 1, Vector2.temp.x + 2 * Board.radius, Vector2.temp.y, 0, 0);
        board.update(100);
        assertEquals(0, board.getCell(1, 0));
        assertEquals("no group is counted from the empty cell", 0, Stats.score);
    }

    @Test
    public void fallingTimeAndItemBallsCount() throws Exception {
        // level 1-2 allows 180 s; a time ball falling after 183 s gives 4 more
        Host.mainMenu();
        CareerData.resetCareer();
        Game.stageIndex = 2;
        SceneManager.setScreen(new CosmoInfoScreen());
        Host.frames(60, 40);
        board = Game.board;
        Game.advanceTime(183000);
        for (int col = 0; col < 10; col++)
            for (int row = 0; row < 15; row++) board.cells[col][row] = 0;
        board.scenario.offset = -1;
        // the time and item balls hang from the pair of 1s
        board.cells[0][0] = board.cells[1][0] = 1;
        // Cell value 8 is the time ball and 12 the item ball, and collected counts the item.
        board.cells[0][1] = 8;
        board.cells[1][1] = 12;
        shootAt(1, 1, 0);
        assertEquals(1, Stats.collected);
        assertEquals(0, board.countBalls());
        Stats.score = board.scenario.scoreGoal;
        assertEquals(1, board.getScore());
        assertEquals("the goal's star, in the time the ball added", 2, CareerData.levelRecords[1].stars);
    }

    @Test
    public void theBonusStarWantsTheLevelDoneInTheBonusTime() {
        board(new String[] { "1000000000", "0000000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        // bonusTimeGoal is in seconds and timeElapsed in milliseconds: 91 s against the 90 s limit
        // leaves 2 stars, 89 s gives 3.
        board.scenario.bonusTimeGoal = 90;
        board.cells[0][0] = 0;
        Stats.timeElapsed = 91000;
        board.getScore();
        assertEquals(2, CareerData.levelRecords[0].stars);
        Stats.timeElapsed = 89000;
        board.getScore();
        assertEquals(3, CareerData.levelRecords[0].stars);
    }

    @Test
    public void aTapTurnsTheBarrelToItsSide() {
        Shooter shooter = Game.shooter;
        shooter.originX = 240;
        shooter.originY = 700;
        shooter.shoot(140, 600);
        assertEquals(-45, shooter.angle, 1);
        // A fresh shooter, so the second aim does not start from the first one's angle.
        shooter = new Shooter();
        shooter.originX = 240;
        shooter.originY = 700;
        // From the origin (240, 700), the taps at (140, 600) and (340, 600) are each 100 to the
        // side and 100 up, giving -45 and +45 degrees within 1.
        shooter.shoot(340, 600);
        assertEquals(45, shooter.angle, 1);
    }

    /**
     * The 10 s timeout makes a reset or update that never returns fail the test instead of hanging
     * it.
     */
    @Test(timeout = 10000)
    public void aBoardWithoutColoursHoldsNothingUp() {
        // only a wall and an item, as on maps whose later rows are still to come
        board(new String[] { "BC00000000", "0000000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        Game.shooter.reset();
        Game.shooter.update(30);
        // empty, as when the last ball popped
        board.cells[0][0] = board.cells[1][0] = 0;
        Game.shooter.reset();
        Game.shooter.update(30);
        // Even with no colour on the board, the shooter still loads one of the colours 1 to 6.
        assertTrue(Game.shooter.currentColor >= 1 && Game.shooter.currentColor <= 6);
    }

    @Test
    public void aClearedBoardWinsWithStarsForTheGoalsAndBallsPastTheLineLose() {
        board(new String[] { "1000000000", "0000000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        // A score of 500 meets the 100 goal but not the 1000 bonus goal.
        board.scenario.scoreGoal = 100;
        board.scenario.bonusScoreGoal = 1000;
        board.cells[0][0] = 0;
        Stats.score = 500;
        assertEquals(1, board.getScore());
        assertEquals("clearing and the goal, not the bonus", 2, CareerData.levelRecords[0].stars);

        board.scenario.nextStage = -1;
        board.cells[0][0] = 1;
        assertEquals("balls left: play goes on", 0, board.getScore());
        // Column 0 filled from row 0 to row 10, eleven balls, reaches past the line.
        for (int row = 0; row <= 10; row++) board.cells[0][row] = 1;
        assertEquals("balls past the line", -1, board.getScore());
    }

    @Test
    public void starsPassingTwentyInAllOpenTheNextGalaxy() {
        board(new String[] { "1000000000", "0000000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        // Levels 1 to 6 at 3 stars give 18; clearing level 0 adds its stars and takes the total
        // past twenty, opening galaxy 1 but not galaxy 2.
        for (int level = 1; level <= 6; level++) CareerData.levelRecords[level].stars = 3;
        assertFalse(CareerData.isWorldUnlocked(1));
        board.cells[0][0] = 0;
        board.getScore();
        assertTrue(CareerData.isWorldUnlocked(1));
        // worldToOpen, reset to 0 in setUp, now names galaxy 1 for the result screen.
        assertEquals(1, LevelResultScreen.worldToOpen);
        assertFalse(CareerData.isWorldUnlocked(2));
    }
}
