/*
 * Serves Flutter method-channel calls about location by reading system permission and provider
 * state, starting permission dialogs, saving target data through PlannerGeoUtil's preferences and
 * answering one-shot location queries. Permission requests park their Result in pendingResult and
 * answer nothing here; onMethodCall only ever sets that field, so the open request must be
 * answered and cleared elsewhere. Location answers all go through replyLocation. Status answers
 * come from permissionStatus.
 */
package app.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONArray
import org.json.JSONObject
import app.widget.PlannerGeoUtil

/**
 * Handles location permission requests, the permission status and one-shot
 * location lookups for the Flutter side.
 */
class LocationHandler(val activity: Activity) {

    /** Result of the permission request that is still open, if any. */
    var pendingResult: Result? = null

    /** Dispatches a method-channel call. */
    fun onMethodCall(call: MethodCall, result: Result) {
        // Each branch answers its Result exactly once, here or later from a callback; an unknown
        // method name gets notImplemented.
        when (call.method) {
            "status" -> result.success(permissionStatus())

            "requestForeground" -> {
                // Precise and approximate location are requested together.
                val perms = arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                )
                // A second request while one is open is refused with "busy", so the stored Result
                // is not overwritten and left unanswered.
                if (pendingResult != null) {
                    result.error("busy", "A permission request is already open.", null)
                    return
                }
                // Stored before the dialog starts; the answer arrives later and not in this
                // method.
                pendingResult = result
                activity.requestPermissions(perms, LOCATION_REQUEST_CODE)
            }

            "requestBackground" -> {
                // Below API 29 there is no separate background location permission.
                if (Build.VERSION.SDK_INT < 29) {
                    // No dialog is shown here; the status map reports background as granted on
                    // these versions.
                    result.success(permissionStatus())
                    return
                }
                val perms = arrayOf(
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                )
                // Both request kinds share pendingResult and LOCATION_REQUEST_CODE, so a
                // foreground and a background request can never be open at the same time.
                if (pendingResult != null) {
                    result.error("busy", "A permission request is already open.", null)
                    return
                }
                pendingResult = result
                activity.requestPermissions(perms, LOCATION_REQUEST_CODE)
            }

            "openSettings" -> {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.packageName, null)),
                )
                // Answered as soon as the settings screen is launched, without waiting for the
                // user to come back.
                result.success(null)
            }

            // Stores the targets and the title flag, drops fired-state of entries
            // that are no longer targeted and resets the location updates.
            "setTargets" -> {
                // A missing targets argument becomes an empty array, which stores no targets and
                // prunes every fired entry; malformed JSON makes JSONArray throw before anything
                // is written.
                val json = call.argument<String>("targets") ?: "[]"
                val showTitles = call.argument<Boolean>("showTitles") ?: false
                val ctx = activity.applicationContext
                val arr = JSONArray(json)
                PlannerGeoUtil.pref(ctx).edit()
                    .putString("targets", arr.toString())
                    .putBoolean("show_titles", showTitles)
                    .apply()
                // Drop fired-state for entries no longer targeted; keys start with "<id>|".
                val keep = HashSet<String>()
                // optString yields an empty string for an entry without an id.
                for (i in 0 until arr.length()) keep.add(arr.getJSONObject(i).optString("id"))
                // Unreadable stored fired data is treated as empty, so nothing survives pruning.
                val fired = try { JSONObject(PlannerGeoUtil.pref(ctx).getString("fired", "{}")) }
                            catch (e: Exception) { JSONObject() }
                val prunedFired = JSONObject()
                val it = fired.keys()
                while (it.hasNext()) {
                    val key = it.next()
                    // For example, with targets [{"id":"a"}] the keys "a|1" and "b|2" reduce to
                    // "a|1"; a key without '|' is kept only if the whole key equals a target id.
                    val id = key.substringBefore('|')
                    if (keep.contains(id)) prunedFired.put(key, fired.get(key))
                }
                PlannerGeoUtil.pref(ctx).edit().putString("fired", prunedFired.toString()).apply()
                // Runs after both edits; apply updates the in-memory preferences at once, so the
                // reset already sees the new targets.
                PlannerGeoUtil.resetLocationUpdates(ctx)
                result.success(null)
            }

            // The most recent known location, or a live single fix on API 30+;
            // null without location permission or without any fix.
            "currentLocation" -> {
                // Used only on the live-fix path; other paths reply immediately.
                val timeout = call.argument<Int>("timeoutMs") ?: 8000
                val ctx = activity.applicationContext
                val hasPermission =
                    ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
                if (!hasPermission) {
                    result.success(null)
                    return
                }
                val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                // Disabled providers are neither read for a cached fix nor asked for a live one.
                val enabled = providers.filter { lm.isProviderEnabled(it) }
                // The newest cached fix across the enabled providers wins; runCatching turns a
                // throwing provider into no fix.
                val cached = enabled
                    .mapNotNull { p -> runCatching { lm.getLastKnownLocation(p) }.getOrNull() }
                    .maxByOrNull { it.time }
                // A cached fix younger than five minutes is used as is.
                val freshEnough = 5 * 60 * 1000L
                // For example, a fix 3 minutes old gives 180000 ms < 300000 ms and is returned
                // without a live request.
                if (cached != null && System.currentTimeMillis() - cached.time < freshEnough) {
                    replyLocation(result, cached)
                    return
                }
                // Here the answer may be a stale cached fix or null.
                if (enabled.isEmpty()) {
                    replyLocation(result, cached)
                    return
                }
                // getCurrentLocation exists only from API 30, so older devices get the stale or
                // null cached fix.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    replyLocation(result, cached)
                    return
                }
                val cancellationSignal = CancellationSignal()
                // Only the first of the timeout and the live fix replies.
                var replied = false
                // The timeout and the location callback (mainExecutor) both run on the main
                // thread, so the replied flag is read and written on one thread.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (!replied) {
                        replied = true
                        cancellationSignal.cancel()
                        replyLocation(result, cached)
                    }
                }, timeout.toLong())
                // With both providers enabled the list order makes this the network provider; with
                // only GPS enabled it is GPS.
                lm.getCurrentLocation(
                    enabled.last(),
                    cancellationSignal,
                    activity.mainExecutor,
                ) { location ->
                    if (!replied) {
                        replied = true
                        // A null live fix falls back to the cached one, which may itself be null.
                        replyLocation(result, location ?: cached)
                    }
                }
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Sends latitude, longitude and accuracy in metres widened from Float to Double, or null when
     * there is no location.
     */
    private fun replyLocation(result: Result, location: Location?) {
        val map: Map<String, Any?>? = location?.let {
            mapOf(
                "lat" to it.latitude,
                "lng" to it.longitude,
                "accuracy" to it.accuracy.toDouble(),
            )
        }
        result.success(map)
    }

    /**
     * Current permission and location-service status for the Flutter side.
     *
     * - `background` counts as granted below API 29, where the permission doesn't exist.
     * - `foregroundRationale` is true when a rationale should be shown for precise or
     *   approximate location.
     */
    fun permissionStatus(): Map<String, Any?> {
        // Always asks the application context, so the answers match what onMethodCall checks.
        val ctx = activity.applicationContext
        val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val service =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // API 28 and later expose one overall switch; older versions count the service as
                // on if either provider is enabled.
                lm.isLocationEnabled
            } else {
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            }
        val fine = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        // Below API 29 foreground permission implies background access, so true is reported.
        val background = if (Build.VERSION.SDK_INT < 29) true else {
            @SuppressLint("InlinedApi")
            val bg = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            bg
        }
        // supported is always true; sdk lets the Flutter side apply its own version rules.
        return mapOf(
            "supported" to true,
            "sdk" to Build.VERSION.SDK_INT,
            "foreground" to (fine || coarse),
            "background" to background,
            "locationServicesOn" to service,
            "foregroundRationale" to arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
            ).any {
                // Only asked of the activity, which must be the one that shows the permission
                // dialogs.
                activity.shouldShowRequestPermissionRationale(it)
            },
        )
    }

    /**
     * Holds the request code shared by both permission requests, which the result handling has to
     * match.
     */
    companion object {
        // Request code of both location permission requests.
        const val LOCATION_REQUEST_CODE = 7402
    }
}
