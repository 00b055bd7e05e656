package com.tormenia.lady.tormenia_lady.widgets;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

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

    /** Places one widget of the given provider (with the given min height) and returns its view. */
    static View place(Class<? extends android.appwidget.AppWidgetProvider> provider, int minHeight) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        ShadowAppWidgetManager shadow = Shadows.shadowOf(manager);
        int id = shadow.createWidget(provider, providerLayout(provider));
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minHeight);
        manager.updateAppWidgetOptions(id, options);
        return shadow.getViewFor(id);
    }

    private static int providerLayout(Class<?> provider) {
        return com.tormenia.lady.tormenia_lady.R.layout.widget_planner;
    }
}
