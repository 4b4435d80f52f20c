package dormerix.graphics;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.Sprite;

/**
 * Drawing on the frame being painted. Anchors are MIDP's (1 HCENTER, 2 VCENTER,
 * 4 LEFT, 8 RIGHT, 16 TOP, 32 BOTTOM; 0 = top left). A missing picture draws nothing.
 */
public final class Graphics {
    public static javax.microedition.lcdui.Graphics g;

    public static void setColor(int rgb) {
        g.setColor(rgb & 0xffffff);
    }

    public static void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    // Centered on (x, y)
    public static void drawImage(Image image, int x, int y) {
        drawImage(image, x, y, 3);
    }

    public static void drawImage(Image image, int x, int y, int anchor) {
        if (image == null) return;
        g.drawImage(image.image, x, y, anchorOf(anchor));
    }

    // Turned a quarter to the right, centered on (x, y)
    public static void drawImageRotated(Image image, int x, int y) {
        if (image == null) return;
        drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_ROT90, x, y, 3);
    }

    public static void drawRegion(Image image, int srcX, int srcY, int width, int height,
            int transform, int x, int y, int anchor) {
        if (image == null || width <= 0 || height <= 0) return;
        g.drawRegion(image.image, srcX, srcY, width, height, transform, x, y, anchorOf(anchor));
    }

    public static void drawString(String text, Font font, int x, int y, int anchor) {
        g.setFont(font);
        // a vertically centered text has no MIDP anchor: move it up by half its height
        if ((anchor & 2) != 0) {
            y -= font.getHeight() / 2;
            anchor = (anchor & ~2) | 16;
        }
        if ((anchor & (16 | 32 | 64)) == 0) anchor |= 16;
        if ((anchor & (1 | 4 | 8)) == 0) anchor |= 4;
        g.drawString(text, x, y, anchor);
    }

    private static int anchorOf(int anchor) {
        return anchor == 0 ? 20 : anchor;
    }
}
