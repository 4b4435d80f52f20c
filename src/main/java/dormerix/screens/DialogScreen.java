/*
 * Base dialog that paints a shared frame: an animated footer at the bottom, an optional score
 * header with the career's total star count, and an optional title at the top right. Subclasses
 * set showHeader, showCounter and showText in their constructors. The three constructors just pass
 * their layout arguments on to Dialog.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.CareerData;
import dormerix.graphics.Graphics;
import dormerix.system.Resources;
import dormerix.ui.Dialog;
import dormerix.ui.SceneManager;

public class DialogScreen extends Dialog {
    protected boolean showCounter = true;
    protected boolean showHeader = true;
    private boolean visible = true;
    protected boolean showText = true;

    public DialogScreen(int x, int y, int width, int height, boolean framed, int buttons, boolean scrollable, SceneManager parent) {
        super(x, y, width, height, framed, buttons, scrollable, parent);
    }

    public DialogScreen(int x, int y, int width, int height, boolean framed) {
        super(x, y, width, height, framed);
    }

    public DialogScreen(int x, int y, int width, int height, boolean framed, SceneManager parent) {
        super(x, y, width, height, framed, parent);
    }

    public final void paint() {
        Graphics.drawImage(Resources.footerImage, Game.screenWidth / 2, Game.screenHeight, 33);
        // sceneTime drives the footer animation at two frames per second, cycling through four
        // frames; for example, sceneTime 1.6 gives frame 3. A null frame is skipped, leaving only
        // the base footer.
        int frame = (int) (this.sceneTime * 2.0F) % 4;
        if (Resources.footerFrames[frame] != null) {
            Graphics.drawImage(Resources.footerFrames[frame], Game.screenWidth / 2, Game.screenHeight, 33);
        }

        if (this.showHeader) {
            Graphics.drawImage(Resources.scoreBox, Game.screenWidth >> 1, 0, 17);
            // The star counter is only drawn inside the header, so it needs both showHeader and
            // showCounter.
            if (this.showCounter) {
                Graphics.drawImage(Resources.scoreIcon, 2, Resources.scoreBox.getHeight() / 2 + 3, 6);
                // The count sits just past the icon, at 11/10 of the icon's width plus 2 pixels,
                // centred on the middle of the score box.
                TextRenderer.drawText(Game.font.formatText("" + CareerData.getTotalStars()), 11 * Resources.scoreIcon.getWidth() / 10 + 2, Resources.scoreBox.getHeight() / 2, 6, 0);
            }
        }

        if (this.showText) {
            // The title is drawn at the right screen edge, halfway down the score box.
            TextRenderer.drawText(this.title, Game.screenWidth, Resources.scoreBox.getHeight() / 2, 10, 0);
        }

    }
}
