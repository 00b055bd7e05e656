/*
 * Runs ContextChecker.check for clazz on the caller's dispatcher, keeps its outcome or exception
 * in a Result, and passes that to sendResult on the main thread.
 */
package app.plugin

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContextCheckCoroutine(
    private val plugin: ContextCheckPlugin,
    private val clazz: Class<*>,
    private val result: MethodChannel.Result
) {

    suspend operator fun invoke() {
        // Failures are kept in the Result and passed on, not rethrown
        val passed =
            kotlin.runCatching {
                ContextChecker.check(
                    plugin.context,
                    clazz
                )
            }
        // Flutter method channel replies must be sent on the platform main thread.
        withContext(Dispatchers.Main) {
            sendResult(passed, result, clazz)
        }
    }
}
