package dormerix.gameplay;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import dormerix.Host;
import dormerix.core.Vector2;
import dormerix.screens.LevelResultScreen;

/** The rules the play rests on: matching, falling, the special balls, the end of a turn. */
public class BoardRulesTest {
    private Board board;

    @Before
    public void setUp() throws Exception {
        Host.start();
        HitEffects.loadFrames();
        Particles.reset();
        Game.mode = -1;
        Game.ruleType = 2;
        Game.worldIndex = 1;
        Game.stageIndex = 1;
        Game.board = null;
        Game.playfield = new Shooter();
        Stats.score = Stats.collected = Stats.ballsAdded = Stats.timeLeft = Stats.timeElapsed = 0;
        CareerData.resetCareer();
        LevelResultScreen.worldToOpen = 0;
    }

    // rows top first, 10 cells each, as in the map files
    private Board board(String[] rows) {
        LevelData level = new LevelData();
        level.length = rows.length;
        level.grid = new char[10][rows.length];
        for (int row = 0; row < rows.length; row++)
            for (int col = 0; col < 10; col++)
                level.grid[col][row] = (char) Character.digit(rows[row].charAt(col), 16);
        level.offset = rows.length - 1;
        Game.board = null;
        board = new Board(10, 15, new BallEventHandler(), level);
        Game.board = board;
        return board;
    }

    private void shootAt(int color, int col, int row) {
        board.cellPosition(col, row, Vector2.temp);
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
        int misses = Stats.misses;
        shootAt(1, 0, 1);
        assertEquals(3, board.countBalls());
        assertEquals(misses + 1, Stats.misses);
    }

    @Test
    public void specialBallsActWhenHit() {
        board(new String[] { "2222222222", "2222222222", "2222222222", "2222222222", "2222222222", "2272222222" });
        board.shoot((char) 1, 0, 0, 2, 5);
        assertEquals("a bomb clears itself", 0, board.getCell(2, 5));
        assertEquals("and its neighbours", 0, board.getCell(1, 5));

        board(new String[] { "2222222222", "2222222222", "2222222222", "2222222222", "2222222222", "B23A233332" });
        board.shoot((char) 1, 0, 0, 3, 5);
        assertEquals("fire clears its row but walls", 11, board.getCell(0, 5));
        assertEquals(0, board.getCell(8, 5));

        board(new String[] { "2222222222", "2222222222", "2222222222", "2222222222", "2222222222", "2392000000" });
        Game.playfield.currentColor = 4;
        board.shoot((char) 4, 0, 0, 2, 5);
        assertEquals("a rainbow takes the shot's colour", 4, board.getCell(2, 5));
        assertEquals("and gives it to its neighbours", 4, board.getCell(1, 5));
    }

    @Test
    public void fallingTimeAndItemBallsCount() {
        board(new String[] { "1100000000", "8C00000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        // the time and item balls hang from the pair of 1s
        shootAt(1, 1, 0);
        assertEquals(1, Stats.collected);
        assertEquals(4000, Stats.timeLeft);
        assertEquals(0, board.countBalls());
    }

    @Test
    public void aClearedBoardWinsWithStarsForTheGoalsAndBallsPastTheLineLose() {
        board(new String[] { "1000000000", "0000000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        board.scenario.scoreGoal = 100;
        board.scenario.bonusScoreGoal = 1000;
        board.cells[0][0] = 0;
        Stats.score = 500;
        assertEquals(1, board.getScore());
        assertEquals("clearing and the goal, not the bonus", 2, CareerData.levelRecords[0].stars);

        board.scenario.nextStage = -1;
        board.cells[0][0] = 1;
        assertEquals("balls left: play goes on", 0, board.getScore());
        for (int row = 0; row <= 10; row++) board.cells[0][row] = 1;
        assertEquals("balls past the line", -1, board.getScore());
    }

    @Test
    public void starsPassingTwentyInAllOpenTheNextGalaxy() {
        board(new String[] { "1000000000", "0000000000", "0000000000", "0000000000", "0000000000", "0000000000" });
        for (int level = 1; level <= 6; level++) CareerData.levelRecords[level].stars = 3;
        assertFalse(CareerData.isWorldUnlocked(1));
        board.cells[0][0] = 0;
        board.getScore();
        assertTrue(CareerData.isWorldUnlocked(1));
        assertEquals(1, LevelResultScreen.worldToOpen);
        assertFalse(CareerData.isWorldUnlocked(2));
    }
}
