/*
 * Counts progress toward LENGTH and sizes the survival bar fill. regionWidth is the fill picture's
 * width scaled by progress over LENGTH, capped at full width; progress 150 on a 200-wide picture
 * gives 100.
 */
package dormerix.gameplay;

import dormerix.graphics.Image;

public final class LevelScript
{
	public static final float LENGTH = 300.0F;

	public static Image[] sprites;
	public static int regionWidth;

	private float progress;

	public void start()
	{
		progress = 0.0F;
		regionWidth = 0;
	}

	public void advance(int dt)
	{
		// A dt of 1000 adds 1 to progress, so 300000 in total reaches LENGTH.
		advance(dt / 1000.0F);
	}

	// destroyed balls add their amount directly
	public void advance(float amount)
	{
		progress += amount;
		if (sprites == null || sprites[1] == null)
		{
			regionWidth = 0;
			return;
		}
		int width = sprites[1].getWidth();
		regionWidth = (int) (width * progress / LENGTH);
		if (regionWidth > width)
			regionWidth = width;
	}

	public boolean isFinished()
	{
		return progress >= LENGTH;
	}
}
