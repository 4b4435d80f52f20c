/*
 * A shot ball that setTarget aims and update moves by speed times dt. It moves in short steps,
 * bouncing off the side walls and checking after each step for a cell to land by. On landing it
 * hands the ball to the board through shoot or placeAtTop and stops. getProgress reports how far
 * it has climbed.
 */
package dormerix.gameplay;

import dormerix.core.Vector2;

public final class BallPickup
{
	public static final float DEFAULT_SPEED = 0.9F;

	public float x, y;
	public char color;
	public float speed = DEFAULT_SPEED;
	private float dirX = 0.0F, dirY = -1.0F;
	private float startY;
	private boolean started;
	private boolean done;
	private final Vector2 cellPos = new Vector2();

	public void setTarget(float tx, float ty)
	{
		float dx = tx - x;
		float dy = ty - y;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		// A target on the ball's own position keeps the previous direction, which is straight up
		// at first.
		if (length > 1e-6F)
		{
			dirX = dx / length;
			dirY = dy / length;
		}
		startY = y;
	}

	public void update(int dt)
	{
		if (done)
			return;
		if (!started)
		{
			started = true;
			Stats.shotsFired++;
		}
		float distance = speed * dt;
		// Steps of at most half a radius keep a fast ball from passing a cell: with radius 20, dt
		// 40 and speed 0.9, the 36 units go as 10, 10, 10 and 6.
		float maxStep = Board.radius / 2.0F;
		float left = Board.originX + Board.radius;
		float right = Board.originX + 20.0F * Board.radius;
		while (distance > 0.0F && !done)
		{
			float step = distance < maxStep ? distance : maxStep;
			distance -= step;
			x += dirX * step;
			y += dirY * step;
			if (x < left)
			{
				x = left;
				dirX = Math.abs(dirX);
			}
			else if (x > right)
			{
				x = right;
				dirX = -Math.abs(dirX);
			}
			checkHit();
		}
	}

	private void checkHit()
	{
		Board board = Game.board;
		if (board == null)
			return;
		// The nearest occupied cell within 1.7 radii wins; only when there is none does the top
		// row or the bottom edge end the flight.
		float limit = 1.7F * Board.radius;
		float best = limit * limit;
		int bestCol = -1, bestRow = -1;
		for (int col = 0; col < board.columns; col++)
		{
			for (int row = 0; row < board.rows; row++)
			{
				if (board.cells[col][row] == 0)
					continue;
				board.cellPosition(col, row, cellPos);
				float dx = cellPos.x - x;
				float dy = cellPos.y - y;
				float d = dx * dx + dy * dy;
				if (d < best)
				{
					best = d;
					bestCol = col;
					bestRow = row;
				}
			}
		}
		if (bestCol >= 0)
		{
			done = true;
			board.shoot(color, x, y, bestCol, bestRow);
		}
		else if (y <= Board.originY + Board.radius)
		{
			done = true;
			board.placeAtTop(color, x, y);
		}
		else if (y > 800.0F + Board.radius)
		{
			// shot aimed downwards left the screen
			done = true;
		}
	}

	public int getProgress()
	{
		if (done)
			return 101;
		float range = startY - Board.originY - Board.radius;
		if (range <= 0.0F)
			return 100;
		// With startY 700, originY 0 and radius 20 the range is 680, so at y 360 this gives 50.
		int progress = (int) ((startY - y) * 100.0F / range);
		return progress < 0 ? 0 : (progress > 100 ? 100 : progress);
	}
}
