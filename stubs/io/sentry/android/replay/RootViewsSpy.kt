// Stand-in for the Sentry SDK's root views spy: closed = closed flag; listeners hear (view, added).
package io.sentry.android.replay

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class RootViewsSpy {
    @JvmField val closed = AtomicBoolean()
    @JvmField val listeners = CopyOnWriteArrayList<(View, Boolean) -> Unit>()
}
