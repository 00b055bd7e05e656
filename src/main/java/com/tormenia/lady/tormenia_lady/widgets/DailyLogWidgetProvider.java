/*
 * Shows the stored title and subtitle and a done mark, behind the shared state check; tapping
 * anywhere opens the daily-log route with request code 13.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.tormenia.lady.tormenia_lady.R;

import app.widget.WidgetUtil;

import widgetbase.BaseWidgetProvider;

/**
 * Daily log widget.
 *
 * <p>Shows {@code log.title} and {@code log.sub}; {@code log.done == "1"} swaps the mark glyph
 * from {@code ＋} to {@code ✓}. A tap opens the daily log.
 */
public final class DailyLogWidgetProvider extends BaseWidgetProvider {
    public final int layoutId;

    public DailyLogWidgetProvider() {
        layoutId = R.layout.widget_daily_log;
    }

    @Override public final int getLayoutId() { return layoutId; }

    @Override
    public final void bindViews(Context context, RemoteViews views, SharedPreferences prefs, int id) {
        views.setOnClickPendingIntent(R.id.root, WidgetUtil.createWidgetPendingIntent(13, context, "daily-log"));
        // When the state check fails, the texts below are left as they were.
        if (!WidgetUtil.updateWidgetState(context, views, prefs, "log.state", R.string.widget_state_default)) return;
        String title = prefs.getString("log.title", "");
        views.setTextViewText(R.id.log_title, title != null ? title : "");
        String sub = prefs.getString("log.sub", "");
        views.setTextViewText(R.id.log_sub, sub != null ? sub : "");
        String done = prefs.getString("log.done", "");
        // Only the exact string "1" counts as done; a missing or any other value shows the plus
        // glyph.
        views.setTextViewText(R.id.log_mark, (done != null ? done : "").equals("1") ? "✓" : "＋");
    }
}
