/*
 * Loads pictures from resources and caches each under its path, so a path returns the same Image
 * until release or clear drops it.
 */
package dormerix.graphics;

import java.io.InputStream;
import java.util.Hashtable;

import dormerix.system.ResourceLoader;

public final class ImageLoader {
    private static Hashtable cache = new Hashtable();

    // The picture at path, or null when there is none
    public static Image load(String path) {
        Image image = (Image) cache.get(path);
        if (image != null) return image;
        try {
            InputStream stream = ResourceLoader.open(path);
            // Missing or failed loads are not cached, so they are tried again on the next call.
            if (stream == null) return null;
            image = new Image(javax.microedition.lcdui.Image.createImage(stream));
            stream.close();
            cache.put(path, image);
            return image;
        } catch (Exception e) {
            System.out.println("Cannot load " + path);
            return null;
        }
    }

    public static void release(Image image) {
        java.util.Enumeration keys = cache.keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            // The comparison is by identity, so only entries holding this very object are removed.
            if (cache.get(key) == image) cache.remove(key);
        }
    }

    public static void clear() {
        cache.clear();
    }
}
