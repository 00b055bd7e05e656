package requests;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import workimpl.Processor;

import workmodel.WorkSpec;

/** What a worker wrapper needs to run one work: the app's context and the work's spec. */
public final class WorkerRequest {
    public final Context appContext;
    public final WorkSpec workSpec;

    public WorkerRequest(Context appContext, Object config, Processor.Tasks taskConfig, Processor processor, WorkDatabase workDatabase, WorkSpec workSpec, List tags) {
        this.appContext = appContext;
        this.workSpec = workSpec;
    }
}
