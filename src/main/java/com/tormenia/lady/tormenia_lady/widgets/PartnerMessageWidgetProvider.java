package com.tormenia.lady.tormenia_lady.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import com.tormenia.lady.tormenia_lady.R;

import app.widget.WidgetUtil;

import widgetbase.BaseWidgetProvider;

/**
 * Partner message home widget.
 *
 * <p>Shows the latest message and an unread dot. A tap opens the chat route that fits the
 * account type.
 *
 * <p>The host writes the following SharedPreferences keys:
 * <ul>
 *   <li>{@code msg.title} — title line</li>
 *   <li>{@code msg.body} — message text</li>
 *   <li>{@code msg.unread} — {@code "1"} when there's an unread message</li>
 * </ul>
 */
public final class PartnerMessageWidgetProvider extends BaseWidgetProvider {
    public final int layoutId;

    public PartnerMessageWidgetProvider() {
        layoutId = R.layout.widget_partner_message;
    }

    @Override public final int getLayoutId() { return layoutId; }

    @Override
    public final void bindViews(Context context, RemoteViews views, SharedPreferences prefs, int id) {
        // Partner accounts open partner-home-chat; all other accounts open partner-chat.
        views.setOnClickPendingIntent(R.id.root,
                WidgetUtil.createWidgetPendingIntent(12, context,
                        WidgetUtil.isPartnerAccount(prefs) ? "partner-home-chat" : "partner-chat"));
        // When the state check fails, the title, body and unread dot are left unset.
        if (!WidgetUtil.updateWidgetState(context, views, prefs, "msg.state", R.string.widget_no_data_message)) return;
        String title = prefs.getString("msg.title", "");
        // A missing or null title or body shows as empty text, not the text "null".
        views.setTextViewText(R.id.msg_title, title != null ? title : "");
        String body = prefs.getString("msg.body", "");
        views.setTextViewText(R.id.msg_body, body != null ? body : "");
        // Unread dot — shown only when the host wrote "1".
        String unread = prefs.getString("msg.unread", "");
        views.setViewVisibility(R.id.msg_unread,
                (unread != null ? unread : "").equals("1") ? View.VISIBLE : View.GONE);
    }
}
