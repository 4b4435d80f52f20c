/*
 * Two-page splash: each page fills the screen with its colour and centres its image. A pointer
 * press, a key press, or more than 9 accumulated time units move to the next page. Past the last
 * page the screen is marked finished, both images are released, the current screen is cleared and
 * the game starts. The same advance steps appear in all three handlers, so a change to one must be
 * made in all of them.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.ui.SceneManager;

public final class SplashScreen extends SceneManager {

    private int currentPage;
    private Image[] images = new Image[2];
    /**
     * Indexed by currentPage together with images, so both arrays need the same length.
     */
    private int[] colors = new int[] { 0xff000000, 0xffffffff };
    /**
     * Reset on every page change so each page gets its full timeout.
     */
    private float t = 0.0f;

    public SplashScreen() {
        images[0] = ImageLoader.load("/menu/splash_2.png");
        images[1] = ImageLoader.load("/menu/splash_3.png");

        t = 0;
        currentPage = 0;
    }

    public final void paintBackground() {
    }

    public final void paint() {
        Graphics.setColor(colors[currentPage]);
        Graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);

        if (images[currentPage] != null) {
            // centered on the screen
            Graphics.drawImage(images[currentPage], Game.screenWidth / 2,
                    Game.screenHeight / 2, 3);
        }
    }

    /**
     * Pointer moves and releases are consumed but never advance the page.
     */
    public final boolean onPointerEvent(PointerEvent me) {
        if (me.moved || !me.pressed) {
            return true;
        }
        this.t = 0;
        currentPage++;
        if (currentPage >= images.length) {
            this.finished = true;
            if (images[0] != null) {
                ImageLoader.release(images[0]);
            }
            if (images[1] != null) {
                ImageLoader.release(images[1]);
            }
            SceneManager.setScreen(null);
            Game.startGame();
        }
        return true;
    }

    /**
     * Key releases are not consumed.
     */
    public final boolean onKeyEvent(KeyEvent ke) {
        if (ke.pressed) {
            this.t = 0;
            currentPage++;
            if (currentPage >= images.length) {
                this.finished = true;
                if (images[0] != null) {
                    ImageLoader.release(images[0]);
                }
                if (images[1] != null) {
                    ImageLoader.release(images[1]);
                }
                SceneManager.setScreen(null);
                Game.startGame();
            }
            return true;
        }
        return false;
    }

    public final void update(float deltaTime) {
        t += deltaTime;
        // A page that receives no input advances once t exceeds 9.
        if (t > 9) {
            t = 0;
            currentPage++;
            if (currentPage >= images.length) {
                this.finished = true;
                if (images[0] != null) {
                    ImageLoader.release(images[0]);
                }
                if (images[1] != null) {
                    ImageLoader.release(images[1]);
                }
                SceneManager.setScreen(null);
                Game.startGame();
            }
        }
    }

}
