/*
 * Holds a single mutable index that starts at -1.
 */
package dormerix.gameplay;

final class SelectionHolder {

    public int index = -1;
}
