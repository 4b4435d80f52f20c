/*
 * Draws the play field each frame: the ship, a dotted aim guide with one bounce segment, the
 * loaded ball, balls in flight and the next-ball preview. It also draws the borders, single balls,
 * hit-effect frames and sprite animations. Positions are in game units, multiplied by Game.scale,
 * truncated and then shifted by offsetX and offsetY. drawGameplay also turns the launcher from
 * left/right input, so the aim angle changes only while it runs. loadSprites must run before any
 * draw method, because every draw indexes the sprite arrays; ball colour c maps to ballSprites[c -
 * 1].
 */
package dormerix.gameplay;

import dormerix.core.Vector2;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class GameplayRenderer {
   /**
    * Length in pixels of the aim line, fixed once at class initialisation with integer division; a
    * 640-pixel-high screen gives 320.
    */
   private static float halfViewHeight = dormerix.core.Game.screenHeight / 2;
   private static int aimDotCount = 5;
   /**
    * Milliseconds of frame time per step of the aim-dot sprite cycle.
    */
   private static float aimDotSpeed = 200.0F;
   public static float offsetX = 0.0F;
   public static float offsetY = 0.0F;
   /**
    * Colours 1 to 6 use the roll balls at indexes 0 to 5; indexes 6 to 11 hold the special balls.
    */
   private static Image[] ballSprites = new Image[12];
   public static Image[] borderSprites = new Image[3];
   private static Image[] aimSprites = new Image[4];
   private static Image shipSprite;
   private static Vector2 scratchVector = new Vector2();
   private static float aimPhase = 0.0F;

   public static void loadSprites() {
      ImageLoader.load("/gameplay/marker.png");
      ballSprites[0] = ImageLoader.load("/gameplay/roll_ball1.png");
      ballSprites[1] = ImageLoader.load("/gameplay/roll_ball2.png");
      ballSprites[2] = ImageLoader.load("/gameplay/roll_ball3.png");
      ballSprites[3] = ImageLoader.load("/gameplay/roll_ball4.png");
      ballSprites[4] = ImageLoader.load("/gameplay/roll_ball5.png");
      ballSprites[5] = ImageLoader.load("/gameplay/roll_ball6.png");
      ballSprites[6] = ImageLoader.load("/gameplay/bomb_ball.png");
      ballSprites[7] = ImageLoader.load("/gameplay/time_ball.png");
      ballSprites[8] = ImageLoader.load("/gameplay/rainbow_ball.png");
      ballSprites[9] = ImageLoader.load("/gameplay/fire_ball.png");
      ballSprites[10] = ImageLoader.load("/gameplay/wall_ball.png");
      ballSprites[11] = ImageLoader.load("/gameplay/item_ball.png");
      shipSprite = ImageLoader.load("/gameplay/spaceship.png");
      borderSprites[0] = ImageLoader.load("/gameplay/border1_left.png");
      borderSprites[1] = ImageLoader.load("/gameplay/border1_right.png");
      borderSprites[2] = ImageLoader.load("/gameplay/border1_top.png");
      aimSprites[0] = ImageLoader.load("/gameplay/hud_aim_1.png");
      aimSprites[1] = ImageLoader.load("/gameplay/hud_aim_2.png");
      aimSprites[2] = ImageLoader.load("/gameplay/hud_aim_3.png");
      // The fourth slot reuses the second image, so the dot cycle runs 1, 2, 3, 2.
      aimSprites[3] = aimSprites[1];
   }

   public static void drawGameplay() {
      if(Game.shooter == null) return;

      Graphics.drawImage(shipSprite,
          (int)(Game.shooter.originX * Game.scale) + (int)offsetX,
          (int)(Game.shooter.originY * Game.scale) + (int)offsetY);

      // turn the launcher, limited to +/-75 degrees
      if(dormerix.core.Game.isLeftHeld()) {
         // Turns 180 degrees per 2000 units of frame time; at a frame time of 20 one step is 1.8
         // degrees. The limit is tested before the step, so the angle can pass 75 degrees by up to
         // one step, for example from -74 to -75.8.
         float turnStep = 180.0F * dormerix.core.Game.frameTime / 2000.0F;
         if(Game.shooter.angle >= -75.0F) {
            Game.shooter.angle -= turnStep;
         }
      } else if(dormerix.core.Game.isRightHeld()) {
         float turnStep = 180.0F * dormerix.core.Game.frameTime / 2000.0F;
         if(Game.shooter.angle <= 75.0F) {
            Game.shooter.angle += turnStep;
         }
      }

      // The shared scratch vector is reused each frame. The aim point lies halfViewHeight pixels
      // from the ship, against the vector's direction.
      Vector2.setFromAngle(Game.shooter.angle, scratchVector);

      int shipX = (int)(Game.shooter.originX * Game.scale);
      int shipY = (int)(Game.shooter.originY * Game.scale);
      int aimX = (int)(shipX - halfViewHeight * scratchVector.x);
      int aimY = (int)(shipY - halfViewHeight * scratchVector.y);
      if(!dormerix.core.Game.hideAim) {
         int startX = shipX + (int)offsetX;
         int startY = shipY + (int)offsetY;
         int endX = aimX + (int)offsetX;
         int endY = aimY + (int)offsetY;
         int bounceOffset = 0;
         int wallX = 0;
         int wallY = 0;

         // dotted aim line from the ship towards the aim point
         float deltaX = endX - startX;
         float deltaY = endY - startY;
         float length = (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY);
         float dirX = deltaX / length;
         float dirY = deltaY / length;
         Graphics.setColor(0xFFFFFF);
         // The phase gains frameTime / 200 each frame, so the sprite chosen for each dot shifts by
         // one every 200 units and the dots appear to crawl.
         aimPhase += dormerix.core.Game.frameTime / aimDotSpeed;

         for(int dot = 0; dot < aimDotCount; ++dot) {
            // Dots sit at 0, 1/5, 2/5, 3/5 and 4/5 of the line, so the first is drawn on the ship
            // and none at the aim point.
            int dotX = (int)(startX + dirX * length * dot / aimDotCount);
            int dotY = (int)(startY + dirY * length * dot / aimDotCount);
            Graphics.drawImage(aimSprites[(dot + (int)aimPhase) % 4], dotX, dotY);
         }

         // point where the aim line meets a side border
         if(endX < borderSprites[0].getWidth()) {
            // The wallY expression reduces to startY - rise. With start (160, 400) and end (-40,
            // 100): rise = 300 * 160 / 200 = 240, so wallY is 160 and bounceOffset is 240.
            float rise = (float)(startY - endY) * startX / (Math.abs(endX) + Math.abs(startX));
            wallY = (int)(dormerix.core.Game.screenHeight - (dormerix.core.Game.screenHeight - startY + rise));
            wallX = borderSprites[0].getWidth();
            bounceOffset = startY - wallY;
         } else if(endX > dormerix.core.Game.screenWidth - borderSprites[1].getWidth()) {
            // This expression reduces to startY + (startY - endY) * startX / (endX - startX).
            wallY = (int)(dormerix.core.Game.screenHeight - (dormerix.core.Game.screenHeight - startY + (float)(startY - endY) * startX / (endX - startX)));
            wallX = dormerix.core.Game.screenWidth - borderSprites[1].getWidth();
            bounceOffset = startY - wallY;
         }

         // shorter segment after the bounce off the border
         float bounceDeltaX = startX - wallX;
         // This reduces to -bounceOffset. For the left example above, the vector is (144, -240),
         // so the bounce runs back towards the ship's x while still climbing.
         float bounceDeltaY = wallY - bounceOffset - wallY;
         float bounceLength = (float)Math.sqrt(bounceDeltaX * bounceDeltaX + bounceDeltaY * bounceDeltaY);
         float bounceDirX = bounceDeltaX / bounceLength;
         float bounceDirY = bounceDeltaY / bounceLength;
         // The integer division 5 / 4 * 3 gives 3 dots, spaced at three quarters of the main
         // line's fraction of the bounce length.
         for(int dot = 0; wallX > 0 && dot < aimDotCount / 4 * 3; ++dot) {
            int dotX = (int)(wallX + bounceDirX * bounceLength * dot / aimDotCount / 4.0F * 3.0F);
            int dotY = (int)(wallY + bounceDirY * bounceLength * dot / aimDotCount / 4.0F * 3.0F);
            Graphics.drawImage(aimSprites[(dot + (int)aimPhase) % 4], dotX, dotY);
         }
      }

      // The loaded ball and the preview are drawn only while the launcher sprite exists and its
      // dropTimer is negative.
      if(Game.launcherSprite != null && Game.launcherSprite.dropTimer < 0) {
         Graphics.drawImage(
             ballSprites[Game.shooter.currentColor - 1],
             (int)(Game.shooter.originX * Game.scale) + (int)offsetX,
             (int)(Game.shooter.originY * Game.scale) + (int)offsetY);
      }

      // Each element is cast to BallPickup; anything else in the shots list throws
      // ClassCastException.
      for(int shot = 0; shot < Game.shooter.shots.size(); ++shot) {
         BallPickup ball = (BallPickup)Game.shooter.shots.elementAt(shot);
         Graphics.drawImage(ballSprites[ball.color - 1],
             (int)(ball.x * Game.scale) + (int)offsetX,
             (int)(ball.y * Game.scale) + (int)offsetY);
      }

      // Draw next color ball in preview position
      if(Game.nextBallSprite != null && Game.launcherSprite != null && Game.launcherSprite.dropTimer < 0) {
         // The preview is centred on the bounds of the next-ball sprite, which are in game units
         // and scaled like every other position.
         float centerX = Game.nextBallSprite.x + Game.nextBallSprite.width / 2;
         float centerY = Game.nextBallSprite.y + Game.nextBallSprite.height / 2;
         char nextColor = Game.shooter.nextColor;
         Graphics.drawImage(ballSprites[nextColor - 1],
             (int)(centerX * Game.scale) + (int)offsetX,
             (int)(centerY * Game.scale) + (int)offsetY);
      }
   }

   public static void drawBorders() {
      // Both side borders start at the top border's height so they sit below it. The left border
      // is placed at x 0 and the right border at the screen width.
      Graphics.drawImage(borderSprites[2], dormerix.core.Game.screenWidth / 2, 0, 17);
      Graphics.drawImage(borderSprites[0], 0, borderSprites[2].getHeight(), 20);
      Graphics.drawImage(borderSprites[1], dormerix.core.Game.screenWidth, borderSprites[2].getHeight(), 24);
   }

   /**
    * Adding 0.5 before truncation rounds non-negative positions to the nearest pixel: 10.6 scaled
    * by 1 draws at 11.
    */
   public static void drawBall(char color, float x, float y) {
      Graphics.drawImage(ballSprites[color - 1],
          (int)(0.5F + x * Game.scale) + (int)offsetX,
          (int)(0.5F + y * Game.scale) + (int)offsetY);
   }

   /**
    * A null frame draws nothing. For effect types 4 to 7, drawX is clamped to half the frame's
    * width from either screen edge; with an 80-pixel frame, a drawX of 10 becomes 40.
    */
   public static void drawEffect(HitEffects effect, float x, float y) {
      Image frame;
      if((frame = HitEffects.frameSprites[effect.effectType][effect.frameIndex]) != null) {
         int drawX = (int)(0.5F + x * Game.scale) + (int)offsetX;
         int drawY = (int)(0.5F + y * Game.scale) + (int)offsetY;
         if(effect.effectType >= 4 && effect.effectType <= 7) {
            // combo labels are kept inside the screen horizontally
            if(drawX < frame.getWidth() / 2) {
               drawX = frame.getWidth() / 2;
            } else if(drawX > dormerix.core.Game.screenWidth - frame.getWidth() / 2) {
               drawX = dormerix.core.Game.screenWidth - frame.getWidth() / 2;
            }
            Graphics.drawImage(frame, drawX, drawY);
            return;
         }
         Graphics.drawImage(frame, drawX, drawY);
      }
   }

   /**
    * Type 1 draws frames[0] whole; any other type cuts one cell from a sprite sheet. In rotated
    * mode, screen x is 480 minus the centre's y and screen y is the centre's x, so a centre y of
    * 100 lands at x = 380 * scale.
    */
   public static void drawAnimation(Sprite sprite) {
      if(!sprite.visible) {
         return;
      }

      if(sprite.type == 1) {
         if(Game.rotated) {
            // rotated layout: screen x comes from the sprite's y
            float centerX = sprite.x + sprite.width / 2;
            float centerY = sprite.y + sprite.height / 2;
            Graphics.drawImageRotated(sprite.frames[0],
                (int)((480.0F - centerY) * Game.scale) + (int)offsetX,
                (int)(centerX * Game.scale) + (int)offsetY);
            return;
         }
         if(sprite.frames[0] != null) {
            float centerX = sprite.x + sprite.width / 2;
            float centerY = sprite.y + sprite.height / 2;
            Graphics.drawImage(sprite.frames[0],
                (int)(centerX * Game.scale) + (int)offsetX,
                (int)(centerY * Game.scale) + (int)offsetY);
            return;
         }
      } else {
         // Cells are numbered row by row: frame 7 with 3 columns of 32 by 32 pixels starts at (32,
         // 64).
         int srcX = sprite.frame % sprite.columns * sprite.frameWidth;
         int srcY = sprite.frame / sprite.columns * sprite.frameHeight;
         if(Game.rotated) {
            float centerX = sprite.x + sprite.width / 2;
            float centerY = sprite.y + sprite.height / 2;
            Graphics.drawRegion(sprite.frames[0], srcX, srcY, sprite.frameWidth, sprite.frameHeight, 4,
                (int)((480.0F - centerY) * Game.scale) + (int)offsetX,
                (int)(centerX * Game.scale) + (int)offsetY, 3);
            return;
         }
         float centerX = sprite.x + sprite.width / 2;
         float centerY = sprite.y + sprite.height / 2;
         Graphics.drawRegion(sprite.frames[0], srcX, srcY, sprite.frameWidth, sprite.frameHeight, 0,
             (int)(centerX * Game.scale) + (int)offsetX,
             (int)(centerY * Game.scale) + (int)offsetY, 3);
      }
   }
}
