/*
 * Fills the widget preferences through WidgetTestSupport, renders each provider's layout with
 * place, and checks the texts, the visibility and the deep link each tap opens. State keys carry a
 * per-widget prefix such as "nk." or "pw.", and the shared "w.detail" and "w.account" keys change
 * how the widgets render and where taps lead.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import static com.tormenia.lady.tormenia_lady.widgets.WidgetTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import com.tormenia.lady.tormenia_lady.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardAndPlannerWidgetsTest {
    /**
     * Progress fraction 0.429 is shown as 42 on the bar, so the value is truncated, not rounded.
     * The "t" value "a b" goes into the card link as t=a%20b.
     */
    private static final String GOAL = "{\"tpl\":\"progress\",\"title\":\"Water\",\"value\":\"6/8\",\"sub\":\"glasses\",\"p\":0.429,\"t\":\"a b\"}";

    @Test
    public void nookShowsTwoCardsWithProgressAndOpensEachCard() {
        // The index lists four ids, but "bad" holds broken JSON and there are only two slots, so
        // g3 is never shown.
        put("nk.state", "ok", "nk.index", "g1,bad,g2,g3", "nk.g1", GOAL, "nk.bad", "{oops",
                "nk.g2", "{\"tpl\":\"text\",\"title\":\"Walk\",\"value\":\"2 km\"}", "nk.g3", GOAL);
        View v = place(NookWidgetProvider.class, R.layout.widget_nook, 0);
        assertEquals("Water", text(v, R.id.nk_title1));
        assertEquals("6/8", text(v, R.id.nk_value1));
        assertEquals(42, ((ProgressBar) v.findViewById(R.id.nk_bar1)).getProgress());
        // The malformed entry is skipped, so the second slot shows g2, without sub or bar.
        assertEquals("Walk", text(v, R.id.nk_title2));
        assertFalse(shown(v, R.id.nk_sub2));
        assertFalse(shown(v, R.id.nk_bar2));
        assertEquals("tormenia://widget/nook/g1?t=a%20b", tap(v, R.id.nk_card1));
        // g2 has no "t", so its link carries no query.
        assertEquals("tormenia://widget/nook/g2", tap(v, R.id.nk_card2));
    }

    @Test
    public void nookDiscreetBlanksValuesAndNoCardsShowsPlaceholder() {
        // In discreet mode the value text is emptied and the bar hidden. With one id in the index,
        // the second card is hidden.
        put("nk.state", "ok", "nk.index", "g1", "nk.g1", GOAL, "w.detail", "discreet");
        View v = place(NookWidgetProvider.class, R.layout.widget_nook, 0);
        assertEquals("", text(v, R.id.nk_value1));
        assertFalse(shown(v, R.id.nk_bar1));
        assertFalse(shown(v, R.id.nk_card2));
        // An empty index falls back to the placeholder text.
        put("nk.index", "");
        v = place(NookWidgetProvider.class, R.layout.widget_nook, 0);
        assertTrue(shown(v, R.id.placeholder));
        assertEquals(app().getString(R.string.widget_no_data_nook), text(v, R.id.placeholder));
    }

    @Test
    public void partnerMessageShowsUnreadDotAndRoutesByAccount() {
        put("msg.state", "ok", "msg.title", "Sam", "msg.body", "Hi!", "msg.unread", "1");
        View v = place(PartnerMessageWidgetProvider.class, R.layout.widget_partner_message, 0);
        assertEquals("Hi!", text(v, R.id.msg_body));
        // An unread value of "1" shows the dot.
        assertTrue(shown(v, R.id.msg_unread));
        assertEquals("tormenia://widget/partner-chat", tap(v, R.id.root));
        // The "partner" account changes the tap target from partner-chat to partner-home-chat.
        put("msg.unread", "0", "w.account", "partner");
        v = place(PartnerMessageWidgetProvider.class, R.layout.widget_partner_message, 0);
        assertFalse(shown(v, R.id.msg_unread));
        assertEquals("tormenia://widget/partner-home-chat", tap(v, R.id.root));
    }

    @Test
    public void partnerViewHidesEmptyLines() {
        // pv.l2 is never set, so that line is hidden.
        put("pv.state", "ok", "pv.l1", "Day 3 of 5", "pv.tip", "Be gentle");
        View v = place(PartnerViewWidgetProvider.class, R.layout.widget_partner_view, 0);
        assertEquals("Day 3 of 5", text(v, R.id.pv_line1));
        assertFalse(shown(v, R.id.pv_line2));
        assertTrue(shown(v, R.id.pv_tip));
        assertEquals("tormenia://widget/partner-home", tap(v, R.id.root));
    }

    @Test
    public void plannerWidgetsShowTheirPrefixAndMapOpensItsRoute() {
        put("pw.state", "ok", "pw.title", "This week", "pw.lines", "Mon: yoga", "pmap.state", "ok",
                "pmap.title", "Places", "pmap.lines", "Gym", "w.detail", "discreet");
        View week = place(PlannerWeekWidgetProvider.class, R.layout.widget_planner, 0);
        assertEquals("This week", text(week, R.id.planner_title));
        // Discreet mode hides the lines of the day, week and month widgets, not of the map.
        assertFalse(shown(week, R.id.planner_lines));
        assertEquals("tormenia://widget/planner", tap(week, R.id.root));
        View map = place(PlannerMapWidgetProvider.class, R.layout.widget_planner, 0);
        assertEquals("Gym", text(map, R.id.planner_lines));
        assertEquals("tormenia://widget/planner-map", tap(map, R.id.root));
        // Nothing set uses this widget's prefix, so it shows its placeholder.
        View day = place(PlannerDayWidgetProvider.class, R.layout.widget_planner, 0);
        assertEquals(app().getString(R.string.widget_no_data_planner), text(day, R.id.placeholder));
    }

    @Test
    public void quickAddOpensQuickAddAndMicOpensVoice() {
        View v = place(PlannerQuickAddWidgetProvider.class, R.layout.widget_planner_quick_add, 0);
        // The hint and the icon open the same link, and only the mic adds "-voice".
        assertEquals("tormenia://widget/planner-quick-add", tap(v, R.id.quick_add_hint));
        assertEquals("tormenia://widget/planner-quick-add", tap(v, R.id.quick_add_icon));
        assertEquals("tormenia://widget/planner-quick-add-voice", tap(v, R.id.quick_add_mic));
    }
}
