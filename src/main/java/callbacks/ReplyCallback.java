package callbacks;

import kotlin.jvm.functions.Function1;

import plugin.Reply;
import plugin.TaskHandler;

/** Answers a reply once a recording has started: null on success, the error otherwise. */
public final class ReplyCallback implements Function1 {
    public final Reply result;

    public ReplyCallback(int kind, Reply result, TaskHandler handler) {
        this.result = result;
    }

    @Override
    public Object invoke(Object error) {
        if (error == null) {
            result.success(null);
        } else {
            TaskHandler.reportError(result, (Exception) error);
        }
        return kotlin.Unit.INSTANCE;
    }
}
