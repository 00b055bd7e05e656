/*
 * Robolectric tests for the engine's back gesture and restoration channels. They send method calls
 * from the Dart side of a FlutterEngine built on a plain FlutterJNI and read the replies recorded
 * in DartCall.
 */
package engine.channels;

import static org.junit.Assert.*;

import android.window.BackEvent;

import com.tormenia.lady.tormenia_lady.DartCall;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineChannelsTest {
    private final FlutterEngine engine = new FlutterEngine(new FlutterJNI(), true);

    private DartCall send(String channel, String method, Object arguments) {
        return DartCall.send(engine.getDartExecutor().getDartSide(), channel, method, arguments);
    }

    @Test
    public void backGestureAnswersEmptySuccessAndMapsEvents() {
        // Any method name on the back gesture channel gets a success reply with a null value, not
        // a not-implemented reply.
        DartCall call = send("flutter/backgesture", "anything", 1);
        assertTrue(call.answered && !call.notImplemented && call.value == null);
        assertEquals(Arrays.asList(3f, 4f), BackGestureChannel.backEventToMap(new BackEvent(3f, 4f, 0.5f, 1)).get("touchOffset"));
        // A NaN x coordinate yields no touchOffset entry, while valid coordinates map to an [x, y]
        // list.
        assertNull(BackGestureChannel.backEventToMap(new BackEvent(Float.NaN, 4f, 0f, 0)).get("touchOffset"));
    }

    @Test
    public void restorationGetWaitsForTheEngineDataThenReturnsWhatWasPut() {
        // A get sent before restoration data exists stays unanswered until setRestorationData
        // supplies it; the pending call then gets that data under the data key.
        DartCall waiting = send("flutter/restoration", "get", null);
        assertFalse(waiting.answered);
        engine.setRestorationData(new byte[]{7});
        assertArrayEquals(new byte[]{7}, (byte[]) ((Map) waiting.value).get("data"));
        send("flutter/restoration", "put", new byte[]{1, 2});
        // A later put replaces the data that the next get returns.
        assertArrayEquals(new byte[]{1, 2}, (byte[]) ((Map) send("flutter/restoration", "get", null).value).get("data"));
    }
}
