/*
 * Gathers notification fields in public members and an optional style, then build turns them into
 * a framework Notification. On API 26 and above the channel constructor is used; older versions
 * ignore the channel id. The icon and flags sit in a holder Notification: build copies its icon
 * into the builder and ORs its flags onto the result.
 */
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Collects a notification's fields and builds the framework Notification from them. */
public final class NotificationBuilder {
    /**
     * 5 * 1024 = 5120 characters.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Holds the icon and flags. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String category;
    public int priority;
    public PendingIntent contentIntent;
    private TextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts overlong text, as the notification system would reject it. */
    public static CharSequence limitCharSequenceLength(CharSequence cs) {
        // Null and text of up to 5120 characters come back unchanged; a 6000-character text is cut
        // to its first 5120.
        if (cs == null || cs.length() <= MAX_CHARSEQUENCE_LENGTH) return cs;
        return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }

    public void setStyle(TextStyle style) {
        this.style = style;
    }

    public void setFlag(int mask, boolean value) {
        // Only the bits in mask change; for example, flags 0b0110 with mask 0b0010 and false
        // becomes 0b0100.
        if (value) notification.flags |= mask;
        else notification.flags &= ~mask;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setCategory(category)
                .setPriority(priority)
                .setContentIntent(contentIntent);
        // Only the style's bigText is passed on; a null style leaves the builder with no style.
        if (style != null) builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        Notification built = builder.build();
        // The OR keeps the flags the builder set and adds the held ones, so held flags can add
        // bits but never clear them.
        built.flags |= notification.flags;
        return built;
    }
}
