/*
 * Displays a single world chosen by the caller, with its image, name and unlock text, and no arrow
 * buttons or footer soft keys. Constructing it clears LevelResultScreen.worldToOpen. Confirming
 * advances the gameplay stage and opens LevelMenu on the resulting world and stage, converting
 * both from 1-based to 0-based.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.Label;
import dormerix.ui.SceneManager;

public final class WorldMenu extends GameHudScreen {

    private Label worldLabel;

    /**
     * Indexed directly by worldIndex, so the caller's index must be 0..2.
     */
    private String[] worldNames = {
            "TID_GALAXY_NAME_0",
            "TID_GALAXY_NAME_1",
            "TID_GALAXY_NAME_2"
    };


    private Image worldImage = null;

    private int worldIndex;

    public WorldMenu(final int worldIndex) {
        this.worldIndex = worldIndex;

        LevelResultScreen.worldToOpen = 0;

        showScore = true;
        showLabel = true;
        title = Game.texts.getText(Language.current, "TID_ADVENTURE");

        setSoftKeys(Resources.headerLeft, Resources.headerRight, null, null);

        worldImage = ImageLoader.load("/menu/galaxy_" + (this.worldIndex + 1) + ".png");


    if (worldLabel == null) {
            worldLabel = new Label(false, 0,
                    (Game.screenHeight / 2) + (worldImage.getHeight() / 2), Game.screenWidth, Game.screenHeight / 4);
    }

        worldLabel.setText(Game.texts.getText(Language.current, "TID_UNLOCK_WORLD_" + this.worldIndex));
    }

    public final void onShow() {
        // draw galaxy info
        Graphics.drawImage(worldImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);

        // The name sits at the image's top edge: with height 320 and a 100 px image, y = (320 -
        // 100) >> 1 = 110.
        TextRenderer.drawText(Game.texts.getText(Language.current, worldNames[this.worldIndex]), Game.screenWidth >> 1, ((Game.screenHeight) - (worldImage.getHeight())) >> 1,
                                        33, 0);

        worldLabel.draw();
   }
  // reset the scroll position
  public final void resetScroll() {
     scrollOffset = 0;
     scrollTarget = scrollBase;
  }

    public final boolean onBack() {
        // Returns false, leaving the back action unhandled by this screen.
        return false;
    }

    public final boolean onConfirm() {
        Game.class.getClass();
        // nextStage runs first so the LevelMenu below reads the updated world and stage indexes.
        dormerix.gameplay.Game.nextStage();

        SceneManager.setScreen(new LevelMenu(dormerix.gameplay.Game.worldIndex - 1, dormerix.gameplay.Game.stageIndex - 1));

        return true;
    }

  public final boolean onOk() {
     return this.onConfirm();
  }

    public final void update(final float dt) {
        super.update(dt);
   }

  public final boolean handleKey(final int keyCode, final boolean pressed) {
     if (super.handleKey(keyCode, pressed)) {
        return true;
     }

     return false;
  }
}
