/*
 * Lets the player cycle through three survival modes, showing each mode's image and name plus
 * either its best score and longest time from the career data or, when locked, an unlock hint. The
 * index is static and persists across instances. updateSurvival runs on construction and on every
 * selection change: it grants unlocks from the coin total, reloads the image, refreshes the hint
 * and enables or disables the confirm soft key. Confirming an unlocked mode stores its index as
 * the gameplay mode and opens CosmoInfoScreen; cancelling returns to MainMenuScreen.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.CareerData;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.Button;
import dormerix.ui.Label;
import dormerix.ui.MenuItem;
import dormerix.ui.SceneManager;

public final class SurvivalMenu extends GameHudScreen {

    /**
     * Static and kept in 0..2, so the last mode viewed is shown again next time.
     */
    private static int survivalIndex = 0;

    private Label survivalLabel;

    private boolean survivalUnlocked = true;

    private Image survivalImage = null;

    public SurvivalMenu() {

        // 1: adventure rules, 2: survival rules
        dormerix.gameplay.Game.ruleType = 2;


        showScore = false;
        showLabel = false;
        title = "";


        survivalUnlocked = true;

           // Loaded only so its height can place the arrows; updateSurvival releases it and loads
           // the mode's own image.
           survivalImage = ImageLoader.load("/menu/level_locked.png");

           setSoftKeys(Resources.headerLeft, Resources.headerRight, Resources.footerLeft, Resources.footerRight);

      int px = (Game.screenWidth * 9) / 10 - Resources.arrowRight.getWidth() / 2;

           int py = Game.screenHeight / 4;
           // The arrows are centred on the image's mid height, pushed down so the image clears the
           // top font line plus 2 px.
           if (py < Game.font.getHeight() + survivalImage.getHeight() / 2 + 2) {
             py = Game.font.getHeight() + survivalImage.getHeight() / 2 + 2;
           }

           py -= Resources.arrowRight.getHeight() / 2;

           Button button = new Button(px, py, Resources.arrowRight, Resources.arrowRightPressed, 101);
           button.setListener(this);
           button.setDirection(1.0f);
           addItem(button);

           px = Game.screenWidth / 10 - Resources.arrowRight.getWidth() / 2;

           button = new Button(px,  py, Resources.arrowLeft, Resources.arrowLeftPressed, 100);
           button.setListener(this);
           button.setDirection(-1.0f);
           addItem(button);

           updateSurvival();
     }

     public final void onShow() {
           // draw survival info
            int py = Game.screenHeight / 4 - survivalImage.getHeight() / 2;
            if (py < Game.font.getHeight() + 2) {
                py = Game.font.getHeight() + 2;
            }

            Graphics.drawImage(survivalImage, Game.screenWidth / 2, py, 17);

            // draw survival name
            TextRenderer.drawText(Game.font.formatText("survival" + " " + (survivalIndex + 1)), Game.screenWidth / 2, py, 33, 0);

            // draw record
            if (survivalUnlocked) {

                // Column 0 of the mode's boosterCounts row is shown as the best score.
                String des = Game.texts.getText(Language.current, "TID_BEST_SCORE_SURVIVE") + Game.font.formatText("" + CareerData.boosterCounts[survivalIndex][0]);
                TextRenderer.drawText(des , Game.screenWidth / 2, py + survivalImage.getHeight() + (Game.font.getHeight() << 1), 17, 0);

                // Column 1 is divided by 1000 with integer division, so 125400 is shown as 125.
                des = Game.texts.getText(Language.current, "TID_LONGEST_TIME_SURVIVE") + Game.font.formatText("" + (CareerData.boosterCounts[survivalIndex][1] / 1000));

                // This line sits one font height plus 2 px below the score line, which itself
                // starts two font heights below the image bottom.
                TextRenderer.drawText(des, Game.screenWidth / 2, py + survivalImage.getHeight() + (Game.font.getHeight() * 3) + 2, 17, 0);
            } else {
          // draw the unlock hint
                survivalLabel.draw();
            }
     }

      public final boolean onCancel() {
            ImageLoader.release(survivalImage);
             // return to the main menu
             SceneManager.setScreen(new MainMenuScreen());
             return true;
      }

      public final boolean onConfirm() {
           // A locked mode still returns true, consuming the key; the mode set here is 0..2, while
           // LevelMenu uses -1.
           if (survivalUnlocked) {
                // remember the selected survival mode
                dormerix.gameplay.Game.mode = survivalIndex;

               ImageLoader.release(survivalImage);

                 SceneManager.setScreen(new CosmoInfoScreen());
           }
             return true;
      }

      private void updateSurvival() {
      // Coin thresholds write unlocks straight into the career array: 15 or more opens mode 1, and
      // 30 or more opens mode 2, while mode 0 keeps whatever the array holds.
      if(CareerData.getCoins() >= 15) {
         CareerData.unlockedWorlds[1] = true;
      }

      if(CareerData.getCoins() >= 30) {
         CareerData.unlockedWorlds[2] = true;
      }

      survivalUnlocked = CareerData.unlockedWorlds[survivalIndex];

            // load new image
            ImageLoader.release(survivalImage);
            if (survivalUnlocked) {
                  survivalImage = ImageLoader.load("/menu/galaxy_" + (survivalIndex + 1) + ".png");
            } else {
                  survivalImage = ImageLoader.load("/menu/galaxy_" + (survivalIndex + 1) + "_g.png");
            }

            // Created once, just below the centre of the first image loaded.
            if (survivalLabel == null) {
          survivalLabel = new Label(false, 0,
                            (Game.screenHeight / 4) + (survivalImage.getHeight() / 2), Game.screenWidth, Game.font.getHeight() * 6);
            }

            survivalLabel.setText(Game.texts.getText(Language.current, "TID_UNLOCK_SURVIVAL_" + survivalIndex));

            // disable the confirm item while the mode is locked
            MenuItem item = getItem(SceneManager.softKeyLeft);
            item.setEnabled(survivalUnlocked);
      }

      public final boolean nextSurvival() {
            // select the next survival mode
            if (++survivalIndex >= 3) {
            survivalIndex = 0;
            }

            updateSurvival();

            return true;
      }

      public final boolean previousSurvival() {
            // select the previous survival mode
            if (--survivalIndex < 0) {
            survivalIndex = 2;
            }

            updateSurvival();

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
         // The base class sees the key first; the arrows change mode only on release, after
         // clearPress.
         if (super.handleKey(keyCode, pressed)) {
            return true;
         } else if (!pressed) {
            this.clearPress();
            if (keyCode == 100) {
               this.previousSurvival();
               return true;
            }

            if (keyCode == 101) {
               this.nextSurvival();
               return true;
            }
         }

         return false;
      }

}
