package com.tormenia.lady.tormenia_lady.widgets;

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

    private static View place() { return WidgetTestSupport.place(CheckinWidgetProvider.class, R.layout.widget_checkin, 0); }

    private static boolean selected(View widget, String cell) {
        return widget.findViewById(widget.getResources().getIdentifier("ci_" + cell, "id", "com.tormenia.lady.tormenia_lady")).getBackground() != null;
    }

    private static void tap(String row, int score) {
        WidgetTestSupport.app().sendBroadcast(new Intent(WidgetTestSupport.app(), CheckinWidgetProvider.class)
                .setAction("com.tormenia.lady.tormenia_lady.CHECKIN_WIDGET_TAP").putExtra("row", row).putExtra("score", score));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawsTodaysScoresInboxFirstDiscreetAndPlaceholder() {
        WidgetTestSupport.put("ci.state", "ok", "ci.inbox", "junk;" + daysAgo(1) + ":sleep:2;" + TODAY + ":mood:3",
                "ci.d." + TODAY + ".mood", "1", "ci.d." + TODAY + ".energy", "4");
        View v = place();
        assertTrue(selected(v, "mood_3") && selected(v, "energy_4") && WidgetTestSupport.shown(v, R.id.ci_cells_mood));
        assertFalse(selected(v, "mood_1") || selected(v, "sleep_2"));
        WidgetTestSupport.put("w.detail", "discreet");
        v = place();
        assertTrue(WidgetTestSupport.shown(v, R.id.ci_done_mood) && WidgetTestSupport.shown(v, R.id.ci_cells_sleep));
        assertFalse(WidgetTestSupport.shown(v, R.id.ci_cells_mood) || selected(v, "mood_3"));
        WidgetTestSupport.put("ci.state", "loading");
        v = place();
        assertEquals("Open the app to set up this widget", WidgetTestSupport.text(v, R.id.placeholder));
        assertFalse(WidgetTestSupport.shown(v, R.id.content));
    }

    @Test
    public void tapStoresTodaysScoreKeepsFourteenDaysRedrawsAndIgnoresBadTaps() {
        WidgetTestSupport.put("ci.state", "ok", "ci.inbox", daysAgo(15) + ":mood:1;" + daysAgo(14) + ":sleep:2;" + TODAY + ":mood:3");
        place();
        tap("mood", 5);
        String stored = daysAgo(14) + ":sleep:2;" + TODAY + ":mood:5";
        assertEquals(stored, WidgetTestSupport.prefs().getString("ci.inbox", null));
        AppWidgetManager manager = AppWidgetManager.getInstance(WidgetTestSupport.app());
        int id = manager.getAppWidgetIds(new ComponentName(WidgetTestSupport.app(), CheckinWidgetProvider.class))[0];
        View v = Shadows.shadowOf(manager).getViewFor(id);
        assertTrue(selected(v, "mood_5") && !selected(v, "mood_3"));
        tap("mood", 0);
        tap("mood", 6);
        tap("appetite", 2);
        WidgetTestSupport.put("ci.state", "stale");
        tap("energy", 2);
        assertEquals(stored, WidgetTestSupport.prefs().getString("ci.inbox", null));
    }
}
