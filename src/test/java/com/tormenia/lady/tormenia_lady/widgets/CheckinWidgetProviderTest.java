/*
 * Renders the check-in widget from preferences and delivers tap broadcasts to its provider. The
 * inbox key stores "date:row:score" entries joined by semicolons, and today's entries win over the
 * per-day keys. Taps rewrite the inbox, then the provider redraws the widget held by
 * AppWidgetManager.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import static com.tormenia.lady.tormenia_lady.widgets.WidgetTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.widget.WidgetUtil;

import com.tormenia.lady.tormenia_lady.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CheckinWidgetProviderTest {
    private static final String TODAY = WidgetUtil.todayDateString();

    private static String daysAgo(int days) { return LocalDate.now().minusDays(days).toString(); }

    private static View checkin() { return place(CheckinWidgetProvider.class, R.layout.widget_checkin, 0); }

    /**
     * A cell counts as selected when its view has a background. The view is looked up by the
     * resource name "ci_" plus the cell.
     */
    private static boolean selected(View widget, String cell) {
        return widget.findViewById(widget.getResources().getIdentifier("ci_" + cell, "id", "com.tormenia.lady.tormenia_lady")).getBackground() != null;
    }

    /**
     * Sends the tap action with row and score straight to the provider, then idles so its handling
     * has finished.
     */
    private static void send(String row, int score) {
        app().sendBroadcast(new Intent(app(), CheckinWidgetProvider.class)
                .setAction("com.tormenia.lady.tormenia_lady.CHECKIN_WIDGET_TAP").putExtra("row", row).putExtra("score", score));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawsTodaysScoresInboxFirstDiscreetAndPlaceholder() {
        // "junk" cannot be parsed and yesterday's sleep entry is not today's, so both are ignored.
        // Today's inbox mood 3 overrides the stored per-day mood 1.
        put("ci.state", "ok", "ci.inbox", "junk;" + daysAgo(1) + ":sleep:2;" + TODAY + ":mood:3",
                "ci.d." + TODAY + ".mood", "1", "ci.d." + TODAY + ".energy", "4");
        View v = checkin();
        assertTrue(selected(v, "mood_3") && selected(v, "energy_4") && shown(v, R.id.ci_cells_mood));
        assertFalse(selected(v, "mood_1") || selected(v, "sleep_2"));
        // In discreet mode, an answered row shows its done marker and hides its cells, while the
        // unanswered sleep row still shows cells.
        put("w.detail", "discreet");
        v = checkin();
        assertTrue(shown(v, R.id.ci_done_mood) && shown(v, R.id.ci_cells_sleep));
        assertFalse(shown(v, R.id.ci_cells_mood) || selected(v, "mood_3"));
        // Any state other than "ok" shows the setup placeholder and hides the content.
        put("ci.state", "loading");
        v = checkin();
        assertEquals("Open the app to set up this widget", text(v, R.id.placeholder));
        assertFalse(shown(v, R.id.content));
    }

    @Test
    public void tapStoresTodaysScoreKeepsFourteenDaysRedrawsAndIgnoresBadTaps() {
        put("ci.state", "ok", "ci.inbox", daysAgo(15) + ":mood:1;" + daysAgo(14) + ":sleep:2;" + TODAY + ":mood:3");
        checkin();
        // Today's mood becomes 5. The 15-day-old entry is pruned and the 14-day-old one is kept.
        send("mood", 5);
        String stored = daysAgo(14) + ":sleep:2;" + TODAY + ":mood:5";
        assertEquals(stored, prefs().getString("ci.inbox", null));
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        int id = manager.getAppWidgetIds(new ComponentName(app(), CheckinWidgetProvider.class))[0];
        View v = Shadows.shadowOf(manager).getViewFor(id);
        assertTrue(selected(v, "mood_5") && !selected(v, "mood_3"));
        // Scores 0 and 6, the unknown row "appetite", and a tap while the state is "stale" all
        // leave the inbox exactly as stored.
        send("mood", 0);
        send("mood", 6);
        send("appetite", 2);
        put("ci.state", "stale");
        send("energy", 2);
        assertEquals(stored, prefs().getString("ci.inbox", null));
    }
}
