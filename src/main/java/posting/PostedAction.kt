package posting

import android.app.Application
import recreation.RecreationCallbacks

/** 4: unregisters the callbacks; 3 (the token being relaunched) is kept by nothing. */
class PostedAction(private val kind: Int, private val first: Any, private val second: Any, flag: Boolean) : Runnable {
    override fun run() {
        if (kind != 3) (first as Application).unregisterActivityLifecycleCallbacks(second as RecreationCallbacks)
    }
}
