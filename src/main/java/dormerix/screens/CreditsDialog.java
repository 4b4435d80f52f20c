/*
 * Shows the localized credits text in a dialog with no counter and a back soft key. Cancel only
 * closes the dialog when a previous screen was given.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class CreditsDialog extends DialogScreen {

    public CreditsDialog(boolean resetDialog, int next, boolean memorizeCurrent,
            SceneManager prevScreen) {
        super(Layout.marginX, Layout.dialogY, Game.screenWidth - 2
                * Layout.marginX, Layout.dialogHeight, true, 0, false,
                prevScreen);
        showCounter = false;
        resetScroll();
        setTitle(Game.texts.getText(Language.current, "TID_CREDITS"));
        setText(Game.texts.getText(Language.current, "TID_CREDITS_TEXT"));
        setSoftKeys(null, null, Resources.backKey, Resources.backKeyFocus);
    }

    /**
     * When a previous screen exists, setting finished ends the dialog and the key counts as
     * handled. Without one the key is not consumed.
     */
    public final boolean onCancel() {
        if (previousScreen != null) {
            finished = true;
            return true;
        }
        return false;
    }

    /**
     * Back is never consumed here.
     */
    public final boolean onBack() {
        return false;
    }

}
