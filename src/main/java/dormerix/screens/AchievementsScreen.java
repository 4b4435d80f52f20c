/*
 * Shows one of 14 achievements at a time. The left and right arrow buttons or commands 100 and 101
 * step a static index that wraps at both ends. For that index the screen draws an unlocked or
 * locked icon, a "n / 14" counter, a header of one or two lines and a long description label. The
 * layout of the arrows and the description box is worked out once in the constructor from the icon
 * size. Each change of index has to be followed by refreshText, because paint only reads the
 * cached counter, header lines and label text. OK or cancel releases the icons and opens the main
 * menu, and onShow loads them again if the screen is shown later.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.game.Achievements;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.Button;
import dormerix.ui.Label;
import dormerix.ui.MenuItem;
import dormerix.ui.SceneManager;

import java.util.Vector;

public final class AchievementsScreen extends GameHudScreen {

    /**
     * Shared by every instance and kept in 0..13 by the wrap in nextAchievement and
     * previousAchievement. The constructor sets it back to 0, so a new screen always opens on the
     * first achievement.
     */
    private static int achievementIndex = 0;

    /**
     * Header text split by TextRenderer.splitText on the formatted "+". Paint draws at most its
     * first two entries.
     */
    private Vector headerLines = null;

    private int descriptionBoxStart = 0;
    /**
     * This is a bottom y coordinate rather than a height. The label's real height is this value
     * minus descriptionBoxStart.
     */
    private int descriptionBoxHeight = 0;

    private int descriptionBoxWidth = 0;
    private Label descriptionBox;

    private String fmt;
    private String descHeader;

    private Image icons[] = null;

    public final void onShow() {
        super.onShow();
        // onOk releases the icons and sets the array to null, so a screen shown again must reload
        // them before paint reads icons[0].
        if (icons == null) {
            icons = new Image[2];
            icons[0] = ImageLoader.load("/menu/a_achive_on.png");
            icons[1] = ImageLoader.load("/menu/a_achive_of.png");
        }
    }

    public AchievementsScreen() {
        achievementIndex = 0;
        showScore = true;
        showLabel = false;
        setTitle(Game.texts.getText(Language.current, "TID_ACHIEVEMENTS"));
        setSoftKeys(null, null, Resources.backKey, Resources.backKeyFocus);

        // Loaded here as well as in onShow because the layout below needs the icon's width and
        // height.
        icons = new Image[2];
        icons[0] = ImageLoader.load("/menu/a_achive_on.png");
        icons[1] = ImageLoader.load("/menu/a_achive_of.png");

        int w = icons[0].getWidth();
        int h = icons[0].getHeight();

        // Centres the icon horizontally and puts its bottom edge at the vertical centre. For
        // example, a 240x320 screen with an 80x80 icon gives x = 80 and y = 80.
        int x = (Game.screenWidth / 2) - (w / 2);
        int y = (Game.screenHeight / 2) - h;

        // arrows are vertically centered on the icon, horizontally in the free space beside it
        int arrowY = y + h / 2 - Resources.leftArrow.getHeight() / 2;

        // Each arrow is centred in the free strip beside the icon. With the same numbers and a 20
        // px arrow, the left arrow is at 80/2 - 10 = 30. The right strip runs from 160 to 240, so
        // the right arrow is at 160 + 40 - 10 = 190. The left arrow's width is used for both
        // arrows.
        int arrowXLeft = (x / 2) - (Resources.leftArrow.getWidth() / 2);
        int arrowXRight = ((Game.screenWidth / 2) + w / 2)
                + ((Game.screenWidth - ((Game.screenWidth / 2) + w / 2)) / 2)
                - (Resources.leftArrow.getWidth() / 2);

        // On narrow screens the computed positions can leave the screen, so both arrows are
        // clamped inside it.
        if (arrowXLeft < 0) {
            arrowXLeft = 0;
        }

        if (arrowXRight > Game.screenWidth - Resources.leftArrow.getWidth()) {
            arrowXRight = Game.screenWidth - Resources.leftArrow.getWidth();
        }

        // Id 101 must match the lookup in onNextIconPressed and case 101 in handleKey. Id 100
        // plays the same part for the previous button.
        Button nextButton = new Button(arrowXRight, arrowY, Resources.rightArrow,
                Resources.rightArrowFocus, 101);
        nextButton.setListener(this);
        nextButton.setDirection(1.f);

        addItem(nextButton);

        Button prevButton = new Button(arrowXLeft, arrowY, Resources.leftArrow,
                Resources.leftArrowFocus, 100);
        prevButton.setListener(this);
        prevButton.setDirection(-1.f);
        addItem(prevButton);

        descriptionBoxStart = y + h;
        descriptionBoxHeight = Game.screenHeight - Resources.okKey.getHeight() - Game.getIcon(0).getWidth() / 4;

        // On screens 128 px wide or less the box starts half an icon width higher and ends half an
        // icon width lower. That makes the label one full icon width taller.
        if (Game.screenWidth <= 128) {
            descriptionBoxStart -= Game.getIcon(0).getWidth() / 2;
            descriptionBoxHeight += Game.getIcon(0).getWidth() / 2;
        }

        descriptionBoxWidth = Game.screenWidth;
        descriptionBox = new Label(false, (Game.screenWidth - descriptionBoxWidth) / 2, descriptionBoxStart, descriptionBoxWidth, descriptionBoxHeight - descriptionBoxStart);

        refreshText();
    }

    /**
     * Rebuilds every text that depends on achievementIndex. Index 0 gives the counter "1 / 14" and
     * the text keys ending in "_0".
     */
    private void refreshText() {
        fmt = Game.font.formatText(new StringBuffer().append("")
                .append(achievementIndex + 1).append(" / ").append(14)
                .toString());

        descHeader = Game.texts.getText(Language.current,
                new StringBuffer().append("TID_ACHIEVEMENT_HEADER_").append(
                        achievementIndex).toString());
        descriptionBox.setText(Game.texts.getText(Language.current,
                new StringBuffer().append("TID_ACHIEVEMENT_LONG_DESCRIPTION_").append(
                        achievementIndex).toString()));
        headerLines = null;

        // Paint reads element 0 without checking the size, so this split must yield at least one
        // entry.
        headerLines = TextRenderer.splitText(descHeader, Game.font.formatText("+"));
    }

    public final void reset() {
    }

    public final void paint() {
        int w = icons[0].getWidth();
        int h = icons[0].getHeight();

        final int x = (Game.screenWidth / 2) - (w / 2);
        final int y = (Game.screenHeight / 2) - h;

        // The icon is chosen on every frame, so an unlock made elsewhere shows up without a
        // refresh.
        boolean isAchievementAcquired = Achievements.isUnlocked(achievementIndex);

        if (isAchievementAcquired) {
            Graphics.drawImage(icons[0], x, y, 20);
        } else {
            Graphics.drawImage(icons[1], x, y, 20);
        }

        // The counter sits above the header, 1.75 icon widths plus 5 px above the icon top.
        TextRenderer.drawText(fmt,
                Game.screenWidth >> 1,
                y - (Game.getIcon(0).getWidth() / 2)
                        - Game.getIcon(0).getWidth()
                        - Game.getIcon(0).getWidth() / 4 - 5,
                33, 0);

        int offset = 0;

        // A single header line is pushed down by half an icon width. It then sits at y - iw/2,
        // midway between the two-line positions y - iw and y.
        if (headerLines.size() == 1) {
            offset = Game.getIcon(0).getWidth() / 2;
        }

        if (headerLines.elementAt(0) != null) {
            TextRenderer.drawText((String) headerLines.elementAt(0), Game.screenWidth >> 1, y - Game.getIcon(0).getWidth() + offset,
                    33, 0);
        }

        if (headerLines.size() > 1 && headerLines.elementAt(1) != null) {
            TextRenderer.drawText((String) headerLines.elementAt(1), Game.screenWidth >> 1, y + offset,
                    33, 0);
        }

        descriptionBox.draw();
    }

    /**
     * Releases both icons and nulls the array before leaving, which is why onShow reloads them if
     * needed.
     */
    public final boolean onOk() {
        for (int i = 0; i < 2; ++i) {
            ImageLoader.release(icons[i]);
            icons[i] = null;
        }

        icons = null;

        SceneManager.setScreen(new MainMenuScreen());
        return true;
    }

    public final boolean onBack() {
        return false;
    }

    /**
     * Shows the previous arrow as pressed by looking it up with id 100. Returns false when no item
     * has that id.
     */
    public final boolean onPrevIconPressed() {
        MenuItem menuItem = getItem(100);
        if (menuItem != null) {
            menuItem.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean onNextIconPressed() {
        MenuItem menuItem = getItem(101);
        if (menuItem != null) {
            menuItem.setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Wraps from 13 to 0 and then rebuilds the cached texts.
     */
    public final boolean nextAchievement() {
        ++achievementIndex;
        if (achievementIndex >= 14)
            achievementIndex = 0;

        refreshText();
        return true;
    }

    /**
     * Wraps from 0 to 13 and then rebuilds the cached texts.
     */
    public final boolean previousAchievement() {
        --achievementIndex;
        if (achievementIndex < 0)
            achievementIndex = 13;

        refreshText();
        return true;
    }

    public final boolean onCancel() {
        return onOk();
    }

    /**
     * The base class gets the first chance at every key. Only a release clears the pressed state
     * and steps the index. Presses the base class did not take return false.
     */
    public final boolean handleKey(int cmd, boolean pressed) {
        if (super.handleKey(cmd, pressed)) {
            return true;
        }

        if (!pressed) {
            clearPress();
            switch (cmd) {
                // previous arrow button
                case 100: {
                    previousAchievement();
                    return true;
                }
                // next arrow button
                case 101: {
                    nextAchievement();
                    return true;
                }
            }
        }
        return false;
    }

}
