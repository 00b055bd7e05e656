// Stand-in for the Sentry Android NDK scope observer (io.sentry.android.ndk.e_2): it mirrors scope
// changes into the native scope; b is the options it was made with.
package io.sentry.android.ndk;

public final class e_2 {
    public final Object b;

    public e_2(Object b) {
        this.b = b;
    }
}
