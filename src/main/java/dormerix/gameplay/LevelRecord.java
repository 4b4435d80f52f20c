/*
 * One level's best score, best time, stars and target values.
 */
package dormerix.gameplay;

public final class LevelRecord
{
	public int bestScore;
	public int bestTime = Integer.MAX_VALUE;
	public int stars;
	public int targetScore;
	public int targetTime;
}
