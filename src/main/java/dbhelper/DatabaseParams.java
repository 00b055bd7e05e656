package dbhelper;

import android.content.Context;

/** How a database is opened (TaskFunction 4 makes its open helper). A null name is in memory. */
public final class DatabaseParams {
    public final Context context;
    public final String name;
    public final DatabaseCallback options;
    public final boolean allowDataLoss;
    public final boolean useNoBackupDirectory;
    public final boolean writeAheadLogging;

    public DatabaseParams(Context context, String name, DatabaseCallback options, boolean allowDataLoss,
            boolean useNoBackupDirectory, boolean writeAheadLogging) {
        this.context = context;
        this.name = name;
        this.options = options;
        this.allowDataLoss = allowDataLoss;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.writeAheadLogging = writeAheadLogging;
    }
}
