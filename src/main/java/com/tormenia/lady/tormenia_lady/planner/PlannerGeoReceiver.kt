package com.tormenia.lady.tormenia_lady.planner

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import compat.NotificationBuilder
import compat.TextStyle
import app.widget.PlannerGeoUtil
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * واکنش به موقعیت‌های تازهٔ گوشی: وقتی به مکانِ یک کارِ پلنر رسیدی اعلان می‌ده،
 * و بعد از راه‌اندازی دوباره یا به‌روزرسانی برنامه، دریافت موقعیت رو دوباره راه می‌ندازه.
 */
class PlannerGeoReceiver : BroadcastReceiver() {

    private fun plannerPrefs(context: Context) = PlannerGeoUtil.getPlannerPrefs(context)

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                PlannerGeoUtil.resetLocationUpdates(context)
                return
            }
        }
        if (intent.action != "com.tormenia.lady.PLANNER_GEO_LOCATION") return

        @Suppress("DEPRECATION")
        val loc = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED, android.location.Location::class.java)
        } else {
            intent.getParcelableExtra<android.location.Location>(LocationManager.KEY_LOCATION_CHANGED)
        } ?: return

        val targets = try {
            // A corrupt stored list is treated as empty, which stops location updates.
            JSONArray(plannerPrefs(context).getString("targets", "[]"))
        } catch (e: Exception) {
            JSONArray()
        }
        
        if (targets.length() == 0) {
            // هیچ تارگتی نداریم، دریافتِ موقعیت رو ببند
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply {
                try { removeUpdates(PlannerGeoUtil.createGeoPendingIntent(context)) } catch (e: Exception) {}
            }
            return
        }

        // This must match the "yyyy-MM-dd" format of each target's date string for the equality
        // check.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // پنجرهٔ یادآوری برای کارهای بی‌تاریخ: هر ۶ ساعت یک‌بار
        val now = System.currentTimeMillis()
        // 6 × 60 × 60 × 1000 = 21,600,000 ms.
        val FIRE_EVERY_MS = 6 * 60 * 60 * 1000L
        val fired = try {
            JSONObject(plannerPrefs(context).getString("fired", "{}"))
        } catch (e: Exception) {
            JSONObject()
        }

        var minD = Float.MAX_VALUE
        var anyNotified = false

        for (i in 0 until targets.length()) {
            val t = targets.getJSONObject(i)
            val d = FloatArray(1)
            android.location.Location.distanceBetween(loc.latitude, loc.longitude, t.getDouble("lat"), t.getDouble("lng"), d)
            
            // The nearest distance covers every target, including ones skipped or already fired,
            // because it drives the GPS decision below.
            if (d[0] < minD) minD = d[0]

            val radius = t.optDouble("radius", 150.0).toFloat()
            // A distance exactly equal to the radius counts as arrived.
            if (!(d[0] > radius)) {
                // فیلتر عدم دقت جی پی اس (اگر دقت خیلی بد بود وارد نشه)
                if (!loc.hasAccuracy() || !(loc.accuracy > kotlin.math.max(radius * 2, 150f))) {
                    val date = t.optString("date", "")
                    if (date.isEmpty() || date == today) {
                        // کارهای بی‌تاریخ هر ۶ ساعت یک‌بار، کارهای تاریخ‌دار فقط یک‌بار در همان روز
                        val mapKey = t.getString("id") + "|" + (if (date.isEmpty()) "any" else today)
                        val lastFired = fired.optLong(mapKey, 0L)
                        // A missing key reads as 0, so the first arrival always fires.
                        val can = if (date.isEmpty()) now - lastFired >= FIRE_EVERY_MS else lastFired == 0L
                        if (!can) continue
                        // The time is recorded before notify, so an arrival still counts as fired
                        // if notify throws SecurityException.
                        fired.put(mapKey, now)
                        anyNotified = true

                        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (nm.getNotificationChannel("planner_location") == null) {
                                val ch = NotificationChannel("planner_location", "کارهای مکانی", NotificationManager.IMPORTANCE_HIGH)
                                ch.description = "وقتی به مکانِ یک کارِ پلنر رسیدی یادآوری می‌شه"
                                nm.createNotificationChannel(ch)
                            }
                        }

                        // متن خبر: عنوان فقط وقتی نشون داده میشه که کاربر نمایش عنوان رو روشن کرده.
                        val showTitle = plannerPrefs(context).getBoolean("show_titles", false)
                        val text = if (showTitle) t.optString("title", "یه کار اینجا داری") else "اینجا یه کار داری"
                        // deep link مستقیم به بخش مکان‌ها، فقط برای بستهٔ خودمون
                        val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse("tormenia://nook/planner/places"))
                            .setPackage(context.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The request code comes from the id hash so each target keeps its own
                        // PendingIntent. FLAG_UPDATE_CURRENT refreshes one that already exists.
                        val pi = PendingIntent.getActivity(context, t.getString("id").hashCode(), openIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        val note = NotificationBuilder(context, "planner_location").apply {
                            notification.icon = context.applicationInfo.icon
                            contentTitle = NotificationBuilder.limitCharSequenceLength("پلنر لوشه")
                            contentText = NotificationBuilder.limitCharSequenceLength(text)
                            setStyle(TextStyle(0).apply { bigText = NotificationBuilder.limitCharSequenceLength(text) })
                            category = "reminder"
                            priority = 1 // HIGH
                            setFlag(16, true) // FLAG_AUTO_CANCEL
                            contentIntent = pi
                        }.build()
                        try {
                            // بازهٔ ۵۴۵۰۰+۵۱۱
                            nm.notify(54500 + (t.getString("id").hashCode() and 0x1FF), note)
                        } catch (e: SecurityException) { /* اعلان مجاز نشده — بی‌سر و صدا */ }
                    }
                }
            }
        }

        // Prefs are written only when a notification fired.
        if (anyNotified) {
            plannerPrefs(context).edit().putString("fired", fired.toString()).apply()
        }

        // اگر نزدیک‌ترین تارگت زیر ۲ کیلومتر بود، GPS روشن میمونه.
        // اگر نزدیک‌ترین تارگت بالای ۴ کیلومتر بود، GPS خاموش میشه تا باتری آزاد شه.
        if (minD < 2000f) {
            // Between 2000 and 4000 m the GPS state is left unchanged, so small moves near one
            // threshold don't keep toggling it.
            PlannerGeoUtil.setGpsEnabled(context, true)
        } else if (minD > 4000f) {
            PlannerGeoUtil.setGpsEnabled(context, false)
        }
    }
}
