/*
 * Wraps a platform image; its width and height come straight from the wrapped image.
 */
package dormerix.graphics;

public final class Image {
    public final javax.microedition.lcdui.Image image;

    public Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }
}
