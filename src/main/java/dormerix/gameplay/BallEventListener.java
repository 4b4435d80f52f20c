/*
 * Callbacks for ball events (separated, destroyed, new on board, hit, missed shot, new line, new
 * board), plus evaluateTurn, which returns an int for a board.
 */
package dormerix.gameplay;

public interface BallEventListener
{
	void onBallSeparated(int x, int y, int type);

	void onBallDestroyed(Board board, int x, int y, int type, boolean spawnEffect);

	void onNewBallOnBoard(int x, int y, int type);

	void onHitBall(Board board, int x, int y, int type);

	void onSeparatedFinished(int count);

	void onDestroyedFinished(int count);

	void onShootMissed();

	void onNewLine();

	void onNewBoard(Board board);

	int evaluateTurn(Board board);
}
