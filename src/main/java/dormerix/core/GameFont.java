package dormerix.core;

import javax.microedition.lcdui.Font;

/** The game's font: the device's small bold system font. */
public final class GameFont {
    public final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public final int getHeight() {
        return font.getHeight();
    }

    public final int stringWidth(String text) {
        return font.stringWidth(text);
    }

    // Text as the font shows it: the system font has every character, so it is shown as it is
    public final String formatText(String text) {
        return text;
    }
}
