/*
 * Robolectric tests for the daily log widget. Each test writes the log keys into the widget
 * preferences and places the widget without a min height. It then checks either the filled content
 * and its tap target, or the placeholder shown for a state other than ok.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import static com.tormenia.lady.tormenia_lady.widgets.WidgetTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tormenia.lady.tormenia_lady.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyLogWidgetProviderTest {
    @Test
    public void showsTitleSubAndDoneMarkAndOpensTheLog() {
        put("log.state", "ok", "log.title", "Today", "log.sub", "3 entries", "log.done", "1");
        // A min height of 0 skips the options update, so only the initial draw is checked.
        View v = place(DailyLogWidgetProvider.class, R.layout.widget_daily_log, 0);
        assertEquals("Today", text(v, R.id.log_title));
        assertEquals("3 entries", text(v, R.id.log_sub));
        assertEquals("✓", text(v, R.id.log_mark));
        assertEquals("tormenia://widget/daily-log", tap(v, R.id.root));
    }

    @Test
    public void stateOtherThanOkShowsThePlaceholderOnly() {
        put("log.state", "loading", "log.title", "Today");
        View v = place(DailyLogWidgetProvider.class, R.layout.widget_daily_log, 0);
        assertTrue(shown(v, R.id.placeholder));
        assertFalse(shown(v, R.id.content));
        assertEquals(v.getContext().getString(R.string.widget_state_default), text(v, R.id.placeholder));
        // The title written above stays out of the view while the state is not ok.
        assertEquals("", text(v, R.id.log_title));
    }
}
