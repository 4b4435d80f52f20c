/*
 * The base for every scene, with one static current scene switched by setScreen. Each frame,
 * update either returns to previousScreen when finished or dismissed is set, or eases scrollOffset
 * toward scrollTarget. draw then paints the background, paint, onShow and the items in list order,
 * so later items appear on top. Keys enter through onKeyEvent. Pointer events are hit-tested from
 * the last item backwards, and a press is paired with its release through pressedItem. Subclasses
 * change behaviour by overriding onConfirm, onCancel, onFire, paint and onShow.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.Game;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

/**
 * A scene (menu, dialog, splash) and the switching between scenes. Keys: left soft key
 * = onConfirm, right soft key or clear = onCancel (when that returns false the previous
 * screen shows), FIRE = onFire, LEFT/RIGHT = moveLeft/moveRight. Items report presses
 * and releases to their listener's handleKey(id, pressed).
 */
public class SceneManager {
    public static final int softKeyLeft = -6;
    public static final int softKeyRight = -7;
    private static final int KEY_CLEAR = -8;
    private static final int KEY_LEFT = -3;
    private static final int KEY_RIGHT = -4;
    private static final int KEY_FIRE = -5;

    /**
     * Shared by all scenes and null until setScreen is first called.
     */
    private static SceneManager current;

    public SceneManager previousScreen;
    public float sceneTime;
    public String title = "";
    /**
     * The screen size is read when the scene is constructed.
     */
    public int width = Game.screenWidth;
    public int height = Game.screenHeight;
    public boolean finished;
    public boolean dismissed;
    public float scrollOffset;
    public float scrollTarget;
    public float scrollBase;
    protected final Vector items = new Vector();
    private MenuItem pressedItem;

    public static SceneManager currentScreen() {
        return current;
    }

    public static void setScreen(SceneManager scene) {
        current = scene;
        if (scene instanceof Menu) {
            ((Menu) scene).resetSelection();
        }
    }

    public void update(float dt) {
        // The flags are cleared before switching, so the scene can be shown again without leaving
        // at once. A null previousScreen leaves no current scene.
        if (finished || dismissed) {
            finished = dismissed = false;
            setScreen(previousScreen);
            return;
        }
        // Exponential easing. With dt 0.05 the factor is 0.4, so an offset of 0 heading for 20
        // moves to 8. Any dt of 0.125 or more snaps straight to the target.
        scrollOffset += (scrollTarget - scrollOffset) * Math.min(1.0F, dt * 8.0F);
    }

    // Called each frame by core Game
    public final void draw() {
        paintBackground();
        paint();
        onShow();
        for (int i = 0; i < items.size(); i++) {
            ((MenuItem) items.elementAt(i)).draw();
        }
    }

    public void paintBackground() {
        Graphics.setColor(0x000822);
        Graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
    }

    public void paint() {
    }

    // Drawn each frame over paint(), under the items
    public void onShow() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSoftKeys(Image leftIcon, Image leftFocus, Image rightIcon, Image rightFocus) {
        // Old soft keys are removed first, so there is at most one of each. A null icon simply
        // leaves that key removed.
        removeItem(softKeyLeft);
        removeItem(softKeyRight);
        if (leftIcon != null) {
            // Soft keys sit in the bottom-left and bottom-right corners, placed from their icon
            // size.
            addItem(new MenuItem(0, Game.screenHeight - leftIcon.getHeight(), leftIcon, leftFocus, null, softKeyLeft));
        }
        if (rightIcon != null) {
            addItem(new MenuItem(Game.screenWidth - rightIcon.getWidth(), Game.screenHeight - rightIcon.getHeight(),
                    rightIcon, rightFocus, null, softKeyRight));
        }
    }

    public void addItem(MenuItem item) {
        // An item that already has a listener keeps it, so it can report to a scene other than the
        // one drawing it.
        if (item.listener == null) item.listener = this;
        items.addElement(item);
    }

    private void removeItem(int id) {
        MenuItem item = getItem(id);
        if (item != null) items.removeElement(item);
    }

    public MenuItem getItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            if (item.id == id) return item;
        }
        return null;
    }

    public void clearPress() {
        for (int i = 0; i < items.size(); i++) ((MenuItem) items.elementAt(i)).pressed = false;
    }

    public void deselectAll() {
        for (int i = 0; i < items.size(); i++) ((MenuItem) items.elementAt(i)).checked = false;
    }

    public void resetScroll() {
        scrollOffset = 0;
        scrollTarget = scrollBase;
    }

    public boolean onKeyEvent(KeyEvent event) {
        // Only key presses are passed on. Releases return false.
        return event.pressed && handleKey(event.keyCode, true);
    }

    public boolean onPointerEvent(PointerEvent event) {
        // Pointer drags are consumed and change nothing.
        if (event.moved) return true;
        MenuItem item = null;
        // Searching from the end finds the topmost enabled item under the pointer, since later
        // items draw over earlier ones.
        for (int i = items.size() - 1; i >= 0 && item == null; i--) {
            MenuItem candidate = (MenuItem) items.elementAt(i);
            if (candidate.contains(event.x, event.y) && candidate.enabled) item = candidate;
        }
        if (event.pressed) {
            pressedItem = item;
            if (item == null) return false;
            item.pressed = true;
            // a soft key acts on release; other items are focused on press
            return isSoftKey(item) || item.listener.handleKey(item.id, true);
        }
        MenuItem released = pressedItem;
        pressedItem = null;
        if (released == null) return false;
        released.pressed = false;
        // Releasing away from the pressed item cancels it. The press look is cleared and no action
        // runs.
        if (released != item) return false;
        // A soft key runs this scene's own key handling, whatever its listener, as a press so the
        // switch below acts on it.
        if (isSoftKey(item)) return handleKey(item.id, true);
        return item.listener.handleKey(item.id, false);
    }

    private static boolean isSoftKey(MenuItem item) {
        return item.id == softKeyLeft || item.id == softKeyRight;
    }

    // A key pressed (pressed = true), or an item pressed (true) or released (false)
    public boolean handleKey(int keyCode, boolean pressed) {
        // Releases are ignored here, so item releases that reach the base class do nothing.
        if (!pressed) return false;
        switch (keyCode) {
            case softKeyLeft:
                return confirm();
            case softKeyRight:
            case KEY_CLEAR:
                // When onCancel returns true the scene stays. Otherwise it returns to
                // previousScreen if there is one.
                if (!onCancel() && previousScreen != null) setScreen(previousScreen);
                return true;
            case KEY_FIRE:
                return onFire();
            case KEY_LEFT:
                return moveLeft();
            case KEY_RIGHT:
                return moveRight();
        }
        // Any other code is treated as an item id. A Button takes its pressed look, which stays
        // until clearPress or a pointer release. Any other item becomes the only checked item.
        MenuItem item = getItem(keyCode);
        if (item == null) return false;
        if (item instanceof Button) {
            item.pressed = true;
        } else {
            deselectAll();
            item.checked = true;
        }
        return true;
    }

    // The left soft key's action, unless that key is shown disabled
    private boolean confirm() {
        return !isEnabled() || onConfirm();
    }

    public boolean isEnabled() {
        MenuItem left = getItem(softKeyLeft);
        // A scene without a left soft key counts as enabled.
        return left == null || left.enabled;
    }

    public void setPreviousScreen(SceneManager screen) {
        previousScreen = screen;
    }

    public boolean onConfirm() {
        return false;
    }

    public boolean onCancel() {
        return false;
    }

    public boolean onFire() {
        // By default FIRE does what the left soft key does.
        return confirm();
    }

    public boolean moveLeft() {
        return pressArrow(-1);
    }

    public boolean moveRight() {
        return pressArrow(1);
    }

    // LEFT and RIGHT act as the arrow button pointing that way, when the scene has one
    private boolean pressArrow(int sign) {
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            // The first Button whose direction has the same sign as the key is chosen, and a
            // direction of zero matches neither key. Its listener receives the id with pressed
            // false, as on a pointer release.
            if (item instanceof Button && ((Button) item).direction * sign > 0) {
                return item.listener.handleKey(item.id, false);
            }
        }
        return false;
    }
}
