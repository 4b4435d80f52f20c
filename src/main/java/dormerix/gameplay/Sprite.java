package dormerix.gameplay;

import dormerix.graphics.Image;

public final class Sprite
{
	public int type;
	public float x, y, width, height;
	public int frame;
	public int delay = -1;
	public boolean visible = true;
	public Image[] frames;
	public int columns = 1;
	public int frameWidth, frameHeight;
	public int dropTimer = -1;
	public int idleTimer;
	// position read from the scenario file, before the screen offset
	float baseX, baseY;
}
