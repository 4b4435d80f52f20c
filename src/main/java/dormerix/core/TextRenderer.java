/*
 * Draws and measures single lines with the game font, and splits text at a separator and, when
 * wrapping, between words by measured width. The fontIndex arguments are accepted, but these
 * methods use Game.font alone.
 */
package dormerix.core;

import java.util.Vector;

import dormerix.graphics.Graphics;

public final class TextRenderer {
    // One line of text in white, anchored as a picture is (2 = vertically centered)
    public static void drawText(String text, int x, int y, int anchor, int fontIndex) {
        if (text == null) return;
        Graphics.setColor(0xffffff);
        Graphics.drawString(text, Game.font.font, x, y, anchor);
    }

    public static int textWidth(String text, int fontIndex) {
        return Game.font.stringWidth(text);
    }

    // The text cut at each separator
    public static Vector splitText(String text, String separator) {
        Vector lines = new Vector();
        int start = 0;
        int end;
        // Each separator found ends a piece, so a trailing separator yields an empty last piece
        // and an empty text yields one empty piece.
        while ((end = text.indexOf(separator, start)) >= 0) {
            lines.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        lines.addElement(text.substring(start));
        return lines;
    }

    // The text cut at each separator, and its parts broken between words to fit the width
    public static Vector wrapText(String text, String separator, int width, int fontIndex) {
        Vector lines = new Vector();
        Vector parts = splitText(text, separator);
        for (int i = 0; i < parts.size(); i++) {
            String part = (String) parts.elementAt(i);
            String line = "";
            int start = 0;
            while (start <= part.length()) {
                int end = part.indexOf(' ', start);
                if (end < 0) end = part.length();
                String word = part.substring(start, end);
                String longer = line.length() == 0 ? word : line + " " + word;
                // A word moves to a new line only when the line already holds something, so a word
                // wider than the width stays alone on its line. For "ab cd" where only "ab" fits,
                // "ab cd" is too wide, so "ab" is emitted and "cd" starts the next line.
                if (line.length() > 0 && textWidth(longer, fontIndex) > width) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = longer;
                }
                start = end + 1;
            }
            lines.addElement(line);
        }
        return lines;
    }
}
