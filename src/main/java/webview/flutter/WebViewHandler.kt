/*
 * Gathers many small callback and handler implementations in one class. The constructor's variant
 * decides what evaluate, handleMessage, load, handleChannelCall and invoke do, while accept,
 * apply, run, releasePlayer and getCurrentTimeMillis ignore it. The channel handlers answer Dart
 * calls the same way as asset calls: a one-element list on success, or a three-element code,
 * message and details list on failure. handleMessage inspects Dart replies to WebViewClient
 * callbacks. The load variants read installer, package, label, debug and application data from an
 * Android Context.
 */
package webview.flutter

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.SurfaceControl
import android.view.View
import android.webkit.WebViewClient
import androidx.core.app.FrameMetricsAggregator
import callbacks.ChannelCallback
import engine.channels.ResultCallback
import errors.ChannelErrors
import hub.ClientHub
import io.flutter.util.ViewUtils
import io.sentry.ITransaction
import io.sentry.SentryLevel
import io.sentry.TransactionCallback
import io.sentry.android.core.ContextUtils
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.transport.ICurrentDateProvider
import io.sentry.util.LazyEvaluator
import listeners.Listener
import lists.Lists
import messaging.MessageHandler
import messaging.MessageListener
import pigeon.ClientSource
import pigeon.PigeonApi
import pigeon.PigeonApiHost
import playback.PlaybackFailure
import playback.ReleaseTimeoutException
import player.PlayerEventListener
import player.PlayerListener
import viewcompat.ViewInsets
import viewcompat.ViewListener

/**
 * Small callbacks and channel handlers; [variant] selects the behaviour of the shared methods.
 */
class WebViewHandler(val variant: Int) : MessageListener, MessageHandler, ViewListener,
    ChannelCallback, PigeonApi,
    PigeonApiHost, Listener, ViewUtils.ViewVisitor, ICurrentDateProvider,
    LazyEvaluator.Evaluator<Any?>, TransactionCallback {

    /**
     * The second argument is accepted but not stored; only variant affects behaviour.
     */
    constructor(variant: Int, source: Any?) : this(variant)

    companion object {
        @JvmStatic
        fun asContrastChangeListener(value: Any?): UiModeManager.ContrastChangeListener? {
            // Null passes through the cast, and a value of any other type throws
            // ClassCastException.
            return value as UiModeManager.ContrastChangeListener?
        }

        @JvmStatic
        fun asTransaction(value: Any?): SurfaceControl.Transaction? {
            return value as SurfaceControl.Transaction?
        }
    }

    override fun accept(transaction: ITransaction) {
        // Copies the transaction's sampling decision into the shared app-start metrics singleton,
        // replacing whatever decision was stored there before.
        AppStartMetrics.getInstance().appStartSamplingDecision = transaction.samplingDecision
    }

    override fun apply(t: Any?): Any {
        // The argument must be a ClientSource; each call wraps it in a new ClientHub.
        return ClientHub(t as ClientSource)
    }

    override fun run(view: View): Boolean {
        return view.hasFocus()
    }

    override fun evaluate(): Any? {
        when (variant) {
            // Variant 20 creates a new aggregator on every evaluation rather than caching one.
            20 -> return FrameMetricsAggregator()
            else -> {
                var model: String?
                try {
                    // First word of the device model
                    model = Build.MODEL.split(" ")[0]
                } catch (e: Throwable) {
                    SentryLevel.DEBUG
                    // Any failure while reading or splitting the model makes the result null.
                    model = null
                }
                return model
            }
        }
    }

    /** Handles a Dart reply: a list with more than one element carries an error. */
    override fun handleMessage(message: Any?) {
        when (variant) {
            0 -> {
                if (message is List<*>) {
                    // A reply list with more than one element is treated as an error. Its code,
                    // message and details are read from indexes 0, 1 and 2, and the details may be
                    // null.
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        Result.failure<Any?>(ChannelError(code, errorMessage, details))
                        ProxyWebViewClient.MARKER
                    } else {
                        ProxyWebViewClient.MARKER
                    }
                } else {
                    // A reply that is not a list means the Dart side could not be reached. The
                    // error names the onReceivedSslError channel.
                    ChannelErrors.connectionError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError'.",
                        ""
                    )
                    ProxyWebViewClient.MARKER
                }
                return
            }

            1 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        Result.failure<Any?>(ChannelError(code, errorMessage, details))
                        ProxyWebViewClient.MARKER
                    } else {
                        ProxyWebViewClient.MARKER
                    }
                } else {
                    // Same reply handling as variant 0, but the connection error names the
                    // onScaleChanged channel.
                    ChannelErrors.connectionError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged'.",
                        ""
                    )
                    ProxyWebViewClient.MARKER
                }
                return
            }

            else -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        Result.failure<Any?>(ChannelError(code, errorMessage, details))
                        ProxyWebViewClient.MARKER
                    } else {
                        ProxyWebViewClient.MARKER
                    }
                } else {
                    // Every other variant shares this reply handling, and its connection error
                    // names the doUpdateVisitedHistory channel.
                    ChannelErrors.connectionError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory'.",
                        ""
                    )
                    ProxyWebViewClient.MARKER
                }
                return
            }
        }
    }

    override fun onApplyWindowInsets(view: View?, insets: ViewInsets?): ViewInsets? {
        // Insets are passed through unchanged and the view is not used.
        return insets
    }

    /**
     * The flags are ignored; the listener must be a PlayerEventListener and is told an iteration
     * finished.
     */
    override fun releasePlayer(listener: Any?, flags: PlayerListener?) {
        (listener as PlayerEventListener).onIterationFinished()
    }

    override fun getCurrentTimeMillis(): Long {
        // Uptime counts from boot, does not include deep sleep and is not wall-clock time.
        return SystemClock.uptimeMillis()
    }

    fun load(context: Context?): Any? {
        when (variant) {
            // Variants 22 and 25 call ContextUtils directly, with no catch around the call.
            22 -> return ContextUtils.getInstallerPackageName(context)

            23 -> {
                var info: PackageInfo? = null
                try {
                    // A null context, a missing package or any other failure is swallowed and
                    // yields null.
                    info = context!!.packageManager.getPackageInfo(context.packageName, 0)
                } catch (e: Throwable) {
                }
                return info
            }

            24 -> {
                var label: String? = null
                try {
                    val applicationInfo = context!!.applicationInfo
                    val labelRes = applicationInfo.labelRes
                    // A labelRes of 0 means there is no string resource. The label then falls back
                    // to the non-localized label and, if that is null, to the package manager's
                    // label; otherwise the resource is loaded in the context's locale.
                    if (labelRes == 0) {
                        val nonLocalizedLabel = applicationInfo.nonLocalizedLabel
                        label = if (nonLocalizedLabel != null) nonLocalizedLabel.toString()
                        else context.packageManager.getApplicationLabel(applicationInfo).toString()
                    } else {
                        label = context.getString(labelRes)
                    }
                } catch (e: Throwable) {
                }
                return label
            }

            25 -> return ContextUtils.isDebuggable(context)

            else -> {
                var info: ApplicationInfo? = null
                try {
                    // As with variant 23, any exception leaves the result null.
                    info = context!!.packageManager.getApplicationInfo(context.packageName, 128)
                } catch (e: Throwable) {
                }
                return info
            }
        }
    }

    override fun handleChannelCall(message: Any?, callback: ResultCallback?) {
        when (variant) {
            3 -> {
                val args = message as List<Any?>
                val client = args[0] as WebViewClient
                val booleanValue = args[1] as Boolean
                val wrapped = try {
                    // Only a ProxyWebViewClient holds this flag. Any other client produces an
                    // error reply named IllegalStateException with the message below.
                    if (client !is ProxyWebViewClient) {
                        throw IllegalStateException("This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading.")
                    }
                    client.returnValueForShouldOverrideUrlLoading = booleanValue
                    Lists.of(null)
                } catch (e: Throwable) {
                    if (e is ChannelError) {
                        Lists.ofAll(arrayOf<Any?>(e.code, e.errorMessage, e.details))
                    } else {
                        Lists.ofAll(
                            arrayOf<Any?>(
                                e.javaClass.simpleName, e.toString(),
                                ChannelErrors.describe("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                        )
                    }
                }
                // The reply is sent only after the flag is set, so the caller sees success only
                // once the new value is in place.
                callback!!.reply(wrapped)
                return
            }

            else -> {
                val value = (message as List<Any?>)[0] as String
                val wrapped = try {
                    // The parsed value is wrapped as the single success element. A parse failure
                    // becomes a three-element error reply.
                    Lists.of(Lists.parse(value))
                } catch (e: Throwable) {
                    if (e is ChannelError) {
                        Lists.ofAll(arrayOf<Any?>(e.code, e.errorMessage, e.details))
                    } else {
                        Lists.ofAll(
                            arrayOf<Any?>(
                                e.javaClass.simpleName, e.toString(),
                                ChannelErrors.describe("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                        )
                    }
                }
                callback!!.reply(wrapped)
                return
            }
        }
    }

    override fun invoke(t: Any?) {
        // The argument is cast before the variant is checked, so every variant requires a
        // PlayerEventListener.
        val listener = t as PlayerEventListener
        when (variant) {
            7 -> {
                val timeoutException = ReleaseTimeoutException("Player release timed out.")
                // Variant 7 reports a release timeout to the listener as a PlaybackFailure built
                // with the fixed codes shown, and the timeout exception as its cause.
                listener.onError(PlaybackFailure(2, timeoutException, 1003))
                return
            }

            else -> {
                // For any variant other than 7, the call does nothing after the cast.
                return
            }
        }
    }
}
