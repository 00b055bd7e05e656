package requests;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import workimpl.Processor;

import workmodel.WorkSpec;

/** What a worker wrapper needs to run one work: its spec, tags and the processor's parts. */
public final class WorkerRequest {
    public final Context appContext;
    public final Object config;
    public final Processor.Tasks taskConfig;
    public final Processor processor;
    public final WorkDatabase workDatabase;
    public final WorkSpec workSpec;
    public final List tags;

    public WorkerRequest(Context appContext, Object config, Processor.Tasks taskConfig, Processor processor, WorkDatabase workDatabase, WorkSpec workSpec, List tags) {
        this.appContext = appContext;
        this.config = config;
        this.taskConfig = taskConfig;
        this.processor = processor;
        this.workDatabase = workDatabase;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
