/*
 * Lifecycle callbacks that keep one activity reference and drop it when that activity is
 * destroyed. Every other event does nothing.
 */
package recreation

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Watches the activity being recreated (cleared once destroyed). */
class RecreationCallbacks(@JvmField var activity: Activity?) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(a: Activity) {
        // This is an identity check, so only the exact tracked instance is cleared, not another
        // activity of the same class.
        if (a === activity) activity = null
    }

    override fun onActivityCreated(a: Activity, state: Bundle?) = Unit
    override fun onActivityStarted(a: Activity) = Unit
    override fun onActivityResumed(a: Activity) = Unit
    override fun onActivityPaused(a: Activity) = Unit
    override fun onActivityStopped(a: Activity) = Unit
    override fun onActivitySaveInstanceState(a: Activity, state: Bundle) = Unit
}
