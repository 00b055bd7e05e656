/*
 * Robolectric tests for AssetChannelHandler variants over one FlutterAssetManager. call runs a
 * variant with a message list and returns the reply passed to the callback. That reply is a
 * one-element list on success and a code, message, details list on failure.
 */
package webview.flutter

import assets.AssetLookup
import engine.channels.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AssetChannelHandlerTest {
    private val manager = FlutterAssetManager(RuntimeEnvironment.getApplication().assets, FlutterAssets(AssetLookup()))
    private val api = AssetManagerApi(ApiRegistrar(InstanceManager(), manager))

    private fun call(variant: Int, message: Any?): List<*> {
        var replied: Any? = null
        AssetChannelHandler(api, variant).handleChannelCall(message, ResultCallback { replied = it })
        // The reply must arrive before handleChannelCall returns; otherwise null is cast to a list
        // and the test fails.
        return replied as List<*>
    }

    @Test
    fun registersDefaultInstanceOnceAndRepliesFailureAsCodeMessageDetails() {
        assertEquals(listOf(null), call(0, listOf(70000L)))
        assertEquals(true, api.registrar.instanceManager.contains(manager))
        // Registering the same identifier twice replies with a failure instead of throwing.
        val failure = call(0, listOf(70000L))
        assertEquals(3, failure.size)
        assertEquals("IllegalArgumentException", failure[0])
        assertEquals("java.lang.IllegalArgumentException: Identifier 70000 is already in use.", failure[1])
        assertEquals(true, (failure[2] as String).startsWith("Cause: null, Stacktrace: "))
    }

    @Test
    fun listsAssetFolder() {
        assertEquals(listOf(listOf("index.html")), call(1, listOf(manager, "flutter_assets")))
    }

    @Test
    fun resolvesAssetNameToItsPath() {
        // Variant 2 prefixes the asset name with flutter_assets/.
        assertEquals(listOf("flutter_assets/web/app.js"), call(2, listOf(manager, "web/app.js")))
    }
}
