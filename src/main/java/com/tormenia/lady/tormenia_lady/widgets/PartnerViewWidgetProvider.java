/*
 * Shows three stored text lines behind the shared state check, and tapping anywhere opens the
 * partner-home route with request code 14. The first line is always shown, even when empty, while
 * the second line and the tip hide when empty. This keeps the layout from holding blank space for
 * them.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import com.tormenia.lady.tormenia_lady.R;

import app.widget.WidgetUtil;

import widgetbase.BaseWidgetProvider;

/**
 * Partner view widget.
 *
 * <p>Shows the host-written lines {@code pv.l1}, {@code pv.l2} and {@code pv.tip}; a tap opens
 * the partner home.
 */
public final class PartnerViewWidgetProvider extends BaseWidgetProvider {
    public final int layoutId;

    public PartnerViewWidgetProvider() {
        layoutId = R.layout.widget_partner_view;
    }

    @Override public final int getLayoutId() { return layoutId; }

    @Override
    public final void bindViews(Context context, RemoteViews views, SharedPreferences prefs, int id) {
        views.setOnClickPendingIntent(R.id.root, WidgetUtil.createWidgetPendingIntent(14, context, "partner-home"));
        // When the state check fails, the views are left as the last bind set them.
        if (!WidgetUtil.updateWidgetState(context, views, prefs, "pv.state", R.string.widget_no_data_partner_view)) return;
        String line1 = prefs.getString("pv.l1", "");
        String line2 = prefs.getString("pv.l2", "");
        line2 = line2 != null ? line2 : "";
        String tip = prefs.getString("pv.tip", "");
        tip = tip != null ? tip : "";
        views.setTextViewText(R.id.pv_line1, line1 != null ? line1 : "");
        views.setTextViewText(R.id.pv_line2, line2);
        views.setTextViewText(R.id.pv_tip, tip);
        // Empty tip / line2 are hidden.
        views.setViewVisibility(R.id.pv_line2, line2.length() == 0 ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.pv_tip, tip.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
