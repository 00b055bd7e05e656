package engine.channels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.window.BackEvent;

import com.tormenia.lady.tormenia_lady.DartCall;

import ib.BinaryMessenger;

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
    private final BinaryMessenger dart = engine.getDartExecutor().getDartSide();

    @Test
    public void backGestureAnswersEveryCallWithEmptySuccess() {
        DartCall call = DartCall.send(dart, "flutter/backgesture", "anything", 1);
        assertTrue(call.answered);
        assertFalse(call.notImplemented);
        assertNull(call.value);
    }

    @Test
    public void backEventToMapDropsAnUnknownTouchPosition() {
        Map known = BackGestureChannel.backEventToMap(new BackEvent(3f, 4f, 0.5f, BackEvent.EDGE_RIGHT));
        assertEquals(Arrays.asList(3f, 4f), known.get("touchOffset"));
        assertEquals(0.5f, known.get("progress"));
        assertEquals(BackEvent.EDGE_RIGHT, known.get("swipeEdge"));
        assertNull(BackGestureChannel.backEventToMap(new BackEvent(Float.NaN, 4f, 0f, 0)).get("touchOffset"));
    }

    @Test
    public void restorationGetWaitsForTheEngineDataThenReturnsWhatWasPut() {
        DartCall waiting = DartCall.send(dart, "flutter/restoration", "get", null);
        assertFalse(waiting.answered);
        engine.setRestorationData(new byte[]{7});
        assertEquals(Boolean.TRUE, ((Map) waiting.value).get("enabled"));
        assertArrayEquals(new byte[]{7}, (byte[]) ((Map) waiting.value).get("data"));

        assertTrue(DartCall.send(dart, "flutter/restoration", "put", new byte[]{1, 2}).answered);
        Map got = (Map) DartCall.send(dart, "flutter/restoration", "get", null).value;
        assertArrayEquals(new byte[]{1, 2}, (byte[]) got.get("data"));
        assertTrue(DartCall.send(dart, "flutter/restoration", "push", null).notImplemented);
    }
}
