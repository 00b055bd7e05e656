/*
 * Holds one Flutter engine, exposed to Java callers as a plain field.
 */
package engine

import io.flutter.embedding.engine.FlutterEngine

class FlutterEngineHolder(@JvmField val engine: FlutterEngine)
