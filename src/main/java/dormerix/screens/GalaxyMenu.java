/*
 * Lets the player step through three galaxies with arrow buttons or keys, showing each one's image
 * and name and, when it is locked, a hint built from the career star total. The selection index is
 * static, so reopening the screen returns to the last galaxy viewed. Every change of selection
 * goes through updateGalaxy, which reloads the image, refreshes the hint and enables or disables
 * the confirm soft key. Confirming stores a 1-based world index in the gameplay state and opens
 * LevelMenu for the 0-based galaxy; cancelling returns to MainMenuScreen, and both release the
 * current image first.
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

public final class GalaxyMenu extends GameHudScreen {

    /**
     * Static, so the choice carries over to the next GalaxyMenu; nextGalaxy and previousGalaxy
     * keep it in 0..2.
     */
    private static int selectedGalaxy = 0;

    private Label galaxyLabel;

    /**
     * Text ids indexed by selectedGalaxy; the wrap limits in nextGalaxy and previousGalaxy assume
     * exactly three entries.
     */
    private String[] galaxyNames = {
            "TID_GALAXY_NAME_0",
            "TID_GALAXY_NAME_1",
            "TID_GALAXY_NAME_2"
    };

    private boolean galaxyUnlocked = true;

    private Image galaxyImage = null;

    public GalaxyMenu() {

        // 1: adventure rules, 2: survival rules
        dormerix.gameplay.Game.ruleType = 1;

        showScore = true;
        showLabel = true;
        title = "";

        galaxyUnlocked = true;

           setSoftKeys(Resources.headerLeft, Resources.headerRight, Resources.footerLeft, Resources.footerRight);

          // The right arrow is centred at nine tenths of the width and both arrows at mid height;
          // e.g. width 240 and a 20 px arrow give px = 216 - 10 = 206.
          int px = (Game.screenWidth * 9) / 10 - Resources.arrowRight.getWidth() / 2;
          int py = Game.screenHeight / 2 - Resources.arrowRight.getHeight() / 2;

           // Id 101 is the code that handleKey maps to nextGalaxy and that pressNext looks up; the
           // left arrow uses 100.
           Button button = new Button(px, py, Resources.arrowRight, Resources.arrowRightPressed, 101);
           button.setListener(this);
           button.setDirection(1.0f);
           addItem(button);

           px = Game.screenWidth / 10 - Resources.arrowRight.getWidth() / 2;

           button = new Button(px,  py, Resources.arrowLeft, Resources.arrowLeftPressed, 100);
           button.setListener(this);
           button.setDirection(-1.0f);
           addItem(button);

           // Runs after setSoftKeys, since updateGalaxy enables or disables the item found under
           // SceneManager.softKeyLeft.
           updateGalaxy();
     }

     public final void onShow() {
            // draw galaxy info
            Graphics.drawImage(galaxyImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);

            // The name sits 2 px above the image's top edge: with height 320 and a 100 px image, y
            // = 160 - 50 - 2 = 108.
            TextRenderer.drawText(Game.texts.getText(Language.current, galaxyNames[selectedGalaxy]), Game.screenWidth >> 1, ((Game.screenHeight) / 2 - (galaxyImage.getHeight()) / 2) - 2, 33, 0);

            // draw the unlock hint
          if(!galaxyUnlocked) {
               galaxyLabel.draw();
          }
      }

      public final boolean onCancel() {
            ImageLoader.release(galaxyImage);
             // return to the main menu
             SceneManager.setScreen(new MainMenuScreen());
             return true;
      }

      public final boolean onConfirm() {
             // remember the selected world
            dormerix.gameplay.Game.worldIndex = selectedGalaxy + 1;

            ImageLoader.release(galaxyImage);

             SceneManager.setScreen(new LevelMenu(selectedGalaxy));

             return true;
      }

      private void updateGalaxy() {
            galaxyUnlocked = CareerData.isWorldUnlocked(selectedGalaxy);

            // load new image
            ImageLoader.release(galaxyImage);
            // A locked galaxy loads the "_g" image of the same 1-based number, e.g. index 1 gives
            // galaxy_2_g.png.
            if (galaxyUnlocked) {
                  galaxyImage = ImageLoader.load("/menu/galaxy_" + (selectedGalaxy + 1) + ".png");
            } else {
                  galaxyImage = ImageLoader.load("/menu/galaxy_" + (selectedGalaxy + 1) + "_g.png");
            }

            // Created once, from the height of the first image loaded, so later galaxies reuse
            // that position.
            if (galaxyLabel == null) {
                  galaxyLabel = new Label(false, 0,
                            (Game.screenHeight / 2) + (galaxyImage.getHeight() / 2), Game.screenWidth, Game.screenHeight / 4);
            }

            // The hint is the formatted career star total followed by the per-galaxy unlock text,
            // e.g. TID_UNLOCK_MAP_2 for the third galaxy.
            String replace = Game.font.formatText("" + CareerData.getTotalStars());

            String text = replace + Game.texts.getText(Language.current, "TID_UNLOCK_MAP_" + selectedGalaxy);


            galaxyLabel.setText(text);

            // disable the confirm item while the galaxy is locked
            MenuItem item = getItem(SceneManager.softKeyLeft);
            item.setEnabled(galaxyUnlocked);
      }

      public final boolean nextGalaxy() {
            // select the next galaxy
            if (++selectedGalaxy >= 3) {
                  selectedGalaxy = 0;
            }

            updateGalaxy();

            return true;
      }

      public final boolean previousGalaxy() {
            // select the previous galaxy
            if (--selectedGalaxy < 0) {
                  selectedGalaxy = 2;
            }

            updateGalaxy();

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
         // While locked this returns true without confirming, so the key is consumed but nothing
         // opens.
         return !this.galaxyUnlocked || this.onConfirm();
      }

      public final boolean pressPrevious() {
         // Shows the left arrow as pressed; returns false when no item with id 100 is registered.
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
         // The base class sees the key first; the arrows act only on release, after clearPress
         // drops any pressed look set by pressPrevious or pressNext.
         if (super.handleKey(keyCode, pressed)) {
            return true;
         } else if (!pressed) {
            this.clearPress();
            if (keyCode == 100) {
               this.previousGalaxy();
               return true;
            }

            if (keyCode == 101) {
               this.nextGalaxy();
               return true;
            }
         }

         return false;
      }

}
