package dormerix.ui;

import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;

/** The gameplay screen that core Game runs while no scene is shown and the game is played. */
public abstract class Screen {
    public static boolean exitPressed = false;

    public abstract int init();

    public abstract int release();

    public abstract int loadResource(String path);

    public abstract int playMusic();

    public abstract void advanceTime(long elapsedTicks);

    public abstract void drawHud();

    public abstract void handleKey(KeyEvent event);

    public abstract void handlePointer(PointerEvent event);
}
