package webview.flutter;

/** Flags of the generated channel code, read by the reply handlers. */
public final class ChannelFlags {
    private ChannelFlags() {}

    public static int flags;
}
