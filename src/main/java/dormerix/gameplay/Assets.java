/*
 * Loads the survival bar background and fill pictures into LevelScript.sprites; the fill is index
 * 1.
 */
package dormerix.gameplay;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class Assets
{
	public static void load()
	{
		LevelScript.sprites = new Image[] {
			ImageLoader.load("/gameplay/survival_bar_bg.png"),
			ImageLoader.load("/gameplay/survival_bar.png") };
	}
}
