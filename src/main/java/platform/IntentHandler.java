package platform;

import android.content.Intent;

/** Handles one intent given to a service. */
public interface IntentHandler {
    void handle(Intent intent);
}
