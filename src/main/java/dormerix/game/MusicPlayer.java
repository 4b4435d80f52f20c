/*
 * Plays one looping MIDI tune at a time through MMAPI, either from a packaged path or from an
 * index into the track list. Each new tune closes the previous player first. Nothing starts while
 * sound is off in Language, and if opening or starting fails, the error is printed and no player
 * is left.
 */
package dormerix.game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import dormerix.system.Language;
import dormerix.system.ResourceLoader;

/** The tunes, through MMAPI: one looping MIDI player at a time, only while sound is on. */
public final class MusicPlayer {
    private static final String[] TRACKS = { "/mainmenu.mid", "/galaxy_1.mid", "/galaxy_2.mid", "/galaxy_3.mid" };
    private static Player player;

    public static void playMusic(String path) {
        if (!Language.soundOn) return;
        // With sound off, the early return above leaves a tune that is already playing untouched.
        stopMusic();
        try {
            InputStream stream = ResourceLoader.open(path);
            if (stream == null) return;
            player = Manager.createPlayer(stream, "audio/midi");
            // A loop count of -1 repeats the tune until it is stopped or closed.
            player.setLoopCount(-1);
            player.start();
        } catch (Exception e) {
            System.out.println("Cannot play " + path + ": " + e);
            stopMusic();
        }
    }

    public static void playTrack(int index) {
        // Valid indexes are 0 to 3; 0 is the menu tune.
        playMusic(TRACKS[index]);
    }

    // Ends the tune and frees its player
    public static void stopMusic() {
        if (player == null) return;
        try {
            player.close();
        } catch (Exception e) {
        }
        player = null;
    }

    public static void pause() {
        try {
            if (player != null) player.stop();
        } catch (Exception e) {
        }
    }

    public static void resume() {
        try {
            if (player != null) player.start();
        } catch (Exception e) {
        }
    }
}
