/*
 * The first startApp creates and shows the canvas, initialises Game with its size and starts the
 * loop thread; later calls only resume sound. Pausing pauses sound. Destroying clears the running
 * flag, which ends the loop at its next check, and stops the music.
 */
package dormerix.system;

import javax.microedition.lcdui.Display;

import dormerix.core.Game;
import dormerix.core.GameCanvas;

/** The MIDlet: shows the full-screen canvas, loads texts and font, starts the loop. */
public final class GameApp extends Application {
    public boolean soundAllowed = true;
    private GameCanvas canvas;

    public GameApp() {
        instance = this;
    }

    protected void startApp() {
        if (canvas != null) {
            Game.sound.resume();
            return;
        }
        canvas = new GameCanvas();
        Display.getDisplay(this).setCurrent(canvas);
        Game.init(canvas.getWidth(), canvas.getHeight());
        GameCanvas.running = true;
        new Thread(canvas).start();
    }

    protected void pauseApp() {
        Game.sound.pause();
    }

    protected void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
        Game.sound.stopMusic();
    }
}
