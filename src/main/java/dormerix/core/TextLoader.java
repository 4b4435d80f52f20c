/*
 * Reads the whole table resource into memory, decodes it as UTF-8 and feeds it line by line to
 * addLine. For each key, addLine keeps the English text and the text of the chosen language, and
 * getText then picks between them.
 */
package dormerix.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import dormerix.system.ResourceLoader;

/**
 * The text table: one key a line, then the TAB-separated texts of the six languages.
 * Holds English and the language it was loaded for; English stands in for a missing text.
 */
public final class TextLoader {
    private final Hashtable texts = new Hashtable();

    public static TextLoader load(String path, int language) {
        TextLoader table = new TextLoader();
        try {
            InputStream stream = ResourceLoader.open(path);
            // A missing resource gives an empty table, where every lookup returns its key.
            if (stream == null) return table;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = stream.read(buffer)) > 0) bytes.write(buffer, 0, count);
            stream.close();
            String content = new String(bytes.toByteArray(), "UTF-8");
            int start = 0;
            while (start < content.length()) {
                int end = content.indexOf('\n', start);
                if (end < 0) end = content.length();
                table.addLine(content.substring(start, end), language);
                start = end + 1;
            }
        } catch (Exception e) {
            // Lines added before the failure stay in the table.
            Log.print(16, "Text table " + path + " loading error");
        }
        return table;
    }

    private void addLine(String line, int language) {
        if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
        String[] fields = new String[7];
        int count = 0;
        int start = 0;
        while (count < 7) {
            int end = line.indexOf('\t', start);
            // At most seven fields are taken, the key and six languages; a line without tabs gives
            // one field.
            fields[count++] = end < 0 ? line.substring(start) : line.substring(start, end);
            if (end < 0) break;
            start = end + 1;
        }
        // Lines with no text after the key, such as blank lines, are skipped, and a repeated key
        // replaces the earlier pair.
        if (count < 2) return;
        String[] pair = new String[2];
        pair[0] = fields[1];
        // Language 2 reads field 3; a line too short for it stores null, so English is shown.
        pair[1] = language + 1 < count ? fields[language + 1] : null;
        texts.put(fields[0], pair);
    }

    public final String getText(int language, String key) {
        String[] pair = (String[]) texts.get(key);
        if (pair == null) return key;
        if (language != 0 && pair[1] != null && pair[1].length() > 0) return pair[1];
        return pair[0];
    }
}
