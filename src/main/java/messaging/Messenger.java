package messaging;

import ib.BinaryMessenger;

/** The engine's messenger as the plugins' channels take it. */
public interface Messenger extends BinaryMessenger {
}
