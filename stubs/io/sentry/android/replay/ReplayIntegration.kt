// Stand-in for the Sentry SDK's session replay integration: b(r) stops r's recording executor.
package io.sentry.android.replay

import java.util.concurrent.ExecutorService

class ReplayIntegration(@JvmField var executor: ExecutorService?) {
    companion object {
        @JvmStatic fun b(r: ReplayIntegration) {
            r.executor?.shutdown()
            r.executor = null
        }
    }
}
