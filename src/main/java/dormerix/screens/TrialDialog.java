/*
 * Tells the player that a feature is not available in the trial version, with only a back key
 * offered.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.DialogLayout;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class TrialDialog extends DialogScreen {
    public TrialDialog(boolean framed, int buttons, boolean scrollable, SceneManager parent) {
        // The framed, buttons and scrollable arguments are ignored; fixed values false, 2 and
        // false are passed along with the given parent.
        super(DialogLayout.left, DialogLayout.top, Game.screenWidth - 2 * DialogLayout.left, DialogLayout.height, false, 2, false, parent);
        this.resetScroll();
        this.setTitle(Game.texts.getText(Language.current, "ID_TRIAL_VERSION"));
        this.setText(Game.texts.getText(Language.current, "ID_NOT_AVAILABLE_IN_TRIAL"));
        this.setSoftKeys(null, null, Resources.backKeyIcon, Resources.backKeyLabel);
    }

    public final boolean onCancel() {
        // Back dismisses the dialog only when an OK button exists; otherwise the key is reported
        // as unhandled.
        if (this.okButton != null) {
            this.dismissed = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Confirm is never handled here.
     */
    public final boolean onConfirm() {
        return false;
    }
}
