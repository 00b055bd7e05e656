/*
 * Starts MainActivity under Robolectric and, playing the Dart side, sends one method call per
 * channel through the engine's messenger, then prints each reply. The looper is idled after every
 * call because replies arrive through posted work. A call still unanswered after idling is
 * reported as waiting, which is how pickPhone shows up, since it stays open while the picker is
 * showing.
 */
package com.tormenia.lady.tormenia_lady;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's example: plays the Dart side of MainActivity's channels and prints the replies. */
@RunWith(RobolectricTestRunner.class)
public class DartSideExample {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] calls = {{"tormenia/notifications", "notificationPermissionState", null},
            {"tormenia/secure", "setSecureFlag", Map.of("secure", true)}, {"tormenia/contacts", "pickPhone", null},
            {"tormenia/location", "setTargets", Map.of("targets", "[{\"id\":\"t1\",\"lat\":35.7,\"lng\":51.4}]")},
            {"tormenia/location", "status", null}, {"flutter/restoration", "get", null}};
        for (Object[] c : calls) {
            DartCall call = DartCall.send(activity.getFlutterEngine().getDartExecutor().getDartSide(), (String) c[0], (String) c[1], c[2]);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(c[0] + " " + c[1] + " -> " + (!call.answered ? "(waits for the picker)"
                    : call.notImplemented ? "not implemented" : call.errorCode != null ? "error " + call.errorCode : call.value));
        }
    }
}
