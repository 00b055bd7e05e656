// Stand-in for the Sentry SDK's module loader (io.sentry.internal.modules.ModulesLoader):
// getOrLoadModules() reads the name=version list once from its source.
package io.sentry.internal.modules

import java.io.InputStream
import java.util.concurrent.Callable

class ModulesLoader(private val source: Callable<InputStream?>) {
    @JvmField var modules: Map<String, String>? = null

    fun getOrLoadModules(): Map<String, String>? {
        if (modules != null) return modules
        // Each line is split at its first '=': a name may itself hold ':' (group:artifact).
        modules = source.call()?.bufferedReader()?.useLines { lines ->
            lines.filter { '=' in it }.associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
        } ?: emptyMap()
        return modules
    }
}
