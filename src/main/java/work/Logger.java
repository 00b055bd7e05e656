/*
 * Sends debug and warning lines to Android's log under the caller's tag, through the single
 * instance that get() returns.
 */
package work;

import android.util.Log;

/** WorkManager's log. */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
