/*
 * Asks whether to repeat the mission, using a four-line label. OK and cancel both reset the game
 * and open the level menu. Confirm opens CosmoInfoScreen instead.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.Label;
import dormerix.ui.SceneManager;

public final class RepeatMissionScreen extends GameHudScreen {

    private Label messageBox;

    public RepeatMissionScreen() {
        showScore = true;
        showLabel = true;

        setTitle("");
        setSoftKeys(Resources.okKey, Resources.okKeyFocus, Resources.cancelKey,
                Resources.cancelKeyFocus);

        // The label is vertically centred on the screen height minus two soft-key heights, and its
        // height is four font lines.
        messageBox = new Label(true, 0,
                (Game.screenHeight - 2 * Resources.okKey.getHeight()) / 2,
                Game.screenWidth, Game.font.getHeight() << 2);
        Game.screenMode = 3;
        messageBox.setText(Game.texts.getText(Language.current,
                "TID_REPEAT_MISSION"));
    }

    /**
     * Starts the scroll at 0 with the screen height as target.
     */
    public final void reset() {
        scrollOffset = 0;
        scrollTarget = height;
    }

    /**
     * The label needs its own update call each frame besides the base update.
     */
    public final void update(float deltaTime) {
        super.update(deltaTime);
        messageBox.update(deltaTime);
    }

    public final void paint() {
        messageBox.draw();
    }

    public final boolean onOk() {
        Game.resetGame();
        // worldIndex is passed minus one, so world 1 opens LevelMenu(0).
        SceneManager.setScreen(new LevelMenu(dormerix.gameplay.Game.worldIndex - 1));
        return true;
    }

    public final boolean onConfirm() {
        SceneManager.setScreen(new CosmoInfoScreen());
        return true;
    }

    public final boolean onCancel() {
        return onOk();
    }

}
