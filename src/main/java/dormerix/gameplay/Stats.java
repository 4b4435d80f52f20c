/*
 * Static counters of the game in progress, shared across classes; BallPickup adds to shotsFired
 * once per shot.
 */
package dormerix.gameplay;

public final class Stats
{
	public static int score;
	public static int timeElapsed;
	public static int timeLeft;
	public static int ballsAdded;
	public static int collected;
	public static int bonus;
	public static int shotsFired;
	public static int ballsCleared;
	public static int linesCleared;
	public static int dropsCount;
	public static int hitsCount;
	public static int comboCount;
	public static int streak;
	public static int bestStreak;
	public static int misses;
}
