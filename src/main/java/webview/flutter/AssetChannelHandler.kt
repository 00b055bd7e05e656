/*
 * Answers three kinds of asset-manager channel calls, chosen by variant, and replies through the
 * callback with a list. On success the list holds one element, the result; on failure it holds
 * three elements: error code, message and details. Variant 0 registers the registrar's default
 * asset manager under an identifier sent by the caller. Variant 1 lists the entries under a path,
 * and any other variant resolves an asset name through the asset lookup. In each branch the work
 * runs inside a try that catches every Throwable, so a failure still produces a reply.
 */
package webview.flutter

import android.util.Log
import assets.AssetLookup
import engine.channels.ResultCallback
import errors.ChannelErrors
import lists.Lists
import messaging.MessageHandler
import java.io.IOException
import java.util.Arrays

/**
 * Channel handler for asset manager calls; [variant] selects the call.
 */
class AssetChannelHandler(val api: AssetManagerApi, val variant: Int) : MessageHandler {

    override fun handleChannelCall(message: Any?, callback: ResultCallback?) {
        when (variant) {
            0 -> {
                // The message must be a list whose first element is a Long; this cast runs before
                // the try, so a wrong shape throws instead of producing an error reply.
                val identifier = (message as List<Any?>)[0] as Long
                val wrapped = try {
                    val registrar = api.registrar
                    (registrar.instanceManager as InstanceManager).addInstance(
                        identifier,
                        registrar.defaultInstance as FlutterAssetManager
                    )
                    Lists.of(null)
                } catch (e: Throwable) {
                    // A ChannelError keeps its own code, message and details. Any other throwable
                    // is reported by its simple class name and toString, plus a description built
                    // from its cause and stack trace.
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
                // The callback is asserted non-null, so a null callback throws only after the
                // registration has already happened.
                callback!!.reply(wrapped)
            }

            1 -> {
                val args = message as List<Any?>
                val flutterAssetManager = args[0] as FlutterAssetManager
                val path = args[1] as String
                val wrapped = try {
                    val names: List<String>
                    try {
                        val entries = flutterAssetManager.assetManager.list(path)
                        // A null listing becomes an empty list, so a successful reply carries a
                        // list rather than null.
                        names = if (entries == null) ArrayList() else Arrays.asList(*entries)
                    } catch (e: IOException) {
                        // The IOException is rethrown as a RuntimeException that keeps only the
                        // message, and the outer catch turns it into an error reply. That reply is
                        // named RuntimeException, not IOException.
                        throw RuntimeException(e.message)
                    }
                    Lists.of(names)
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
            }

            else -> {
                val args = message as List<Any?>
                val flutterAssetManager = args[0] as FlutterAssetManager
                val name = args[1] as String
                val wrapped = try {
                    // The lookup is cast to AssetLookup inside the try, so a lookup of another
                    // type becomes an error reply instead of escaping.
                    Lists.of((flutterAssetManager.flutterAssets.lookup as AssetLookup).resolveAssetPath(name))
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
            }
        }
    }
}
