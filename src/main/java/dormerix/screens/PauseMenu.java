package dormerix.screens;

import dormerix.core.Game;
import dormerix.game.GameSession;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class PauseMenu extends FooterScreen {

    public PauseMenu() {
        GameSession.paused = true;
        addOption(Game.texts.getText(Language.languageTable, "TID_MENU_RESUME"));
        addOption(Game.texts.getText(Language.languageTable,
                "TID_MENU_RESTART"));
        addOption(Game.texts.getText(Language.languageTable, "TID_SETTINGS"));
        addOption(Game.texts.getText(Language.languageTable, "TID_MAIN_MENU"));
        setSoftKeys(Resources.okKey, Resources.okKeyFocus, null, null);
        setTitle(Game.texts.getText(Language.languageTable, "ID_PAUSE_MENU"));
    }

    public final void onShow() {
        super.onShow();
        selectedIndex = 0;
    }

    public final void onSelect(int itemId) {
        switch (itemId) {
            case 0: {
                GameSession.paused = false;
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

    public final boolean onCommand(int cmd, boolean repeating) {
        if (repeating) {
            return super.onCommand(cmd, repeating);
        }

        // option commands are numbered from 1000
        onSelect(cmd - 1000);
        return true;
    }

    public final boolean onBack() {
        onSelect(selectedIndex);
        return true;
    }

}
