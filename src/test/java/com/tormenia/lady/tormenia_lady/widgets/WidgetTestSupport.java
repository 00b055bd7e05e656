/*
 * Shared helpers for the widget tests. put writes string pairs into the widget preferences file,
 * and place creates a widget through the shadowed app widget manager and returns its drawn view.
 * text, shown and tap then read that view. Values must be put before place, because the view is
 * drawn when the widget is created or its options change.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormenia.lady.tormenia_lady.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Places widgets through the app widget manager and reads their drawn views. */
final class WidgetTestSupport {
    private WidgetTestSupport() {}

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
    }

    static void put(String... keyValues) {
        SharedPreferences.Editor editor = prefs().edit();
        // Arguments alternate key then value; an odd count throws ArrayIndexOutOfBoundsException
        // on the last, unpaired key.
        for (int i = 0; i < keyValues.length; i += 2) editor.putString(keyValues[i], keyValues[i + 1]);
        // commit writes synchronously, so the values are stored before a following place call
        // draws.
        editor.commit();
    }

    /** Places a widget; a min height above 0 is then set as its options, which redraws it. */
    static View place(Class<? extends AppWidgetProvider> provider, int layoutId, int minHeight) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        ShadowAppWidgetManager shadow = Shadows.shadowOf(manager);
        shadow.setAlwaysRecreateViewsDuringUpdate(true);
        int id = shadow.createWidget(provider, layoutId);
        if (minHeight > 0) {
            Bundle options = new Bundle();
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minHeight);
            manager.updateAppWidgetOptions(id, options);
            // The options are stored on the manager first and the provider callback is then called
            // directly with the same bundle, so both sources carry the min height.
            shadow.getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app(), manager, id, options);
        }
        return shadow.getViewFor(id);
    }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /**
     * Only VISIBLE counts; both INVISIBLE and GONE read as not shown.
     */
    static boolean shown(View root, int id) { return root.findViewById(id).getVisibility() == View.VISIBLE; }

    /** Clicks the view and returns the deep link it opens in MainActivity. */
    static String tap(View root, int id) {
        root.findViewById(id).performClick();
        Intent started = Shadows.shadowOf(app()).getNextStartedActivity();
        // Resolves the started intent to the class name of the activity it targets.
        String opens = app().getPackageManager().resolveActivity(started, 0).activityInfo.name;
        // Returns null when the tap leads to any activity other than MainActivity.
        return opens.equals(MainActivity.class.getName()) ? started.getDataString() : null;
    }
}
