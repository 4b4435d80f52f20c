/*
 * Prints a message to standard output after its level in brackets.
 */
package dormerix.core;

public final class Log {
    public static void print(int level, String message) {
        System.out.println("[" + level + "] " + message);
    }
}
