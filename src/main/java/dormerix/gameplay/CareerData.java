/*
 * Keeps the player's career as static state: coins, per-level best score, best time and stars for
 * 45 levels (three worlds of 15), booster counts, unlocked-world flags and the powerup value and
 * cost tables. resetCareer rebuilds every LevelRecord and fills its target score and time from
 * Game.readLevelStats. loadCareer then writes into those existing records, so it needs resetCareer
 * to have run first. saveCareer and loadCareer use the same "UserCareer" record and must keep the
 * same field order. World unlocking is derived from the sum of stars in the level records.
 */
package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import dormerix.core.Vector2;
import dormerix.system.RecordStore;
import dormerix.system.ResourceLoader;

public final class CareerData {
   /**
    * Ten powerups by five upgrade levels; these defaults stay in place unless loadPowerupParams
    * reads replacements.
    */
   private static int[][] powerupCosts = new int[][]{
       {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8},
       {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8},
       {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}, {0, 2, 3, 5, 8}};

   /**
    * Same ten-by-five shape as powerupCosts and overwritten by the same loader, one value read
    * before each cost.
    */
   private static int[][] powerupValues = new int[][]{
       {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {8, 10, 12, 14, 16},
       {5, 7, 9, 11, 13}, {8, 10, 12, 14, 16}, {5, 7, 9, 11, 13},
       {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13}, {5, 7, 9, 11, 13},
       {5, 7, 9, 11, 13}};

   /**
    * Indexed [world][slot]; resetCareer zeroes every entry, and the whole table is saved and
    * loaded.
    */
   public static int[][] boosterCounts = new int[][]{{1, 2}, {3, 4}, {5, 6}};

   /**
    * Slots stay null until resetCareer fills them, and the level getters and setters dereference
    * them without checks. Level index n belongs to world n / 15.
    */
   public static LevelRecord[] levelRecords = new LevelRecord[45];

   private static String profileName;
   private static String profileTag;
   private static int coins;
   private static int totalStars;
   private static int[] powerupCounts = new int[3];
   /**
    * resetCareer sets every entry to -1, while clearLevelProgress sets every entry to 0.
    */
   private static int[] levelProgress = new int[10];
   private static int[] powerupLimits = new int[3];

   public static boolean[] unlockedWorlds = new boolean[3];

   /**
    * Sums the stars of all 45 records, so a slot still holding null throws NullPointerException.
    */
   public static int getTotalStars() {
      int total = 0;

      for(int level = 0; level < 45; ++level) {
         total += levelRecords[level].stars;
      }

      return total;
   }

   /**
    * Gives the same answer for every ending value: true once the last level (index 44) has at
    * least one star.
    */
   public static boolean isEndingUnlocked(int ending) {
      if(levelRecords[44].stars > 0) return true;
      return false;
   }

   /**
    * World 0 is always open, world 1 needs 20 stars in total and world 2 needs 65; any other index
    * is closed. With 30 stars, worlds 0 and 1 report open. The unlockedWorlds flags are not
    * consulted.
    */
   public static boolean isWorldUnlocked(int world) {
      if(world == 0) {
         return true;
      } else {
         int stars = getTotalStars();
         if(world == 1) {
            if(stars >= 20) {
               return true;
            }

            return false;
         } else {
            if(world == 2) {
               if(stars >= 65) {
                  return true;
               }

               return false;
            }

            return false;
         }
      }
   }

   public static void resetCareer() {
      totalStars = 0;
      powerupCounts[2] = 0;
      powerupCounts[1] = 0;
      powerupCounts[0] = 0;
      if(levelRecords != null) {
         for(int level = 0; level < 45; ++level) {
            levelRecords[level] = new LevelRecord();
         }
      }

      for(int index = 0; index < 10; ++index) {
         levelProgress[index] = -1;
      }

      for(int world = 0; world < 3; ++world) {
         for(int slot = 0; slot < 2; ++slot) {
            boosterCounts[world][slot] = 0;
         }
      }

      coins = 0;
      profileName = "";
      profileTag = "";
      if(levelRecords == null) {
         levelRecords = new LevelRecord[45];
      }

      Vector2 stats = new Vector2();

      for(int level = 0; level < 45; ++level) {
         levelRecords[level] = new LevelRecord();
         // Level 17 is read as world 17 / 15 + 1 = 2, stage 17 % 15 + 1 = 3. The stats vector
         // carries the time in x and the score in y.
         Game.readLevelStats(level / 15 + 1, level % 15 + 1, stats);
         levelRecords[level].targetScore = (int)stats.y;
         levelRecords[level].targetTime = (int)stats.x;
         System.out.println("LEVEL " + level + ": Score=" + (int)stats.y + "  Time=" + (int)stats.x);
      }

      // After a reset only world 0 is flagged open.
      for(int world = 0; world < 3; ++world) {
         if(world == 0) {
            unlockedWorlds[0] = true;
         } else {
            unlockedWorlds[world] = false;
         }
      }
   }

   /**
    * Keeps the lower time. Indexes outside 0 to 44 are ignored.
    */
   public static void setBestTime(int level, int time) {
      if(level >= 0 && level < 45 && time < levelRecords[level].bestTime) {
         levelRecords[level].bestTime = time;
      }
   }

   /**
    * Keeps the higher score. Indexes outside 0 to 44 are ignored.
    */
   public static void setBestScore(int level, int score) {
      if(level >= 0 && level < 45 && score > levelRecords[level].bestScore) {
         levelRecords[level].bestScore = score;
      }
   }

   public static void clearLevelProgress() {
      for(int index = 0; index < levelProgress.length; ++index) {
         levelProgress[index] = 0;
      }
   }

   /**
    * An unopenable store returns with the current state unchanged.
    */
   public static void loadCareer() {
      RecordStore store = RecordStore.openForRead("UserCareer");
      if(store == null) return;

      try {
         DataInputStream input;
         // An empty record leaves every field as it was, but the store is still closed.
         if((input = store.getInput()) != null && input.available() > 0) {
            coins = input.readInt();
            totalStars = input.readInt();

            for(int index = 0; index < 3; ++index) {
               powerupCounts[index] = input.readInt();
            }

            for(int index = 0; index < 10; ++index) {
               levelProgress[index] = input.readInt();
            }

            for(int level = 0; level < 45; ++level) {
               levelRecords[level].bestScore = input.readInt();
               levelRecords[level].bestTime = input.readInt();
               levelRecords[level].stars = input.readInt();
            }

            for(int world = 0; world < 3; ++world) {
               for(int slot = 0; slot < 2; ++slot) {
                  boosterCounts[world][slot] = input.readInt();
               }
            }

            profileName = input.readUTF();
            profileTag = input.readUTF();

            for(int world = 0; world < 3; ++world) {
               unlockedWorlds[world] = input.readBoolean();
            }
         }

         store.close();
      } catch(Exception e) {
         resetCareer();
      }
   }

   /**
    * The guard skips saving until resetCareer has created the records. An IOException is
    * swallowed, so a failed save leaves no sign.
    */
   public static void saveCareer() {
      if(levelRecords != null && levelRecords[0] != null) {
         RecordStore store = RecordStore.openForWrite("UserCareer");
         if(store == null) return;

         try {
            DataOutputStream output;
            (output = store.getOutput()).writeInt(coins);
            output.writeInt(totalStars);

            for(int index = 0; index < 3; ++index) {
               output.writeInt(powerupCounts[index]);
            }

            for(int index = 0; index < 10; ++index) {
               output.writeInt(levelProgress[index]);
            }

            for(int level = 0; level < 45; ++level) {
               output.writeInt(levelRecords[level].bestScore);
               output.writeInt(levelRecords[level].bestTime);
               output.writeInt(levelRecords[level].stars);
            }

            for(int world = 0; world < 3; ++world) {
               for(int slot = 0; slot < 2; ++slot) {
                  output.writeInt(boosterCounts[world][slot]);
               }
            }

            output.writeUTF(profileName);
            output.writeUTF(profileTag);

            for(int world = 0; world < 3; ++world) {
               output.writeBoolean(unlockedWorlds[world]);
            }

            store.close();
         } catch(IOException e) {
         }
      }
   }

   public static void addStars(int stars) {
      totalStars += stars;
   }

   public static void setCoins(int amount) {
      coins = amount;
   }

   public static int getCoins() {
      return coins;
   }

   /**
    * A missing resource returns with the built-in tables untouched. A read error part way through
    * leaves the tables partly overwritten and prints the trace.
    */
   public static void loadPowerupParams() {
      try {
         InputStream stream;
         if((stream = ResourceLoader.open("/Powerups.aaa")) == null) {
            return;
         }

         DataInputStream input = new DataInputStream(stream);

         for(int powerup = 0; powerup < 10; ++powerup) {
            for(int level = 0; level < 5; ++level) {
               powerupValues[powerup][level] = input.readInt();
               powerupCosts[powerup][level] = input.readInt();
            }
         }

         // Limits 0 and 1 are read first. An int and a float are skipped, and then limit 2 is
         // read.
         powerupLimits[0] = input.readInt();
         powerupLimits[1] = input.readInt();
         input.readInt();
         input.readFloat();
         powerupLimits[2] = input.readInt();
         // remaining parameters are read and ignored
         input.readInt();
         input.readFloat();
         input.readInt();
         input.readInt();
         input.readInt();
         input.readInt();
         input.close();
      } catch(Exception e) {
         System.out.println("Error reading GlobalParams.sts");
         e.printStackTrace();
      }
   }

   public static void resetCoins() {
      // Coins restart at 100 here, whereas resetCareer sets them to 0.
      coins = 100;
   }

   public static void unlockAllWorlds() {
      for(int world = 0; world < 3; ++world) {
         unlockedWorlds[world] = true;
      }
   }
}
