/*
 * Robolectric tests for the cycle ring home-screen widget. A setup step writes a small PNG into
 * the cache dir and fills the widget preferences with today's ring values. Each test then places
 * the widget at a given min height through the shared test helpers. It checks texts, visibility,
 * the content description and where a tap on the root leads. Tests change single keys with put
 * after setup, which overrides the setup values before the widget is placed.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import static com.tormenia.lady.tormenia_lady.widgets.WidgetTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.tormenia.lady.tormenia_lady.R;

import java.io.File;
import java.io.FileOutputStream;

import app.widget.WidgetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CycleRingWidgetProviderTest {
    /**
     * Key prefix built from today's date, so every per-day value below sits under the same day
     * that WidgetUtil reports at setup.
     */
    private String day;

    @Before
    public void writeRing() throws Exception {
        day = "ring.d." + WidgetUtil.todayDateString() + ".";
        File img = new File(app().getCacheDir(), "ring.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Keys and values alternate. The strip holds four comma-separated entries, and one of them
        // is not a number.
        put("ring.state", "ok", day + "img", img.getPath(), day + "cn", "12", day + "cu", "days",
                day + "l1", "Luteal", day + "l2", "Day 12", day + "nd", "Next: Jan 3", day + "dl", "Cycle day 12",
                day + "tint", "-65536", day + "color", "-16776961", day + "strip", "-65536, x ,-16711936,-256");
    }

    @Test
    public void largeLayoutShowsNextDateChipAndDotStrip() {
        View v = place(CycleRingWidgetProvider.class, R.layout.widget_cycle_ring_compact, 200);
        assertEquals("12", text(v, R.id.ring_count));
        assertEquals("Next: Jan 3", text(v, R.id.ring_next));
        assertEquals("Cycle day 12", text(v, R.id.ring_dayline));
        assertTrue(shown(v, R.id.chip));
        assertTrue(shown(v, R.id.tint_bg));
        // "x" gives no colour, so three dots show and the later ones hide.
        assertTrue(shown(v, R.id.dot_2));
        assertFalse(shown(v, R.id.dot_3));
        // The description joins the phase line, the count with its unit, and the second line,
        // separated by U+060C rather than ASCII commas.
        assertEquals("Luteal\u060c 12 days\u060c Day 12", v.findViewById(R.id.ring_image).getContentDescription());
    }

    @Test
    public void compactLayoutBelow180HasNoStripAndHidesEmptyCountRow() {
        // An empty count and unit together with a zero tint hide both the count row and the tint
        // background checked below.
        put(day + "cn", "", day + "cu", "", day + "tint", "0");
        View v = place(CycleRingWidgetProvider.class, R.layout.widget_cycle_ring, 120);
        // At min height 120 this layout has no next-date view at all, so findViewById returns null
        // rather than a hidden view.
        assertNull(v.findViewById(R.id.ring_next));
        assertFalse(shown(v, R.id.count_row));
        assertFalse(shown(v, R.id.tint_bg));
        assertEquals("tormenia://widget/home", tap(v, R.id.root));
    }

    @Test
    public void missingImageShowsTheStalePlaceholderAndPartnerGoesToPartnerHome() {
        // An empty image path brings up the stale placeholder, and the partner account value
        // changes the root's deep link.
        put(day + "img", "", "w.account", "partner");
        View v = place(CycleRingWidgetProvider.class, R.layout.widget_cycle_ring, 200);
        assertTrue(shown(v, R.id.placeholder));
        assertEquals(app().getString(R.string.widget_state_stale), text(v, R.id.placeholder));
        assertEquals("tormenia://widget/partner-home", tap(v, R.id.root));
    }
}
