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
        resetDialog();
        setTitle(Game.texts.getText(Language.languageTable,
                "TID_QUIT_TO_MAIN_MENU"));
        setText(Game.texts.getText(Language.languageTable, "TID_ARE_YOU_SURE"));
        setSoftKeys(Resources.okKey, Resources.okKeyFocus, Resources.cancelKey,
                Resources.cancelKeyFocus);
    }

    public final boolean onBack() {
        SceneManager.setScreen(null);
        Game.nextState = 3;
        Game.resetGame();
        Game.showMainMenu();
        return true;
    }

}
