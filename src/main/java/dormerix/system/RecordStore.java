/*
 * Wraps the platform record store so callers see plain data streams. Reading loads record 1 into
 * memory at open, and writing collects bytes in memory until close stores them as record 1.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** One record of a javax.microedition.rms record store, read or written as a stream. */
public final class RecordStore {
    private final String name;
    private DataInputStream input;
    private ByteArrayOutputStream bytes;
    private DataOutputStream output;

    private RecordStore(String name) {
        this.name = name;
    }

    // null when the store does not exist or holds nothing
    public static RecordStore openForRead(String name) {
        try {
            javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, false);
            try {
                // A store with no records counts as absent.
                if (store.getNumRecords() == 0) return null;
                RecordStore record = new RecordStore(name);
                record.input = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                return record;
            } finally {
                // The store is closed before returning; the input reads the copied bytes, so it
                // stays usable afterwards.
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static RecordStore openForWrite(String name) {
        RecordStore record = new RecordStore(name);
        // Nothing touches the store until close, so a write that is never closed is lost.
        record.bytes = new ByteArrayOutputStream();
        record.output = new DataOutputStream(record.bytes);
        return record;
    }

    public DataInputStream getInput() {
        return input;
    }

    public DataOutputStream getOutput() {
        return output;
    }

    // Writes what was written to the output as the store's record
    public void close() {
        // An instance opened for reading has no output, so close does nothing for it.
        if (output == null) return;
        try {
            byte[] data = bytes.toByteArray();
            javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
            // The first save adds the record, which in a newly created store gets id 1; later
            // saves overwrite record 1.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // On failure the data is not saved and the caller is not told.
            System.out.println("Cannot save " + name + ": " + e);
        }
    }
}
