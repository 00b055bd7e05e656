package app.tasks;

import android.os.Handler;

import dispatch.Dispatcher;

import recordcontrol.RecordingController;

/**
 * Owns a recorder and what it feeds: the dispatcher streams the recorded data to the Dart side,
 * and the recorder's handler runs the owner's work.
 */
public final class MediaOwner {
    public final RecordingController controller;
    public final Dispatcher dispatcher = new Dispatcher();
    public final Handler handler;

    public MediaOwner(RecordingController controller) {
        this.controller = controller;
        this.handler = controller.handler;
    }
}
