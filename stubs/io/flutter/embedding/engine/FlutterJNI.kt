// Stand-in for the Flutter engine's JNI bridge: prefetchDefaultFontManager() starts the font
// manager's load (here: marks it loaded).
package io.flutter.embedding.engine

class FlutterJNI {
    @JvmField @Volatile var fontManagerPrefetched = false

    fun prefetchDefaultFontManager() { fontManagerPrefetched = true }
}
