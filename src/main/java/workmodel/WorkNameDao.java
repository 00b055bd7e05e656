package workmodel;

import androidx.work.impl.WorkDatabase;

/** The work spec queries' access to the WorkManager database. */
public final class WorkNameDao {
    public final WorkDatabase database;

    public WorkNameDao(WorkDatabase database) {
        this.database = database;
    }
}
