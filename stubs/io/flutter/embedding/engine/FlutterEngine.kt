// Stand-in for the Flutter engine: jni = its JNI bridge.
package io.flutter.embedding.engine

class FlutterEngine(@JvmField val jni: FlutterJNI)
