/*
 * Robolectric tests for WebViewHandler, where the variant number decides what each member does.
 * The members cover channel replies to Dart, proxy client setup, JSON parsing, context lookups,
 * player events and several pass-through members. Channel tests go through handleChannelCall and
 * collect the single reply list. The rest call members directly and check returned values, logs or
 * side effects.
 */
package webview.flutter

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.view.View
import android.view.WindowInsets
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.core.app.FrameMetricsAggregator
import engine.channels.ResultCallback
import hub.ClientHub
import io.sentry.ITransaction
import io.sentry.android.core.performance.AppStartMetrics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import pigeon.ClientSource
import playback.PlaybackFailure
import playback.ReleaseTimeoutException
import player.PlayerEventListener

@RunWith(RobolectricTestRunner::class)
class WebViewHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun call(variant: Int, message: Any?): List<*> {
        var replied: Any? = null
        WebViewHandler(variant).handleChannelCall(message, ResultCallback { replied = it })
        return replied as List<*>
    }

    @Test
    fun dartRepliesAreSuccessErrorOrAConnectionFailureOfTheirChannel() {
        for (variant in 0..2) {
            val handler = WebViewHandler(variant)
            // A one-element list holding null is a success and a three-element list is an error. A
            // two-element list throws because the third element is read.
            handler.handleMessage(listOf(null))
            handler.handleMessage(listOf("code", "message", null))
            assertThrows(IndexOutOfBoundsException::class.java) { handler.handleMessage(listOf("code", "message")) }
            // A message that is not a list is logged as a connection failure of the variant's
            // channel.
            handler.handleMessage("not a list")
        }
        val logged = ShadowLog.getLogsForTag("ChannelErrors").map { it.msg }
        // The three variants each log one line, in variant order, naming the WebViewClient
        // callback its channel belongs to.
        assertEquals(3, logged.size)
        assertTrue(logged[0].startsWith("channel-error: Unable to establish connection") && logged[0].endsWith("onReceivedSslError'."))
        assertTrue(logged[1].endsWith("WebViewClient.onScaleChanged'."))
        assertTrue(logged[2].endsWith("WebViewClient.doUpdateVisitedHistory'."))
    }

    @Test
    fun setsTheProxyClientsAnswerAndRefusesOtherClients() {
        val client = ProxyWebViewClient()
        assertEquals(listOf(null), call(3, listOf(client, true)))
        // After variant 3 sets true on the proxy client, shouldOverrideUrlLoading returns that
        // value.
        assertTrue(client.shouldOverrideUrlLoading(null, null as WebResourceRequest?))
        // A plain WebViewClient is refused with an IllegalStateException reply.
        val failure = call(3, listOf(WebViewClient(), true))
        assertEquals("IllegalStateException", failure[0])
        assertTrue((failure[1] as String).endsWith("doesn't support setting the returnValueForShouldOverrideUrlLoading."))
    }

    @Test
    fun parsesAListOrRepliesTheParseError() {
        // Variant 4 parses a JSON array string into a list; malformed input replies with
        // JSONException as the code.
        assertEquals(listOf(listOf(1, "a", null)), call(4, listOf("[1,\"a\",null]")))
        assertEquals("JSONException", call(4, listOf("[1,"))[0])
    }

    @Test
    fun loadReadsPackageInfoLabelAndApplicationInfoAndGivesNullWithoutContext() {
        assertEquals(app.packageName, (WebViewHandler(23).load(app) as PackageInfo).packageName)
        // Variants 23, 24 and 26 read package info, the app label and application info, and every
        // variant from 22 to 26 returns null for a null context.
        assertEquals("Companion", WebViewHandler(24).load(app))
        assertEquals(app.packageName, (WebViewHandler(26).load(app) as ApplicationInfo).packageName)
        for (variant in 22..26) assertNull(WebViewHandler(variant).load(null))
    }

    @Test
    fun otherMembersReportPlayerEventsReadDeviceAndClockAndPassValuesOn() {
        val events = mutableListOf<Any>()
        val listener = object : PlayerEventListener {
            override fun onIterationFinished() { events += "finished" }
            override fun onError(error: PlaybackFailure) { events += error }
        }
        WebViewHandler(7).invoke(listener)
        WebViewHandler(0).invoke(listener)
        WebViewHandler(0).releasePlayer(listener, null)
        // The three calls give two events: first the release timeout failure with code 1003, then
        // finished.
        assertEquals(2, events.size)
        val failure = events[0] as PlaybackFailure
        assertEquals(1003, failure.errorCode)
        assertTrue(failure.cause is ReleaseTimeoutException)
        assertEquals("finished", events[1])

        ShadowBuild.setModel("Pixel 8 Pro")
        // evaluate on variant 0 returns a prefix of the model set above.
        assertEquals("Pixel", WebViewHandler(0).evaluate())
        assertTrue(WebViewHandler(20).evaluate() is FrameMetricsAggregator)
        // The paused Robolectric clock makes this equal to the uptime read earlier in the same
        // assertion.
        assertEquals(SystemClock.uptimeMillis(), WebViewHandler(0).getCurrentTimeMillis())

        val handler = WebViewHandler(0, null)
        assertTrue(handler.run(object : View(app) { override fun hasFocus() = true }))
        val insets = WindowInsets.Builder().build()
        // The insets listener returns the insets it was given, unchanged.
        assertSame(insets, handler.onApplyWindowInsets(View(app), insets))
        val source = object : ClientSource {}
        assertSame(source, (handler.apply(source) as ClientHub).source)
        // accept copies the transaction's sampling decision into the app start metrics.
        handler.accept(ITransaction { "sampled" })
        assertEquals("sampled", AppStartMetrics.getInstance().appStartSamplingDecision)
        assertNull(WebViewHandler.asContrastChangeListener(null))
        // asContrastChangeListener passes null through, while asTransaction casts and so throws on
        // a string.
        assertThrows(ClassCastException::class.java) { WebViewHandler.asTransaction("not a transaction") }
    }
}
