package com.tormenia.lady.tormenia_lady.planner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.widget.PlannerGeoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PlannerGeoReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    @Before
    public void grantAndStoreTargets() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        PlannerGeoUtil.pref(app).edit().putBoolean("show_titles", true).putString("targets",
                "[{\"id\":\"a\",\"lat\":35.7,\"lng\":51.4,\"date\":\"" + today + "\",\"title\":\"Bread\"},"
                + "{\"id\":\"b\",\"lat\":35.7,\"lng\":51.5,\"radius\":300}]").commit();
    }

    private void arrive(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        app.sendBroadcast(new Intent("com.tormenia.lady.PLANNER_GEO_LOCATION").setPackage(app.getPackageName())
                .putExtra(LocationManager.KEY_LOCATION_CHANGED, fix));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrivalNotifiesOnceADayAndGpsFollowsTheDistance() {
        arrive(35.7005, 51.4);
        assertEquals(1, notes.getAllNotifications().size());
        assertEquals("Bread", notes.getAllNotifications().get(0).extras.getCharSequence("android.text").toString());
        assertEquals(1, locations.getLocationUpdatePendingIntents(LocationManager.GPS_PROVIDER).size());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        arrive(35.7005, 51.4);
        assertEquals(0, notes.getAllNotifications().size());
        arrive(36.0, 51.4);
        assertEquals(0, locations.getLocationUpdatePendingIntents(LocationManager.GPS_PROVIDER).size());
        assertEquals(1, locations.getLocationUpdatePendingIntents(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void undatedTargetFiresAgainAfterSixHours() {
        long now = System.currentTimeMillis();
        PlannerGeoUtil.pref(app).edit().putString("fired", "{\"b|any\":" + (now - 3_600_000L) + "}").commit();
        arrive(35.7, 51.5);
        assertEquals(0, notes.getAllNotifications().size());
        PlannerGeoUtil.pref(app).edit().putString("fired", "{\"b|any\":" + (now - 7 * 3_600_000L) + "}").commit();
        arrive(35.7, 51.5);
        assertEquals(1, notes.getAllNotifications().size());
    }

    @Test
    public void bootReArmsUpdatesAndNoTargetsRemovesThem() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, locations.getLocationUpdatePendingIntents(LocationManager.NETWORK_PROVIDER).size());
        PlannerGeoUtil.pref(app).edit().putString("targets", "[]").commit();
        arrive(35.7, 51.4);
        assertEquals(0, locations.getLocationUpdatePendingIntents().size());
    }
}
