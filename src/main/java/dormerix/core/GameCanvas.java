/*
 * Forwards the platform's paint, key and pointer callbacks to Game. As the loop thread, it calls
 * Game.update with the milliseconds since the last pass, repaints, waits for the paint and then
 * sleeps. Pointer presses pass (true, false), drags pass (true, true) and releases pass (false,
 * false).
 */
package dormerix.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The full-screen canvas: runs core Game's loop and hands it keys and pointer. */
public final class GameCanvas extends Canvas implements Runnable {
    public static boolean running = true;

    public GameCanvas() {
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
        Game.paint(g);
    }

    protected void keyPressed(int keyCode) {
        Game.keyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        Game.keyReleased(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        Game.pointer(x, y, true, false);
    }

    protected void pointerDragged(int x, int y) {
        Game.pointer(x, y, true, true);
    }

    protected void pointerReleased(int x, int y) {
        Game.pointer(x, y, false, false);
    }

    public void run() {
        long last = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            Game.update((int) (now - last));
            last = now;
            repaint();
            // Blocks until the repaint has run, so the next update does not start before this
            // frame is painted.
            serviceRepaints();
            long spent = System.currentTimeMillis() - now;
            try {
                // Aims at a 40 ms pass: 12 ms of work leaves a 28 ms sleep, and 35 ms or more of
                // work still sleeps 5 ms.
                Thread.sleep(spent < 35 ? 40 - spent : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
