package dormerix.gameplay;

public final class SurvivalMode
{
	private static int leftover;

	// one point for every full second survived
	public static void advance(int dt)
	{
		if (Stats.timeElapsed == 0)
			leftover = 0;
		leftover += dt;
		while (leftover >= 1000)
		{
			leftover -= 1000;
			Stats.score++;
		}
	}
}
