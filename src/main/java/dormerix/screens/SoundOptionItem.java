/*
 * Asks whether to enable sound, with sound off until the player answers. Confirm resumes sound,
 * restores the default volume if the saved one is zero, and sets soundOn. Cancel and fire pause
 * sound, zero the saved volume and clear soundOn. Every answer then opens a new SplashScreen.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.Prefs;
import dormerix.ui.SceneManager;

public final class SoundOptionItem extends TextMessageScreen {
    public SoundOptionItem(String title, String text, int color, String label, int style, long duration) {
        // Only title, text and label are passed on; fixed values replace the color, style and
        // duration arguments.
        super(title, text, -15001317, label, 4);
        Language.soundOn = false;
    }

    public final boolean onConfirm() {
        Game.sound.resume();
        // A saved volume of zero counts as muted, so turning sound on restores the default.
        if (Prefs.savedVolume == 0) {
            Prefs.savedVolume = Prefs.defaultVolume;
        }

        Language.soundOn = true;
        openOptions();
        return true;
    }

    public final boolean onCancel() {
        Game.sound.pause();
        if (Prefs.savedVolume != 0) {
            Prefs.savedVolume = 0;
        }

        Language.soundOn = false;
        openOptions();
        return true;
    }

    public final boolean canSelect() {
        return this.isEnabled();
    }

    /**
     * Fire declines sound, the same as cancel.
     */
    public final boolean onFire() {
        return this.onCancel();
    }

    private static void openOptions() {
        SceneManager.setScreen(new SplashScreen());
    }
}
