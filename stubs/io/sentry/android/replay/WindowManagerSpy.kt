// Stand-in for the Sentry SDK's window manager reflection (io.sentry.android.replay.WindowManagerSpy):
// windowManagerInstance = the process's window manager global, mViewsField = its mViews field (null
// when reflection fails).
package io.sentry.android.replay

import java.lang.reflect.Field

object WindowManagerSpy {
    private val global by lazy { runCatching { Class.forName("android.view.WindowManagerGlobal") }.getOrNull() }
    @JvmField val windowManagerInstance: Lazy<Any?> = lazy { runCatching { global?.getMethod("getInstance")?.invoke(null) }.getOrNull() }
    @JvmField val mViewsField: Lazy<Field?> = lazy { runCatching { global?.getDeclaredField("mViews")?.apply { isAccessible = true } }.getOrNull() }
}
