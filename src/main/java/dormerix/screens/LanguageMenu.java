/*
 * Lists six languages, labelled in the current language, and switches Game.texts and
 * Language.current to the chosen index, either from the list selection or from item ids starting
 * at 1000. Opening the menu immediately selects index 0.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextLoader;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class LanguageMenu extends FooterScreen {

    public LanguageMenu() {

        addItem(Game.texts.getText(Language.current, "TID_ENGLISH"));
        addItem(Game.texts.getText(Language.current, "TID_GERMAN"));
        addItem(Game.texts.getText(Language.current, "TID_SPANISH"));
        addItem(Game.texts.getText(Language.current, "TID_ITALIAN"));
        addItem(Game.texts.getText(Language.current, "TID_FRENCH"));
        addItem(Game.texts.getText(Language.current, "TID_PORTUGUESE"));

        setSoftKeys(Resources.headerLeft, Resources.headerRight, null, null);

        showTitle = false;
        setTitle(Game.texts.getText(Language.current, "ID_SELECT_LANGUAGE"));

        setLanguage(0);
    }

    public final void setLanguage(final int itemIndex) {
        // Index 0 keeps the texts already loaded; any other index reloads them from the text file
        // for that index.
        if (itemIndex != 0) {
            Game.texts = TextLoader.load("/gameTexts.EEE", itemIndex);
        }

        Language.current = itemIndex;

        Game.reloadTexts();
    }

    public final boolean handleKey(final int keyCode, final boolean pressed) {
        // E.g. code 1003 selects index 3, the fourth entry.
        if (keyCode >= 1000) {
            // item ids from 1000 up select a language
            setLanguage(keyCode - 1000);
            return true;
        }
        return super.handleKey(keyCode, pressed);
    }

    public final boolean onCancel() {
        SceneManager.setScreen(new Language());
        return true;
    }

    public final boolean onConfirm() {
        setLanguage(selectedIndex);
        return true;
    }

}
