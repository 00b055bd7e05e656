package compat;

/** The big-text style of a NotificationBuilder (kind 0, the only one callers use). */
public final class TextStyle {
    public CharSequence bigText;

    public TextStyle(int kind) {
    }
}
