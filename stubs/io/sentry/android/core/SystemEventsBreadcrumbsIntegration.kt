// Stand-in for the Sentry SDK's system-events breadcrumbs integration: actions = the broadcast
// actions it watches; registerReceiver(actions) registers a receiver that keeps each received action as a breadcrumb.
package io.sentry.android.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.CopyOnWriteArrayList

class SystemEventsBreadcrumbsIntegration(private val context: Context, @JvmField val actions: List<String>) {
    @JvmField val breadcrumbs = CopyOnWriteArrayList<String>()

    fun registerReceiver(actions: List<String>) {
        val filter = IntentFilter()
        actions.forEach(filter::addAction)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { breadcrumbs.add(intent.action) }
        }
        if (android.os.Build.VERSION.SDK_INT >= 26) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        else context.registerReceiver(receiver, filter)
    }
}
