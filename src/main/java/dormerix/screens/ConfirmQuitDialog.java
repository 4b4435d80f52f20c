/*
 * Asks the player to confirm a drastic action in a dialog. Cancelling opens a new Language screen.
 * Confirming shuts down Language, resets and saves the career data, stops the music, and then
 * opens a new Language screen.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.gameplay.CareerData;
import dormerix.game.MusicPlayer;
import dormerix.system.DialogLayout;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class ConfirmQuitDialog extends DialogScreen {
    public ConfirmQuitDialog() {
        // The dialog spans the screen width minus an equal margin of DialogLayout.left on each
        // side.
        super(DialogLayout.left, DialogLayout.top, Game.screenWidth - 2 * DialogLayout.left, DialogLayout.height, false);
        this.resetScroll();
        this.showHeader = true;
        this.showText = true;
        this.setTitle("");
        this.setText(Game.texts.getText(Language.current, "TID_ARE_YOU_SURE"));
        this.setSoftKeys(Resources.selectKeyIcon, Resources.selectKeyLabel, Resources.confirmKeyIcon, Resources.confirmKeyLabel);
    }

    public final boolean onCancel() {
        SceneManager.setScreen(new Language());
        return true;
    }

    public final boolean onConfirm() {
        Language.shutdown();
        // The career is reset before it is saved, so the stored career becomes the reset one.
        CareerData.resetCareer();
        CareerData.saveCareer();
        MusicPlayer.stopMusic();
        SceneManager.setScreen(new Language());
        return true;
    }
}
