/*
 * Builds a work's generational id from a request's work spec id and generation.
 */
package ids;

import requests.WorkerRequest;

import workmodel.WorkGenerationalId;

public final class IdHelper {
    private IdHelper() {
    }

    public static WorkGenerationalId generationalIdOf(WorkerRequest request) {
        return new WorkGenerationalId(request.workSpec.id, request.workSpec.generation);
    }
}
