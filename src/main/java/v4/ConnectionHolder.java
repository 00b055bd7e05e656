/*
 * Holds one connection with volatile started and finished flags. start and finish only ever set
 * them to true and nothing clears them, so once set, each flag stays true for readers on any
 * thread.
 */
package v4;

/** Holds a connection that is started once and finished once. */
public final class ConnectionHolder {
    public final Connection connection = new Connection();

    public static final class Connection {
        private volatile boolean started;
        private volatile boolean finished;

        public boolean isStarted() {
            return started;
        }

        public boolean isFinished() {
            return finished;
        }

        public void start() {
            started = true;
        }

        public void finish() {
            finished = true;
        }
    }
}
