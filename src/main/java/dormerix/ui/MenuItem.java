/*
 * A rectangle on a scene, hit-tested by contains and drawn from its state flags. Disabled shows
 * disabledImage. Pressed or checked shows focusImage when there is one, otherwise image. Size
 * comes from image when given, so a text-only item needs width and height set by its owner, as
 * Menu does. SceneManager.onPointerEvent reports presses and releases to the listener's handleKey
 * with this item's id.
 */
package dormerix.ui;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

/** A picture or text on a scene that the pointer can press; its id reaches the listener. */
public class MenuItem {
    public int x, y, width, height;
    /**
     * Scenes look items up by id through getItem, so ids are expected to be distinct within one
     * scene.
     */
    public final int id;
    public String text;
    public boolean highlight;
    protected Image image, focusImage, disabledImage;
    protected boolean pressed, checked, enabled = true;
    /**
     * SceneManager.addItem sets this to the owning scene when it is still null.
     */
    protected SceneManager listener;

    public MenuItem(int x, int y, Image image, Image focusImage, Image disabledImage, int id) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.focusImage = focusImage;
        this.disabledImage = disabledImage;
        this.id = id;
        if (image != null) {
            width = image.getWidth();
            height = image.getHeight();
        }
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setListener(SceneManager listener) {
        this.listener = listener;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final boolean contains(int px, int py) {
        // Right and bottom edges are exclusive. An item at x 10, width 20, covers x 10 to 29.
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public void draw() {
        boolean focused = pressed || checked;
        Image look = !enabled ? disabledImage : focused && focusImage != null ? focusImage : image;
        // A text-only item has no picture to swap, so its focused state is shown as a filled
        // rectangle instead.
        if (image == null && focused && enabled) {
            Graphics.setColor(0x3050a0);
            Graphics.fillRect(x, y, width, height);
        }
        Graphics.drawImage(look, x, y, 20);
        if (text != null) {
            // Disabled wins over highlight for the band colour, since enabled is checked first.
            if (!enabled || highlight) {
                // highlighted or disabled texts are drawn over a coloured band
                Graphics.setColor(enabled ? 0x806000 : 0x404040);
                Graphics.fillRect(x + 2, y + 2, width - 4, height - 4);
            }
            // The text is anchored at the item's centre point.
            TextRenderer.drawText(text, x + width / 2, y + height / 2, 3, 0);
        }
    }
}
