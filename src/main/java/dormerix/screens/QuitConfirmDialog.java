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
        resetDialog();
        setTitle("");
        setText(Game.texts.getText(Language.languageTable, "TID_ARE_YOU_SURE"));
        setSoftKeys(Resources.okKey, Resources.okKeyFocus, Resources.cancelKey,
                Resources.cancelKeyFocus);
    }

    public final boolean onOk() {
        SceneManager.setScreen(new MainMenuScreen());
        return true;
    }

    public final boolean onBack() {
        Game.exitApp();
        return true;
    }

}
