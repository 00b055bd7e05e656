/*
 * Sets up the back-gesture method channel and turns Android back events into the maps sent over
 * it. Incoming calls are acknowledged without action by NoOpCallHandler.
 */
package engine.channels;

import android.window.BackEvent;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class BackGestureChannel
{
    public final MethodChannel channel;

    public BackGestureChannel(final BinaryMessenger messenger)
    {
        NoOpCallHandler handler = new NoOpCallHandler();
        // A null task queue means incoming calls are handled on the platform thread.
        this.channel = new MethodChannel(/* messenger = */ messenger, "flutter/backgesture", StandardMethodCodec.INSTANCE, /* taskQueue = */ null);
        this.channel.setMethodCallHandler(handler);
    }

    // Converts a back event to the map sent over the channel; touchOffset is null when the touch position is unknown.
    public static HashMap backEventToMap(BackEvent event) {
        HashMap map = new HashMap(3);

        float touchX = event.getTouchX();
        float touchY = event.getTouchY();

        // NaN in either coordinate marks an unknown touch point; an event at (120.0, 540.0) gives
        // [120.0, 540.0], one with NaN x gives null.
        List touchOffset = (Float.isNaN(touchX) || Float.isNaN(touchY))
                ? null
                : Arrays.asList(touchX, touchY);

        map.put("touchOffset", touchOffset);
        map.put("progress", event.getProgress());
        map.put("swipeEdge", event.getSwipeEdge());

        return map;
    }

}
