/*
 * Draws the check-in grid from stored scores and turns cell taps back into stored scores.
 * bindViews merges the map from CheckinInbox.parse with per-day flags to pick each row's highlight
 * or done mark, and gives every cell its own broadcast PendingIntent aimed at this provider.
 * onReceive catches that broadcast, checks it, rewrites the inbox string with old days dropped,
 * and then calls onUpdate for every placed instance so the widgets redraw. Both sides key entries
 * by a (date, row) pair, so they must use the same date format.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import work.constraints.WorkSpecQueries;

import checkin.CheckinInbox;

import com.tormenia.lady.tormenia_lady.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.widget.WidgetUtil;

import widgetbase.BaseWidgetProvider;

/**
 * Interactive quick check-in widget.
 *
 * <p>Three rows (mood, energy, sleep), each with five tap cells. Tapping a cell stores the
 * score for today in {@code ci.inbox} (entries of the last 14 days are kept) and refreshes the
 * widgets. A row's value is taken from the inbox, else from {@code ci.d.{today}.{row}}.
 */
public final class CheckinWidgetProvider extends BaseWidgetProvider {
    /**
     * Row names appear in preference keys and in resource id names such as ci_cells_mood and
     * ci_mood_3, so they must match the layout ids.
     */
    private static final String ROW_MOOD = "mood", ROW_ENERGY = "energy", ROW_SLEEP = "sleep";
    /**
     * The list order sets rowIndex, which feeds the per-cell request codes, so reordering it
     * changes every cell's code.
     */
    public static final List<String> ROWS = ArraysKt.asList(new String[]{ROW_MOOD, ROW_ENERGY, ROW_SLEEP});
    public final int layoutId;

    public CheckinWidgetProvider() {
        layoutId = R.layout.widget_checkin;
    }

    @Override public final int getLayoutId() { return layoutId; }

    @Override
    public final void bindViews(Context context, RemoteViews views, SharedPreferences prefs, int id) {
        // The root tap is set before the state check, so it still works when the check returns
        // early and the cells get no intents.
        views.setOnClickPendingIntent(R.id.root, WidgetUtil.createWidgetPendingIntent(30, context, "checkin"));
        if (!WidgetUtil.updateWidgetState(context, views, prefs, "ci.state", R.string.widget_state_default)) return;
        String today = WidgetUtil.todayDateString();
        String detail = prefs.getString("w.detail", "");
        boolean discreet = (detail != null ? detail : "").equals("discreet");
        Map map = CheckinInbox.parse(prefs);
        int i = 0;
        for (String row : ROWS) {
            int rowIndex = i++;
            // This is only an index-overflow guard and cannot fire with three rows.
            if (rowIndex < 0) CollectionsKt.throwIndexOverflow();
            // Score from the inbox, else from the host-written value for today.
            Integer score = (Integer) map.get(new Pair(today, row));
            String doneFlag = prefs.getString("ci.d." + today + "." + row, "");
            doneFlag = doneFlag != null ? doneFlag : "";
            // A flag that is present but not numeric still counts as set, so in discreet mode the
            // row shows its done mark, while selected stays null and no cell is highlighted.
            boolean rowSet = (score != null) || (doneFlag.length() > 0);
            Integer selected = score != null ? score : StringsKt.toIntOrNull(doneFlag);
            boolean showDone = rowSet && discreet;
            // Show either the tap cells or the done mark of the row.
            views.setViewVisibility(
                    context.getResources().getIdentifier("ci_cells_" + row, "id", context.getPackageName()),
                    showDone ? View.GONE : View.VISIBLE);
            views.setViewVisibility(
                    context.getResources().getIdentifier("ci_done_" + row, "id", context.getPackageName()),
                    showDone ? View.VISIBLE : View.GONE);
            // There are five cells per row, scores 1 to 5, matching the range onReceive accepts.
            for (int score_i = 1; score_i <= 5; score_i++) {
                String id_s = row + "_" + score_i;
                int cidRes = context.getResources().getIdentifier("ci_" + id_s, "id", context.getPackageName());
                // Highlight the chosen score unless discreet.
                int bgRes = (!discreet && selected != null && selected == score_i) ? R.drawable.widget_checkin_selected : 0;
                views.setInt(cidRes, "setBackgroundResource", bgRes);
                // Per-cell PendingIntent — same broadcast, different request code per (row × score).
                Intent tap = new Intent(context, CheckinWidgetProvider.class);
                tap.setAction("com.tormenia.lady.tormenia_lady.CHECKIN_WIDGET_TAP");
                tap.putExtra("row", row);
                tap.putExtra("score", score_i);
                // Unique requestCode per (row × score) — 3 rows × 5 scores.
                PendingIntent pi = PendingIntent.getBroadcast(context, 3000 + rowIndex * 10 + score_i, tap,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(cidRes, pi);
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.tormenia.lady.tormenia_lady.CHECKIN_WIDGET_TAP".equals(intent.getAction())) {
            String row = intent.getStringExtra("row");
            if (row == null) return;
            int score = intent.getIntExtra("score", 0);
            // Unknown rows and scores outside 1–5 are dropped without writing anything.
            if (!ROWS.contains(row) || score < 1 || score > 5) return;
            SharedPreferences prefs = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
            String state = prefs.getString("ci.state", "");
            // Taps are ignored unless the state is exactly "ok".
            if (!(state != null ? state : "").equals("ok")) return;
            // This date must match what WidgetUtil.todayDateString returns, or bindViews will not
            // find the stored score.
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
            Map map = CheckinInbox.parse(prefs);
            // Any earlier score for the same day and row is replaced, so each (day, row) keeps at
            // most one entry.
            map.remove(new Pair(today, row));
            map.put(new Pair(today, row), score);
            Calendar cutoff = Calendar.getInstance();
            // Zero-padded year-month-day strings sort in date order, so the string comparison
            // below works as a date test; an entry exactly 14 days old equals the cutoff and is
            // kept.
            cutoff.add(Calendar.DAY_OF_YEAR, -14);
            String cutoffStr = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cutoff.getTime());
            ArrayList<Object> boundedArr = new ArrayList<>();
            Set<?> entrySet = map.entrySet();
            for (Object element : (Iterable) entrySet)
                if (((String) ((Pair) ((Map.Entry) element).getKey()).getFirst()).compareTo(cutoffStr) >= 0)
                    boundedArr.add(element);
            // Entries are joined with ";" and a limit of -1, so nothing is cut off; each entry is
            // formatted by the transform passed last.
            String inbox = CollectionsKt.joinToString(boundedArr, ";", "", "", -1, "...", new WorkSpecQueries(27));
            // commit writes synchronously, so the redraw below reads the new inbox.
            prefs.edit().putString("ci.inbox", inbox).commit();
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            int[] ids = mgr.getAppWidgetIds(new ComponentName(context, CheckinWidgetProvider.class));
            // Every placed instance is redrawn, not only the one that was tapped.
            onUpdate(context, mgr, ids);
            return;
        }
        // All other actions, including normal update broadcasts, go to the base provider.
        super.onReceive(context, intent);
    }
}
