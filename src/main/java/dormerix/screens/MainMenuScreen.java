/*
 * Builds the main menu from a variable set of entries and maps a selected position to the next
 * screen. The constructor assigns each entry's position. It then shifts later positions by one
 * when the trial entry is added first, and again when the upsell entry is inserted after survival,
 * so the stored indices follow the order of the addItem calls. onSelect compares an index with
 * each stored position; both onConfirm and direct-select key codes call it.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class MainMenuScreen extends FooterScreen {
    private int demoItem;
    private int upsellItem;
    private int survivalItem;
    private int adventureItem;
    private int achievementsItem;
    private int settingsItem;
    private int quitItem;

    public MainMenuScreen() {
        // -1 marks an absent entry, so onSelect can never pick it from a key code of 1000 or more.
        this.upsellItem = this.demoItem = -1;
        this.survivalItem = 0;
        this.adventureItem = 1;
        this.achievementsItem = 2;
        this.settingsItem = 3;
        this.quitItem = 4;
        // In trial mode the positions become: demo 0, survival 1, adventure 2, achievements 3,
        // settings 4, quit 5.
        if (Game.trialMode) {
            this.addItem(Game.texts.getText(Language.current, "ID_DEMO_VERSION"));
            this.demoItem = 0;
            ++this.survivalItem;
            ++this.adventureItem;
            ++this.settingsItem;
            ++this.achievementsItem;
            ++this.quitItem;
        }

        // In trial mode this entry shows the trial info text but still opens SurvivalMenu.
        this.addItem(Game.texts.getText(Language.current, Game.trialMode ? "ID_TRIAL_INFO_HEADER" : "TID_SURVIVAL"));
        if (Game.upsellEnabled) {
            this.addItem(Game.texts.getText(Language.current, "ID_UPSELL_GAME"), true);
            // Without trial mode this gives survival 0, upsell 1, adventure 2, achievements 3,
            // settings 4, quit 5.
            this.upsellItem = this.survivalItem + 1;
            ++this.adventureItem;
            ++this.settingsItem;
            ++this.achievementsItem;
            ++this.quitItem;
        }

        this.addItem(Game.texts.getText(Language.current, "TID_ADVENTURE"));
        this.addItem(Game.texts.getText(Language.current, "TID_ACHIEVEMENTS"));
        this.addItem(Game.texts.getText(Language.current, "TID_SETTINGS"));
        this.addItem(Game.texts.getText(Language.current, "TID_QUIT"));
        this.setSoftKeys(Resources.selectKeyIcon, Resources.selectKeyLabel, null, null);
    }

    public final void resetSelection() {
        super.resetSelection();
        // Selection restarts at the first entry after the base reset.
        this.selectedIndex = 0;
    }

    public final void onSelect(int index) {
        // Each check is a separate if; present positions are all distinct, so at most one matches.
        if (index == this.survivalItem) {
            SceneManager.setScreen(new SurvivalMenu());
        }

        if (index == this.adventureItem) {
            // In trial mode adventure is blocked by a TrialDialog that has this menu as its
            // parent.
            if (Game.trialMode) {
                SceneManager.setScreen(new TrialDialog(false, 2, false, this));
            } else {
                SceneManager.setScreen(new GalaxyMenu());
            }
        }

        if (index == this.settingsItem) {
            SceneManager.setScreen(new Language());
        }

        if (index == this.achievementsItem) {
            SceneManager.setScreen(new AchievementsScreen());
        }

        if (index == this.quitItem) {
            SceneManager.setScreen(new QuitConfirmDialog());
        }

        if (index == this.demoItem) {
            SceneManager.setScreen(new ExitConfirmScreen());
        }

        if (index == this.upsellItem) {
            SceneManager.setScreen(new UpsellGameDialog());
        }

    }

    public final boolean handleKey(int key, boolean pressed) {
        if (pressed) {
            // Key presses always go to the base menu; only releases are checked for direct-select
            // codes, so a released code of 1002 selects position 2.
            return super.handleKey(key, pressed);
        } else if (key >= 1000) {
            // codes from 1000 up select the menu item directly
            this.onSelect(key - 1000);
            return true;
        } else {
            return super.handleKey(key, pressed);
        }
    }

    public final boolean onConfirm() {
        this.onSelect(this.selectedIndex);
        return true;
    }
}
