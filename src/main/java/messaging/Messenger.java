package messaging;

import io.flutter.plugin.common.BinaryMessenger;

/** The engine's messenger as the plugins' channels take it. */
public interface Messenger extends BinaryMessenger {
}
