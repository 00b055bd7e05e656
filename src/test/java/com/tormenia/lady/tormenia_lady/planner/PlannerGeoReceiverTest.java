/*
 * Broadcasts location fixes to the planner geo receiver and counts the notifications it posts,
 * along with the location update requests left on each provider. The constructor stores one target
 * dated today with a title and turns titles on. Individual cases replace the targets or the
 * "fired" map before sending a fix.
 */
package com.tormenia.lady.tormenia_lady.planner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.widget.PlannerGeoUtil;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlannerGeoReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    private final LocationManager lm = app.getSystemService(LocationManager.class);

    public PlannerGeoReceiverTest() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        prefs("targets", "[{\"id\":\"a\",\"lat\":35.7,\"lng\":51.4,\"date\":\"" + LocalDate.now() + "\",\"title\":\"Bread\"}]");
        PlannerGeoUtil.pref(app).edit().putBoolean("show_titles", true).commit();
    }

    private void prefs(String key, String value) { PlannerGeoUtil.pref(app).edit().putString(key, value).commit(); }

    /**
     * Attaches a fix under KEY_LOCATION_CHANGED, delivers the intent to this package only, idles,
     * and returns how many notifications are posted.
     */
    private int send(Intent intent, double lat, double lng) {
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        app.sendBroadcast(intent.setPackage(app.getPackageName()).putExtra(LocationManager.KEY_LOCATION_CHANGED, fix));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(nm).size();
    }

    private int arrive(double lat, double lng) { return send(new Intent("com.tormenia.lady.PLANNER_GEO_LOCATION"), lat, lng); }

    private int updates(String provider) { return shadowOf(lm).getLocationUpdatePendingIntents(provider).size(); }

    @Test
    public void arrivalNotifiesOnceADayAndGpsFollowsTheDistance() {
        // 0.0005 degrees of latitude is about 55 m, close enough to count as an arrival. With
        // titles on, the notification text is the target's title.
        assertEquals(1, arrive(35.7005, 51.4));
        assertEquals("Bread", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.text").toString());
        assertEquals(1, updates("gps"));
        nm.cancelAll();
        // The dated target has already fired today, so a second arrival posts nothing.
        assertEquals(0, arrive(35.7005, 51.4));
        // About 0.3 degrees (roughly 33 km) away, the receiver drops gps updates and keeps a
        // network request.
        arrive(36.0, 51.4);
        assertEquals(0, updates("gps"));
        assertEquals(1, updates("network"));
    }

    @Test
    public void undatedTargetNotifiesAgainOnlyAfterSixHours() {
        prefs("targets", "[{\"id\":\"u\",\"lat\":35.7,\"lng\":51.4}]");
        // An undated target is keyed "u|any". Fired 5 hours ago it stays silent, and at 7 hours it
        // notifies again.
        prefs("fired", "{\"u|any\":" + (System.currentTimeMillis() - 5 * 3600_000L) + "}");
        assertEquals(0, arrive(35.7, 51.4));
        prefs("fired", "{\"u|any\":" + (System.currentTimeMillis() - 7 * 3600_000L) + "}");
        assertEquals(1, arrive(35.7, 51.4));
    }

    @Test
    public void bootReArmsUpdatesAndNoTargetsRemovesThem() {
        // Boot re-arms network updates.
        send(new Intent(Intent.ACTION_BOOT_COMPLETED), 0, 0);
        assertEquals(1, updates("network"));
        // With an empty target list, the next fix removes the network request.
        prefs("targets", "[]");
        arrive(35.7, 51.4);
        assertEquals(0, updates("network"));
    }
}
