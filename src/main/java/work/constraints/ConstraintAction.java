/*
 * Bundles many small deferred jobs behind one Function0. kind picks the case in invoke, arg1 is
 * usually the object acted on and arg2 the payload. Every case returns Unit except kind 2, which
 * returns a path list. The cases cover unregistering network listeners, stopping a tracker when
 * its last listener leaves, locating a value in a node table, delivering replies and channel
 * results, cancelling work by id, forwarding stream events, and visiting a hashed set. Kinds 6 and
 * 9 are created by ConstraintTask while it starts a recording.
 */
package work.constraints;

import android.net.ConnectivityManager;

import io.flutter.plugin.common.MethodChannel;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Function;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import nodes.NodeLayout;
import nodes.NodeReader;
import nodes.NodeTable;

import v4.Database;

import work.Logger;

public final class ConstraintAction implements Function0 {

  public final int kind;
  public final Object arg1;
  public final Object arg2;

  public ConstraintAction(int kind, Object arg1, Object arg2) {
    this.kind = kind;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }
	
  @Override
  public final Object invoke() {
   switch (kind) {
     case 0: {
      work.callbacks.NetworkListener listener = (work.callbacks.NetworkListener) arg1;
      ConnectivityManager connectivityManager = (ConnectivityManager) arg2;

      // Removal and the empty check happen under one hold of SharedNetworkCallback.lock. The last
      // listener to leave unregisters the shared callback and clears the cached states and the
      // registered flag, so the next registration starts fresh.
      synchronized (SharedNetworkCallback.lock) {
        SharedNetworkCallback.listeners.remove(listener);

        if (SharedNetworkCallback.listeners.isEmpty()) {
          Logger.get().debug(Tags.TAG, "NetworkRequestConstraintController unregister shared callback");

          connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.instance);

          SharedNetworkCallback.pendingState = null;
          SharedNetworkCallback.lastState = null;
          SharedNetworkCallback.isRegistered = false;
        }
      }

      return Unit.INSTANCE;
     }
     case 1: {
        work.controllers.BaseConstraintController controller = (work.controllers.BaseConstraintController) arg1;
        work.controllers.TrackerListener item = (work.controllers.TrackerListener) arg2;

        work.trackers.ConstraintTracker tracker = controller.tracker;
        synchronized (tracker.lock) {
          // Tracking stops only when this call actually removed the item and left the list empty,
          // so a repeated or unknown removal never stops it again.
          if (tracker.listeners.remove(item) && tracker.listeners.isEmpty()) {
            tracker.stopTracking();
          }
        }

        return Unit.INSTANCE;
      }
      case 2: {
        inspection.CompositionInspector inspector = (inspection.CompositionInspector) arg1;
        final Object result = arg2;

        final nodes.NodeComposer composer = inspector.composer;
        final NodeTable table = composer.table;
        // Stays empty when the composer is disabled or the value is not found.
        Collection found = EmptyList.INSTANCE;
        if (composer.enabled) {
          NodeReader reader = table.openReader();

          inspection.SlotLocation location;

          try {
            int id = 0;

            /* finds the first group or slot holding the value */
            search: while (true) {
              int size = table.groupsSize;
              location = null;
              if (id >= size) {
                break;
              }

              // A null result matches the first node or slot seen, so searching for null returns
              // the earliest location.
              if (reader.isNode(id) && (reader.node(id) == result || result == null)) {
                location = new inspection.SlotLocation(id, null);
                break;
              }

              int[] groups = reader.groups;
              int start = NodeLayout.slotStart(groups, id);
              int next = id + 1;

              // The slot count is the next group's slot start minus this group's, or slotsSize
              // minus it for the last group; for example, starts of 10 and 14 give slots 0 to 3.
              int count = (next < reader.groupsSize ? groups[next * 5 + 4] : reader.slotsSize) - start;

              for (int slotIndex = 0; slotIndex < count; slotIndex++) {
                if (reader.slot(id, slotIndex) == result || result == null) {
                  location = new inspection.SlotLocation(id, slotIndex);
                  break search;
                }
              }

              id = next;
            }
          } finally {
            // The reader is closed even when a node or slot lookup throws.
            reader.close();
          }

          if (location != null) {
            int group = location.group;
            Object slot = location.slot;
            Collection path;

            if (!composer.enabled) {
              path = found;
            } else {
              NodeReader pathReader = table.openReader();

              try {
                builders.NodeCollector collector = new inspection.PathCollector(pathReader);

                int parent = pathReader.parent(group);
                nodes.Anchor anchor = pathReader.anchor(group);

                /* walks up from the found group to the root */
                while (group >= 0) {
                  pathReader.owner.markRead(group);
                  collector.append(null, slot);

                  // With a parent, the next pass appends this group's anchor at the parent level.
                  // At the root, group takes the negative parent, so the loop ends after the
                  // root's slot is appended once.
                  if (parent >= 0) {
                    nodes.Anchor parentAnchor = pathReader.anchor(parent);
                    int grandParent = pathReader.parent(parent);
                    nodes.Anchor previous = anchor;

                    anchor = parentAnchor;
                    group = parent;
                    parent = grandParent;
                    slot = previous;
                    continue;
                  }
                  group = parent;
                  slot = anchor;
                }

                path = (ArrayList) collector.items;
              } finally {
                pathReader.close();
              }
            }

            // The collected path is placed ahead of the still-empty found list.
            found = CollectionsKt.plus(path, found);
          }
        }

        return found;
      }
      case 3: {
        plugin.Reply reply = (plugin.Reply) arg1;
        final Object msg = arg2;

        reply.delegate.deliver(msg);
        
        return Unit.INSTANCE;
      }
      case 4: {
        Function1 action = (Function1) arg1;
        plugin.Reply reply = (plugin.Reply) arg2;
        try {
          // The action gets a function bound to the reply's success method. If the action throws,
          // the reply receives the error through reportError instead.
          action.invoke(new app.tasks.ReplyFunction(
            1, reply, MethodChannel.Result.class,
            "success", "success(Ljava/lang/Object;)V", 0, 0));
        } catch (Exception e) {
          plugin.TaskHandler.reportError(reply, e);
        }

        return Unit.INSTANCE;
      }

      case 5: {
        Function0 action = (Function0) arg1;
        plugin.Reply reply = (plugin.Reply) arg2;
        try {
          Object value = action.invoke();
          // A Unit result means no value, so the reply gets null; any other result is sent as it
          // is.
          reply.success(Intrinsics.areEqual(value, Unit.INSTANCE) ? null : value);
        } catch (final Exception e) {
          plugin.TaskHandler.reportError(reply, e);
        }

        return Unit.INSTANCE;
      }

      case 6: {
        plugin.TaskHandler handler = (plugin.TaskHandler) arg1;

        final audio.RecordConfig sound = (audio.RecordConfig) arg2;
        Pair[] pairs = {
          new Pair("sampleRate", sound.sampleRate),
          new Pair("numChannels", sound.numChannels),
          new Pair("bitRate", sound.bitRate)
        };


        Map granted = MapsKt.mapOf(pairs);
        LinkedHashMap configMap = sound.extras;
        // The extras are copied first and the three granted values are put last, so an extra with
        // the same name is overwritten. The channel call passes no result handler.
        AbstractMap arguments = new LinkedHashMap(configMap);
        arguments.putAll(granted);

        handler.channel.invokeMethod("onConfigChanged", arguments, null);

        return Unit.INSTANCE;
      }
      case 7: {
        work.impl.WorkManagerImpl workManager = (work.impl.WorkManagerImpl) arg1;

        final UUID uuid = (UUID) arg2;

        Database workDatabase = workManager.workDatabase;

        // Cancellation runs inside a transaction that is marked successful only when forId
        // returns, and endTransaction runs either way. Scheduling runs after the transaction has
        // ended, and is skipped if cancellation throws.
        workDatabase.beginTransaction();
        try {
          String id = uuid.toString();
          work.utils.CancelWork.forId(workManager, id);
          workDatabase.setTransactionSuccessful();

        } finally {
          workDatabase.endTransaction();
        }
  
        work.impl.Schedulers.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers);

        return Unit.INSTANCE;
      }

      case 8: {
        recording.Recorder recorder = (recording.Recorder) arg1;
        Throwable e = (Throwable) arg2;

        recorder.listener.onError(e);

        return Unit.INSTANCE;
      }

      case 9: {
        callbacks.ReplyCallback callback = (callbacks.ReplyCallback) arg1;
        final Exception exception = (Exception) arg2;
        
        callback.invoke(exception);

        return Unit.INSTANCE;
      }

      case 10: {
        streams.DataStream stream = (streams.DataStream) arg1;
        byte[] data = (byte[]) arg2;
        events.StatusSink sink = (events.StatusSink) stream.sink;
        // With no sink attached, the data is dropped.
        if (sink != null) {
          sink.success(data);
        }
        return Unit.INSTANCE;
      }
      case 11: {
        streams.DataStream stream = (streams.DataStream) arg1;
        Exception exception = (Exception) arg2;

        events.StatusSink sink = (events.StatusSink) stream.sink;
        String message;
        if (sink != null) {
          message = exception.getMessage();
          if (message == null) {
            message = exception.toString();
          }

          Throwable t = exception.getCause();

          // Errors go out with code "-1" and the exception's message, or its text when it has no
          // message. The details are the cause's text, or null when there is no cause.
          sink.error("-1", message, t != null ? t.toString() : null);
        }
        return Unit.INSTANCE;
      }
      case 12: {
        io.sentry.android.core.internal.debugmeta.StateStream stream = (io.sentry.android.core.internal.debugmeta.StateStream) arg1;
        audio.RecordState state = (audio.RecordState) arg2;

        events.StatusSink sink = (events.StatusSink) stream.sink;
        // Sends the state's value only while a sink is attached.
        if (sink != null) {
          sink.success(state.value);
        }
        return Unit.INSTANCE;
      }
      case 13: {
        io.sentry.android.core.internal.debugmeta.StateStream stream = (io.sentry.android.core.internal.debugmeta.StateStream) arg1;
        Exception exception = (Exception) arg2;
        events.StatusSink sink = (events.StatusSink) stream.sink;
        String message;
        if (sink != null) {
          message = exception.getMessage();

          if (message == null) {
            message = exception.toString();
          }

          Throwable t = exception.getCause();

          // Uses the same mapping as kind 11: code "-1", the message or the exception's text, and
          // the cause's text as details.
          sink.error("-1", message, t != null ? t.toString() : null);
        }

        return Unit.INSTANCE;
      }

      default: {
        scatter.HashedSet self = (scatter.HashedSet) arg1;
        final nodes.ValueVisitor scope = (nodes.ValueVisitor) arg2;

        final Object[] elements = self.elements;
        long[] metadata = self.metadata;

        /* visits every occupied slot, eight control bytes per metadata word */
        int last = metadata.length - 2;
        if (last >= 0) {
          int index = 0;
          while (true) {
            long word = metadata[index];

            // The test skips whole words that have no occupied slot. A control byte below 128
            // marks an occupied slot, and each byte is read from the low end as the word shifts
            // right by eight.
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
              // count is 8 while index is below last and 7 when index equals last, because ~(index
              // - last) >>> 31 is 0 for a negative difference and 1 for zero. For example, a
              // metadata length of 3 gives last 1, so word 0 covers elements 0 to 7 and word 1
              // covers 8 to 14.
              int count = 8 - (~(index - last) >>> 31);

              for (int slot = 0; slot < count; slot++) {
                if ((0xffL & word) < 128L) {
                  // Element positions run eight per word, so slot 3 of word 1 is element 11.
                  scope.visit(elements[(index << 3) + slot]);
                }

                word >>= 8;
              }

              // A count below 8 means the last word was just visited, so the loop ends there.
              if (count != 8) {
                break;
              }
            }

            if (index == last) {
              break;
            }
            
            index++;
          }
        }

        return Unit.INSTANCE;
        }
  }
  }

  /**
   * Stores the function and reply as arg1 and arg2 under the given kind.
   */
  public ConstraintAction(Function function, plugin.Reply reply, plugin.TaskHandler handler, int kind) {
    this.kind = kind;
    this.arg1 = function;
    this.arg2 = reply;
  }
}
