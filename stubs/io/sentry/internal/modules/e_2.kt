// Stand-in for the Sentry SDK's module loader: a() reads the name=version list once from its source.
package io.sentry.internal.modules

import java.io.InputStream
import java.util.Properties
import java.util.concurrent.Callable

class e_2(private val source: Callable<InputStream?>) {
    @JvmField var modules: Map<String, String>? = null

    fun a() {
        if (modules != null) return
        val props = Properties()
        source.call()?.use(props::load)
        modules = props.stringPropertyNames().associateWith(props::getProperty)
    }
}
