package webview.flutter

/** Host side of the asset manager API. */
class AssetManagerApi(val registrar: ApiRegistrar)

/** Holds the instance manager and the asset manager handed to Dart by default. */
class ApiRegistrar(val instanceManager: InstanceManager, val defaultInstance: FlutterAssetManager)
