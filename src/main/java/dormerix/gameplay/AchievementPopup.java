/*
 * Shows one achievement popup at a time and queues later ones. start() resets the timer and loads
 * the background, and must run before render(), which reads it. enqueue() shows a popup at once
 * when none is active and otherwise queues it. Each render() call times the current popup and,
 * once 2000 ms have passed, pops the next queued id into show(). The shared static state (shownAt,
 * lines, queue) ties these calls together.
 */
package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Language;
import java.util.Vector;

public final class AchievementPopup {
    /**
     * Holds SelectionHolder items whose index is an achievement id; only render() drains it, one
     * item per expired popup.
     */
    private static Vector pendingAchievements = new Vector();

    /**
     * Game time when the current popup started; 0 means nothing is showing, which both render()
     * and enqueue() test.
     */
    private static long shownAt = 0L;
    private static Image background = null;
    /**
     * Text of the current popup, split on "+"; render() draws the first one or two entries.
     */
    private static Vector lines = null;

    public static void start() {
        shownAt = 0L;
        background = ImageLoader.load("/menu/achieve_popup_bg.png");
        background.getWidth();
        background.getHeight();
    }

    public static void render() {
        if (shownAt > 0L) {
            long time = Game.getTime() - shownAt;

            // After 2000 ms the popup ends: the oldest queued id is shown with a fresh start time,
            // or the popup is cleared by zeroing shownAt.
            if (time > 2000L) {
                if (pendingAchievements.size() > 0) {
                    int next = ((SelectionHolder) pendingAchievements.elementAt(0)).index;
                    pendingAchievements.removeElementAt(0);
                    show(next);
                    return;
                }

                shownAt = 0L;
                return;
            }

            // Alpha runs 0→1 over 0–300 ms, holds 1 until 1500 ms, then falls to 0 by 1800 ms; at
            // 150 ms it is 0.5.
            long elapsed = time;
            float alpha = 0F;

            // Fade in from 0 → 1
            if (elapsed <= 300L) {
                alpha = (float) elapsed / 300F;
            } else if (elapsed <= 1500L) {
                alpha = 1F;
            } else if (elapsed <= 1800L) {
                // Fade out from 1 → 0
                alpha = 1F - (float) (elapsed - 1500L) / 300F;
            } else if (elapsed <= 2000L) {
                alpha = 0F;
            }

            // Only a fully opaque frame draws, so in practice the popup is visible from 300 ms
            // through 1500 ms.
            if (alpha == 1F) {
                int y = Game.screenHeight - background.getHeight() / 3;
                Graphics.drawImage(background, Game.screenWidth / 2, y, 1 | 1 << 5);
                // Moves up to the text area, two thirds of the background height above the image
                // anchor.
                y -= background.getHeight() * 2 / 3;

                // A single line is pushed down half a font height, so it sits where a two-line
                // block would be centred.
                if (lines.size() == 1) {
                    y += Game.font.getHeight() / 2;
                }

                TextRenderer.drawText((String) lines.elementAt(0), Game.screenWidth / 2, y,
                        1 | 1 << 4, 0);
                y += Game.font.getHeight();

                if (lines.size() > 1) {
                    TextRenderer.drawText((String) lines.elementAt(1), Game.screenWidth / 2, y,
                            1 | 1 << 4, 0);
                }
            }
        }
    }

    public static void enqueue(int achievementId) {
        if (shownAt > 0L)
        {
            SelectionHolder item = new SelectionHolder();
            item.index = achievementId;
            pendingAchievements.addElement(item);
            return;
        }

        show(achievementId);
    }

    private static void show(int achievementId) {
        shownAt = Game.getTime();

        // Ids below 100 get a per-id header text; any larger id shows the new-survival-map message
        // instead.
        if (achievementId < 100) {
            lines = TextRenderer.splitText(Game.texts
                    .getText(Language.current, "TID_ACHIEVEMENT_HEADER_" + achievementId),
                    "+");

        } else {
            lines = TextRenderer.splitText(Game.texts
                    .getText(Language.current, "TID_POPUP_NEW_SURVIVAL_MAP_AVAILABLE"),
                    "+");
        }
    }
}
