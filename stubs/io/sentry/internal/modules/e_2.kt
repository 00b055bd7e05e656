// Stand-in for the Sentry SDK's module loader: a() reads the name=version list once from its source.
package io.sentry.internal.modules

import java.io.InputStream
import java.util.concurrent.Callable

class e_2(private val source: Callable<InputStream?>) {
    @JvmField var modules: Map<String, String>? = null

    fun a() {
        if (modules != null) return
        // Each line is split at its first '=': a name may itself hold ':' (group:artifact).
        modules = source.call()?.bufferedReader()?.useLines { lines ->
            lines.filter { '=' in it }.associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
        } ?: emptyMap()
    }
}
