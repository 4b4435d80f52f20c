/*
 * Shows a No/Yes prompt under the full-version header. No returns to a new MainMenuScreen, and Yes
 * opens BuyFullDialog. selection mirrors which of the buttons with ids 200 (No) and 201 (Yes) is
 * checked. Left and right toggle it and check the matching button, and handleKey rereads it from
 * the checked button after the base handler accepts a key.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.graphics.Image;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.Label;
import dormerix.ui.MenuItem;
import dormerix.ui.SceneManager;

public final class ExitConfirmScreen extends GameHudScreen {
    /**
     * 0 means No and 1 means Yes; the matching item id is always 200 + selection.
     */
    private int selection = 0;

    public ExitConfirmScreen() {
        this.setSoftKeys(Resources.selectKeyIcon, Resources.selectKeyLabel, Resources.backKeyIcon, Resources.backKeyLabel);
        this.setTitle(Game.texts.getText(Language.current, "ID_GET_FULL_VERSION_HEADER"));
        int x = Game.screenWidth / 2 - Resources.buttonImage.getWidth() / 2;
        // No sits one button height below the screen middle and Yes two heights below, so the
        // buttons stack vertically with the same left edge.
        int y = Game.screenHeight / 2 + Resources.buttonImage.getHeight();
        MenuItem button;
        (button = new MenuItem(x, y, Resources.buttonImage, Resources.buttonFocusImage, Resources.buttonImage, 200)).setText(Game.texts.getText(Language.current, "ID_NO"));
        this.addItem(button);
        x = Game.screenWidth / 2 - Resources.buttonImage.getWidth() / 2;
        y = Game.screenHeight / 2 + 4 * Resources.buttonImage.getHeight() / 2;
        (button = new MenuItem(x, y, Resources.buttonImage, Resources.buttonFocusImage, Resources.buttonImage, 201)).setText(Game.texts.getText(Language.current, "ID_YES"));
        this.addItem(button);
        this.selection = 0;
        // No starts checked, matching selection 0.
        this.getItem(200).setChecked(true);
    }

    public final void resetScroll() {
        scrollOffset = 0;
        scrollTarget = scrollBase;
    }

    public final void onShow() {
    }

    public final boolean onCancel() {
        SceneManager.setScreen(new MainMenuScreen());
        return true;
    }

    public final boolean onConfirm() {
        if (this.selection == 0) {
            this.onCancel();
        } else {
            SceneManager.setScreen(new BuyFullDialog());
        }

        return true;
    }

    public final boolean moveRight() {
        // 1 - selection flips between 0 and 1, so with two buttons left and right behave the same.
        this.selection = 1 - this.selection;
        this.deselectAll();
        this.getItem(200 + this.selection).setChecked(true);
        return true;
    }

    public final boolean moveLeft() {
        this.selection = 1 - this.selection;
        this.deselectAll();
        this.getItem(200 + this.selection).setChecked(true);
        return true;
    }

    public final boolean onFire() {
        return this.onConfirm();
    }

    public final boolean handleKey(int key, boolean pressed) {
        if (pressed) {
            // All buttons are unchecked on key down; if none is checked afterwards, selection
            // keeps its previous value.
            this.deselectAll();
        }

        if (super.handleKey(key, pressed)) {
            if (this.getItem(200).isChecked()) {
                this.selection = 0;
            } else if (this.getItem(201).isChecked()) {
                this.selection = 1;
            }

            return true;
        } else {
            if (!pressed) {
                this.clearPress();
                // A released key the base did not handle is treated as confirm when its code is a
                // button id, but onConfirm acts on the stored selection rather than on which id
                // was released.
                if (key >= 200 && key <= 201) {
                    return this.onConfirm();
                }
            }

            return false;
        }
    }
}
