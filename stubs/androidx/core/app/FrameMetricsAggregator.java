// Stand-in for AndroidX's FrameMetricsAggregator (androidx.core.app): only its construction is
// used.
package androidx.core.app;

public class FrameMetricsAggregator {
}
