/*
 * Base scene for game screens. It paints the animated footer, two timer animations at fixed spots
 * on 240-pixel-wide screens, a star-count score box when showScore is set, and the title when
 * showLabel is set. onShow is empty, so subclasses draw their own content there.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.CareerData;
import dormerix.graphics.Graphics;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public class GameHudScreen extends SceneManager {
    protected boolean showScore = true;
    protected boolean showStats = true;
    protected boolean showLabel = true;

    public void onShow() {
    }

    public void paint() {
        Graphics.drawImage(Resources.footerImage, Game.screenWidth / 2, Game.screenHeight, 33);
        int frame = (int) (this.sceneTime * 2.0F) % 4;
        if (Resources.footerFrames[frame] != null) {
            Graphics.drawImage(Resources.footerFrames[frame], Game.screenWidth / 2, Game.screenHeight, 33);
        }

        if (Game.screenWidth == 240) {
            // Both timer animations are driven by elapsed milliseconds; their hard-coded positions
            // are used only at a screen width of 240.
            Resources.timerLeft.selectFrame((int) (this.sceneTime * 1000.0F));
            Resources.timerLeft.drawTopLeft(210, 220);
            Resources.timerRight.selectFrame((int) (this.sceneTime * 1000.0F));
            Resources.timerRight.drawTopLeft(170, 260);
        }

        if (this.showScore) {
            Graphics.drawImage(Resources.scoreBox, Game.screenWidth >> 1, 0, 17);
            Graphics.drawImage(Resources.scoreIcon, 2, Resources.scoreBox.getHeight() / 2 + 3, 6);
            // The count is placed past the icon at 11/10 of its width plus 2 pixels.
            TextRenderer.drawText(Game.font.formatText("" + CareerData.getTotalStars()), 11 * Resources.scoreIcon.getWidth() / 10 + 2, Resources.scoreBox.getHeight() / 2, 6, 0);
        }

        if (this.showLabel) {
            TextRenderer.drawText(this.title, Game.screenWidth, Resources.scoreBox.getHeight() / 2, 10, 0);
        }
    }
}
