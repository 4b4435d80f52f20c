package dormerix.ui;

import dormerix.graphics.Image;

/** An arrow button: LEFT presses the one pointing back, RIGHT the one pointing on. */
public final class Button extends MenuItem {
    public float direction;

    public Button(int x, int y, Image image, Image pressedImage, int id) {
        super(x, y, image, pressedImage, image, id);
    }

    public final void setDirection(float direction) {
        this.direction = direction;
    }
}
