package storage;

import android.content.Context;

import java.io.File;

public final class AppStorage {
    private AppStorage() {}

    /** The app's data store file of this name, under files/datastore. */
    public static File dataFile(Context context, String name) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + name);
    }
}
