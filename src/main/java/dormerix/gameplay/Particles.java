/*
 * Keeps all live particles in one static list. Each particle is launched upward at 0.2 with a
 * sideways speed between -0.1 and 0.1, and is dropped once below y 850.
 */
package dormerix.gameplay;

import dormerix.core.Rng;

import java.util.Vector;

public final class Particles
{
	private static final float GRAVITY = 0.002F;
	private static final Vector active = new Vector();

	private float x, y, vx, vy;
	private int color;

	public static void reset()
	{
		active.removeAllElements();
	}

	public static void spawn(float x, float y, int color)
	{
		Particles p = new Particles();
		p.x = x;
		p.y = y;
		p.vx = (Rng.nextInt(21) - 10) * 0.01F;
		p.vy = -0.2F;
		p.color = color;
		active.addElement(p);
	}

	public static void advance(int dt)
	{
		// Walking backwards lets a removal happen without skipping the next particle.
		for (int i = active.size() - 1; i >= 0; i--)
		{
			Particles p = (Particles) active.elementAt(i);
			p.vy += GRAVITY * dt;
			p.x += p.vx * dt;
			p.y += p.vy * dt;
			if (p.y > 850.0F)
				active.removeElementAt(i);
		}
	}

	public static void draw()
	{
		for (int i = 0; i < active.size(); i++)
		{
			Particles p = (Particles) active.elementAt(i);
			GameplayRenderer.drawBall((char) p.color, p.x, p.y);
		}
	}
}
