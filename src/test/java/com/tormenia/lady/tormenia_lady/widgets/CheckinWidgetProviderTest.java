package com.tormenia.lady.tormenia_lady.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.widget.WidgetUtil;

import com.tormenia.lady.tormenia_lady.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CheckinWidgetProviderTest {
    private static final String TODAY = WidgetUtil.todayDateString();

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private static View cell(View widget, String row, int score) {
        return widget.findViewById(widget.getResources().getIdentifier("ci_" + row + "_" + score, "id", widget.getContext().getPackageName()));
    }

    private static void tap(String row, int score) {
        Intent tap = new Intent(WidgetTestSupport.app(), CheckinWidgetProvider.class)
                .setAction("com.tormenia.lady.tormenia_lady.CHECKIN_WIDGET_TAP").putExtra("row", row).putExtra("score", score);
        WidgetTestSupport.app().sendBroadcast(tap);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void highlightsTodaysScoresFromInboxThenHostValue() {
        // The inbox wins over the host value; a malformed entry and another day's entry are skipped.
        WidgetTestSupport.prefs().edit().putString("ci.state", "ok")
                .putString("ci.inbox", "junk;" + daysAgo(1) + ":sleep:2;" + TODAY + ":mood:3")
                .putString("ci.d." + TODAY + ".mood", "1").putString("ci.d." + TODAY + ".energy", "4").commit();
        View v = WidgetTestSupport.place(CheckinWidgetProvider.class, R.layout.widget_checkin, 0);
        assertNotNull(cell(v, "mood", 3).getBackground());
        assertNull(cell(v, "mood", 1).getBackground());
        assertNotNull(cell(v, "energy", 4).getBackground());
        assertNull(cell(v, "sleep", 2).getBackground());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ci_cells_mood).getVisibility());
    }

    @Test
    public void discreetModeShowsDoneMarkForSetRowsOnly() {
        WidgetTestSupport.prefs().edit().putString("ci.state", "ok").putString("w.detail", "discreet")
                .putString("ci.inbox", TODAY + ":mood:3").commit();
        View v = WidgetTestSupport.place(CheckinWidgetProvider.class, R.layout.widget_checkin, 0);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ci_done_mood).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ci_cells_mood).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ci_done_energy).getVisibility());
        assertNull(cell(v, "mood", 3).getBackground());
    }

    @Test
    public void showsPlaceholderUnlessStateIsOk() {
        WidgetTestSupport.prefs().edit().putString("ci.state", "loading").commit();
        View v = WidgetTestSupport.place(CheckinWidgetProvider.class, R.layout.widget_checkin, 0);
        TextView placeholder = v.findViewById(R.id.placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals("Open the app to set up this widget", placeholder.getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void tapStoresTodaysScoreKeepsFourteenDaysAndRedraws() {
        WidgetTestSupport.prefs().edit().putString("ci.state", "ok")
                .putString("ci.inbox", daysAgo(15) + ":mood:1;" + daysAgo(14) + ":sleep:2;" + TODAY + ":mood:3;" + TODAY + ":energy:4").commit();
        WidgetTestSupport.place(CheckinWidgetProvider.class, R.layout.widget_checkin, 0);
        tap("mood", 5);
        assertEquals(daysAgo(14) + ":sleep:2;" + TODAY + ":energy:4;" + TODAY + ":mood:5",
                WidgetTestSupport.prefs().getString("ci.inbox", null));
        AppWidgetManager manager = AppWidgetManager.getInstance(WidgetTestSupport.app());
        int id = manager.getAppWidgetIds(new ComponentName(WidgetTestSupport.app(), CheckinWidgetProvider.class))[0];
        View v = Shadows.shadowOf(manager).getViewFor(id);
        assertNotNull(cell(v, "mood", 5).getBackground());
        assertNull(cell(v, "mood", 3).getBackground());
    }

    @Test
    public void badTapsChangeNothing() {
        String inbox = TODAY + ":mood:3";
        WidgetTestSupport.prefs().edit().putString("ci.state", "ok").putString("ci.inbox", inbox).commit();
        tap("mood", 0);
        tap("mood", 6);
        tap("appetite", 2);
        WidgetTestSupport.prefs().edit().putString("ci.state", "stale").commit();
        tap("energy", 2);
        assertEquals(inbox, WidgetTestSupport.prefs().getString("ci.inbox", null));
    }
}
