/*
 * Menu base that draws the animated footer at the bottom and, when showTitle is set and a header
 * image is loaded, the header at the top centre. onSelect does nothing here; subclasses such as
 * MainMenuScreen override it.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.graphics.Graphics;
import dormerix.system.Resources;
import dormerix.ui.Menu;

public class FooterScreen extends Menu {
    protected boolean showHeader = true;
    private boolean firstPaint = true;
    protected boolean showTitle = true;

    public void onSelect(int idx) {
    }

    public final void paint() {
        this.firstPaint = false;
        Graphics.drawImage(Resources.footerImage, Game.screenWidth / 2, Game.screenHeight, 33);
        // This uses the same two-frames-per-second, four-frame footer cycle as the dialogs; null
        // frames are skipped.
        int frame = (int) (this.sceneTime * 2.0F) % 4;
        if (Resources.footerFrames[frame] != null) {
            Graphics.drawImage(Resources.footerFrames[frame], Game.screenWidth / 2, Game.screenHeight, 33);
        }

        if (Resources.headerImage != null && this.showTitle) {
            Graphics.drawImage(Resources.headerImage, Game.screenWidth / 2, 0, 17);
        }

    }
}
