/*
 * A plain text box, not a scene, so its owner must call update and draw each frame. setText wraps
 * the text to width - 8 and rewinds the scroll. While the text is taller than the box, update
 * moves it up one line height per unit of dt. It jumps back to zero once it has passed one line
 * beyond the end, giving an endless slow crawl.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.Game;
import dormerix.core.TextRenderer;

/** A box of wrapped text; text taller than the box scrolls slowly through it. */
public final class Label {
    private final boolean centered;
    private final int x, y, width, height;
    private Vector lines = new Vector();
    private float scroll = 0;

    public Label(boolean centered, int x, int y, int width, int height) {
        this.centered = centered;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void setText(String text) {
        lines = TextRenderer.wrapText(text, "+", width - 8, 0);
        reset();
    }

    public final void reset() {
        scroll = 0;
    }

    public final void update(float dt) {
        int overflow = lines.size() * Game.font.getHeight() - height;
        if (overflow > 0) {
            scroll += dt * Game.font.getHeight();
            // For example, 8 lines of 16 in height 100 give overflow 28, so the scroll restarts
            // once it exceeds 44.
            if (scroll > overflow + Game.font.getHeight()) scroll = 0;
        }
    }

    public final void draw() {
        int lineHeight = Game.font.getHeight();
        // Centring is clamped at zero, so text taller than the box starts at the top instead of
        // above it.
        int top = y + (centered ? Math.max(0, (height - lines.size() * lineHeight) / 2) : 0);
        for (int i = 0; i < lines.size(); i++) {
            int lineY = top + i * lineHeight - (int) scroll;
            // Lines partly outside the box are skipped, not clipped.
            if (lineY < y || lineY + lineHeight > y + height) continue;
            TextRenderer.drawText((String) lines.elementAt(i), centered ? x + width / 2 : x + 4, lineY,
                    centered ? 17 : 20, 0);
        }
    }
}
