package com.tormenia.lady.tormenia_lady.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.tormenia.lady.tormenia_lady.R;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import app.widget.WidgetUtil;

import widgetbase.BaseWidgetProvider;

/**
 * Cycle ring widget.
 *
 * <p>Shows the host-rendered ring image from {@code ring.d.{today}.img} together with the
 * text values the host writes under {@code ring.d.{today}.{field}}. The larger layout adds the
 * next date, the day line, a tinted chip and a strip of colored dots.
 */
public final class CycleRingWidgetProvider extends BaseWidgetProvider {
    // Base color the chip's cycle color is mixed into.
    public static final int baseColor = Color.parseColor("#FAF7F2");
    // The seven strip dots, in order.
    public static final int[] dotIds = {
        R.id.dot_0, R.id.dot_1, R.id.dot_2, R.id.dot_3, R.id.dot_4, R.id.dot_5, R.id.dot_6 };
    public final int layoutId;

    public CycleRingWidgetProvider() {
        layoutId = R.layout.widget_cycle_ring;
    }

    @Override public final int getLayoutId() { return layoutId; }

    /** Compact: image and center text only, no strip / chip. */
    @Override public final int layoutForHeight(int minHeight) {
        // Keep this 180 equal to the check in bindViews, so the views of the larger layout are
        // only set on the larger layout.
        return minHeight >= 180 ? R.layout.widget_cycle_ring : R.layout.widget_cycle_ring_compact;
    }

    /**
     * The last argument is checked against the same 180 threshold that layoutForHeight uses.
     */
    @Override
    public final void bindViews(Context context, RemoteViews views, SharedPreferences prefs, int minHeight) {
        // Whole-widget tap → home.
        views.setOnClickPendingIntent(R.id.root,
                WidgetUtil.createWidgetPendingIntent(11, context,
                        WidgetUtil.isPartnerAccount(prefs) ? "partner-home" : "home"));
        // Data-not-ready state.
        if (!WidgetUtil.updateWidgetState(context, views, prefs, "ring.state",
                R.string.widget_no_data_ring)) return;

        String today = WidgetUtil.todayDateString();
        String imgPath = prefs.getString("ring.d." + today + ".img", null);
        // A missing or empty path skips decoding. A file that fails to decode also leaves bmp
        // null, which leads to the placeholder.
        Bitmap bmp = imgPath != null && imgPath.length() > 0 ? BitmapFactory.decodeFile(imgPath) : null;
        // No image yet — fall back to a localized placeholder and DO NOT touch image / tint.
        if (bmp == null) {
            WidgetUtil.showPlaceholderText(context, views, R.string.widget_state_stale);
            return;
        }

        views.setImageViewBitmap(R.id.ring_image, bmp);

        // Host-written values.
        String l1 = readValue(prefs, today, "l1");    // chip line
        String l2 = readValue(prefs, today, "l2");    // only part of the content description
        String cn = readValue(prefs, today, "cn");    // center number
        String cu = readValue(prefs, today, "cu");    // center unit
        String tintStr = readValue(prefs, today, "tint");
        // A tint of 0, meaning fully transparent, counts as no tint.
        Integer tint = StringsKt.toIntOrNull(tintStr);

        // Tint — hidden when missing or zero.
        if (tint != null && tint != 0) {
            views.setInt(R.id.tint_bg, "setColorFilter", tint);
            views.setViewVisibility(R.id.tint_bg, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.tint_bg, View.GONE);
        }
        // Center number and unit; the row hides when both are empty.
        setTextOrHide(views, R.id.ring_count, cn);
        setTextOrHide(views, R.id.ring_unit, cu);
        // The row stays visible when either the number or the unit has text.
        views.setViewVisibility(R.id.count_row,
                cn.length() == 0 && cu.length() == 0 ? View.GONE : View.VISIBLE);

        // Larger layout only: next date, day line, chip and dot strip.
        if (minHeight >= 180) {
            setTextOrHide(views, R.id.ring_next, readValue(prefs, today, "nd"));
            setTextOrHide(views, R.id.ring_dayline, readValue(prefs, today, "dl"));
            setTextOrHide(views, R.id.ring_line1, l1);
            views.setViewVisibility(R.id.chip, l1.length() == 0 ? View.GONE : View.VISIBLE);
            // Cycle color — chip background.
            Integer color = StringsKt.toIntOrNull(readValue(prefs, today, "color"));
            if (color != null) {
                // Mix the cycle color into the base color at 30%.
                int mixed = blend(color, baseColor, 0.3f);
                views.setInt(R.id.chip_bg, "setColorFilter", mixed);
            }
            // Dot strip — comma-separated colors; dots without a color are hidden.
            String strip = readValue(prefs, today, "strip");
            ArrayList<Integer> colors = new ArrayList<>();
            // Each piece is trimmed before parsing. Pieces that give no color are dropped, so
            // later colors move left.
            for (String dot : StringsKt.split(strip, new char[]{','}, false, 0))
                { Integer dc = StringsKt.toIntOrNull(StringsKt.trim(dot).toString()); if (dc != null) colors.add(dc); }
            int si = 0;
            for (int dotId : dotIds) {
                // A null result hides the dot. With three colors, dots 3 to 6 are hidden, and
                // colors past the seventh are never shown.
                Integer dotColor = CollectionsKt.getOrNull(colors, si++);
                if (dotColor == null) views.setViewVisibility(dotId, View.GONE);
                else { views.setInt(dotId, "setColorFilter", dotColor); views.setViewVisibility(dotId, View.VISIBLE); }
            }
        }
        // Spoken summary of the non-empty lines.
        ArrayList<Object> parts = new ArrayList<>();
        // Trimming removes the stray space when only one of number and unit is set. When both are
        // empty, the part is dropped.
        for (Object part : ArraysKt.asList(new String[]{l1, StringsKt.trim(cn + " " + cu).toString(), l2}))
            if (((String) part).length() > 0) parts.add(part);
        // The parts are joined with an Arabic comma and a space.
        String readable = CollectionsKt.joinToString(parts, "\u060c ", "", "", -1, "...", null);
        views.setContentDescription(R.id.ring_image, readable);
    }

    // Reads a host-written ring value of the given day; a missing value reads as empty.
    public static final String readValue(SharedPreferences prefs, String today, String field) {
        String v = prefs.getString("ring.d." + today + "." + field, "");
        return v != null ? v : "";
    }

    /**
     * The text is set even when the view is hidden, so no earlier text remains behind the hidden
     * view.
     */
    public static void setTextOrHide(RemoteViews views, int id, String v) {
        views.setTextViewText(id, v);
        views.setViewVisibility(id, v.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Linear mix per channel: alpha 0 gives bg and alpha 1 gives color. Color.rgb makes the result
     * opaque, so the input alpha is ignored.
     */
    private static int blend(int color, int bg, float alpha) {
        int r = RangesKt.coerceAtMost((int) (Color.red(bg) + alpha * (Color.red(color) - Color.red(bg))), 255);
        int g = RangesKt.coerceAtMost((int) (Color.green(bg) + alpha * (Color.green(color) - Color.green(bg))), 255);
        int bb = RangesKt.coerceAtMost((int) (Color.blue(bg) + alpha * (Color.blue(color) - Color.blue(bg))), 255);
        return Color.rgb(r, g, bb);
    }
}
