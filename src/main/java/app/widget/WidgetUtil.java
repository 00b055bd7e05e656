/*
 * Static helpers for home-screen widgets built on RemoteViews: a tap intent that opens a widget
 * route in this app, a switch between placeholder text and the content view driven by a stored
 * state value, today's date, and a check of the stored account type. PlannerWidgetProvider sets
 * the tap intent first, then fills its content only when updateWidgetState returns true.
 */
package app.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.tormenia.lady.tormenia_lady.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers the home-screen widgets share. */
public final class WidgetUtil {
    private WidgetUtil() {}

    /** Opens tormenia://widget/{route} inside this app. */
    public static PendingIntent createWidgetPendingIntent(int requestCode, Context context, String route) {
        // The route is appended verbatim after the scheme prefix, so "planner" gives
        // widget/planner; a null route makes concat throw.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tormenia://widget/".concat(route)));
        // Limiting the intent to this package keeps another app that handles the same URI from
        // receiving the tap.
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT makes a later call with the same request code and an equal intent
        // update the existing PendingIntent instead of creating another.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * True when the state key holds "ok" (content shown); otherwise the given text stands in the
     * placeholder and false is returned.
     */
    public static boolean updateWidgetState(Context context, RemoteViews views, SharedPreferences prefs,
            String stateKey, int textRes) {
        // A missing key reads as null, so it shows the placeholder, as does any value other than
        // "ok".
        if ("ok".equals(prefs.getString(stateKey, null))) {
            views.setViewVisibility(R.id.placeholder, View.GONE);
            views.setViewVisibility(R.id.content, View.VISIBLE);
            return true;
        }
        showPlaceholderText(context, views, textRes);
        return false;
    }

    public static void showPlaceholderText(Context context, RemoteViews views, int textRes) {
        views.setTextViewText(R.id.placeholder, context.getString(textRes));
        views.setViewVisibility(R.id.placeholder, View.VISIBLE);
        views.setViewVisibility(R.id.content, View.GONE);
    }

    public static String todayDateString() {
        // Locale.US keeps the digits ASCII whatever the device locale; the date uses the default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static boolean isPartnerAccount(SharedPreferences prefs) {
        // A missing w.account gives false; only the exact value "partner" gives true.
        return "partner".equals(prefs.getString("w.account", null));
    }
}
