/*
 * Runs pooled, timed hit and banner effects. loadFrames loads each effect type's frames and fills
 * a free list of 32 reusable instances. spawn moves one instance to the active list, advance ages
 * it and picks its frame on an ease-out curve, and an expired instance returns to the free list.
 * drawAll passes each live effect to GameplayRenderer.drawEffect. loadFrames must run before any
 * other method, because it creates both lists.
 */
package dormerix.gameplay;

import java.util.Vector;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class HitEffects {
   private float posX;
   private float posY;
   /**
    * -1 marks an effect that has finished its run.
    */
   private int elapsed = -1;
   private int duration = 500;
   int frameIndex;
   int effectType = -1;
   /**
    * One row per effect type: types 0 to 3 have 16 frames each and types 4 to 9 have a single
    * image.
    */
   public static Image[][] frameSprites = null;
   private static Vector freeEffects = null;
   private static Vector activeEffects = null;

   public static void loadFrames() {
      frameSprites = new Image[10][];
      frameSprites[0] = new Image[16];

      for(int frame = 0; frame < 16; ++frame) {
         frameSprites[0][frame] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/bug_hit_" + (frame + 1) + ".png");
      }

      frameSprites[1] = new Image[16];

      for(int frame = 0; frame < 16; ++frame) {
         frameSprites[1][frame] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/bomb_" + (frame + 1) + ".png");
      }

      frameSprites[2] = new Image[16];

      for(int frame = 0; frame < 16; ++frame) {
         frameSprites[2][frame] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/fire_" + (frame + 1) + ".png");
      }

      frameSprites[3] = new Image[16];

      for(int frame = 0; frame < 16; ++frame) {
         frameSprites[3][frame] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/color_" + (frame + 1) + ".png");
      }

      frameSprites[4] = new Image[1];
      frameSprites[4][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png");
      frameSprites[5] = new Image[1];
      frameSprites[5][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png");
      frameSprites[6] = new Image[1];
      frameSprites[6][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/hud_combo_x4.png");
      frameSprites[7] = new Image[1];
      frameSprites[7][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/hud_combo_x5.png");
      frameSprites[8] = new Image[1];
      frameSprites[8][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_cleared.png");
      frameSprites[9] = new Image[1];
      frameSprites[9][0] = ImageLoader.load("/gameplay/NORMALOBJECTS/HIT/lvl_failed.png");
      freeEffects = new Vector();
      activeEffects = new Vector();

      for(int count = 0; count < 32; ++count) {
         HitEffects effect = new HitEffects();
         freeEffects.addElement(effect);
      }
   }

   /**
    * Every active effect goes back to the free list in one step, for instance when a level
    * restarts.
    */
   public static void recycleAll() {
      int size;
      if((size = activeEffects.size()) > 0) {
         for(int index = size - 1; index >= 0; --index) {
            freeEffects.addElement(activeEffects.elementAt(index));
         }

         activeEffects.removeAllElements();
      }
   }

   /**
    * With all 32 instances in use, the request is dropped. time is the duration in the same units
    * as advance's delta, and elapsed starts at 1 rather than 0.
    */
   public static void spawn(int type, float x, float y, long time) {
      int size;
      if((size = freeEffects.size()) > 0) {
         HitEffects effect = (HitEffects)freeEffects.elementAt(size - 1);
         freeEffects.removeElementAt(size - 1);
         effect.effectType = type;
         effect.elapsed = 1;
         effect.duration = (int)time;
         effect.frameIndex = 0;
         effect.posX = x;
         effect.posY = y;
         activeEffects.addElement(effect);
      }
   }

   public static void advance(int delta) {
      // The list is walked backwards so that removing the current element does not skip the next
      // one.
      for(int index = activeEffects.size() - 1; index >= 0; --index) {
         HitEffects effect = (HitEffects)activeEffects.elementAt(index);
         effect.elapsed += delta;
         if(effect.elapsed > effect.duration) {
            effect.elapsed = -1;
         }

         // ease-out: progress = 1 - (1 - t)^4
         float remaining = 1.0F - (float)effect.elapsed / effect.duration;
         float remainingSquared = remaining * remaining;
         float progress = 1.0F - remainingSquared * remainingSquared;
         int length = frameSprites[effect.effectType].length;
         effect.frameIndex = (int)(length * progress);
         if(effect.frameIndex >= length) {
            effect.frameIndex = length - 1;
         }

         // An expired effect still gets its frame computed; the elapsed value of -1 yields a
         // slightly negative progress, which truncates to frame 0 before the effect is recycled.
         if(effect.elapsed < 0) {
            activeEffects.removeElementAt(index);
            freeEffects.addElement(effect);
         }
      }
   }

   public static void drawAll() {
      for(int index = activeEffects.size() - 1; index >= 0; --index) {
         HitEffects effect = (HitEffects)activeEffects.elementAt(index);
         // Effects marked finished are skipped even if they have not been recycled yet.
         if(effect.elapsed >= 0) {
            GameplayRenderer.drawEffect(effect, effect.posX, effect.posY);
         }
      }
   }
}
