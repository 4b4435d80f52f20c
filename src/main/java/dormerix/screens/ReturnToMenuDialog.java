/*
 * Asks before leaving for the main menu. On OK the current screen is cleared first, then the game
 * is reset and the main menu is shown.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class ReturnToMenuDialog extends DialogScreen {

    public ReturnToMenuDialog() {
        super(Layout.marginX, Layout.dialogY, Game.screenWidth - 2
                * Layout.marginX, Layout.dialogHeight, false);
        resetScroll();
        setTitle(Game.texts.getText(Language.current,
                "TID_QUIT_TO_MAIN_MENU"));
        setText(Game.texts.getText(Language.current, "TID_ARE_YOU_SURE"));
        setSoftKeys(Resources.okKey, Resources.okKeyFocus, Resources.cancelKey,
                Resources.cancelKeyFocus);
    }

    /**
     * The screen is set to null before the reset so nothing from the old screen stays active while
     * the main menu is built.
     */
    public final boolean onConfirm() {
        SceneManager.setScreen(null);
        Game.screenMode = 3;
        Game.resetGame();
        Game.showMainMenu();
        return true;
    }

}
