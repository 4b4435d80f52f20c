/*
 * Draws a splash image with a loading line, starts game loading on its second drawn frame, and
 * later leaves for the game. After more than four seconds it releases the image, clears the scene,
 * picks music and calls Game.onLoaded. Drawing happens in onShow, while paint is empty. update
 * needs both the elapsed time and at least three drawn frames, so loading has always begun before
 * the scene is left.
 */
package dormerix.screens;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Application;
import dormerix.system.GameApp;
import dormerix.system.Language;
import dormerix.ui.SceneManager;

public final class SplashScreen2 extends SceneManager {
    private Image splashImage = null;
    private float elapsed = 0.0F;
    private int frameCount = 0;

    public SplashScreen2() {
        this.splashImage = ImageLoader.load("/menu/splash.png");
        this.elapsed = 0.0F;
    }

    public final void paint() {
    }

    public final void onShow() {
        // If the image failed to load, the screen is not cleared and only the texts are drawn.
        if (this.splashImage != null) {
            Graphics.setColor(0);
            Graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
            Graphics.drawImage(this.splashImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);
        }

        int lineHeight = Game.font.getHeight();
        TextRenderer.drawText(Game.texts.getText(Language.current, "TID_LOADING"), this.width >> 1, 1, 17, 0);
        if (Game.trialMode) {
            // The trial notice sits five text lines down from the top.
            TextRenderer.drawText(Game.texts.getText(Language.current, "ID_FREE_TRIAL"), this.width >> 1, lineHeight * 5, 17, 0);
        }

        ++this.frameCount;
        // start loading once the splash has been drawn
        if (this.frameCount == 2) {
            Game.startGame();
        }

    }

    public final void update(float dt) {
        this.elapsed += dt;
        // For example, at 4.1 seconds with three frames drawn the splash ends, while at 5 seconds
        // with only two frames drawn it keeps waiting.
        if (this.elapsed > 4.0F && this.frameCount > 2) {
            ImageLoader.release(this.splashImage);
            SceneManager.setScreen((SceneManager) null);
            // When the app does not allow sound, music is stopped whatever soundOn says; with
            // soundOn false nothing is started.
            if (!((GameApp) Application.instance).soundAllowed) {
                Game.sound.stopMusic();
            } else if (Language.soundOn) {
                if (Game.isMenuMusic()) {
                    Game.sound.playMusic("/mainmenu.mid");
                } else {
                    // In-game music follows world 1 to 3; any other world starts no track.
                    switch (dormerix.gameplay.Game.worldIndex) {
                        case 1:
                            Game.sound.playMusic("/galaxy_1.mid");
                            break;
                        case 2:
                            Game.sound.playMusic("/galaxy_2.mid");
                            break;
                        case 3:
                            Game.sound.playMusic("/galaxy_3.mid");
                    }
                }
            }

            // Game.onLoaded runs on every path once the exit condition holds, whether or not music
            // started.
            Game.onLoaded();
        }

    }
}
