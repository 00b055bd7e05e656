package com.tormenia.lady.tormenia_lady.widgets;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.tormenia.lady.tormenia_lady.R;

import app.widget.WidgetUtil;

import widgetbase.BaseWidgetProvider;

/**
 * Planner quick-add widget. Every tap opens the app; it never creates an entry itself.
 *
 * <p>Two PendingIntents:
 * <ul>
 *   <li>root, hint and icon tap → quick add</li>
 *   <li>mic tap → quick add by voice</li>
 * </ul>
 */
public final class PlannerQuickAddWidgetProvider extends BaseWidgetProvider {
    public final int layoutId;

    public PlannerQuickAddWidgetProvider() {
        layoutId = R.layout.widget_planner_quick_add;
    }

    @Override public final int getLayoutId() { return layoutId; }

    /**
     * There is no state check, so the tap targets are bound even before any data exists.
     */
    @Override
    public final void bindViews(Context context, RemoteViews views, SharedPreferences prefs, int id) {
        // The root, hint and icon share one PendingIntent, so all three open the same quick-add
        // route.
        PendingIntent generic = WidgetUtil.createWidgetPendingIntent(25, context, "planner-quick-add");
        views.setOnClickPendingIntent(R.id.root, generic);
        views.setOnClickPendingIntent(R.id.quick_add_hint, generic);
        views.setOnClickPendingIntent(R.id.quick_add_icon, generic);
        // The mic gets its own code, 26, and a separate voice route, apart from the generic 25.
        views.setOnClickPendingIntent(R.id.quick_add_mic,
                WidgetUtil.createWidgetPendingIntent(26, context, "planner-quick-add-voice"));
    }
}
