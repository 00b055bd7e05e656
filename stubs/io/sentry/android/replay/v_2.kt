// Stand-in for the Sentry SDK's window manager reflection: b = the process's window manager
// global, c = its mViews field (null when reflection fails).
package io.sentry.android.replay

import java.lang.reflect.Field

object v_2 {
    private val global by lazy { runCatching { Class.forName("android.view.WindowManagerGlobal") }.getOrNull() }
    @JvmField val b: Lazy<Any?> = lazy { runCatching { global?.getMethod("getInstance")?.invoke(null) }.getOrNull() }
    @JvmField val c: Lazy<Field?> = lazy { runCatching { global?.getDeclaredField("mViews")?.apply { isAccessible = true } }.getOrNull() }
}
