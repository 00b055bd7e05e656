package webview.flutter;

/** Flags of the generated channel code, read by the reply handlers. */
public final class SessionFlags {
    private SessionFlags() {}

    public static int flags;
}
