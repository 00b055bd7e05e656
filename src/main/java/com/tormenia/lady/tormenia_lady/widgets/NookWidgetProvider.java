/*
 * Turns a comma-separated id list into at most two tappable cards. bindViews reads the index,
 * parses each id's JSON into a NookCard and drops ids that are missing or unreadable. It then
 * fills two fixed view slots in index order and hides any slot left empty. Discreet mode, read
 * from w.detail, blanks the values and hides the progress bars. Each card gets its own activity
 * PendingIntent to a deep link built from the card id and its optional query.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.tormenia.lady.tormenia_lady.R;

import common.NookCard;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import app.widget.WidgetUtil;

import widgetbase.BaseWidgetProvider;

/**
 * Nook cards widget.
 *
 * <p>Shows up to two cards. Reads {@code nk.index} (comma-joined ids) and a JSON object per id
 * under {@code nk.{id}}. Discreet mode blanks value and sub and hides the progress bar. Each
 * card opens its own deep link.
 */
public final class NookWidgetProvider extends BaseWidgetProvider {
    public final int layoutId;

    public NookWidgetProvider() {
        layoutId = R.layout.widget_nook;
    }

    @Override public final int getLayoutId() { return layoutId; }

    @Override
    public final void bindViews(Context context, RemoteViews views, SharedPreferences prefs, int id) {
        // Request code 60 for the root stays clear of the card codes 61 and 62 set below.
        views.setOnClickPendingIntent(R.id.root, WidgetUtil.createWidgetPendingIntent(60, context, "nook"));
        if (!WidgetUtil.updateWidgetState(context, views, prefs, "nk.state", R.string.widget_no_data_nook)) return;
        String indexStr = prefs.getString("nk.index", "");
        indexStr = indexStr != null ? indexStr : "";
        Iterable rawIds;
        // An empty index is handled apart because splitting "" would give one empty id.
        if (indexStr.length() == 0) rawIds = CollectionsKt.emptyList();
        else rawIds = StringsKt.split(indexStr, new char[]{','}, false, 0);
        // Parse each listed card's JSON; missing or unreadable entries are skipped.
        ArrayList<NookCard> parsed = new ArrayList<>();
        for (Object rawItem : rawIds) {
            String goal = (String) rawItem;
            NookCard card = null;
            try {
                // Ids are used exactly as split, untrimmed, so "a, b" looks up "nk. b".
                String json = prefs.getString("nk." + goal, null);
                if (json != null) {
                    JSONObject obj = new JSONObject(json);
                    String tpl = obj.optString("tpl");
                    String title = obj.optString("title");
                    String value = obj.optString("value");
                    String sub = obj.optString("sub");
                    // A missing "p" gives null and no bar; a "p" that is not a number gives NaN,
                    // which the int cast below turns into 0.
                    Double progress = obj.has("p") ? obj.optDouble("p") : null;
                    String query = obj.optString("t");
                    card = new NookCard(goal, tpl, title, value, sub, progress, query);
                }
            } catch (Exception ignored) {}
            if (card != null) parsed.add(card);
        }
        // Ids past the first two readable cards are ignored.
        List<NookCard> cards = CollectionsKt.take(parsed, 2);
        // With no readable cards the content is hidden and the placeholder shown, though the state
        // check has passed.
        if (cards.isEmpty()) {
            views.setTextViewText(R.id.placeholder, context.getString(R.string.widget_no_data_nook));
            views.setViewVisibility(R.id.placeholder, View.VISIBLE);
            views.setViewVisibility(R.id.content, View.GONE);
            return;
        }
        String detail = prefs.getString("w.detail", "");
        boolean discreet = (detail != null ? detail : "").equals("discreet");
        // [card, title, value, sub, bar] view ids per slot.
        int[][] slots = new int[][]{
            {R.id.nk_card1, R.id.nk_title1, R.id.nk_value1, R.id.nk_sub1, R.id.nk_bar1},
            {R.id.nk_card2, R.id.nk_title2, R.id.nk_value2, R.id.nk_sub2, R.id.nk_bar2},
        };
        int ci = 0;
        for (Object slotItem : ArraysKt.asList(slots)) {
            int[] slot = (int[]) slotItem;
            int sci = ci++;
            // This is only an index-overflow guard and cannot fire with two slots.
            if (sci < 0) CollectionsKt.throwIndexOverflow();
            NookCard card = CollectionsKt.getOrNull(cards, sci);
            // With one card the second slot is hidden, so no stale second card stays visible.
            if (card == null) {
                views.setViewVisibility(slot[0], View.GONE);
                continue;
            }
            String sub = card.sub;
            views.setViewVisibility(slot[0], View.VISIBLE);
            views.setTextViewText(slot[1], card.title);
            views.setTextViewText(slot[2], discreet ? "" : card.value);
            views.setTextViewText(slot[3], discreet ? "" : sub);
            // Hide the sub line when discreet or empty.
            views.setViewVisibility(slot[3], discreet || sub.length() == 0 ? View.GONE : View.VISIBLE);
            // Progress bar — only for progress cards with a value, and not in discreet mode.
            Double p = card.progress;
            // The bar needs the template to be exactly "progress" and a "p" value.
            if (!discreet && card.template.equals("progress") && p != null) {
                // p is a fraction: 0.42 becomes 42, and 1.3 gives 130, which caps at 100.
                int progress = RangesKt.coerceAtMost((int) (100 * p), 100);
                views.setProgressBar(slot[4], 100, progress, false);
                views.setViewVisibility(slot[4], View.VISIBLE);
            } else {
                views.setViewVisibility(slot[4], View.GONE);
            }
            // Each card opens its own deep link.
            String target = "nook/" + card.id + (card.query.length() == 0 ? "" : "?t=" + Uri.encode(card.query));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tormenia://widget/".concat(target)));
            // Setting the package sends the deep link only to this app's own activities.
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Codes 61 and 62 keep the two cards' intents apart, since they differ only in their
            // data.
            views.setOnClickPendingIntent(slot[0], PendingIntent.getActivity(context, sci + 61, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
