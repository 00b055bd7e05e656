/*
 * Runs one of several deferred jobs when invoked, chosen by kind, with its three inputs held
 * untyped in arg1 to arg3 and cast back by each case. Kind 0 unregisters a connectivity callback.
 * Kinds 1 and 2 start audio recording on a recorder and answer through a reply callback. Kind 3
 * swaps composer and tracker state around a body and then restores it. Any other kind builds a
 * group path from a node writer and a table cursor. Every throwable is rethrown unchanged through
 * sneakyThrow, so checked exceptions leave invoke without being declared.
 */
package work.constraints;

import android.net.ConnectivityManager;

import io.sentry.config.GroupPaths;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import nodes.NodeReader;
import nodes.NodeWriter;
import nodes.SyntheticMarker;

import tracking.TableCursor;

import work.Logger;

public final class ConstraintTask implements Function0 {

  public final int kind;
  public final Object arg1;
  public final Object arg2;
  public final Object arg3;

  public ConstraintTask(Object arg1, Object arg2, Object arg3, int kind) {
    this.kind = kind;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
  }
	
  @Override
  public final Object invoke() {
    try {
    switch (kind) {
      case 0: {
        runtime.TaskState state = (runtime.TaskState) arg1;

        final ConnectivityManager connMgr = (ConnectivityManager) arg2;

        final ConnectivityCallback connectivityCallback = (ConnectivityCallback) arg3;

        // Unregisters only when the state records a registration, so a callback that was never
        // registered is not passed to the manager.
        if (state.registered) {
          Logger.get().debug(
            Tags.TAG, "NetworkRequestConstraintController unregister callback");
          connMgr.unregisterNetworkCallback(connectivityCallback);
        }                 

        return Unit.INSTANCE;
      }
      case 1: {
        plugin.TaskHandler state = (plugin.TaskHandler) arg1;
        audio.RecordConfig sound = (audio.RecordConfig) arg2;

        final plugin.Reply result = (plugin.Reply) arg3;
      
        try {
          recording.Recorder rec = state.recorder;

          callbacks.ReplyCallback callback = new callbacks.ReplyCallback(1, result, state);
          rec.getClass();

          // With a session already running, the start is posted as a RecorderTask instead of being
          // called directly; with no session, recording starts at once. Either way the
          // ReplyCallback answers the reply, and any exception here goes to reportError.
          if (rec.current != null) {
            tasks.RecorderTask action = new tasks.RecorderTask(rec, sound, callback, 1);

            rec.post(false, action);
          } else {
            rec.start(sound, callback);
          }
        } catch (Exception e) {
          plugin.TaskHandler.reportError(result, e);
        }

        return Unit.INSTANCE;
      }
      case 2: {
        recording.Recorder state = (recording.Recorder) arg1;
        recording.RecordingSession session = (recording.RecordingSession) arg2;
        callbacks.ReplyCallback callback = (callbacks.ReplyCallback) arg3;

        // A session other than the recorder's current one means this start is stale, so the
        // callback is answered with null and nothing starts.
        if (state.current != session) {
          callback.invoke(null);
        } else {
          try {
            audio.RecordConfig sound = session.source.start();
            audio.RecordConfig old = session.config;
            sound.getClass();

            // The source may grant a different format than the one asked for. For example, a
            // request for 44100 Hz that comes back as 48000 Hz differs in sampleRate, so kind 6
            // posts onConfigChanged on the main thread with the granted values.
            if (sound.sampleRate != old.sampleRate || sound.numChannels != old.numChannels
                || sound.bitRate != old.bitRate) {
              final plugin.TaskHandler handler = (plugin.TaskHandler) state.listener.handler;

              threads.MainThread.post(new ConstraintAction(6, handler, sound));
            }

            session.config = sound;
            ((codec.Encoder) state.encoderRef.value).configure(sound);
            state.setState(session, audio.RecordState.RECORD);
          } catch (Exception e) {
            // The session is cleared before stopping, and kind 9 then hands the exception to the
            // callback. The early return keeps the callback from also being called with null.
            state.current = null;
            ConstraintAction onError = new ConstraintAction(9, callback, e);
            recording.Recorder.stop(state, session, false, null, onError, 6);
            return Unit.INSTANCE;
          }

          callback.invoke(null);
        }

        return Unit.INSTANCE;
      }
      case 3: {
        final nodes.NodeComposer state = (nodes.NodeComposer) arg1;
        final tracking.ChangeData data = (tracking.ChangeData) arg2;
        final NodeReader newP = (NodeReader) arg3;

        final tracking.ChangeTracker tr = state.changeTracker;
        final tracking.ChangeData oldTD = tr.data;

        {
          // Each value is saved before it is replaced and put back in a finally block, innermost
          // first. This returns frozen, reader, the pending indices and record, and the tracker
          // data to their old values even though the body throws.
          try {
          tr.data = data;

          NodeReader oldP = state.reader;

          int[] oldD = state.pendingIndices;

          scatter.MapRecord oldR = state.pendingRecord;
          state.pendingIndices = null;
          state.pendingRecord = null;
          
          try {
            state.reader = newP;
            boolean freezing = tr.frozen;

            try {
              tr.frozen = false;
              // always ends in a NullPointerException
              throw null;
            } finally {
              tr.frozen = freezing;
            }

          } finally {
            state.reader = oldP;
            state.pendingIndices = oldD;
            state.pendingRecord = oldR;
          }

          } finally {
            tr.data = oldTD;
          }
        }
      }
      default: {
          nodes.Anchor anchor = (nodes.Anchor) arg1;
          NodeWriter tb = (NodeWriter) arg2;
          TableCursor cr = (TableCursor) arg3;

          if (anchor != null) {
            // Moves the writer forward to the anchor's group; for example, an anchor at group 12
            // with current group 5 advances by 7.
            tb.advanceBy(tb.anchorIndex(anchor) - tb.currentGroup);
          }

          int current = tb.currentGroup;
          Integer index = null;
          List beforeCursor = GroupPaths.pathTo(tb, null, current, null);
          inspection.PathElement last = (inspection.PathElement) CollectionsKt.lastOrNull(beforeCursor);
          if (last != null) {
            index = last.index;
          }

          // The cursor's path continues from the last index before the cursor, or from null when
          // that path is empty.
          List afterCursor = cr.pathFrom(index);

          // When both parts exist, the cursor path's first element is replaced by one carrying
          // only that index, and the rest of the cursor path follows it.
          if (index != null && !afterCursor.isEmpty()) {
            inspection.PathElement middle = (inspection.PathElement) CollectionsKt.first(afterCursor);
            List tail = CollectionsKt.drop(afterCursor, 1);

            middle.getClass();

            List plusList = lists.Lists.listOf(new inspection.PathElement(null, index));

            afterCursor = CollectionsKt.plus(plusList, tail);
          }

          return CollectionsKt.plus(beforeCursor, afterCursor);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }

  }

  /**
   * Sets kind 3 and stores the composer, change data and reader as arg1 to arg3.
   */
  public ConstraintTask(nodes.NodeComposer composer, tracking.ChangeData data, NodeReader reader,
      SyntheticMarker marker) {
    this.kind = 3;
    this.arg1 = composer;
    this.arg2 = data;
    this.arg3 = reader;
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Since T is erased, the cast is not checked at runtime, so the original throwable is thrown
    // as it is. The RuntimeException return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
