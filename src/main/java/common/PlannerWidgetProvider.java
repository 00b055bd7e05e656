/*
 * A single provider class serves several planner widgets, whose instances differ by request code,
 * preference prefix, state key and discreet handling. bindViews wires the tap first, then returns
 * early unless the state key holds "ok". Otherwise it fills the title and lines from the prefixed
 * preferences. A null title or lines value is shown as empty text.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import com.tormenia.lady.tormenia_lady.R;

import app.widget.WidgetUtil;

import widgetbase.BaseWidgetProvider;

/**
 * Planner widgets (day, week, month, map): a title and the lines the host writes under
 * {@code {prefix}.title} and {@code {prefix}.lines}. A tap opens {@link #getRoute()}.
 */
public class PlannerWidgetProvider extends BaseWidgetProvider {
    public final int requestCode;
    public final String prefix;
    public final String stateKey;
    /** Whether discreet mode ({@code w.detail == "discreet"}) hides the lines. */
    public final boolean discreetAware;

    public PlannerWidgetProvider(int requestCode, String prefix, String stateKey, boolean discreetAware) {
        this.requestCode = requestCode;
        this.prefix = prefix;
        this.stateKey = stateKey;
        this.discreetAware = discreetAware;
    }

    public String getRoute() { return "planner"; }

    @Override public int getLayoutId() { return R.layout.widget_planner; }

    @Override
    public void bindViews(Context context, RemoteViews views, SharedPreferences prefs, int minHeight) {
        // Set before the state check, so the placeholder is tappable too.
        views.setOnClickPendingIntent(R.id.root, WidgetUtil.createWidgetPendingIntent(requestCode, context, getRoute()));
        if (!WidgetUtil.updateWidgetState(context, views, prefs, stateKey, R.string.widget_no_data_planner)) return;
        String title = prefs.getString(prefix + ".title", "");
        views.setTextViewText(R.id.planner_title, title != null ? title : "");
        String lines = prefs.getString(prefix + ".lines", "");
        lines = lines != null ? lines : "";
        // Only instances built with discreetAware follow w.detail; the others show the lines in
        // discreet mode as well.
        boolean hidden = discreetAware && "discreet".equals(prefs.getString("w.detail", ""));
        views.setTextViewText(R.id.planner_lines, hidden ? "" : lines);
        // The lines view is gone when hidden or empty, so an empty string never leaves a blank
        // row; for example, lines "" with discreet off gives GONE.
        views.setViewVisibility(R.id.planner_lines, hidden || lines.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
