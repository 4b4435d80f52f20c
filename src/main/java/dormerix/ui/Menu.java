/*
 * A scene listing text rows, each a full-width MenuItem with id 1000 plus its index. Rows are
 * stacked from y 44 in rows one font height plus 10 tall. selectedIndex is moved by UP/DOWN with
 * wraparound, or set by a tap that arrives as the item's id. onShow runs each frame before the
 * items are drawn and copies the selection into every item's checked flag, so the chosen row draws
 * focused.
 */
package dormerix.ui;

import dormerix.core.Game;
import dormerix.core.TextRenderer;

/** A list of text items: UP/DOWN move the selection, a tap on an item selects it (id 1000 + index). */
public class Menu extends SceneManager {
    private static final int KEY_UP = -1;
    private static final int KEY_DOWN = -2;
    private static final int TOP = 44;

    public int selectedIndex = 0;
    private int count = 0;

    public void addItem(String text) {
        addItem(text, false);
    }

    public void addItem(String text, boolean highlight) {
        int rowHeight = Game.font.getHeight() + 10;
        // Position and id both come from count, so rows appear in the order they are added. For
        // example, the third row with a 12-pixel font gets y = 44 + 2*22 = 88 and id 1002.
        MenuItem item = new MenuItem(0, TOP + count * rowHeight, null, null, null, 1000 + count);
        item.width = Game.screenWidth;
        item.height = rowHeight;
        item.text = text;
        item.highlight = highlight;
        addItem(item);
        ++count;
    }

    public void resetSelection() {
        selectedIndex = 0;
    }

    public void onShow() {
        TextRenderer.drawText(title, Game.screenWidth / 2, 4, 17, 0);
        for (int i = 0; i < count; i++) {
            getItem(1000 + i).checked = i == selectedIndex;
        }
    }

    public boolean handleKey(int keyCode, boolean pressed) {
        if (pressed && count > 0) {
            if (keyCode == KEY_UP) {
                // Adding count - 1 before the modulo avoids a negative result. From 0 with 5 items
                // this gives 4.
                selectedIndex = (selectedIndex + count - 1) % count;
                return true;
            }
            if (keyCode == KEY_DOWN) {
                selectedIndex = (selectedIndex + 1) % count;
                return true;
            }
            // A press on a row reaches here through its listener. Release calls have pressed false
            // and fall through to the base class.
            if (keyCode >= 1000 && keyCode < 1000 + count) {
                selectedIndex = keyCode - 1000;
                return true;
            }
        }
        return super.handleKey(keyCode, pressed);
    }
}
