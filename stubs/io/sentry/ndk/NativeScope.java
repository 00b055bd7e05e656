// Stand-in for the Sentry NDK's native scope (io.sentry.ndk.NativeScope): the native library keeps
// the attachments of native crash reports; here they are kept in memory by name.
package io.sentry.ndk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NativeScope {
    public static final Map<String, byte[]> attachments = new LinkedHashMap<>();

    private NativeScope() {
    }

    public static synchronized void nativeAddAttachmentBytes(byte[] bytes, String name) {
        attachments.put(name, bytes);
    }

    public static synchronized void nativeClearAttachments() {
        attachments.clear();
    }
}
