package dormerix.system;

import dormerix.core.Game;
import dormerix.screens.ConfirmQuitDialog;
import dormerix.screens.CreditsDialog;
import dormerix.screens.FooterScreen;
import dormerix.screens.LanguageMenu;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.PauseMenu;
import dormerix.ui.SceneManager;

/** The settings menu (language, credits, reset progress); keeps the language and sound settings. */
public final class Language extends FooterScreen {
    // index in LanguageMenu's order: English, German, Spanish, Italian, French, Portuguese
    public static int current = 0;
    public static boolean soundOn = false;

    public Language() {
        // back returns to where the settings were opened from, also after a reset dialog
        SceneManager from = SceneManager.currentScreen();
        while (from instanceof Language || from instanceof ConfirmQuitDialog || from instanceof LanguageMenu) {
            from = from.previousScreen;
        }
        previousScreen = from;
        addItem(Game.texts.getText(current, "TID_LANGUAGE"));
        addItem(Game.texts.getText(current, "TID_CREDITS"));
        addItem(Game.texts.getText(current, "TID_RESET_PROGRESS"));
        setTitle(Game.texts.getText(current, "TID_SETTINGS"));
        setSoftKeys(Resources.selectKeyIcon, Resources.selectKeyLabel, Resources.backKeyIcon, Resources.backKeyLabel);
    }

    // Before the progress is reset: the tune stops
    public static void shutdown() {
        Game.sound.stopMusic();
    }

    public final void onSelect(int index) {
        SceneManager next = null;
        if (index == 0) {
            next = new LanguageMenu();
        } else if (index == 1) {
            next = new CreditsDialog(false, 0, false, this);
        } else if (index == 2) {
            next = new ConfirmQuitDialog();
        }
        if (next != null) {
            next.previousScreen = this;
            SceneManager.setScreen(next);
        }
    }

    public final boolean handleKey(int keyCode, boolean pressed) {
        if (!pressed && keyCode >= 1000) {
            onSelect(keyCode - 1000);
            return true;
        }
        return super.handleKey(keyCode, pressed);
    }

    public final boolean onConfirm() {
        onSelect(selectedIndex);
        return true;
    }

    // back to a new menu, in the language chosen meanwhile
    public final boolean onCancel() {
        SceneManager.setScreen(previousScreen instanceof PauseMenu ? (SceneManager) new PauseMenu() : new MainMenuScreen());
        return true;
    }
}
