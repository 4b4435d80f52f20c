/*
 * Shows one of fifteen levels of a given galaxy: its image, a "galaxy - level" caption, up to
 * three earned stars and, when unlocked, the goals read from that level's map file. The level
 * index is static and shared by all instances, while the galaxy index is fixed per screen.
 * updateLevel recomputes unlock state, image, confirm-key state, level data and goal strings, and
 * onShow only draws what it prepared. Arrows cycle through the levels with wrap-around; confirming
 * an unlocked level sets the gameplay mode and 1-based stage and opens CosmoInfoScreen, and
 * cancelling returns to GalaxyMenu.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelData;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.Button;
import dormerix.ui.Label;
import dormerix.ui.MenuItem;
import dormerix.ui.SceneManager;

public final class LevelMenu extends GameHudScreen {

    private static int levelIndex = 0;

    private int galaxyIndex;

    private LevelData levelData;

    private boolean levelUnlocked = true;

    private Image levelImage = null;

    /**
     * Vertical step between goal rows, one font height.
     */
    private int rowSpacing = 0;

    /**
     * Rows for ballLimit, scoreGoal, timeLimit and collectGoal, each holding a label at [i][0] and
     * its formatted value at [i][1].
     */
    private String[][] levelStats;

    public LevelMenu(int galaxyIndex) {


        showScore = true;
        showLabel = true;
        title = "";

        rowSpacing = Game.font.getHeight();

        levelUnlocked = true;

        this.galaxyIndex = galaxyIndex;

        // Loaded here so its height can place the arrows; updateLevel replaces it.
        levelImage = ImageLoader.load("/menu/level_locked.png");

        setSoftKeys(Resources.headerLeft, Resources.headerRight, Resources.footerLeft, Resources.footerRight);

        levelStats = new String[4][2];

        // set the left/right button positions
        int px = (Game.screenWidth * 9) / 10 - Resources.arrowRight.getWidth() / 2;

        int py = Game.screenHeight / 4;
        // The arrows follow the image's mid height, pushed down so the image clears the top font
        // line: with height 320, font 12 and a 100 px image, py = max(80, 64) = 80, then minus
        // half a 20 px arrow gives 70.
        if (py < Game.font.getHeight() + levelImage.getHeight() / 2 + 2) {
            py = Game.font.getHeight() + levelImage.getHeight() / 2 + 2;
        }

        py -= Resources.arrowRight.getHeight() / 2;

        Button button = new Button(px, py, Resources.arrowRight, Resources.arrowRightPressed, 101);
        button.setListener(this);
        button.setDirection(1.0f);
        addItem(button);

        px = Game.screenWidth / 10 - Resources.arrowRight.getWidth() / 2;

        button = new Button(px, py, Resources.arrowLeft, Resources.arrowLeftPressed, 100);
        button.setListener(this);
        button.setDirection(-1.0f);
        addItem(button);

        new Label(true, 0, Game.screenHeight / 2, Game.screenWidth, Game.font.getHeight() * 5);

        updateLevel();
    }

  public LevelMenu(int galaxyIndex, int levelIndex) {
        // Writes the static index, so this level also becomes the default for later LevelMenu
        // instances, then refreshes for it.
        this(galaxyIndex);
        this.levelIndex = levelIndex;
        updateLevel();
   }

   public final void onShow() {
        // The image top is clamped to leave one font line plus 2 px above it.
        int py = Game.screenHeight / 4 - levelImage.getHeight() / 2;
        if (py < Game.font.getHeight() + 2) {
            py = Game.font.getHeight() + 2;
        }

        Graphics.drawImage(levelImage, Game.screenWidth / 2,  py, 17);

        TextRenderer.drawText(Game.font.formatText((galaxyIndex + 1) + " - " + (levelIndex + 1)), Game.screenWidth / 2, py + levelImage.getHeight() / 2, 3, 0);

        if (!levelUnlocked) {
            Graphics.drawImage(Resources.lockIcon, Game.screenWidth / 2 + levelImage.getWidth() / 4, py + levelImage.getHeight() / 2 + Resources.lockIcon.getHeight(), 3);
        }

        int py1 = Game.screenHeight / 4 + levelImage.getHeight() / 2;

        // draw the number of stars achieved in this level
        int n = CareerData.levelRecords[galaxyIndex * 15 + levelIndex].stars;
        // Stars sit at quarter widths, and star i is full when n >= i, so n = 2 shows two full
        // stars and one empty.
        for (int i = 1; i <= 3; ++i) {
            Graphics.drawImage(n < i ? Resources.starEmpty : Resources.starFull, (Game.screenWidth / 4)*i, py1, 17);
        }

        // draw the level goals
        int px1 = (2 * Game.screenWidth) / 3;
        if (levelUnlocked) {
            py1 += Resources.starFull.getHeight() + rowSpacing;
            // Only goals with a positive value get a row, and each drawn row pushes the next one
            // down.
            if (levelData.ballLimit > 0) {
                // Label and value are drawn at the same point with different anchors.
                TextRenderer.drawText(levelStats[0][0], px1, py1, 24, 0);
                TextRenderer.drawText(levelStats[0][1], px1, py1, 20, 0);

                py1 += rowSpacing;
            }

            if (levelData.scoreGoal > 0) {
                TextRenderer.drawText(levelStats[1][0], px1, py1, 24, 0);
                TextRenderer.drawText(levelStats[1][1], px1, py1, 20, 0);

                py1 += rowSpacing;
            }

            if (levelData.timeLimit > 0) {
                TextRenderer.drawText(levelStats[2][0], px1, py1, 24, 0);
                TextRenderer.drawText(levelStats[2][1], px1, py1, 20, 0);

                py1 += rowSpacing;
            }

            if (levelData.collectGoal > 0) {
                TextRenderer.drawText(levelStats[3][0], px1, py1, 24, 0);
                TextRenderer.drawText(levelStats[3][1], px1, py1, 20, 0);
            }
        }

   }

    public final boolean onCancel() {
        ImageLoader.release(levelImage);
        // return to the galaxy menu
        SceneManager.setScreen(new GalaxyMenu());
        return true;
    }

    public final boolean onConfirm() {
        // A locked level still returns true, so the confirm key is consumed without effect.
        if (levelUnlocked) {
            // -1: not a survival run
             dormerix.gameplay.Game.mode = -1;
             dormerix.gameplay.Game.stageIndex = levelIndex + 1;

              ImageLoader.release(levelImage);

            SceneManager.setScreen(new CosmoInfoScreen());
        }
        return true;
    }

  private void updateLevel() {
        // A level unlocks once the coin total reaches its record index: galaxy 0, level 0 needs 0
        // coins, and galaxy 1, level 4 needs 19.
        levelUnlocked = CareerData.getCoins() >= (galaxyIndex * 15 + levelIndex);

        // draw the correct image for locked/unlocked
        if (!levelUnlocked) {
            levelImage = ImageLoader.load("/menu/level_locked.png");
        } else {
            levelImage = ImageLoader.load("/menu/level_unlocked.png");
        }

        // disable the confirm item while the level is locked
        MenuItem item = getItem(SceneManager.softKeyLeft);
        item.setEnabled(levelUnlocked);

        // get level data
        levelData = new LevelData();
        // Built from the 1-based world index in the gameplay state and the 1-based level number,
        // e.g. world 2 and level index 0 give /map_2_1.txt.
        String levelFile = "/map_" + dormerix.gameplay.Game.worldIndex + "_" + (levelIndex + 1) + ".txt";
        levelData.load(levelFile);

        // level goal texts
        levelStats[0][0] = Game.texts.getText(Language.current, "TID_BEAT_MAP");
        // Each value is formatted with a leading space.
        levelStats[0][1] = Game.font.formatText(" " + levelData.ballLimit);

        levelStats[1][0] = Game.texts.getText(Language.current, "TID_BEAT_SCORE");
        levelStats[1][1] = Game.font.formatText(" " + levelData.scoreGoal);

        levelStats[2][0] = Game.texts.getText(Language.current, "TID_BEAT_TIME");
        levelStats[2][1] = Game.font.formatText(" " + levelData.timeLimit);

        levelStats[3][0] = Game.texts.getText(Language.current, "TID_BEAT_ITEM");
        levelStats[3][1] = Game.font.formatText(" " + levelData.collectGoal);
    }

    public final boolean nextLevel() {
        // select the next level
        if (++levelIndex >= 15) {
            levelIndex = 0;
        }

        updateLevel();

        return true;
    }

    public final boolean previousLevel() {
        // select the previous level
        if (--levelIndex < 0) {
            levelIndex = 14;
        }

        updateLevel();

        return true;
    }

    public final void update(final float dt) {
        super.update(dt);
   }

    // reset the scroll position
    public final void resetScroll() {
      scrollOffset = 0;
      scrollTarget = scrollBase;
    }

    public final boolean onOk() {
        return this.onConfirm();
    }

   public final boolean pressPrevious() {
      MenuItem item = this.getItem(100);
      if (item != null) {
         item.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean pressNext() {
      MenuItem item = this.getItem(101);
      if (item != null) {
         item.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

    public final boolean handleKey(final int keyCode, final boolean pressed) {
      // The base class sees the key first; the arrows change level only on release, after
      // clearPress.
      if (super.handleKey(keyCode, pressed)) {
         return true;
      } else if (!pressed) {
         this.clearPress();
         if (keyCode == 100) {
            this.previousLevel();
            return true;
         }

         if (keyCode == 101) {
            this.nextLevel();
            return true;
         }
      }

      return false;
    }
}
