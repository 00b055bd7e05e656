package app.plugin

import android.content.ComponentName
import android.content.Context
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import io.flutter.plugin.common.MethodChannel

/** The plugin whose context ContextCheckCoroutine checks against. */
class ContextCheckPlugin(val context: Context)

/** Checks whether a component class of this app (activity, receiver or service) is enabled. */
object ContextChecker {
    /** Fails with NameNotFoundException when the app's manifest does not declare the class. */
    fun check(context: Context, clazz: Class<*>): Boolean {
        val pm = context.packageManager
        val info = pm.getPackageInfo(
            context.packageName,
            PackageManager.GET_ACTIVITIES or PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES or
                PackageManager.MATCH_DISABLED_COMPONENTS,
        )
        val components: List<ComponentInfo> =
            listOfNotNull<Array<out ComponentInfo>>(info.activities, info.receivers, info.services).flatMap { it.asList() }
        val declared = components.firstOrNull { it.name == clazz.name }
            ?: throw PackageManager.NameNotFoundException(clazz.name)
        return when (pm.getComponentEnabledSetting(ComponentName(context, clazz))) {
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> declared.enabled
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
            else -> false
        }
    }
}

/** Replies the check's outcome: the flag, or an error naming the class. */
fun sendResult(passed: Result<Boolean>, result: MethodChannel.Result, clazz: Class<*>) {
    passed.fold(
        onSuccess = { result.success(it) },
        onFailure = { result.error("check_failed", "${clazz.name}: ${it.message}", null) },
    )
}
