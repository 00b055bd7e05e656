package webview.flutter;

/** Flags of the generated channel code, read by the reply handlers. */
public final class HostFlags {
    private HostFlags() {}

    public static int flags;
}
