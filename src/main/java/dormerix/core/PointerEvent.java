/*
 * A pointer position plus two flags: whether it is pressed and whether it moved.
 */
package dormerix.core;

public final class PointerEvent {
    public int x;
    public int y;
    public boolean pressed;
    public boolean moved;

    public PointerEvent(int x, int y, boolean pressed, boolean moved) {
        this.x = x;
        this.y = y;
        this.pressed = pressed;
        this.moved = moved;
    }
}
