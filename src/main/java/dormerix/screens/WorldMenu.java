package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.game.GameSession;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.Label;
import dormerix.ui.SceneManager;

public final class WorldMenu extends GameHudScreen {

    private Label worldLabel;

    private String[] worldNames = {
            "TID_GALAXY_NAME_0",
            "TID_GALAXY_NAME_1",
            "TID_GALAXY_NAME_2"
    };


    private Image worldImage = null;

    private int worldIndex;

    public WorldMenu(final int worldIndex) {
        this.worldIndex = worldIndex;

        LevelResultScreen.index = 0;

        showScore = true;
        showLabel = true;
        title = Game.texts.get(Language.current, "TID_ADVENTURE");

        setDecorations(Resources.headerLeft, Resources.headerRight, null, null);

        worldImage = ImageLoader.load("/menu/galaxy_" + (this.worldIndex + 1) + ".png");


    if (worldLabel == null) {
            worldLabel = new Label(false, 0,
                    (Game.SCREEN_HEIGHT / 2) + (worldImage.getHeight() / 2), Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT / 4);
    }

        worldLabel.setText(Game.texts.get(Language.current, "TID_UNLOCK_WORLD_" + this.worldIndex));
    }

    public final void onShow() {
        // draw galaxy info
        Graphics.drawImage(worldImage, Game.SCREEN_WIDTH / 2, Game.SCREEN_HEIGHT / 2, 3);

        TextRenderer.drawText(Game.texts.get(Language.current, worldNames[this.worldIndex]), Game.SCREEN_WIDTH >> 1, ((Game.SCREEN_HEIGHT) - (worldImage.getHeight())) >> 1,
                                        33, 0);

        worldLabel.paint();
   }
  // reset the scroll position
  public final void resetScroll() {
     scrollOffset = 0;
     scrollTarget = scrollBase;
  }

    public final boolean onBack() {
        return false;
    }

    public final boolean onConfirm() {
        Game.class.getClass();
        GameSession.nextStage();

        SceneManager.push(new LevelMenu(GameSession.worldIndex - 1, GameSession.stageIndex - 1));

        return true;
    }

  public final boolean onOk() {
     return this.onConfirm();
  }

    public final void update(final float dt) {
        super.update(dt);
   }

  public final boolean handleKey(final int keyCode, final boolean isPointer) {
     if (super.handleKey(keyCode, isPointer)) {
        return true;
     }

     return false;
  }
}
