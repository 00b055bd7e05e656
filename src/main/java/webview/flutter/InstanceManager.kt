package webview.flutter

/** The registrar's instance manager is the registry of instances known to Dart. */
typealias InstanceManager = webview.InstanceRegistry
