/*
 * A scene that draws a filled box, an optional pair of two-pixel bars at top and bottom, and
 * wrapped, scrollable text. setText wraps the text to boxWidth - 8 and calls resetScroll. UP/DOWN
 * move scrollTarget one line height at a time, clamped to the text's overflow. SceneManager.update
 * then eases scrollOffset toward that target, and onShow subtracts scrollOffset from the text's
 * top. When buttons > 0, setSoftKeys records the closing soft key as okButton.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

/** A box with a text that UP/DOWN scroll; a framed dialog has a border. */
public class Dialog extends SceneManager {
    /**
     * Key codes matching the UP/DOWN values used in Menu.
     */
    private static final int KEY_UP = -1;
    private static final int KEY_DOWN = -2;

    protected final int boxX, boxY, boxWidth, boxHeight;
    private final boolean framed;
    private final int buttons;
    private Vector lines = new Vector();
    // the soft key that closes a dialog with buttons
    public MenuItem okButton;

    /**
     * parent becomes previousScreen, the scene SceneManager returns to when this dialog is
     * finished, dismissed or cancelled.
     */
    public Dialog(int x, int y, int width, int height, boolean framed, int buttons, boolean scrollable,
            SceneManager parent) {
        boxX = x;
        boxY = y;
        boxWidth = width;
        boxHeight = height;
        this.framed = framed;
        this.buttons = buttons;
        previousScreen = parent;
    }

    public Dialog(int x, int y, int width, int height, boolean framed) {
        this(x, y, width, height, framed, 0, false, null);
    }

    public Dialog(int x, int y, int width, int height, boolean framed, SceneManager parent) {
        this(x, y, width, height, framed, 0, false, parent);
    }

    public void setText(String text) {
        lines = TextRenderer.wrapText(text, "+", boxWidth - 8, 0);
        resetScroll();
    }

    public void setSoftKeys(Image leftIcon, Image leftFocus, Image rightIcon, Image rightFocus) {
        super.setSoftKeys(leftIcon, leftFocus, rightIcon, rightFocus);
        if (buttons > 0) {
            // Prefers the left soft key when a left icon was given, otherwise the right one. If
            // neither icon was given, getItem finds nothing and okButton is null.
            okButton = getItem(leftIcon != null ? softKeyLeft : softKeyRight);
        }
    }

    public void onShow() {
        Graphics.setColor(0x101840);
        Graphics.fillRect(boxX, boxY, boxWidth, boxHeight);
        if (framed) {
            Graphics.setColor(0x8090ff);
            Graphics.fillRect(boxX, boxY, boxWidth, 2);
            Graphics.fillRect(boxX, boxY + boxHeight - 2, boxWidth, 2);
        }
        int lineHeight = Game.font.getHeight();
        int textHeight = lines.size() * lineHeight;
        // Text shorter than the box is centred vertically. For example, with box height 100 and 3
        // lines of 16, the offset is (100-48)/2 = 26. Taller text starts 4 below the top and moves
        // up by scrollOffset.
        int top = boxY + (textHeight < boxHeight ? (boxHeight - textHeight) / 2 : 4) - (int) scrollOffset;
        for (int i = 0; i < lines.size(); i++) {
            int lineY = top + i * lineHeight;
            // Only lines lying wholly inside the box are drawn, so a partly visible line is
            // skipped rather than cut.
            if (lineY >= boxY && lineY + lineHeight <= boxY + boxHeight) {
                TextRenderer.drawText((String) lines.elementAt(i), boxX + boxWidth / 2, lineY, 17, 0);
            }
        }
    }

    public boolean handleKey(int keyCode, boolean pressed) {
        if (pressed && (keyCode == KEY_UP || keyCode == KEY_DOWN)) {
            // overflow is the largest scroll. For example, 10 lines of 16 in a box 100 high gives
            // 160 - 100 + 8 = 68. Text that fits gives a negative overflow, which the later clamp
            // to 0 overrides.
            int overflow = lines.size() * Game.font.getHeight() - boxHeight + 8;
            scrollTarget += keyCode == KEY_DOWN ? Game.font.getHeight() : -Game.font.getHeight();
            if (scrollTarget > overflow) scrollTarget = overflow;
            if (scrollTarget < 0) scrollTarget = 0;
            return true;
        }
        // Soft keys, FIRE, LEFT/RIGHT and item ids fall through to the base scene handling.
        return super.handleKey(keyCode, pressed);
    }
}
