// Stand-in for the Sentry Android NDK scope observer (io.sentry.android.ndk.NdkScopeObserver): it
// mirrors scope changes into the native scope; options is the options it was made with.
package io.sentry.android.ndk;

public final class NdkScopeObserver {
    public final Object options;

    public NdkScopeObserver(Object options) {
        this.options = options;
    }
}
