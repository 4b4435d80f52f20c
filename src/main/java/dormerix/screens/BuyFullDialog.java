/*
 * Offers the full version. OK asks the platform to open Game.fullVersionUrl. When the request
 * returns true the MIDlet calls notifyDestroyed and returns false. Otherwise, or on any exception,
 * the dialog returns to the main menu. Cancel moves on to the exit confirmation.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.Application;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

import javax.microedition.midlet.MIDlet;

public final class BuyFullDialog extends DialogScreen {

    /**
     * The dialog is inset by Layout.marginX on both sides.
     */
    public BuyFullDialog() {
        super(Layout.marginX, Layout.dialogY, Game.screenWidth - 2
                * Layout.marginX, Layout.dialogHeight, false);
        resetScroll();
        setTitle(Game.texts.getText(Language.current,
                "ID_BUY_FULL_HEADER"));
        setText(Game.texts.getText(Language.current, "ID_BUY_FULL_TEXT"));
        setSoftKeys(Resources.okKey, Resources.okKeyFocus, Resources.cancelKey,
                Resources.cancelKeyFocus);
    }

    public final boolean onCancel() {
        SceneManager.setScreen(new ExitConfirmScreen());
        return true;
    }

    public final boolean onConfirm() {
        try {
            // In MIDP, platformRequest returns true when the MIDlet must exit before the request
            // can be served. That is why the app is destroyed here instead of moving to another
            // screen.
            if (((MIDlet) Application.instance)
                    .platformRequest(Game.fullVersionUrl)) {
                ((MIDlet) Application.instance).notifyDestroyed();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SceneManager.setScreen(new MainMenuScreen());
        return true;
    }

}
