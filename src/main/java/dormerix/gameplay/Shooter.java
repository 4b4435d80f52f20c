/*
 * Holds the launcher's colour queue and barrel geometry, and moves fired shots until they finish.
 * pickColor() scans Game.board for colours 1–6 and picks one at random, falling back to any of
 * 1–6. shoot() creates a BallPickup at the rotated barrel point, then reset() moves nextColor into
 * currentColor and draws a new next colour. update() then cools the launcher down for 500 ms and
 * drops shots whose progress exceeds 100.
 */
package dormerix.gameplay;

import dormerix.core.Rng;
import java.util.Vector;

public final class Shooter
{
	public float originX;
	public float originY;
	/**
	 * Starts at 100 until setColorPool or reset assigns a real colour.
	 */
	public char currentColor;
	public char nextColor;
	public Vector shots;
	public float angle;
	private float leftX;
	private float leftY;
	private float rightX;
	private float rightY;
	private float leftOffset;
	private float rightOffset;
	/**
	 * 1 when ready to fire, 0 during the post-shot cooldown that update() counts with timer.
	 */
	private char state;
	private int timer;
	private int[] colorPool;
	private int[] colorPresent;
	private int[] colorIndex;
	private int colorCount;

	public Shooter()
	{
		this.colorPresent = new int[7];
		this.colorIndex = new int[7];
		this.colorCount = 0;
		this.shots = new Vector();
		this.state = 1;
		this.currentColor = 100;
		this.nextColor = 100;
		this.leftOffset = -26F;
		this.rightOffset = 34F;
		this.angle = 0.0F;
	}

	// Picks a random color among those still present on the board
	private int pickColor()
	{
		Rng.nextInt(6);

		if (Game.board == null)
		{
			return 1 + Rng.nextInt(6);
		}

		for (int i = 0; i < 7; ++i)
		{
			this.colorPresent[i] = 0;
		}

		for (int col = 0; col < Game.board.columns; ++col)
		{
			for (int row = 0; row < Game.board.rows; ++row)
			{
				// Only values 1–6 count as colours, so specials and empty cells are ignored.
				if (Game.board.cells[col][row] > 0 && Game.board.cells[col][row] <= 6)
				{
					this.colorPresent[Game.board.cells[col][row]] = 1;
				}
			}
		}

		this.colorCount = 0;

		for (int i = 0; i < 7; ++i)
		{
			if (this.colorPresent[i] > 0)
			{
				this.colorIndex[this.colorCount] = i;
				++this.colorCount;
			}
		}

		return this.colorCount > 0 ? this.colorIndex[Rng.nextInt(this.colorCount)] : 1 + Rng.nextInt(6);
	}

	public final void setColorPool(int[] colors)
	{
		// Each color is stored twice in the pool
		this.colorPool = new int[colors.length << 1];

		for (int i = 0; i < colors.length; ++i)
		{
			this.colorPool[i << 1] = colors[i];
			this.colorPool[(i << 1) + 1] = colors[i];
		}

		this.pickColor();

		while (true)
		{
			this.nextColor = (char)this.pickColor();

			if (Game.board == null || Game.board.hasColor(this.nextColor))
			{
				this.currentColor = this.nextColor;

				while (true)
				{
					this.nextColor = (char)this.pickColor();

					if (Game.board == null || Game.board.hasColor(this.nextColor))
					{
						System.out.println("AAA: Color=" + (int)this.currentColor + "  NextColor=" + (int)this.nextColor);
						return;
					}
				}
			}
		}
	}

	public final void reset()
	{
		this.state = 1;
		this.timer = 0;

		while (true)
		{
			// The colour picked here only gates the loop; currentColor then takes the previous
			// nextColor, so the preview ball becomes the loaded one.
			this.currentColor = (char)this.pickColor();

			if (Game.board == null || Game.board.hasColor(this.currentColor))
			{
				this.currentColor = this.nextColor;

				while (true)
				{
					this.nextColor = (char)this.pickColor();

					if (Game.board == null || Game.board.hasColor(this.nextColor))
					{
						System.out.println("Color=" + (int)this.currentColor + "  NextColor=" + (int)this.nextColor);
						return;
					}
				}
			}
		}
	}

	public final void updateBarrel()
	{
		float angleMin = -75.0F;
		float angleMax = 75.0F;

		if (this.angle < angleMin)
		{
			this.angle = angleMin;
		}

		if (this.angle > angleMax)
		{
			this.angle = angleMax;
		}

		float s = (float)Math.sin(this.angle * 3.1415F / 180.0F);
		float c = (float)Math.cos(this.angle * 3.1415F / 180.0F);
		// Barrel offsets scale with the ball radius: at radius 22 they are -26 and 34, at 44 they
		// are -52 and 68.
		this.leftOffset = -26.0F * Board.radius / 22.0F;
		this.rightOffset = 34.0F * Board.radius / 22.0F;
		// Rotates the point (0, offset) by the angle around the origin to find each barrel end.
		this.leftX = c * 0.0F - this.leftOffset * s;
		this.leftY = s * 0.0F + this.leftOffset * c;
		this.leftX += this.originX;
		this.leftY += this.originY;
		this.rightX = c * 0.0F - this.rightOffset * s;
		this.rightY = s * 0.0F + this.rightOffset * c;
		this.rightX += this.originX;
		this.rightY += this.originY;
	}

	public final void update(int dt)
	{
		// Replace colors missing from the board while balls remain
		if (Game.board != null)
		{
			// Recolours queued balls whose colour has left the board, but only while balls remain
			// and no drop is pending.
			while (!Game.board.hasColor(this.nextColor) && Game.board.countBalls() != 0 && Game.board.dropCountdown <= 0)
			{
				this.nextColor = (char)this.pickColor();
			}

			while (!Game.board.hasColor(this.currentColor) && Game.board.countBalls() != 0 && Game.board.dropCountdown <= 0)
			{
				this.currentColor = (char)this.pickColor();
			}
		}

		if (Game.levelEnding)
		{
			for (int i = this.shots.size() - 1; i >= 0; --i)
			{
				this.shots.removeElementAt(i);
			}
		}
		else
		{
			if (this.state == 0)
			{
				this.timer += dt;

				if (this.timer > 500)
				{
					this.state = 1;
					this.timer = 0;
				}
			}

			for (int i = this.shots.size() - 1; i >= 0; --i)
			{
				((BallPickup)this.shots.elementAt(i)).update(dt);

				if (((BallPickup)this.shots.elementAt(i)).getProgress() > 100)
				{
					this.shots.removeElementAt(i);
				}
			}
		}
	}

	public final void shoot(float tx, float ty)
	{
		if (!Game.levelEnding && !Game.paused)
		{
			if (this.state == 0)
			{
				return;
			}

			float angleMin = -75.0F;
			float angleMax = 75.0F;

			// A target outside the ±75° range leaves the angle as it was, so the shot still
			// launches along the previous barrel direction.
			if (Game.angleOf(tx - this.originX, ty - this.originY) > angleMin && Game.angleOf(tx - this.originX, ty - this.originY) < angleMax)
			{
				this.angle = Game.angleOf(tx - this.originX, ty - this.originY);
			}

			float s = (float)Math.sin(this.angle * 3.1415F / 180.0F);
			float c = (float)Math.cos(this.angle * 3.1415F / 180.0F);
			this.leftX = c * 0.0F - this.leftOffset * s;
			this.leftY = s * 0.0F + this.leftOffset * c;
			this.leftX += this.originX;
			this.leftY += this.originY;
			this.rightX = c * 0.0F - this.rightOffset * s;
			this.rightY = s * 0.0F + this.rightOffset * c;
			this.rightX += this.originX;
			this.rightY += this.originY;
			BallPickup shot = new BallPickup();
			shot.x = this.leftX;
			shot.y = this.leftY;
			shot.setTarget(tx, ty);
			shot.color = this.currentColor;
			shot.speed = BallPickup.DEFAULT_SPEED;
			this.shots.addElement(shot);
			this.reset();
			this.state = 0;
			// The cooldown starts here, and update() returns the state to 1 once timer passes 500
			// ms.
			this.timer = 1;
		}
	}
}
