/*
 * Calls MainActivity's channels the way Dart would, through DartCall, and checks the replies
 * together with the side effects they cause. Those effects are started activities, window flags,
 * preferences from PlannerGeoUtil and location registrations recorded by the shadow
 * LocationManager. Calls that wait on an activity result, a permission result or a location fix
 * are answered only when the test delivers that result or advances the main looper.
 */
package com.tormenia.lady.tormenia_lady;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import app.widget.PlannerGeoUtil;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
    private final android.content.SharedPreferences prefs = PlannerGeoUtil.pref(app);

    /**
     * Prefixes the channel with "tormenia/" and idles the main looper so any immediate reply has
     * arrived; the returned call may still be unanswered.
     */
    private DartCall call(String channel, String method, Object arguments) {
        DartCall call = DartCall.send(activity.getFlutterEngine().getDartExecutor().getDartSide(), "tormenia/" + channel, method, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    private Object get(DartCall call, String key) { return ((Map) call.value).get(key); }

    /**
     * Builds a network fix at the given latitude, timestamped age milliseconds before now;
     * longitude stays 0.
     */
    private static Location fix(double lat, long age) {
        Location fix = new Location("network");
        fix.setLatitude(lat);
        fix.setTime(System.currentTimeMillis() - age);
        return fix;
    }

    @Test
    public void notificationChannel() {
        call("notifications", "openNotificationSettings", null);
        assertEquals(app.getPackageName(), shadowOf(activity).getNextStartedActivity().getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertEquals(Map.of("sdkInt", 35, "showRationale", false), call("notifications", "notificationPermissionState", null).value);
        assertTrue(call("notifications", "other", null).notImplemented);
    }

    @Test
    public void secureFlagFollowsTheArgument() {
        call("secure", "setSecureFlag", Map.of("secure", true));
        // A true secure argument sets bit 8192 of the window flags, and a null argument clears it,
        // so a missing value counts as false.
        assertEquals(8192, activity.getWindow().getAttributes().flags & 8192);
        call("secure", "setSecureFlag", null);
        assertEquals(0, activity.getWindow().getAttributes().flags & 8192);
    }

    @Test
    public void contactPickerAnswersThePickedNumberOrNull() {
        DartCall pick = call("contacts", "pickPhone", null);
        // A second pick while the first is still open is refused with "busy" instead of replacing
        // it.
        assertEquals("busy", call("contacts", "pickPhone", null).errorCode);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://com.android.contacts/data/5");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of("data1"));
        cursor.setResults(new Object[][]{{"+98 912"}});
        shadowOf(app.getContentResolver()).setCursor(picked, cursor);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("+98 912", pick.value);
        DartCall cancelled = call("contacts", "pickPhone", null);
        // A cancelled pick still answers, with null.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.answered && cancelled.value == null);
        // Once activity resolution is checked the picker cannot start, and the call must still be
        // answered rather than left open.
        shadowOf(app).checkActivities(true);
        assertTrue(call("contacts", "pickPhone", null).answered);
    }

    @Test
    public void locationPermissionRequestIsAnsweredAfterTheResult() {
        assertEquals(false, get(call("location", "status", null), "foreground"));
        DartCall request = call("location", "requestForeground", null);
        // Any second permission request while one is pending is refused with "busy".
        assertEquals("busy", call("location", "requestBackground", null).errorCode);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // The result arrives with empty arrays, so the reply has to read the granted state from
        // the app rather than from these arrays.
        activity.onRequestPermissionsResult(7402, new String[0], new int[0]);
        assertEquals(true, get(request, "foreground"));
        call("location", "openSettings", null);
        assertEquals("package:" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void setTargetsStoresPrunesAndReArms() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        // Fired entries are keyed "id|any". After setTargets keeps only target a, "gone|any" is
        // pruned.
        prefs.edit().putString("fired", "{\"a|any\":1,\"gone|any\":2}").commit();
        // Malformed JSON is rejected with "error" before anything is stored.
        assertEquals("error", call("location", "setTargets", Map.of("targets", "[{")).errorCode);
        assertFalse(prefs.contains("targets"));
        call("location", "setTargets", Map.of("targets", "[{\"id\":\"a\",\"lat\":1,\"lng\":2}]", "showTitles", true));
        assertTrue(prefs.getBoolean("show_titles", false));
        assertEquals("{\"a|any\":1}", prefs.getString("fired", null));
        // A valid target list registers one network update request.
        assertEquals(1, locations.getLocationUpdatePendingIntents("network").size());
    }

    @Test
    public void currentLocationUsesAFreshCacheElseTimesOutElseALiveFix() {
        // Without a location permission, the answer is null.
        assertNull(call("location", "currentLocation", null).value);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        locations.setProviderEnabled("network", true);
        // A fix one minute old counts as fresh and is returned at once.
        locations.setLastKnownLocation("network", fix(10, 60_000));
        assertEquals(10.0, get(call("location", "currentLocation", null), "lat"));
        locations.setLastKnownLocation("network", fix(20, 600_000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The cached fix is ten minutes old, too old to use directly. With a 1000 ms timeout the
        // call stays open until the looper advances that far, and then it answers with the stale
        // fix.
        DartCall late = call("location", "currentLocation", Map.of("timeoutMs", 1000));
        assertFalse(late.answered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(20.0, get(late, "lat"));
        // Without a timeout argument, the call waits for a live fix and answers with the simulated
        // one.
        DartCall live = call("location", "currentLocation", null);
        locations.simulateLocation(fix(30, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.0, get(live, "lat"));
    }
}
