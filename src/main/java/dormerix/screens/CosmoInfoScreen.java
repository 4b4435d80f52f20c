/*
 * Shows one of four randomly chosen info texts over a row of head images, while matching sprites
 * are revealed one by one, and then hands control back to the game. onShow draws everything and
 * advances frame up to 50. update turns frame into the revealed sprite count. Once frame reaches
 * 50, update builds a map path, reloads the screen resources, starts music and clears the current
 * scene.
 */
package dormerix.screens;

import java.util.Random;
import java.util.Vector;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Graphics;
import dormerix.system.Language;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

public final class CosmoInfoScreen extends GameHudScreen {
    private int frame = 0;
    private int spriteIndex = 0;
    private int spriteStep = 0;
    private int framesPerSprite = 0;
    private int revealedCount = 0;
    private int startX = 0;
    private int baseY = 0;
    private int lineHeight = 0;
    private Vector lines;

    static {
        new Random();
    }

    public CosmoInfoScreen() {
        lineHeight = Game.font.getHeight();
        lines = new Vector();
        showScore = false;
        showLabel = false;
        Game.sound.stopMusic();
        // The row starts three head widths left of centre, and heads are spaced one head width
        // (spriteStep) apart.
        startX = Game.screenWidth / 2 - Resources.cosmoHeads[0].getWidth() * 3;
        baseY = Game.screenHeight - (Resources.cosmoHeads[0].getHeight() << 1);
        // The absolute value and modulo 4 give a key suffix from 0 to 3.
        int infoIndex = Math.abs(Game.random.nextInt()) % 4;

        String info = Game.texts.getText(Language.current, "TID_COSMO_INFO_" + infoIndex);
        // The info text is split at "+" markers and wrapped to the screen width.
        lines = TextRenderer.wrapText(info, "+", Game.screenWidth, 0);
        // Integer division spreads the reveals over the 50-frame run; for example, with 5 sprites
        // one appears every 10 frames.
        framesPerSprite = 50 / Resources.cosmoSprites.length;
        spriteStep = Resources.cosmoHeads[0].getWidth();
    }

    public final void onEnter() {
    }

    public final void paint() {
        super.paint();
    }

    public final void onShow() {
        Graphics.drawImage(Resources.cosmoBackground, Game.screenWidth / 2, baseY, 3);

        int i;
        for (i = 0; i < Resources.cosmoHeads.length; ++i) {
            Graphics.drawImage(Resources.cosmoHeads[i], startX + spriteStep * i, baseY, 6);
        }

        for (i = 0; i < revealedCount; ++i) {
            Graphics.drawImage(Resources.cosmoSprites[i], startX + spriteStep * i, baseY, 6);
        }

        // text block is centred vertically
        int y = Game.screenHeight / 2 - lines.size() * lineHeight / 2;

        for (i = 0; i < lines.size(); ++i) {
            TextRenderer.drawText((String) lines.elementAt(i), Game.screenWidth / 2, y, 17, 0);
            y += lineHeight;
        }

        // frame stops at 50, which is the value update waits for.
        if (frame < 50) {
            ++frame;
        }

        Game.screenMode = 3;
    }

    public final void update(float dt) {
        // revealedCount only changes on the exact frame equal to a multiple of framesPerSprite, up
        // to the sixth; for example, framesPerSprite 10 sets 1 at frame 10 and 2 at frame 20.
        for (int i = 1; i <= 6; ++i) {
            if (frame == framesPerSprite * i) {
                revealedCount = i;
            }
        }

        if (frame >= 50) {
            String mapPath = "/map_1_" + dormerix.gameplay.Game.worldIndex + ".lrs";
            // The world index picks the map unless mode is 0 or more, in which case mode + 1 does;
            // for example, mode 1 gives "/map_1_2.lrs".
            if (dormerix.gameplay.Game.mode >= 0) {
                mapPath = "/map_1_" + (dormerix.gameplay.Game.mode + 1) + ".lrs";
            }

            Game.screen.release();
            Game.screen.loadResource(mapPath);
            Game.screen.loadResource(mapPath);
            Game.screen.loadResource(mapPath);
            Game.screen.loadResource(mapPath);
            Game.screen.playMusic();
            Game.screenMode = 4;
            // The scene is cleared only after screenMode has been set to 4.
            SceneManager.setScreen((SceneManager) null);
        }
    }
}
