/*
 * Abstract MIDlet base that holds the running application instance.
 */
package dormerix.system;

import javax.microedition.midlet.MIDlet;

public abstract class Application extends MIDlet {
    public static Application instance;
}
