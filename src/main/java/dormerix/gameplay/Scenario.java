/*
 * Reads sprites from a binary stream and lets callers find one by type or move all of them
 * together.
 */
package dormerix.gameplay;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

import java.io.DataInputStream;
import java.io.IOException;

public final class Scenario
{
	private Sprite[] sprites = new Sprite[0];

	public void read(DataInputStream in) throws IOException
	{
		// Each sprite is read as type, x, y, width and height ints, then a UTF image path (empty
		// for none), then columns, frame width and frame height.
		int count = in.readInt();
		sprites = new Sprite[count];
		for (int i = 0; i < count; i++)
		{
			Sprite sprite = new Sprite();
			sprite.type = in.readInt();
			sprite.baseX = in.readInt();
			sprite.baseY = in.readInt();
			sprite.x = sprite.baseX;
			sprite.y = sprite.baseY;
			sprite.width = in.readInt();
			sprite.height = in.readInt();
			String path = in.readUTF();
			if (path.length() > 0)
			{
				sprite.frames = new Image[] { ImageLoader.load(path) };
			}
			sprite.columns = in.readInt();
			sprite.frameWidth = in.readInt();
			sprite.frameHeight = in.readInt();
			sprites[i] = sprite;
		}
	}

	public Sprite getSprite(int type)
	{
		// The first sprite with the type wins; the method returns null when none matches.
		for (int i = 0; i < sprites.length; i++)
		{
			if (sprites[i].type == type)
				return sprites[i];
		}
		return null;
	}

	public void setOffset(int dx, int dy)
	{
		for (int i = 0; i < sprites.length; i++)
		{
			// Positions are set from the base, so offsets replace each other rather than add up.
			sprites[i].x = sprites[i].baseX + dx;
			sprites[i].y = sprites[i].baseY + dy;
		}
	}
}
