package posting

import android.app.Application
import recreation.RecreationCallbacks

/** 3: notes the token being relaunched on the callbacks; 4: unregisters the callbacks. */
class PostedAction(private val kind: Int, private val first: Any, private val second: Any, private val flag: Boolean) : Runnable {
    override fun run() {
        if (kind == 3) (first as RecreationCallbacks).token = second
        else (first as Application).unregisterActivityLifecycleCallbacks(second as RecreationCallbacks)
    }
}
