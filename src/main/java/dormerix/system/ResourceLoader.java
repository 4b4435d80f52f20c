package dormerix.system;

import java.io.InputStream;

public final class ResourceLoader {
    // The packaged file at path, or null when there is none
    public static InputStream open(String path) {
        return ResourceLoader.class.getResourceAsStream(path);
    }
}
