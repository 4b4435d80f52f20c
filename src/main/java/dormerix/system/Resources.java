/*
 * Holds the menu and HUD pictures as static fields. They are filled by one call to load(), and
 * until that call every Image field and array slot is null. load fetches each picture by its
 * packaged path and builds numbered names in loops. Chained assignments make several fields refer
 * to one Image object. The three timer animations are each built as a FrameAnimation and given
 * four frames from a path prefix.
 */
package dormerix.system;

import dormerix.graphics.FrameAnimation;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

/** The menus' and HUD's pictures, loaded once with the game. */
public final class Resources {
    public static Image footerImage, headerImage, scoreBox, scoreIcon, tileImage, titleBanner;
    /**
     * The array length must match the loop bound of 4 in load, which fills footer_1 through
     * footer_4.
     */
    public static Image[] footerFrames = new Image[4];
    public static Image okKey, okKeyFocus, cancelKey, cancelKeyFocus, backKey, backKeyFocus;
    public static Image backKeyIcon, backKeyLabel, selectKeyIcon, selectKeyLabel, confirmKeyIcon, confirmKeyLabel;
    public static Image headerLeft, headerRight, footerLeft, footerRight;
    public static Image arrowLeft, arrowLeftPressed, arrowRight, arrowRightPressed;
    public static Image leftArrow, leftArrowFocus, rightArrow, rightArrowFocus;
    public static Image buttonImage, buttonFocusImage, exitButton, exitButtonPressed;
    public static Image lockIcon, starEmpty, starFull, cosmoBackground;
    /**
     * Both cosmo arrays have six slots, matching the loop in load that builds the names
     * cosmo_head_1 to cosmo_head_6 and cosmo_face_1 to cosmo_face_6.
     */
    public static Image[] cosmoHeads = new Image[6];
    public static Image[] cosmoSprites = new Image[6];
    public static FrameAnimation timerLeft, timerRight, timerBar;

    public static void load() {
        footerImage = ImageLoader.load("/menu/footer.png");
        for (int i = 0; i < 4; i++) footerFrames[i] = ImageLoader.load("/menu/footer_" + (i + 1) + ".png");
        headerImage = ImageLoader.load("/menu/header.png");
        scoreBox = ImageLoader.load("/menu/score_box.png");
        scoreIcon = ImageLoader.load("/menu/score_icon.png");
        tileImage = ImageLoader.load("/menu/tile.png");
        titleBanner = ImageLoader.load("/menu/title_banner.png");

        // soft keys: OK, Cancel, Back and Select, each with its focused look
        okKey = ImageLoader.load("/menu/sk_ok.png");
        okKeyFocus = ImageLoader.load("/menu/sk_ok_f.png");
        // One loaded image is stored in two fields. Reassigning one field later leaves the other
        // pointing at the old image.
        cancelKey = confirmKeyIcon = ImageLoader.load("/menu/sk_cancel.png");
        cancelKeyFocus = confirmKeyLabel = ImageLoader.load("/menu/sk_cancel_f.png");
        // backKey, backKeyIcon and footerLeft all refer to the same Image object.
        backKey = backKeyIcon = footerLeft = ImageLoader.load("/menu/sk_back.png");
        backKeyFocus = backKeyLabel = footerRight = ImageLoader.load("/menu/sk_back_f.png");
        // The select key images also serve as headerLeft and headerRight.
        selectKeyIcon = headerLeft = ImageLoader.load("/menu/sk_select.png");
        selectKeyLabel = headerRight = ImageLoader.load("/menu/sk_select_f.png");

        // Each arrow picture is shared by two names, arrowLeft and leftArrow, and likewise for the
        // other arrows.
        arrowLeft = leftArrow = ImageLoader.load("/menu/arrow_left.png");
        arrowLeftPressed = leftArrowFocus = ImageLoader.load("/menu/arrow_left_p.png");
        arrowRight = rightArrow = ImageLoader.load("/menu/arrow_right.png");
        arrowRightPressed = rightArrowFocus = ImageLoader.load("/menu/arrow_right_p.png");
        buttonImage = ImageLoader.load("/menu/button.png");
        buttonFocusImage = ImageLoader.load("/menu/button_f.png");
        exitButton = ImageLoader.load("/menu/exit.png");
        exitButtonPressed = ImageLoader.load("/menu/exit_p.png");
        lockIcon = ImageLoader.load("/menu/lock.png");
        starEmpty = ImageLoader.load("/menu/star_empty.png");
        starFull = ImageLoader.load("/menu/star_full.png");
        cosmoBackground = ImageLoader.load("/menu/cosmo_bg.png");
        for (int i = 0; i < 6; i++) {
            cosmoHeads[i] = ImageLoader.load("/menu/cosmo_head_" + (i + 1) + ".png");
            cosmoSprites[i] = ImageLoader.load("/menu/cosmo_face_" + (i + 1) + ".png");
        }

        timerLeft = new FrameAnimation();
        // Four frames, 150L per frame, with names derived by FrameAnimation from the given prefix.
        // timerBar uses the star animation prefix.
        timerLeft.loadFrames(4, 150L, "/menu/timer_left_");
        timerRight = new FrameAnimation();
        timerRight.loadFrames(4, 150L, "/menu/timer_right_");
        timerBar = new FrameAnimation();
        timerBar.loadFrames(4, 150L, "/menu/star_anim_");
    }
}
