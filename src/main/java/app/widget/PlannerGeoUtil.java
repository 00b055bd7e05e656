package app.widget;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.tormenia.lady.tormenia_lady.planner.PlannerGeoReceiver;

import org.json.JSONArray;
import org.json.JSONException;

/** The planner's arrival reminders: their preferences and the location updates they listen to. */
public final class PlannerGeoUtil {
    private PlannerGeoUtil() {}

    /** Same preferences as getPlannerPrefs. */
    public static SharedPreferences pref(Context context) {
        return getPlannerPrefs(context);
    }

    /** Holds "targets" (JSON list), "show_titles", "fired" (JSON map) and "gps". */
    public static SharedPreferences getPlannerPrefs(Context context) {
        return context.getSharedPreferences("PlannerGeoPrefs", Context.MODE_PRIVATE);
    }

    /** Broadcasts each location update to PlannerGeoReceiver (mutable: the fix is added to it). */
    public static PendingIntent createGeoPendingIntent(Context context) {
        Intent intent = new Intent("com.tormenia.lady.PLANNER_GEO_LOCATION").setClass(context, PlannerGeoReceiver.class);
        return PendingIntent.getBroadcast(context, 54499, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Requests updates from the network provider, plus GPS while it is on, while targets exist
     * and location permission is granted; else removes them.
     */
    public static void resetLocationUpdates(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        PendingIntent intent = createGeoPendingIntent(context);
        lm.removeUpdates(intent);
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permitted || targetCount(context) == 0) return;
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60_000L, 50f, intent);
        if (getPlannerPrefs(context).getBoolean("gps", false)) {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15_000L, 10f, intent);
        }
    }

    /** Turns GPS updates on or off; the updates are requested again only when that changes. */
    public static void setGpsEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = getPlannerPrefs(context);
        if (prefs.getBoolean("gps", false) == enabled) return;
        prefs.edit().putBoolean("gps", enabled).apply();
        resetLocationUpdates(context);
    }

    private static int targetCount(Context context) {
        try {
            return new JSONArray(getPlannerPrefs(context).getString("targets", "[]")).length();
        } catch (JSONException e) {
            return 0;
        }
    }
}
