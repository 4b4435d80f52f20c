/*
 * Untitled "are you sure" dialog. OK ends the app through Game.exitApp and cancel returns to the
 * main menu.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class QuitConfirmDialog extends DialogScreen {

    public QuitConfirmDialog() {
        super(Layout.marginX, Layout.dialogY, Game.screenWidth - 2
                * Layout.marginX, Layout.dialogHeight, false);
        resetScroll();
        // An empty title leaves only the question text.
        setTitle("");
        setText(Game.texts.getText(Language.current, "TID_ARE_YOU_SURE"));
        setSoftKeys(Resources.okKey, Resources.okKeyFocus, Resources.cancelKey,
                Resources.cancelKeyFocus);
    }

    public final boolean onCancel() {
        SceneManager.setScreen(new MainMenuScreen());
        return true;
    }

    public final boolean onConfirm() {
        Game.exitApp();
        return true;
    }

}
