package serialization;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;

import workmanager.Data;

/** Reads Data stored as an object stream: the entry count, then each key and value. */
public final class DataSerializer {
    private DataSerializer() {}

    /** Empty bytes give Data.EMPTY; a damaged stream gives the entries read before the damage. */
    public static Data fromBytes(byte[] bytes) {
        if (bytes.length == 0) return Data.EMPTY;
        HashMap<String, Object> values = new HashMap<>();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            for (int i = in.readInt(); i > 0; i--) values.put(in.readUTF(), in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            Log.e("Data", "Error in Data#fromByteArray: ", e);
        }
        return new Data(values);
    }
}
