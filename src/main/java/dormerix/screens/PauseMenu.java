/*
 * Pause menu with four options. Their insertion order gives the ids 0 to 3 used by onSelect.
 * Creating the menu sets the gameplay paused flag, and resume clears it before restoring
 * previousScreen. Selection comes from a key release whose command starts at 1000, or from
 * confirming the highlighted item.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class PauseMenu extends FooterScreen {

    public PauseMenu() {
        // Refers to the gameplay Game class, not the imported core Game.
        dormerix.gameplay.Game.paused = true;
        addItem(Game.texts.getText(Language.current, "TID_MENU_RESUME"));
        addItem(Game.texts.getText(Language.current,
                "TID_MENU_RESTART"));
        addItem(Game.texts.getText(Language.current, "TID_SETTINGS"));
        addItem(Game.texts.getText(Language.current, "TID_MAIN_MENU"));
        setSoftKeys(Resources.okKey, Resources.okKeyFocus, null, null);
        setTitle(Game.texts.getText(Language.current, "ID_PAUSE_MENU"));
    }

    public final void onShow() {
        super.onShow();
    }

    /**
     * Option 1 opens CosmoInfoScreen only when no previous screen is set, and otherwise does
     * nothing. Option 3 opens a confirmation dialog that points back to this menu.
     */
    public final void onSelect(int itemId) {
        switch (itemId) {
            case 0: {
                dormerix.gameplay.Game.paused = false;
                SceneManager.setScreen(previousScreen);
                break;
            }
            // redo mission option
            case 1: {
                if (previousScreen == null) {
                    SceneManager.setScreen(new CosmoInfoScreen());
                }
                break;
            }
            case 2: {
                SceneManager.setScreen(new Language());
                break;
            }
            case 3: {
                ReturnToMenuDialog dialog = new ReturnToMenuDialog();
                dialog.setPreviousScreen(this);
                SceneManager.setScreen(dialog);
                break;
            }
        }
    }

    /**
     * Key presses go to the base class. Every release is mapped to an option as cmd - 1000, so
     * 1002 opens settings. Any other command falls outside 0..3, selects nothing, and still
     * returns true.
     */
    public final boolean handleKey(int cmd, boolean pressed) {
        if (pressed) {
            return super.handleKey(cmd, pressed);
        }

        // option commands are numbered from 1000
        onSelect(cmd - 1000);
        return true;
    }

    /**
     * Acts on the item currently highlighted.
     */
    public final boolean onConfirm() {
        onSelect(selectedIndex);
        return true;
    }

}
