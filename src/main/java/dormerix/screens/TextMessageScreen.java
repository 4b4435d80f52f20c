/*
 * Full-screen message with a tiled background. The text is wrapped to the screen width, and an
 * optional icon comes from numbered files named iconFile + index + ".png". If any numbered frame
 * is missing, the screen falls back to frame 0 alone. Paint centres the text block and the icon
 * together vertically, with the icon directly under the last line.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Resources;

import java.util.Vector;

public class TextMessageScreen extends GameHudScreen {

    private Vector lines = new Vector();
    private Image icon, icons[];
    private int frame = 0;

    public TextMessageScreen(final String title, final String text,
            final int lineWidth, final String iconFile, final int iconCount) {
        this.width = Game.screenWidth;
        this.height = Game.screenHeight;
        lines = TextRenderer.wrapText(text, "+", width, 0);

        setSoftKeys(Resources.okKey, Resources.okKeyFocus, Resources.cancelKey,
                Resources.cancelKeyFocus);

        icons = new Image[iconCount];
        // An exception ends the loop and leaves the later slots null, and the null check below
        // catches those slots too.
        try {
            for (int i = 0; i < iconCount; i++) {
                icons[i] = ImageLoader.load(new StringBuffer().append(
                        iconFile).append(i).append(".png").toString());
            }
        } catch (Exception e) {
        }
        boolean proper = true;
        for (int i = 0; i < iconCount; i++) {
            if (icons[i] == null) {
                proper = false;
                break;
            }
        }
        // fall back to a single icon when any frame is missing
        if (!proper) {
            icons = new Image[1];
            icons[0] = ImageLoader.load(new StringBuffer().append(
                    iconFile).append(0).append(".png").toString());
        }
    }

    public final void onHide() {
    }

    public final void paintBackground() {
        showStats = false;

        // Using <= in the loops draws one extra column and row to cover the remainder. A 240 px
        // screen with 64 px tiles gives tilesX = 3 and draws 4 columns, covering 256 px.
        int tileWidth = Resources.tileImage.getWidth();
        int tileHeight = Resources.tileImage.getHeight();

        int tilesX = Game.screenWidth / tileWidth;
        int tilesY = Game.screenHeight / tileHeight;

        for (int x = 0; x <= tilesX; ++x)
            for (int y = 0; y <= tilesY; ++y) {
                Graphics.drawImage(Resources.tileImage, x * tileWidth, y
                        * tileHeight, 20);
            }
    }

    public final void paint() {
        // Only the first frame is ever drawn.
        if (icons != null) {
            icon = icons[0];
        }

        int lineHeight = Game.font.getHeight();
        // The combined height of the lines and the icon is centred. With no lines, tempy stays 0
        // and the icon is drawn one line height from the top.
        int y = (height - lineHeight * lines.size() - ((icon != null) ? icon
                .getHeight() : 0)) / 2;

        int tempy = 0;
        for (int i = 0; i < lines.size(); ++i) {
            tempy = y + i * lineHeight;
            TextRenderer.drawText((String) lines.elementAt(i), width >> 1,
                    tempy, 17, 0);
        }
        if (icon != null) {
            Graphics.drawImage(icon, width >> 1, tempy + lineHeight, 17);
        }
    }

}
