/*
 * Offers another game. OK asks the platform to open Game.upsellUrl and exits the MIDlet when the
 * request returns true. Otherwise, or on an exception, it shows the main menu. Cancel also returns
 * to the main menu.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.Application;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

import javax.microedition.midlet.MIDlet;

public final class UpsellGameDialog extends DialogScreen {

    public UpsellGameDialog() {
        super(Layout.marginX, Layout.dialogY, Game.screenWidth - 2
                * Layout.marginX, Layout.dialogHeight, false);
        resetScroll();
        setTitle(Game.texts.getText(Language.current, "ID_UPSELL_GAME"));
        setText(Game.texts.getText(Language.current, "ID_UPSELL_GAME_TEXT"));
        setSoftKeys(Resources.okKey, Resources.okKeyFocus, Resources.cancelKey,
                Resources.cancelKeyFocus);
    }

    public final boolean onCancel() {
        SceneManager.setScreen(new MainMenuScreen());
        return true;
    }

    public final boolean onConfirm() {
        try {
            // A true result from MIDP's platformRequest means the MIDlet must exit before the
            // request is served, hence notifyDestroyed and returning false.
            if (((MIDlet) Application.instance)
                    .platformRequest(Game.upsellUrl)) {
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
