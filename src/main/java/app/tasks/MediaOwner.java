package app.tasks;

import recordcontrol.RecordingController;

/** Owns a recorder and what it feeds. */
public final class MediaOwner {
    public final RecordingController controller;

    public MediaOwner(RecordingController controller) {
        this.controller = controller;
    }
}
